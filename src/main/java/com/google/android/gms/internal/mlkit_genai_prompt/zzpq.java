package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.mlkit.genai.common.DownloadCallback;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Many instances can share one counter, and each invoke adds one to it. Completion is reported
 * only by the call that brings the count exactly to zzb, so it fires once. For example, with zzb 3
 * the third call fires, and the fourth and later calls never fire again.
 */
public final class zzpq implements Function0 {

    public final AtomicInteger zza;

    /**
     * For a counter that starts at zero, a zzb of zero or below is never matched after an
     * increment, so completion is never reported.
     */
    public final int zzb;

    public final DownloadCallback zzc;

    public zzpq(
            AtomicInteger counter,
            int expectedCount,
            DownloadCallback callback) {
        this.zza = counter;
        this.zzb = expectedCount;
        this.zzc = callback;
    }

    @Override
    public final Object invoke() {
        // The value of zzpr.zzg is read but not used.
        int ignored = zzpr.zzg;
        // Reports completion once the expected number of downloads has finished.
        if (zza.incrementAndGet() == zzb) {
            // Runs on the thread of whichever call finishes last, not on a fixed thread.
            zzc.onDownloadCompleted();
        }
        return Unit.INSTANCE;
    }

}
