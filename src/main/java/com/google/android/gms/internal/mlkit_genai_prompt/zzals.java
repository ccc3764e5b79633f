/*
 * Future-chain step that resolves a loaded feature to the name of its base model, and fails when
 * no feature was loaded.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzals implements zzmf {
    @Override
    public final ListenableFuture zza(Object input) {
        zzcz feature = (zzcz) input;
        if (feature == null) {
            return zzmp.zzb(new IllegalStateException("Failed to get base model name. aiFeature is null."));
        }
        String modelName = feature.zzi();
        // The full model reporting 646 is reported as the fast variant.
        if ("nano-v4-full".equals(modelName) && feature.zzb() == 646) {
            return zzmp.zzc("nano-v4-fast");
        }
        // Any other name, or nano-v4-full with a different zzb value, passes through unchanged.
        return zzmp.zzc(modelName);
    }
}
