/*
 * Abstract builder for zzcw: each setter returns a builder so calls can be chained, and zzg()
 * produces the finished zzcw.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public abstract class zzct {
    zzct() {
    }

    /**
     * Package-private, so only code in this package can set the Optional value.
     */
    abstract zzct zza(Optional optional);

    public abstract zzct zzb(ScheduledExecutorService scheduledExecutorService);

    public abstract zzct zzc(Duration duration);

    public abstract zzct zzd(boolean value);

    public abstract zzct zze(Executor executor);

    public abstract zzct zzf(ExecutorService executorService);

    public abstract zzcw zzg();
}
