/*
 * Describes a zzug event for the Firebase encoders framework through one shared ObjectEncoder with
 * three fields: errorCode numbered 1, params numbered 2 and autoEnhancementPipelineLogEvent
 * numbered 3. The static block builds all three descriptors once, at class initialization, in that
 * numeric order.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznl implements ObjectEncoder {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    static final zznl zza = new zznl();

    // Field descriptors, each tagged with its protobuf field number.
    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        zzio errorCodeTag = new zzio();
        errorCodeTag.zza(1);
        errorCodeBuilder.withProperty(errorCodeTag.zzb()).build();
        FieldDescriptor.Builder paramsBuilder = FieldDescriptor.builder("params");
        zzio paramsTag = new zzio();
        paramsTag.zza(2);
        paramsBuilder.withProperty(paramsTag.zzb()).build();
        // The local name is shorter than the field name; only the string passed to builder names
        // the field.
        FieldDescriptor.Builder pipelineLogEventBuilder = FieldDescriptor.builder("autoEnhancementPipelineLogEvent");
        zzio pipelineLogEventTag = new zzio();
        pipelineLogEventTag.zza(3);
        pipelineLogEventBuilder.withProperty(pipelineLogEventTag.zzb()).build();
    }

    private zznl() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // Any value that is not a zzug fails here with ClassCastException.
        zzug event = (zzug) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
