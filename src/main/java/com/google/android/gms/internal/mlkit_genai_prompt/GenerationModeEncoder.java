/*
 * Encodes zzaiz records for the Firebase encoders framework by writing the value returned from zza
 * as a single "generationMode" field. The descriptor for that field is built once, when the class
 * loads, and is shared by all calls.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class GenerationModeEncoder implements ObjectEncoder {
    static final GenerationModeEncoder INSTANCE;
    /**
     * Set in the static initializer. Its property comes from a zzno that receives 1 through zza
     * before zzb is read.
     */
    private static final FieldDescriptor generationModeDescriptor;

    static {
        GenerationModeEncoder generationModeEncoder = new GenerationModeEncoder();
        INSTANCE = generationModeEncoder;
        zzno generationModeTag = new zzno();
        generationModeTag.zza(1);
        generationModeDescriptor = FieldDescriptor.builder("generationMode").withProperty(generationModeTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private GenerationModeEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other type fails this cast with ClassCastException before anything
        // reaches the context.
        zzaiz record = (zzaiz) value;
        ((ObjectEncoderContext) context).add(generationModeDescriptor, record.zza());
    }
}
