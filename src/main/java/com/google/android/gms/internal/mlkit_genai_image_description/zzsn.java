/*
 * Firebase ObjectEncoder for zzzl values, kept as the single instance zza. The static initializer
 * builds three descriptors, inputType, outputType and language, numbered 1, 2 and 3 in that order
 * through separate zzio builders, joining the field names that zzsc and zzsg build in pairs.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzsn implements ObjectEncoder {
    static final zzsn zza;

    private zzsn() {
    }

    static {
        zza = new zzsn();
        final FieldDescriptor.Builder builder = FieldDescriptor.builder("inputType");
        final zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
        final FieldDescriptor.Builder builder2 = FieldDescriptor.builder("outputType");
        final zzio encodingPropertyBuilder2 = new zzio();
        encodingPropertyBuilder2.zza(2);
        builder2.withProperty(encodingPropertyBuilder2.zzb()).build();
        // language takes number 3 here, after inputType and outputType, whereas zzsc and zzsg give
        // it 2.
        final FieldDescriptor.Builder builder3 = FieldDescriptor.builder("language");
        final zzio encodingPropertyBuilder3 = new zzio();
        encodingPropertyBuilder3.zza(3);
        builder3.withProperty(encodingPropertyBuilder3.zzb()).build();
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // Throws ClassCastException unless value is a zzzl and context an ObjectEncoderContext.
        final zzzl inputOutputLanguageConfig = (zzzl) value;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
