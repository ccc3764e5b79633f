/*
 * Interface for a closable object that exposes a Context, an Executor and several calls returning
 * ListenableFuture results.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface zzcr extends AutoCloseable {
    @Override // java.lang.AutoCloseable
    void close();

    Context zza();

    Executor zzg();

    zzmz zzf();

    ListenableFuture zzc(zzcz feature);

    boolean zzh();

    ListenableFuture zzb(int first, int second);

    ListenableFuture zzd();

    ListenableFuture zze(zzcz feature, zzdj listener);
}
