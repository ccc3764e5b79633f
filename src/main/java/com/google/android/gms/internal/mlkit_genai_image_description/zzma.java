/*
 * Defines a Firebase ObjectEncoder for zzkj values, shared through the static instance zza. The
 * static initializer builds a FieldDescriptor for logEventKey, eventCount and
 * inferenceDurationStats. Each descriptor carries a property from a fresh zzio builder whose zza
 * call receives the tag 1, 2 or 3 in that order.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzma implements ObjectEncoder {
    /**
     * The constructor is private, so this is the only instance.
     */
    static final zzma zza = new zzma();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        zzio encodingPropertyBuilder2 = new zzio();
        encodingPropertyBuilder2.zza(2);
        builder2.withProperty(encodingPropertyBuilder2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        zzio encodingPropertyBuilder3 = new zzio();
        encodingPropertyBuilder3.zza(3);
        builder3.withProperty(encodingPropertyBuilder3.zzb()).build();
    }

    private zzma() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // Any value other than a zzkj fails this cast with ClassCastException.
        zzkj modelLogEvent = (zzkj) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;
        throw null;
    }
}
