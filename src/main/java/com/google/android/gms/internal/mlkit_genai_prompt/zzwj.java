/*
 * Implements the Firebase ObjectEncoder interface for zzads objects through a single shared
 * instance, and at class load builds one "useCases" field descriptor whose zzno property is
 * numbered 1.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwj implements ObjectEncoder {
    static final zzwj zza = new zzwj();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("useCases");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
    }

    private zzwj() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Passing anything other than a zzads as the first argument fails at this cast with
        // ClassCastException.
        zzads useCasesEvent = (zzads) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
