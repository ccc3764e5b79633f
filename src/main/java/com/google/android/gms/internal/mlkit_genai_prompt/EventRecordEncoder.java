/*
 * Provides the single ObjectEncoder instance for zzajn records under the Firebase encoders
 * framework. Loading the class creates INSTANCE, then builds field descriptors "options" and
 * "sapiInferenceCommonEvent" whose properties come from zzno objects numbered 1 and 2.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class EventRecordEncoder implements ObjectEncoder {
    static final EventRecordEncoder INSTANCE;

    static {
        EventRecordEncoder eventRecordEncoder = new EventRecordEncoder();
        INSTANCE = eventRecordEncoder;
        // The number must be set with zza before zzb produces the property, so the order here
        // matters: 1 for "options", then a fresh zzno with 2 for the event field.
        zzno optionsTag = new zzno();
        optionsTag.zza(1);
        FieldDescriptor.builder("options").withProperty(optionsTag.zzb()).build();
        zzno eventTag = new zzno();
        eventTag.zza(2);
        FieldDescriptor.builder("sapiInferenceCommonEvent").withProperty(eventTag.zzb()).build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private EventRecordEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zzajn record = (zzajn) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
