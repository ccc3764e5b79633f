/*
 * Encodes zzajb values for the Firebase encoders framework as a message with no fields, using one
 * shared instance created when the class loads.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class EmptyPayloadEncoder implements ObjectEncoder {
    static final EmptyPayloadEncoder INSTANCE;

    static {
        EmptyPayloadEncoder emptyPayloadEncoder = new EmptyPayloadEncoder();
        INSTANCE = emptyPayloadEncoder;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private EmptyPayloadEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other type fails this cast with ClassCastException; otherwise nothing at
        // all is written to the context.
        zzajb message = (zzajb) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    }
}
