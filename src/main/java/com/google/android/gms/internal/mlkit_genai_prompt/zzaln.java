/*
 * Streaming callback wrapper that measures the time from a start timestamp to the first text
 * chunk. It stores that time in a shared AtomicLong, which is read after streaming ends.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.SystemClock;

import com.google.mlkit.genai.common.StreamingCallback;

import java.util.concurrent.atomic.AtomicLong;

public final class zzaln implements StreamingCallback {
    public final AtomicLong zza;
    public final long zzb;
    public final StreamingCallback zzc;

    // Records the latency of the first text chunk, then forwards the text.
    @Override
    public final void onNewText(String text) {
        long elapsed = SystemClock.elapsedRealtime() - zzb;
        // The update only succeeds while the value is still 0: with a start at 1000 ms, a chunk at
        // 1250 stores 250, and a later chunk at 1400 leaves it unchanged.
        zza.compareAndSet(0L, elapsed);
        zzc.onNewText(text);
    }

    public zzaln(AtomicLong firstTextLatency, long startTime, StreamingCallback delegate) {
        this.zza = firstTextLatency;
        this.zzb = startTime;
        this.zzc = delegate;
    }
}
