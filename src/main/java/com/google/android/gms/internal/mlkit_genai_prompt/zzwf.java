/*
 * Implements the Firebase ObjectEncoder interface for zzadp objects through one shared instance.
 * Its static initializer builds three field descriptors, "modelType", "isSuccessful" and
 * "modelName". Each one gets a property from its own zzno, numbered 1 to 3 in declaration order.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwf implements ObjectEncoder {
    /**
     * The sole instance, since the constructor is private; callers reuse this object rather than
     * creating encoders of their own.
     */
    static final zzwf zza = new zzwf();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("modelType");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("isSuccessful");
        zzno property1 = new zzno();
        property1.zza(2);
        builder1.withProperty(property1.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("modelName");
        zzno property2 = new zzno();
        property2.zza(3);
        builder2.withProperty(property2.zzb()).build();
    }

    private zzwf() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        zzadp modelInfoEvent = (zzadp) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
