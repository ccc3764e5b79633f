/*
 * Encodes zzaip records for the Firebase encoders framework by writing the one value returned from
 * zza under a field named "options". The shared descriptor is built once, when the class loads.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class GenerateOptionsEncoder implements ObjectEncoder {
    static final GenerateOptionsEncoder INSTANCE;
    /**
     * Assigned once in the static initializer and reused by every encode call; its property comes
     * from a zzno given 1.
     */
    private static final FieldDescriptor optionsDescriptor;

    static {
        GenerateOptionsEncoder generateOptionsEncoder = new GenerateOptionsEncoder();
        INSTANCE = generateOptionsEncoder;
        zzno optionsTag = new zzno();
        optionsTag.zza(1);
        optionsDescriptor = FieldDescriptor.builder("options").withProperty(optionsTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private GenerateOptionsEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other type fails this cast with ClassCastException before anything
        // reaches the context.
        zzaip record = (zzaip) value;
        ((ObjectEncoderContext) context).add(optionsDescriptor, record.zza());
    }
}
