/*
 * Declares a stateless Firebase encoder for zzacv objects, with one shared instance and four field
 * descriptors: durationMs, detectorOptions, eventType and errorCode.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzvk implements ObjectEncoder<zzacv> {
    /**
     * Shared singleton, the only instance because the constructor is private.
     */
    static final zzvk zza = new zzvk();

    /**
     * The descriptors give zzno the values 1, 2, 3 and 4 in declaration order, so errorCode gets 4
     * here, unlike the encoders where it gets 1.
     */
    private static final FieldDescriptor DURATION_MS_DESCRIPTOR = FieldDescriptor.builder("durationMs").withProperty(new zzno().zza(1).zzb()).build();
    private static final FieldDescriptor DETECTOR_OPTIONS_DESCRIPTOR = FieldDescriptor.builder("detectorOptions").withProperty(new zzno().zza(2).zzb()).build();
    private static final FieldDescriptor EVENT_TYPE_DESCRIPTOR = FieldDescriptor.builder("eventType").withProperty(new zzno().zza(3).zzb()).build();
    private static final FieldDescriptor ERROR_CODE_DESCRIPTOR = FieldDescriptor.builder("errorCode").withProperty(new zzno().zza(4).zzb()).build();

    private zzvk() {}

    @Override
    public final void encode(zzacv obj, ObjectEncoderContext objectEncoderContext) throws IOException {
        throw null;
    }
}
