/*
 * Encodes zzaja values for the Firebase encoders framework as a message with no fields, using one
 * shared instance created when the class loads.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class EmptyMessageEncoder implements ObjectEncoder {
    static final EmptyMessageEncoder INSTANCE;

    static {
        EmptyMessageEncoder emptyMessageEncoder = new EmptyMessageEncoder();
        INSTANCE = emptyMessageEncoder;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private EmptyMessageEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other type fails this cast with ClassCastException; otherwise nothing at
        // all is written to the context.
        zzaja message = (zzaja) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    }
}
