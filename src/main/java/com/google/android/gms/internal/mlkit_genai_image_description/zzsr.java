/*
 * ObjectEncoder for zzzp values, with zza as its only instance since the constructor is private.
 * The static initializer builds one descriptor, modelLanguage, whose property comes from a zzio
 * given the number 1.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzsr implements ObjectEncoder {
    static final zzsr zza;

    private zzsr() {
    }

    static {
        zza = new zzsr();
        final FieldDescriptor.Builder builder = FieldDescriptor.builder("modelLanguage");
        final zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // value must be a zzzp and context an ObjectEncoderContext, or ClassCastException is
        // thrown.
        final zzzp modelLanguageHolder = (zzzp) value;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
