/*
 * Describes a zzuk event for the Firebase encoders framework through one shared ObjectEncoder with
 * five fields: fromScreen, toScreen, versionName, sessionId and transitionLatencyMs, numbered 1 to
 * 5 in that order. By field name it records a move from one screen to another and how long it
 * took. versionName and sessionId also appear in zznm, but with numbers 3 and 4 here instead of 1
 * and 2.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznp implements ObjectEncoder {
    /**
     * The single shared instance; since the constructor is private, callers use this field.
     */
    static final zznp zza = new zznp();

    // Field descriptors, each tagged with its protobuf field number.
    static {
        FieldDescriptor.Builder fromScreenBuilder = FieldDescriptor.builder("fromScreen");
        zzio fromScreenTag = new zzio();
        fromScreenTag.zza(1);
        fromScreenBuilder.withProperty(fromScreenTag.zzb()).build();
        FieldDescriptor.Builder toScreenBuilder = FieldDescriptor.builder("toScreen");
        zzio toScreenTag = new zzio();
        toScreenTag.zza(2);
        toScreenBuilder.withProperty(toScreenTag.zzb()).build();
        // Numbers are set per encoder, so versionName is 3 here although zznm gives it 1.
        FieldDescriptor.Builder versionNameBuilder = FieldDescriptor.builder("versionName");
        zzio versionNameTag = new zzio();
        versionNameTag.zza(3);
        versionNameBuilder.withProperty(versionNameTag.zzb()).build();
        FieldDescriptor.Builder sessionIdBuilder = FieldDescriptor.builder("sessionId");
        zzio sessionIdTag = new zzio();
        sessionIdTag.zza(4);
        sessionIdBuilder.withProperty(sessionIdTag.zzb()).build();
        // The local name drops the unit; the string transitionLatencyMs names the field, numbered
        // 5.
        FieldDescriptor.Builder transitionLatencyBuilder = FieldDescriptor.builder("transitionLatencyMs");
        zzio transitionLatencyTag = new zzio();
        transitionLatencyTag.zza(5);
        transitionLatencyBuilder.withProperty(transitionLatencyTag.zzb()).build();
    }

    private zznp() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // A value of any other type than zzuk fails with ClassCastException at this cast.
        zzuk event = (zzuk) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
