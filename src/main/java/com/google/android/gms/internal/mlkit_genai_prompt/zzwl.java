/*
 * Implements the Firebase ObjectEncoder interface for zzadv objects through one shared instance.
 * At class load it builds seven field descriptors, from "versionName" to "processingUseCase". Each
 * is numbered 1 through 7 in declaration order by calling zza on its own zzno, and the zzb result
 * is attached as its property.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwl implements ObjectEncoder {
    static final zzwl zza = new zzwl();

    static {
        // Each field repeats the same steps: start a builder with the field name, number a fresh
        // zzno, then attach its zzb result and build.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("versionName");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("sessionId");
        zzno property1 = new zzno();
        property1.zza(2);
        builder1.withProperty(property1.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("pageId");
        zzno property2 = new zzno();
        property2.zza(3);
        builder2.withProperty(property2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("imageResolutionBucket");
        zzno property3 = new zzno();
        property3.zza(4);
        builder3.withProperty(property3.zzb()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("processingStageLatencies");
        zzno property4 = new zzno();
        property4.zza(5);
        builder4.withProperty(property4.zzb()).build();
        // "totalProcessingTimeMs" takes number 6, after the five fields above and before
        // "processingUseCase" at 7.
        FieldDescriptor.Builder builder5 = FieldDescriptor.builder("totalProcessingTimeMs");
        zzno property5 = new zzno();
        property5.zza(6);
        builder5.withProperty(property5.zzb()).build();
        FieldDescriptor.Builder builder6 = FieldDescriptor.builder("processingUseCase");
        zzno property6 = new zzno();
        property6.zza(7);
        builder6.withProperty(property6.zzb()).build();
    }

    private zzwl() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts require a zzadv and an ObjectEncoderContext; any other argument types raise
        // ClassCastException here.
        zzadv imageProcessingEvent = (zzadv) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
