/*
 * Encodes zzaeh values as a Firebase ObjectEncoder through the single instance zza. Its static
 * initializer also builds one FieldDescriptor, errorCode, with a property taken from a zzno given
 * 1.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzxa implements ObjectEncoder {
    static final zzxa zza;

    private zzxa() {}

    static {
        zza = new zzxa();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        zzno fieldPropertyBuilder = new zzno();
        fieldPropertyBuilder.zza(1);
        errorCodeBuilder.withProperty(fieldPropertyBuilder.zzb()).build();
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other class makes this cast throw ClassCastException.
        zzaeh errorEvent = (zzaeh) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
