/*
 * Provides the single ObjectEncoder instance for zzajc records under the Firebase encoders
 * framework. Loading the class creates INSTANCE and builds one "sapiInferenceCommonEvent" field
 * descriptor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class SapiEventEncoder implements ObjectEncoder {
    static final SapiEventEncoder INSTANCE;

    static {
        SapiEventEncoder sapiEventEncoder = new SapiEventEncoder();
        INSTANCE = sapiEventEncoder;
        // Here the event field takes number 1 rather than 2, because it is the only field; zza
        // sets the number before zzb supplies the property.
        zzno eventTag = new zzno();
        eventTag.zza(1);
        FieldDescriptor.builder("sapiInferenceCommonEvent").withProperty(eventTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private SapiEventEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zzajc record = (zzajc) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
