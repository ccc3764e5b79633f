/*
 * Provides one process-wide single-thread scheduled executor, created when the class loads, whose
 * first thread is named AiCoreClientScheduler-thread-1.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class zzcs {
    private static final ScheduledExecutorService zza = Executors.newScheduledThreadPool(1, new zzcv("AiCoreClientScheduler"));

    static ScheduledExecutorService zza() {
        return zza;
    }
}
