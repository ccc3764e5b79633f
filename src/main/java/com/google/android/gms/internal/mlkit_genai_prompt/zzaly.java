/*
 * Base for generation clients. It lazily looks up a feature, caches both the feature and a
 * session, runs plain or streaming requests as future chains on the client's executor, and reports
 * outcomes to a zzalv listener. Subclasses supply session creation, request building and response
 * conversion through the three abstract methods. A session is only created after the zze feature
 * lookup completes, and zzo, zzp, zzr, zzs, zzt and zzu wrap their chains in zzc, so failures
 * arrive as GenAiException.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.SystemClock;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.genai.common.DownloadCallback;
import com.google.mlkit.genai.common.GenAiException;
import com.google.mlkit.genai.common.StreamingCallback;
import com.google.mlkit.genai.common.internal.GenAiUtils;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

public abstract class zzaly implements AutoCloseable {
    /**
     * Cached feature, written through zzj and read outside the lock by request chains, which is
     * why it is volatile; it stays null until a lookup succeeds.
     */
    private volatile zzcz zzd;
    /**
     * Cached session, created by zzq and reused by later requests.
     */
    private zzcy zze;
    /**
     * True until a request succeeds and set back to true by close, so the first event reported
     * after construction or close carries true.
     */
    private boolean zzf = true;
    private final zzcr zza;
    private final int zzb;
    private final zzalv zzc;

    protected zzaly(ExecutorService executor, int featureId, int variant, zzalv listener) {
        zzct builder = zzcw.zzb(MlKitContext.getInstance().getApplicationContext());
        // Sets a ten-minute duration on the config builder; an executor is passed on only when the
        // caller supplies one.
        builder.zzc(Duration.ofMinutes(10L));
        if (executor != null) {
            builder.zzf(executor);
        }
        zzcw config = builder.zzg();
        zza = new zzgd(config);
        this.zzb = featureId;
        this.zzc = listener;
        listener.zzd();
    }

    // Turns any failure into a GenAiException and reports it to the handler.
    private final ListenableFuture zzc(ListenableFuture future, zzalx errorHandler) {
        return zzmp.zza(future, Throwable.class, new zzali(errorHandler), zza.zzf());
    }

    private final synchronized ListenableFuture zze() {
        if (zzd != null) {
            return zzmp.zzc(zzd);
        }
        zzcr client = this.zza;
        // An incompatible device fails at once with error code -101 and never starts the lookup.
        if (!GenAiUtils.isAiCoreCompatible(client.zza())) {
            return zzmp.zzb(new GenAiException(null, -101));
        }
        // Looks up the feature with variant -1 and hands the result to zzalj on the client
        // executor.
        return zzmp.zzf(client.zzb(zzb, -1), new zzalj(this), client.zzf());
    }

    private final ListenableFuture zzg(Object request, zzcy session) throws Exception {
        try {
            // Builds the request without a streaming callback; a GenAiException from the subclass
            // becomes a failed future instead of escaping the chain.
            return session.zza(zzd(request, null), true);
        } catch (GenAiException e) {
            return zzmp.zzb(e);
        }
    }

    public static zzdk zzk(zzaly client, long startTime, Object request, zzdk response) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        zzajd event = new zzajd();
        event.zzb(zzaew.NO_ERROR);
        event.zzc(zzb(client.zzd));
        event.zzf(client.zzf);
        event.zzg(elapsed);
        // Clearing the flag here marks every later event as not the first.
        client.zzf = false;
        client.zzc.zzc(event, request, response.zza(), Duration.ofMillis(elapsed));
        return response;
    }

    @Override
    public final void close() {
        zza.close();
        zzf = true;
        zzc.zza();
    }

    protected final ListenableFuture zzo() {
        zzcr client = this.zza;
        if (!GenAiUtils.isAiCoreCompatible(client.zza())) {
            // On an incompatible device this reports 0 instead of an error, unlike zze, which
            // fails with -101.
            return zzmp.zzc(0);
        }
        return zzc(zzmp.zzg(zze(), feature -> {
            zzcz loaded = (zzcz) feature;
            if (loaded != null) {
                return zza.zzc(loaded);
            }
            return zzmp.zzc(0);
        }, client.zzf()), zzalx.zzb);
    }

    protected final ListenableFuture zzp(DownloadCallback callback) {
        return zzc(zzmp.zzg(zze(), feature -> {
            // Download events are forwarded to the caller through a zzalt adapter.
            zzalt listener = new zzalt(this, callback);
            return zza.zze((zzcz) feature, listener);
        }, zza.zzf()), zzalx.zzb);
    }

    protected final ListenableFuture zzq() {
        zzcy current = this.zze;
        if (current != null) {
            return zzmp.zzc(current);
        }
        // Creates the session from the looked-up feature through the subclass and caches it; this
        // chain is not wrapped in zzc, so each caller adds its own error handling.
        return zzmp.zzf(zze(), feature -> this.zze = zza(this.zza, (zzcz) feature), zza.zzf());
    }

    protected final ListenableFuture zzr() {
        return zzc(zzmp.zzg(zze(), new zzals(), zza.zzf()), zzalx.zzb);
    }

    protected final ListenableFuture zzs(Object request) {
        long startTime = SystemClock.elapsedRealtime();
        ListenableFuture future = zzq();
        zzmf invokeFunction = session -> {
            try {
                return zzg(request, (zzcy) session);
            } catch (Throwable t) {
                // zzg declares Exception, which the lambda cannot throw directly, so sneakyThrow
                // rethrows it unchanged.
                throw sneakyThrow(t);
            }
        };
        zzcr client = this.zza;
        // zzall receives the start time and request to build success metrics; on failure, the
        // listener gets the feature id (or -1) and the GenAiException code.
        return zzc(zzmp.zzf(zzmp.zzg(future, invokeFunction, client.zzf()), new zzall(this, startTime, request), client.zzf()), e -> {
            int featureId = zzb(zzd);
            zzc.zzb(featureId, e.getErrorCode());
        });
    }

    protected final ListenableFuture zzt() {
        return zzc(zzmp.zzg(zzq(), session -> ((zzcy) session).zzb(), zza.zzf()), zzalx.zzb);
    }

    protected final ListenableFuture zzu(Object request, StreamingCallback callback) {
        long startTime = SystemClock.elapsedRealtime();
        AtomicLong firstTextLatency = new AtomicLong();
        // Without a caller callback nothing measures first-text latency, so it stays 0 in the
        // event.
        zzaln latencyCallback = callback != null ? new zzaln(firstTextLatency, startTime, callback) : null;
        ListenableFuture future = zzq();
        zzalh streamFunction = new zzalh(this, request, latencyCallback);
        zzcr client = this.zza;
        return zzc(zzmp.zzf(zzmp.zzg(future, streamFunction, client.zzf()), response -> {
            zzajd event = new zzajd();
            event.zzb(zzaew.NO_ERROR);
            event.zzc(zzb(zzd));
            event.zzf(zzf);
            event.zzd(firstTextLatency.get());
            event.zzg(SystemClock.elapsedRealtime() - startTime);
            zzf = false;
            // The subclass conversion runs after the metrics are gathered, and its result is both
            // reported and returned.
            Object result = zzf(response);
            zzc.zzf(event, request, result);
            return result;
        }, client.zzf()), e -> {
            int featureId = zzb(zzd);
            zzc.zze(featureId, e.getErrorCode());
        });
    }

    private static int zzb(zzcz feature) {
        if (feature != null) {
            return feature.zze();
        }
        return -1;
    }

    public static zzcz zzj(zzaly client, zzcz feature) {
        client.zzd = feature;
        return feature;
    }

    protected abstract zzcy zza(zzcr client, zzcz feature);

    protected abstract Object zzd(Object request, StreamingCallback callback) throws GenAiException;

    protected abstract Object zzf(Object response);

    public final ExecutorService zzw() {
        return zza.zzf();
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged and the declared
        // RuntimeException return is never produced.
        throw (T) thrown;
    }
}
