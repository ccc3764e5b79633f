/*
 * Implements the Firebase ObjectEncoder interface for zzadt objects through one shared instance.
 * Loading the class builds three field descriptors, "errorCode", "params" and
 * "autoEnhancementPipelineLogEvent", numbered 1, 2 and 3 through zzno in the order they are
 * declared.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwk implements ObjectEncoder {
    /**
     * Created during static initialization before the descriptor block runs, because static
     * members initialize in textual order; the private constructor keeps it the only instance.
     */
    static final zzwk zza = new zzwk();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("params");
        zzno property1 = new zzno();
        property1.zza(2);
        builder1.withProperty(property1.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("autoEnhancementPipelineLogEvent");
        zzno property2 = new zzno();
        property2.zza(3);
        builder2.withProperty(property2.zzb()).build();
    }

    private zzwk() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        zzadt pipelineLogEvent = (zzadt) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
