/*
 * Singleton Firebase ObjectEncoder for zzse events. Its static block builds descriptors for three
 * fields, and encode casts its arguments and then throws NullPointerException without writing a
 * field.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zztv implements ObjectEncoder {
    /**
     * The only instance; the private constructor prevents others.
     */
    static final zztv zza = new zztv();

    static {
        // The fields get the numbers 1, 2 and 3 from zzno, in order: logEventKey, eventCount,
        // inferenceDurationStats.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        zzno fieldPropertyBuilder = new zzno();
        fieldPropertyBuilder.zza(1);
        builder.withProperty(fieldPropertyBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        zzno fieldPropertyBuilder2 = new zzno();
        fieldPropertyBuilder2.zza(2);
        builder2.withProperty(fieldPropertyBuilder2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        zzno fieldPropertyBuilder3 = new zzno();
        fieldPropertyBuilder3.zza(3);
        builder3.withProperty(fieldPropertyBuilder3.zzb()).build();
    }

    @Override
    public final void encode(Object statsLogEvent, Object objectEncoderContext) throws IOException {
        // Wrongly typed arguments throw ClassCastException here, before the NullPointerException.
        zzse event = (zzse) statsLogEvent;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }

    private zztv() {}
}
