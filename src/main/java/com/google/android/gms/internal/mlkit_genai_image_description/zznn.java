/*
 * Describes a zzuh event for the Firebase encoders framework through one shared ObjectEncoder with
 * two fields, processingStage numbered 1 and processingLatencyMs numbered 2. By field name this
 * pairs each stage with its latency in milliseconds.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznn implements ObjectEncoder {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    static final zznn zza = new zznn();

    // Field descriptors, each tagged with its protobuf field number.
    static {
        FieldDescriptor.Builder processingStageBuilder = FieldDescriptor.builder("processingStage");
        zzio processingStageTag = new zzio();
        processingStageTag.zza(1);
        processingStageBuilder.withProperty(processingStageTag.zzb()).build();
        // The local name drops the field's prefix and unit; the string processingLatencyMs is what
        // names the field.
        FieldDescriptor.Builder latencyBuilder = FieldDescriptor.builder("processingLatencyMs");
        zzio latencyTag = new zzio();
        latencyTag.zza(2);
        latencyBuilder.withProperty(latencyTag.zzb()).build();
    }

    private zznn() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // Any value that is not a zzuh fails here with ClassCastException.
        zzuh event = (zzuh) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
