/*
 * Encodes zzadz values through the Firebase ObjectEncoder interface and exposes one shared
 * instance as zza. Class initialization creates that instance, then builds six FieldDescriptor
 * objects: triggerId, triggerReason, surveyState, surveyDurationMs, satisfactionScore and
 * sessionId. Each gets a property taken from a zzno given 1 through 6 in that order. encode
 * receives the value and an ObjectEncoderContext as plain Objects and casts each to its expected
 * type.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwr implements ObjectEncoder {
    static final zzwr zza;

    /**
     * Private, so code outside the class cannot make instances; the static block below makes the
     * one held in zza.
     */
    private zzwr() {}

    static {
        zza = new zzwr();
        // Each block follows one pattern: a new zzno, zza with the next number, the zzb result
        // attached by withProperty, then build.
        FieldDescriptor.Builder triggerIdBuilder = FieldDescriptor.builder("triggerId");
        zzno fieldPropertyBuilder = new zzno();
        fieldPropertyBuilder.zza(1);
        triggerIdBuilder.withProperty(fieldPropertyBuilder.zzb()).build();

        FieldDescriptor.Builder triggerReasonBuilder = FieldDescriptor.builder("triggerReason");
        zzno reasonPropertyBuilder = new zzno();
        reasonPropertyBuilder.zza(2);
        triggerReasonBuilder.withProperty(reasonPropertyBuilder.zzb()).build();

        FieldDescriptor.Builder surveyStateBuilder = FieldDescriptor.builder("surveyState");
        zzno statePropertyBuilder = new zzno();
        statePropertyBuilder.zza(3);
        surveyStateBuilder.withProperty(statePropertyBuilder.zzb()).build();

        FieldDescriptor.Builder surveyDurationMsBuilder = FieldDescriptor.builder("surveyDurationMs");
        zzno durationPropertyBuilder = new zzno();
        durationPropertyBuilder.zza(4);
        surveyDurationMsBuilder.withProperty(durationPropertyBuilder.zzb()).build();

        FieldDescriptor.Builder satisfactionScoreBuilder = FieldDescriptor.builder("satisfactionScore");
        zzno scorePropertyBuilder = new zzno();
        scorePropertyBuilder.zza(5);
        satisfactionScoreBuilder.withProperty(scorePropertyBuilder.zzb()).build();

        FieldDescriptor.Builder sessionIdBuilder = FieldDescriptor.builder("sessionId");
        zzno sessionIdPropertyBuilder = new zzno();
        sessionIdPropertyBuilder.zza(6);
        sessionIdBuilder.withProperty(sessionIdPropertyBuilder.zzb()).build();
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a zzadz fails here with ClassCastException.
        zzadz surveyEvent = (zzadz) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
