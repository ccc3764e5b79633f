/*
 * Defines a Firebase ObjectEncoder for zztj values, shared through the static instance zza. The
 * static initializer builds six FieldDescriptors: cameraSource, eventType, requestedPreviewHeight,
 * requestedPreviewWidth, actualPreviewHeight and actualPreviewWidth. Each is paired with a
 * property from its own zzio builder, whose zza call receives the tags 1 to 6 in that order.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmn implements ObjectEncoder {
    /**
     * The constructor is private, so this is the only instance and every caller shares it.
     */
    static final zzmn zza = new zzmn();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("cameraSource");
        zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        builder.withProperty(encodingPropertyBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventType");
        zzio encodingPropertyBuilder2 = new zzio();
        encodingPropertyBuilder2.zza(2);
        builder2.withProperty(encodingPropertyBuilder2.zzb()).build();
        // Requested and actual preview sizes are separate fields, each listing height before
        // width. The requested pair takes tags 3 and 4, and the actual pair takes 5 and 6.
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("requestedPreviewHeight");
        zzio encodingPropertyBuilder3 = new zzio();
        encodingPropertyBuilder3.zza(3);
        builder3.withProperty(encodingPropertyBuilder3.zzb()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("requestedPreviewWidth");
        zzio encodingPropertyBuilder4 = new zzio();
        encodingPropertyBuilder4.zza(4);
        builder4.withProperty(encodingPropertyBuilder4.zzb()).build();
        FieldDescriptor.Builder builder5 = FieldDescriptor.builder("actualPreviewHeight");
        zzio encodingPropertyBuilder5 = new zzio();
        encodingPropertyBuilder5.zza(5);
        builder5.withProperty(encodingPropertyBuilder5.zzb()).build();
        // actualPreviewWidth is the sixth field, so its builder gets 6.
        FieldDescriptor.Builder builder6 = FieldDescriptor.builder("actualPreviewWidth");
        zzio encodingPropertyBuilder6 = new zzio();
        encodingPropertyBuilder6.zza(6);
        builder6.withProperty(encodingPropertyBuilder6.zzb()).build();
    }

    private zzmn() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // A value that is not a zztj fails this cast with ClassCastException.
        zztj cameraPreview = (zztj) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;
        throw null;
    }
}
