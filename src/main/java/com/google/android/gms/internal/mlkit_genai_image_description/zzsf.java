/*
 * Firebase ObjectEncoder for zzzd values, with its only instance in zza. The static initializer
 * builds two descriptors, options and sapiInferenceCommonEvent, numbered 1 and 2, each through its
 * own new zzio whose zzb result becomes the descriptor's property.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzsf implements ObjectEncoder {
    static final zzsf zza;

    private zzsf() {
    }

    static {
        zza = new zzsf();
        final FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
        final zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
        final FieldDescriptor.Builder builder2 = FieldDescriptor.builder("sapiInferenceCommonEvent");
        final zzio encodingPropertyBuilder2 = new zzio();
        encodingPropertyBuilder2.zza(2);
        builder2.withProperty(encodingPropertyBuilder2.zzb()).build();
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // A value that is not a zzzd, or a context that is not an ObjectEncoderContext, makes
        // these casts throw ClassCastException.
        final zzzd optionsEvent = (zzzd) value;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
