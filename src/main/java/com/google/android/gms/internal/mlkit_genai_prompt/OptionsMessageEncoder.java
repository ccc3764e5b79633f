/*
 * Provides the single ObjectEncoder instance for zzajp records under the Firebase encoders
 * framework. Loading the class creates INSTANCE and then builds one "options" field descriptor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class OptionsMessageEncoder implements ObjectEncoder {
    static final OptionsMessageEncoder INSTANCE;

    static {
        OptionsMessageEncoder optionsMessageEncoder = new OptionsMessageEncoder();
        INSTANCE = optionsMessageEncoder;
        // The zzno receives 1 through zza before zzb supplies the descriptor's property.
        zzno optionsTag = new zzno();
        optionsTag.zza(1);
        FieldDescriptor.builder("options").withProperty(optionsTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private OptionsMessageEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zzajp record = (zzajp) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
