/*
 * Callable that returns ContextCompat.getExternalFilesDirs for the stored context with a null
 * type. The result is an array with the app's base files directory on each storage volume, where
 * an entry can be null if that volume is unavailable.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Callable;

public final class zzig implements Callable {
    public final Context zza;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Context context = this.zza;
        int i = zzim.zza;
        return ContextCompat.getExternalFilesDirs(context, (String) null);
    }

    public zzig(Context context) {
        this.zza = context;
    }
}
