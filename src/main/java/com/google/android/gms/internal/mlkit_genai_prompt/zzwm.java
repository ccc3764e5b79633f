/*
 * Implements the Firebase ObjectEncoder interface for zzadu objects through one shared instance,
 * and at class load builds two field descriptors, "processingStage" numbered 1 and
 * "processingLatencyMs" numbered 2, each with its own zzno property.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwm implements ObjectEncoder {
    static final zzwm zza = new zzwm();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("processingStage");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("processingLatencyMs");
        zzno property1 = new zzno();
        property1.zza(2);
        builder1.withProperty(property1.zzb()).build();
    }

    private zzwm() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a zzadu and the second an ObjectEncoderContext, or these
        // casts throw ClassCastException.
        zzadu processingStageEvent = (zzadu) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
