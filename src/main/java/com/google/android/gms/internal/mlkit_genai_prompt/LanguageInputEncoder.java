/*
 * Provides the single ObjectEncoder instance for zzajg records under the Firebase encoders
 * framework. Loading the class creates INSTANCE, then builds field descriptors "inputType" and
 * "language", each carrying a property from a separate zzno.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class LanguageInputEncoder implements ObjectEncoder {
    static final LanguageInputEncoder INSTANCE;

    static {
        LanguageInputEncoder languageInputEncoder = new LanguageInputEncoder();
        INSTANCE = languageInputEncoder;
        // Every descriptor gets its own zzno, numbered through zza before zzb is read: 1 for
        // "inputType" and 2 for "language".
        zzno inputTypeTag = new zzno();
        inputTypeTag.zza(1);
        FieldDescriptor.builder("inputType").withProperty(inputTypeTag.zzb()).build();
        zzno languageTag = new zzno();
        languageTag.zza(2);
        FieldDescriptor.builder("language").withProperty(languageTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private LanguageInputEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zzajg record = (zzajg) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
