/*
 * Provides the single ObjectEncoder instance for zzajk records under the Firebase encoders
 * framework. Loading the class creates INSTANCE, then builds field descriptors "outputType" and
 * "language", each carrying a property from a separate zzno.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class OutputLanguageEncoder implements ObjectEncoder {
    static final OutputLanguageEncoder INSTANCE;

    static {
        OutputLanguageEncoder outputLanguageEncoder = new OutputLanguageEncoder();
        INSTANCE = outputLanguageEncoder;
        // Every descriptor gets its own zzno, numbered through zza before zzb is read: 1 for
        // "outputType" and 2 for "language".
        zzno outputTypeTag = new zzno();
        outputTypeTag.zza(1);
        FieldDescriptor.builder("outputType").withProperty(outputTypeTag.zzb()).build();
        zzno languageTag = new zzno();
        languageTag.zza(2);
        FieldDescriptor.builder("language").withProperty(languageTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private OutputLanguageEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zzajk record = (zzajk) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
