/*
 * Declares a stateless Firebase encoder for zzto objects, with one shared instance and descriptors
 * for latencies, classificationLabel and meanDocumentSaturation.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzvg implements ObjectEncoder<zzto> {
    /**
     * Only instance, because the constructor is private.
     */
    static final zzvg zza = new zzvg();

    /**
     * The properties are built by zzno with 1, 2 and 3, matching the order of the three
     * descriptors.
     */
    private static final FieldDescriptor LATENCIES_DESCRIPTOR = FieldDescriptor.builder("latencies").withProperty(new zzno().zza(1).zzb()).build();
    private static final FieldDescriptor CLASSIFICATION_LABEL_DESCRIPTOR = FieldDescriptor.builder("classificationLabel").withProperty(new zzno().zza(2).zzb()).build();
    private static final FieldDescriptor MEAN_DOCUMENT_SATURATION_DESCRIPTOR = FieldDescriptor.builder("meanDocumentSaturation").withProperty(new zzno().zza(3).zzb()).build();

    private zzvg() {}

    @Override
    public final void encode(zzto obj, ObjectEncoderContext objectEncoderContext) throws IOException {
        throw null;
    }
}
