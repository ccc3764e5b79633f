/*
 * Defines a Firebase ObjectEncoder for zzza values, kept as the single instance in zza. Its static
 * initializer builds descriptors named inputType and language, passing 1 and 2 to zzio.zza before
 * attaching the property from zzb.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzsc implements ObjectEncoder {
    static final zzsc zza;

    /**
     * Private, so zza is the only instance.
     */
    private zzsc() {
    }

    static {
        zza = new zzsc();
        final FieldDescriptor.Builder builder = FieldDescriptor.builder("inputType");
        final zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
        final FieldDescriptor.Builder builder2 = FieldDescriptor.builder("language");
        final zzio encodingPropertyBuilder2 = new zzio();
        encodingPropertyBuilder2.zza(2);
        builder2.withProperty(encodingPropertyBuilder2.zzb()).build();
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // value must be a zzza and context an ObjectEncoderContext, otherwise these casts throw
        // ClassCastException.
        final zzza inputLanguageConfig = (zzza) value;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
