/*
 * Defines a Firebase ObjectEncoder for zzkq values, exposed as the single instance zza, with one
 * FieldDescriptor, errorCode, tagged 1 through a zzio builder.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmi implements ObjectEncoder {
    /**
     * The constructor is private, so this is the only instance.
     */
    static final zzmi zza = new zzmi();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
    }

    private zzmi() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // A non-zzkq value fails this cast with ClassCastException.
        zzkq errorCode = (zzkq) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;
        throw null;
    }
}
