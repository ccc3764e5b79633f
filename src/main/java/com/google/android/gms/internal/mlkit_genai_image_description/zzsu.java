/*
 * Firebase ObjectEncoder for zzzs values, kept as the single instance zza. The static initializer
 * builds four descriptors, width, height, startX and startY, numbered 1 to 4 in that order, each
 * with its own zzio whose zzb result is attached as the property.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzsu implements ObjectEncoder {
    static final zzsu zza;

    /**
     * Private, so zza is the only instance.
     */
    private zzsu() {
    }

    static {
        zza = new zzsu();
        final FieldDescriptor.Builder builder = FieldDescriptor.builder("width");
        final zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
        final FieldDescriptor.Builder builder2 = FieldDescriptor.builder("height");
        final zzio encodingPropertyBuilder2 = new zzio();
        encodingPropertyBuilder2.zza(2);
        builder2.withProperty(encodingPropertyBuilder2.zzb()).build();
        // startX and startY follow the two size fields and take numbers 3 and 4.
        final FieldDescriptor.Builder builder3 = FieldDescriptor.builder("startX");
        final zzio encodingPropertyBuilder3 = new zzio();
        encodingPropertyBuilder3.zza(3);
        builder3.withProperty(encodingPropertyBuilder3.zzb()).build();
        final FieldDescriptor.Builder builder4 = FieldDescriptor.builder("startY");
        final zzio encodingPropertyBuilder4 = new zzio();
        encodingPropertyBuilder4.zza(4);
        builder4.withProperty(encodingPropertyBuilder4.zzb()).build();
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // value must be a zzzs and context an ObjectEncoderContext, or these casts throw
        // ClassCastException.
        final zzzs boundingBox = (zzzs) value;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
