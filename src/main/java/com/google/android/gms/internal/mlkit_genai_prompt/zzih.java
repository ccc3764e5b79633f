/*
 * Callable that returns ContextCompat.getExternalCacheDirs for the stored context. The result is
 * an array with one external cache directory per storage volume, where an entry can be null if
 * that volume is unavailable.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Callable;

public final class zzih implements Callable {
    public final Context zza;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Context context = this.zza;
        int i = zzim.zza;
        return ContextCompat.getExternalCacheDirs(context);
    }

    public zzih(Context context) {
        this.zza = context;
    }
}
