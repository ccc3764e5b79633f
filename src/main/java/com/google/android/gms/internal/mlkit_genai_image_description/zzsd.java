/*
 * Defines a Firebase ObjectEncoder for zzzb values whose one shared instance lives in zza. The
 * static initializer builds a single descriptor named options, handing 1 to zzio.zza and attaching
 * the property from zzb.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzsd implements ObjectEncoder {
    static final zzsd zza;

    private zzsd() {
    }

    static {
        zza = new zzsd();
        final FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
        final zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // Casting fails with ClassCastException if value is not a zzzb.
        final zzzb clientOptions = (zzzb) value;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
