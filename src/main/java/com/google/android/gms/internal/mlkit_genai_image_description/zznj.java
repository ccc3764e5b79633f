/*
 * Describes a zzue event for the Firebase encoders framework through one shared ObjectEncoder with
 * two fields, errorCode numbered 1 and options numbered 2. Both descriptors are built in the
 * static block when the class first loads.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznj implements ObjectEncoder {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    static final zznj zza = new zznj();

    // Field descriptors, each tagged with its protobuf field number.
    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        zzio errorCodeTag = new zzio();
        errorCodeTag.zza(1);
        errorCodeBuilder.withProperty(errorCodeTag.zzb()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        zzio optionsTag = new zzio();
        // Field numbers follow declaration order, so adding a field means picking a number not yet
        // used here.
        optionsTag.zza(2);
        optionsBuilder.withProperty(optionsTag.zzb()).build();
    }

    private zznj() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // Any value that is not a zzue fails here with ClassCastException.
        zzue event = (zzue) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
