/*
 * Declares a stateless Firebase encoder for zztf objects, with one shared instance and four field
 * descriptors: errorCode, imageInfo, isColdCall and params.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzuy implements ObjectEncoder<zztf> {
    /**
     * Shared singleton; because the constructor is private, this is the only instance other
     * classes can reach.
     */
    static final zzuy zza = new zzuy();

    /**
     * Each descriptor pairs a field name with a property built by zzno, which is given 1, 2, 3 and
     * 4 in declaration order.
     */
    private static final FieldDescriptor ERROR_CODE_DESCRIPTOR = FieldDescriptor.builder("errorCode").withProperty(new zzno().zza(1).zzb()).build();
    private static final FieldDescriptor IMAGE_INFO_DESCRIPTOR = FieldDescriptor.builder("imageInfo").withProperty(new zzno().zza(2).zzb()).build();
    private static final FieldDescriptor IS_COLD_CALL_DESCRIPTOR = FieldDescriptor.builder("isColdCall").withProperty(new zzno().zza(3).zzb()).build();
    private static final FieldDescriptor PARAMS_DESCRIPTOR = FieldDescriptor.builder("params").withProperty(new zzno().zza(4).zzb()).build();

    private zzuy() {}

    @Override
    public final void encode(zztf obj, ObjectEncoderContext objectEncoderContext) throws IOException {
        throw null;
    }
}
