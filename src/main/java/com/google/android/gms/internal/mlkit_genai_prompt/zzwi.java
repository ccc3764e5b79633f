/*
 * Implements the Firebase ObjectEncoder interface for zzadr objects through one shared instance.
 * Loading the class builds two field descriptors, "errorCode" numbered 1 and "options" numbered 2.
 * Each is numbered by calling zza on a fresh zzno, and zzb then supplies the property.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwi implements ObjectEncoder {
    static final zzwi zza = new zzwi();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("options");
        zzno property1 = new zzno();
        property1.zza(2);
        builder1.withProperty(property1.zzb()).build();
    }

    /**
     * Private, so zza stays the only instance of this encoder.
     */
    private zzwi() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        zzadr errorOptionsEvent = (zzadr) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
