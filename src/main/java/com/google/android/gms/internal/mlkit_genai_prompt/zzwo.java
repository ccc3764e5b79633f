/*
 * Implements the Firebase ObjectEncoder interface for zzadx objects through one shared instance.
 * Loading the class builds five field descriptors, "fromScreen", "toScreen", "versionName",
 * "sessionId" and "transitionLatencyMs". They are numbered 1 to 5 in declaration order by calling
 * zza on a fresh zzno for each.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwo implements ObjectEncoder {
    /**
     * The only instance, because the constructor below is private; it is created when the class
     * initializes, ahead of the static block.
     */
    static final zzwo zza = new zzwo();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("fromScreen");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("toScreen");
        zzno property1 = new zzno();
        property1.zza(2);
        builder1.withProperty(property1.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("versionName");
        zzno property2 = new zzno();
        property2.zza(3);
        builder2.withProperty(property2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("sessionId");
        zzno property3 = new zzno();
        property3.zza(4);
        builder3.withProperty(property3.zzb()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("transitionLatencyMs");
        zzno property4 = new zzno();
        property4.zza(5);
        builder4.withProperty(property4.zzb()).build();
    }

    private zzwo() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Any first argument that is not a zzadx fails at this cast with ClassCastException.
        zzadx screenTransitionEvent = (zzadx) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
