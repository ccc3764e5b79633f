/*
 * Describes a zzuf event for the Firebase encoders framework through one shared ObjectEncoder
 * whose only field is useCases, numbered 1.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznk implements ObjectEncoder {
    /**
     * The single shared instance; since the constructor is private, callers use this field.
     */
    static final zznk zza = new zznk();

    // Field descriptors, each tagged with its protobuf field number.
    static {
        FieldDescriptor.Builder useCasesBuilder = FieldDescriptor.builder("useCases");
        zzio useCasesTag = new zzio();
        useCasesTag.zza(1);
        useCasesBuilder.withProperty(useCasesTag.zzb()).build();
    }

    private zznk() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // A value of any other type than zzuf fails with ClassCastException at this cast.
        zzuf event = (zzuf) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
