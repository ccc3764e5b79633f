/*
 * Failure handler for future chains. It turns any Throwable into a GenAiException, notifies a
 * zzalx handler, and returns a failed future so callers still see the error.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.genai.common.GenAiException;

import java.util.concurrent.CancellationException;

public final class zzali implements zzmf {
    public final zzalx zza;

    @Override
    public final ListenableFuture zza(Object failure) {
        Throwable error = (Throwable) failure;
        GenAiException genAiException;
        if (error instanceof GenAiException) {
            genAiException = (GenAiException) error;
        } else if (error instanceof zzcx) {
            zzcx serviceError = (zzcx) error;
            genAiException = new GenAiException(serviceError, serviceError.zza());
        } else if (error instanceof CancellationException) {
            // Cancellation maps to error code 7 and any other throwable to 0; in both cases the
            // original throwable is kept as the cause.
            genAiException = new GenAiException(zzix.zzc(error.getMessage()), error, 7);
        } else {
            genAiException = new GenAiException(zzix.zzc(error.getMessage()), error, 0);
        }
        // The handler runs before the failed future is returned.
        zza.zza(genAiException);
        return zzmp.zzb(genAiException);
    }

    public zzali(zzalx errorHandler) {
        this.zza = errorHandler;
    }
}
