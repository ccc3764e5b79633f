/*
 * Singleton Firebase ObjectEncoder for zzsc events. A static block builds descriptors for three
 * fields, and encode casts its arguments and then throws NullPointerException without writing any
 * field.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zztt implements ObjectEncoder {
    /**
     * The only instance; the private constructor blocks any others.
     */
    static final zztt zza = new zztt();

    static {
        // The fields get the numbers 1, 2 and 3 through zzno, in declaration order: logEventKey,
        // eventCount, inferenceDurationStats.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        zzno fieldPropertyBuilder = new zzno();
        fieldPropertyBuilder.zza(1);
        builder.withProperty(fieldPropertyBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        zzno fieldPropertyBuilder2 = new zzno();
        fieldPropertyBuilder2.zza(2);
        builder2.withProperty(fieldPropertyBuilder2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        zzno fieldPropertyBuilder3 = new zzno();
        fieldPropertyBuilder3.zza(3);
        builder3.withProperty(fieldPropertyBuilder3.zzb()).build();
    }

    @Override
    public final void encode(Object statsLogEvent, Object objectEncoderContext) throws IOException {
        // A non-zzsc event or a non-ObjectEncoderContext context throws ClassCastException before
        // the NullPointerException.
        zzsc event = (zzsc) statsLogEvent;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }

    private zztt() {}
}
