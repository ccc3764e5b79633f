/*
 * Callbacks zzaly uses to report construction, close, and the success metrics or failure codes of
 * plain and streaming requests.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.time.Duration;

public interface zzalv {
    void zza();

    void zzb(int featureId, int errorCode);

    void zzc(zzajd event, Object request, int resultCode, Duration latency);

    void zzd();

    void zze(int featureId, int errorCode);

    void zzf(zzajd event, Object request, Object response);
}
