/*
 * Defines a Firebase ObjectEncoder for zzkg values, shared through the static instance zza. The
 * static initializer builds one FieldDescriptor for each of four field names: errorCode,
 * imageInfo, isColdCall and params. Each descriptor gets a property from a fresh zzio builder
 * whose zza call receives the tags 1 to 4 in that order.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlz implements ObjectEncoder {
    /**
     * The constructor is private, so this is the only instance and every caller shares it.
     */
    static final zzlz zza = new zzlz();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("imageInfo");
        zzio encodingPropertyBuilder2 = new zzio();
        encodingPropertyBuilder2.zza(2);
        builder2.withProperty(encodingPropertyBuilder2.zzb()).build();
        // Tags follow declaration order, so isColdCall, the third field, gets 3.
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("isColdCall");
        zzio encodingPropertyBuilder3 = new zzio();
        encodingPropertyBuilder3.zza(3);
        builder3.withProperty(encodingPropertyBuilder3.zzb()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("params");
        zzio encodingPropertyBuilder4 = new zzio();
        encodingPropertyBuilder4.zza(4);
        builder4.withProperty(encodingPropertyBuilder4.zzb()).build();
    }

    private zzlz() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // A value that is not a zzkg fails this cast with ClassCastException.
        zzkg imageDescriptionRequest = (zzkg) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;
        throw null;
    }
}
