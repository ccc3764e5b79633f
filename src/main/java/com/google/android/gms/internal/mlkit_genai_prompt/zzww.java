/*
 * Encodes zzaef values through the Firebase ObjectEncoder interface, sharing one instance, zza,
 * built during class initialization. That initializer then builds FieldDescriptor objects for
 * options, eventType and errorCode, numbering their zzno-derived properties 1, 2 and 3 in
 * declaration order.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzww implements ObjectEncoder {
    static final zzww zza;

    private zzww() {}

    static {
        zza = new zzww();
        // zza(1) runs before zzb(), so the property for options comes from a zzno already holding
        // 1.
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        zzno optionsPropertyBuilder = new zzno();
        optionsPropertyBuilder.zza(1);
        optionsBuilder.withProperty(optionsPropertyBuilder.zzb()).build();

        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        zzno eventTypePropertyBuilder = new zzno();
        eventTypePropertyBuilder.zza(2);
        eventTypeBuilder.withProperty(eventTypePropertyBuilder.zzb()).build();

        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        zzno errorCodePropertyBuilder = new zzno();
        errorCodePropertyBuilder.zza(3);
        errorCodeBuilder.withProperty(errorCodePropertyBuilder.zzb()).build();
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The argument must be a zzaef, or this cast throws ClassCastException.
        zzaef apiEvent = (zzaef) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
