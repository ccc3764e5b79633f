/*
 * Encodes zzaim messages for the Firebase encoders framework as three fields. The values returned
 * from zza, zzb and zzc go in that order under "options", "sapiInferenceCommonEvent" and
 * "totalTokens". The three descriptors are built once, when the class loads, and every encode call
 * shares them through static fields.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class TokenCountEncoder implements ObjectEncoder {
    static final TokenCountEncoder INSTANCE;
    /**
     * Numbered 1; paired with the value from zza.
     */
    private static final FieldDescriptor optionsDescriptor;
    /**
     * Numbered 2; paired with the value from zzb.
     */
    private static final FieldDescriptor sapiInferenceCommonEventDescriptor;
    /**
     * Numbered 3; paired with the value from zzc.
     */
    private static final FieldDescriptor totalTokensDescriptor;

    static {
        TokenCountEncoder tokenCountEncoder = new TokenCountEncoder();
        INSTANCE = tokenCountEncoder;
        // Each descriptor uses a fresh zzno numbered by zza before zzb is read, which gives the
        // sequence 1, 2, 3 for the three fields below.
        zzno optionsTag = new zzno();
        optionsTag.zza(1);
        optionsDescriptor = FieldDescriptor.builder("options").withProperty(optionsTag.zzb()).build();
        zzno eventTag = new zzno();
        eventTag.zza(2);
        sapiInferenceCommonEventDescriptor = FieldDescriptor.builder("sapiInferenceCommonEvent").withProperty(eventTag.zzb()).build();
        zzno totalTokensTag = new zzno();
        totalTokensTag.zza(3);
        totalTokensDescriptor = FieldDescriptor.builder("totalTokens").withProperty(totalTokensTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private TokenCountEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other type fails this cast with ClassCastException before any field is
        // written.
        zzaim message = (zzaim) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Fields are added in descriptor-number order. If an add throws IOException, the fields
        // after it are not written.
        encoderContext.add(optionsDescriptor, message.zza());
        encoderContext.add(sapiInferenceCommonEventDescriptor, message.zzb());
        encoderContext.add(totalTokensDescriptor, message.zzc());
    }
}
