/*
 * Abstract settings object; zzb(Context) returns a builder already filled with defaults, which
 * callers may override before calling zzg() to build the result.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.content.Context;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class zzcw {
    public static zzct zzb(Context context) {
        // Each call to zzb creates its own cached worker pool, with threads named
        // AiCoreClientWorker-thread-N, while the scheduler from zzcs is shared by all.
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool(new zzcv("AiCoreClientWorker"));
        zzda builder = new zzda();
        builder.zzh(context);
        builder.zze(zzcu.zza);
        builder.zzf(newCachedThreadPool);
        builder.zzd(true);
        builder.zzc(Duration.ZERO);
        builder.zzb(zzcs.zza());
        builder.zza(Optional.empty());
        return builder;
    }

    public abstract Context zza();

    public abstract Optional zzd();

    public abstract ScheduledExecutorService zzg();

    public abstract Duration zzc();

    public abstract Executor zze();

    public abstract ExecutorService zzf();

    public abstract boolean zzh();

    zzcw() {
    }
}
