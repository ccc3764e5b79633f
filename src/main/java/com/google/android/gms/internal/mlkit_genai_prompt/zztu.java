/*
 * Singleton Firebase ObjectEncoder for zzsb events. A static block builds descriptors for four
 * fields, and encode casts both arguments and then throws NullPointerException before writing
 * anything to the context.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zztu implements ObjectEncoder {
    /**
     * The only instance, since the constructor is private; callers share this one encoder.
     */
    static final zztu zza = new zztu();

    static {
        // Each descriptor gets a zzno property with its position number, 1 to 4, in declaration
        // order: errorCode, isColdCall, imageInfo, options.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzno fieldPropertyBuilder = new zzno();
        fieldPropertyBuilder.zza(1);
        builder.withProperty(fieldPropertyBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("isColdCall");
        zzno fieldPropertyBuilder2 = new zzno();
        fieldPropertyBuilder2.zza(2);
        builder2.withProperty(fieldPropertyBuilder2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("imageInfo");
        zzno fieldPropertyBuilder3 = new zzno();
        fieldPropertyBuilder3.zza(3);
        builder3.withProperty(fieldPropertyBuilder3.zzb()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("options");
        zzno fieldPropertyBuilder4 = new zzno();
        fieldPropertyBuilder4.zza(4);
        builder4.withProperty(fieldPropertyBuilder4.zzb()).build();
    }

    @Override
    public final void encode(Object inferenceErrorEvent, Object objectEncoderContext) throws IOException {
        // An event that is not a zzsb, or a context that is not an ObjectEncoderContext, throws
        // ClassCastException before the NullPointerException.
        zzsb event = (zzsb) inferenceErrorEvent;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }

    private zztu() {}
}
