/*
 * Defines a Firebase ObjectEncoder for zzaaq values, exposed as the single instance zza, with one
 * FieldDescriptor, format, tagged 1 through a zzio builder.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmm implements ObjectEncoder {
    /**
     * The constructor is private, so this is the only instance.
     */
    static final zzmm zza = new zzmm();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("format");
        zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
    }

    private zzmm() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // A non-zzaaq value fails this cast with ClassCastException.
        zzaaq imageFormat = (zzaaq) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;
        throw null;
    }
}
