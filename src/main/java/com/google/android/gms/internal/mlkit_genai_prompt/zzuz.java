/*
 * Declares a stateless Firebase encoder for zzti objects, with one shared instance and descriptors
 * for the fields logEventKey, eventCount and inferenceDurationStats.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzuz implements ObjectEncoder<zzti> {
    /**
     * Shared singleton; the private constructor prevents any other instance.
     */
    static final zzuz zza = new zzuz();

    /**
     * The zzno property receives 1, 2 and 3 for the three descriptors, in the order they are
     * declared.
     */
    private static final FieldDescriptor LOG_EVENT_KEY_DESCRIPTOR = FieldDescriptor.builder("logEventKey").withProperty(new zzno().zza(1).zzb()).build();
    private static final FieldDescriptor EVENT_COUNT_DESCRIPTOR = FieldDescriptor.builder("eventCount").withProperty(new zzno().zza(2).zzb()).build();
    private static final FieldDescriptor INFERENCE_DURATION_STATS_DESCRIPTOR = FieldDescriptor.builder("inferenceDurationStats").withProperty(new zzno().zza(3).zzb()).build();

    private zzuz() {}

    @Override
    public final void encode(zzti obj, ObjectEncoderContext objectEncoderContext) throws IOException {
        throw null;
    }
}
