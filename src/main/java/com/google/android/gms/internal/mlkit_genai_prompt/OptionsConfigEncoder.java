/*
 * Provides the single ObjectEncoder instance for zzajo records under the Firebase encoders
 * framework. Loading the class creates INSTANCE and builds one "options" field descriptor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class OptionsConfigEncoder implements ObjectEncoder {
    static final OptionsConfigEncoder INSTANCE;

    static {
        OptionsConfigEncoder optionsConfigEncoder = new OptionsConfigEncoder();
        INSTANCE = optionsConfigEncoder;
        // The zzno receives 1 through zza before zzb supplies the descriptor's property.
        zzno optionsTag = new zzno();
        optionsTag.zza(1);
        FieldDescriptor.builder("options").withProperty(optionsTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private OptionsConfigEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zzajo record = (zzajo) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
