/*
 * Describes a zzuc event for the Firebase encoders framework through one shared ObjectEncoder with
 * three named fields: modelType, isSuccessful and modelName, numbered 1, 2 and 3 in that order.
 * The static block builds these descriptors once, when the class is first initialized, so they
 * exist before encode can run.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzng implements ObjectEncoder {
    /**
     * The single shared instance; the private constructor blocks any other, so code that needs
     * this encoder reads this field.
     */
    static final zzng zza = new zzng();

    // Field descriptors, each tagged with its protobuf field number.
    static {
        FieldDescriptor.Builder modelTypeBuilder = FieldDescriptor.builder("modelType");
        zzio modelTypeTag = new zzio();
        // A separate zzio is set up for each field, so each descriptor gets only its own number.
        modelTypeTag.zza(1);
        modelTypeBuilder.withProperty(modelTypeTag.zzb()).build();
        FieldDescriptor.Builder isSuccessfulBuilder = FieldDescriptor.builder("isSuccessful");
        zzio isSuccessfulTag = new zzio();
        isSuccessfulTag.zza(2);
        isSuccessfulBuilder.withProperty(isSuccessfulTag.zzb()).build();
        FieldDescriptor.Builder modelNameBuilder = FieldDescriptor.builder("modelName");
        zzio modelNameTag = new zzio();
        modelNameTag.zza(3);
        modelNameBuilder.withProperty(modelNameTag.zzb()).build();
    }

    private zzng() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // A value that is not a zzuc fails here with ClassCastException.
        zzuc event = (zzuc) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
