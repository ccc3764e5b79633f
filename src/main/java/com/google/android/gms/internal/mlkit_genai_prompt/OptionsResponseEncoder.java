/*
 * Provides the single ObjectEncoder instance for zzajl records under the Firebase encoders
 * framework. Loading the class creates INSTANCE and then builds one "options" field descriptor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class OptionsResponseEncoder implements ObjectEncoder {
    static final OptionsResponseEncoder INSTANCE;

    static {
        OptionsResponseEncoder optionsResponseEncoder = new OptionsResponseEncoder();
        INSTANCE = optionsResponseEncoder;
        // The zzno receives 1 through zza before zzb supplies the descriptor's property.
        zzno optionsTag = new zzno();
        optionsTag.zza(1);
        FieldDescriptor.builder("options").withProperty(optionsTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private OptionsResponseEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zzajl record = (zzajl) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
