/*
 * Turns a zzyz object into seven named fields on a Firebase encoders ObjectEncoderContext. The
 * static initializer creates the single shared instance in zza and builds one FieldDescriptor per
 * field, each with a property from a fresh zzio given a distinct number from 1 to 7. encode reads
 * seven getters of the zzyz and adds each result under its descriptor, so callers need only zza
 * and a context.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzsb implements ObjectEncoder {
    /**
     * Shared instance; the class holds no per-instance state, so one object serves every call.
     */
    static final zzsb zza;
    private static final FieldDescriptor zzb;
    private static final FieldDescriptor zzc;
    private static final FieldDescriptor zzd;
    private static final FieldDescriptor zze;
    private static final FieldDescriptor zzf;
    private static final FieldDescriptor zzg;
    private static final FieldDescriptor zzh;

    /**
     * Private, so zza is the only instance that exists.
     */
    private zzsb() {
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // Throws ClassCastException unless value is a zzyz; the same holds for context on the next
        // line.
        final zzyz inferenceEvent = (zzyz) value;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // The getter letters do not follow field order: featureVersion comes from zzc, errorCode
        // from zza and isColdCall from zzb, so check this mapping when adding or reordering
        // fields.
        objectEncoderContext.add(zzsb.zzb, inferenceEvent.zzc());
        objectEncoderContext.add(zzsb.zzc, inferenceEvent.zza());
        objectEncoderContext.add(zzsb.zzd, inferenceEvent.zzb());
        objectEncoderContext.add(zzsb.zze, inferenceEvent.zzd());
        objectEncoderContext.add(zzsb.zzf, inferenceEvent.zze());
        // latencyMs reads zzg and firstTokenLatencyMs reads zzf, the reverse of their descriptor
        // numbers 6 and 7.
        objectEncoderContext.add(zzsb.zzg, inferenceEvent.zzg());
        objectEncoderContext.add(zzsb.zzh, inferenceEvent.zzf());
    }

    static {
        zza = new zzsb();
        // Each descriptor repeats the same three steps: the name, a new zzio given the next
        // number, then the property from zzb attached before build.
        final FieldDescriptor.Builder builder = FieldDescriptor.builder("featureVersion");
        final zzio encodingPropertyBuilder = new zzio();
        encodingPropertyBuilder.zza(1);
        zzb = builder.withProperty(encodingPropertyBuilder.zzb()).build();
        final FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
        final zzio encodingPropertyBuilder2 = new zzio();
        encodingPropertyBuilder2.zza(2);
        zzc = builder2.withProperty(encodingPropertyBuilder2.zzb()).build();
        final FieldDescriptor.Builder builder3 = FieldDescriptor.builder("isColdCall");
        final zzio encodingPropertyBuilder3 = new zzio();
        encodingPropertyBuilder3.zza(3);
        zzd = builder3.withProperty(encodingPropertyBuilder3.zzb()).build();
        final FieldDescriptor.Builder builder4 = FieldDescriptor.builder("inputSize");
        final zzio encodingPropertyBuilder4 = new zzio();
        encodingPropertyBuilder4.zza(4);
        zze = builder4.withProperty(encodingPropertyBuilder4.zzb()).build();
        final FieldDescriptor.Builder builder5 = FieldDescriptor.builder("outputSize");
        final zzio encodingPropertyBuilder5 = new zzio();
        encodingPropertyBuilder5.zza(5);
        zzf = builder5.withProperty(encodingPropertyBuilder5.zzb()).build();
        final FieldDescriptor.Builder builder6 = FieldDescriptor.builder("latencyMs");
        final zzio encodingPropertyBuilder6 = new zzio();
        encodingPropertyBuilder6.zza(6);
        zzg = builder6.withProperty(encodingPropertyBuilder6.zzb()).build();
        final FieldDescriptor.Builder builder7 = FieldDescriptor.builder("firstTokenLatencyMs");
        final zzio encodingPropertyBuilder7 = new zzio();
        encodingPropertyBuilder7.zza(7);
        zzh = builder7.withProperty(encodingPropertyBuilder7.zzb()).build();
    }
}
