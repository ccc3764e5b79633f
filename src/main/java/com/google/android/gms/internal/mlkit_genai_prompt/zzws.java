/*
 * Encodes zzaea values as a Firebase ObjectEncoder, with zza as the single instance created when
 * the class is initialized. The static block also builds three FieldDescriptor objects:
 * isV2sFeatureAvailable, v2sConsentDialogState and hasUserTriedOutV2sFeature. Their properties
 * come from zzno objects given 1, 2 and 3.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzws implements ObjectEncoder {
    static final zzws zza;

    /**
     * Only the static block below calls this, and it stores the result as the shared zza.
     */
    private zzws() {}

    static {
        zza = new zzws();
        FieldDescriptor.Builder isV2sFeatureAvailableBuilder = FieldDescriptor.builder("isV2sFeatureAvailable");
        zzno fieldPropertyBuilder = new zzno();
        fieldPropertyBuilder.zza(1);
        isV2sFeatureAvailableBuilder.withProperty(fieldPropertyBuilder.zzb()).build();

        FieldDescriptor.Builder v2sConsentDialogStateBuilder = FieldDescriptor.builder("v2sConsentDialogState");
        zzno consentPropertyBuilder = new zzno();
        consentPropertyBuilder.zza(2);
        v2sConsentDialogStateBuilder.withProperty(consentPropertyBuilder.zzb()).build();

        FieldDescriptor.Builder hasUserTriedOutV2sFeatureBuilder = FieldDescriptor.builder("hasUserTriedOutV2sFeature");
        zzno triedOutPropertyBuilder = new zzno();
        triedOutPropertyBuilder.zza(3);
        hasUserTriedOutV2sFeatureBuilder.withProperty(triedOutPropertyBuilder.zzb()).build();
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException if the caller passes an object of another type.
        zzaea v2sFeatureState = (zzaea) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
