/*
 * Declares a stateless Firebase encoder for zztp objects, with a shared instance and a single
 * errorCode field descriptor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzvh implements ObjectEncoder<zztp> {
    /**
     * Sole instance; the private constructor stops others from being made.
     */
    static final zzvh zza = new zzvh();

    /**
     * The errorCode property is built by zzno with the value 1.
     */
    private static final FieldDescriptor ERROR_CODE_DESCRIPTOR = FieldDescriptor.builder("errorCode").withProperty(new zzno().zza(1).zzb()).build();

    private zzvh() {}

    @Override
    public final void encode(zztp obj, ObjectEncoderContext objectEncoderContext) throws IOException {
        throw null;
    }
}
