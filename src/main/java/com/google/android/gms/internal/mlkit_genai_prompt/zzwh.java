/*
 * Implements the Firebase ObjectEncoder interface for zzadq objects through one shared instance,
 * and at class load builds a single "errorCode" field descriptor carrying a zzno property numbered
 * 1.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwh implements ObjectEncoder {
    static final zzwh zza = new zzwh();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
    }

    private zzwh() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a zzadq and the second an ObjectEncoderContext, or these
        // casts throw ClassCastException.
        zzadq errorCodeEvent = (zzadq) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
