/*
 * Holds one StreamingCallback, fixed at construction in the public final field zza.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.mlkit.genai.common.StreamingCallback;

public final class zzqb {
    public final StreamingCallback zza;

    public zzqb(StreamingCallback callback) {
        this.zza = callback;
    }
}
