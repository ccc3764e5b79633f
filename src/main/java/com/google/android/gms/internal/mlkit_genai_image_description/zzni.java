/*
 * Describes a zzud event for the Firebase encoders framework through one shared ObjectEncoder
 * whose only field is errorCode, numbered 1.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzni implements ObjectEncoder {
    /**
     * The single shared instance; since the constructor is private, this field is the only way to
     * reach the encoder.
     */
    static final zzni zza = new zzni();

    // Field descriptors, each tagged with its protobuf field number.
    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        zzio errorCodeTag = new zzio();
        errorCodeTag.zza(1);
        errorCodeBuilder.withProperty(errorCodeTag.zzb()).build();
    }

    private zzni() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // A value of any other type than zzud fails with ClassCastException at this cast.
        zzud event = (zzud) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
