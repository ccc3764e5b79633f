/*
 * Declares a stateless Firebase encoder for zzald objects, with one shared instance and a single
 * format field descriptor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzvl implements ObjectEncoder<zzald> {
    /**
     * Only instance; the private constructor keeps other classes from creating one.
     */
    static final zzvl zza = new zzvl();

    /**
     * The format property is built by zzno with the value 1.
     */
    private static final FieldDescriptor FORMAT_DESCRIPTOR = FieldDescriptor.builder("format").withProperty(new zzno().zza(1).zzb()).build();

    private zzvl() {}

    @Override
    public final void encode(zzald obj, ObjectEncoderContext objectEncoderContext) throws IOException {
        throw null;
    }
}
