package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.mlkit.genai.common.DownloadCallback;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Counts finished steps on a shared counter and reports completion once, on the call whose
 * increment equals zzb. With zzb 2, the second call reports and any later call does not.
 */
public final class zzps implements Function0 {
    public final AtomicInteger zza;
    /**
     * For a counter that starts at zero, zzb must be at least one, or completion is never
     * reported.
     */
    public final int zzb;
    public final DownloadCallback zzc;

    public zzps(
            AtomicInteger counter,
            int expectedCount,
            DownloadCallback callback) {
        this.zza = counter;
        this.zzb = expectedCount;
        this.zzc = callback;
    }

    @Override
    public final Object invoke() {
        // The value of zzpt.zzh is read but not used.
        int ignored = zzpt.zzh;
        // Reports completion once the expected number of downloads has finished.
        if (zza.incrementAndGet() == zzb) {
            // Runs on the thread of whichever invoke brings the count to zzb.
            zzc.onDownloadCompleted();
        }
        return Unit.INSTANCE;
    }

}
