/*
 * Adapts zzdj download events to the public DownloadCallback. Completion, start and progress byte
 * counts pass straight through, and a failure becomes a GenAiException.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.mlkit.genai.common.DownloadCallback;
import com.google.mlkit.genai.common.GenAiException;

final class zzalt implements zzdj {
    final DownloadCallback zza;

    zzalt(zzaly owner, DownloadCallback callback) {
        zza = callback;
    }

    @Override
    public final void zza(zzcz feature) {
        zza.onDownloadCompleted();
    }

    @Override
    public final void zzb(zzcz feature, int status, zzcx error) {
        // The exception wraps the zzcx error and takes its code from error.zza().
        GenAiException exception = new GenAiException(error, error.zza());
        zza.onDownloadFailed(exception);
    }

    @Override
    public final void zzc(zzcz feature, long bytes) {
        zza.onDownloadProgress(bytes);
    }

    @Override
    public final void zzd(zzcz feature, long bytes) {
        zza.onDownloadStarted(bytes);
    }
}
