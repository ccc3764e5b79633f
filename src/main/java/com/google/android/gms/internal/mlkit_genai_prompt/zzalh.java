/*
 * Chain step that runs once a session is ready: it turns the stored request and streaming callback
 * into a service request and starts streaming on that session.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.genai.common.GenAiException;
import com.google.mlkit.genai.common.StreamingCallback;

public final class zzalh implements zzmf {
    public final zzaly zza;
    public final Object zzb;
    public final StreamingCallback zzc;

    @Override
    public final ListenableFuture zza(Object session) throws GenAiException {
        zzaly client = this.zza;
        Object request = this.zzb;
        StreamingCallback callback = this.zzc;
        // client.zzd may throw GenAiException, which escapes into the future chain rather than
        // producing a failed future here.
        return ((zzcy) session).zzc(client.zzd(request, callback));
    }

    public zzalh(zzaly client, Object request, StreamingCallback callback) {
        this.zza = client;
        this.zzb = request;
        this.zzc = callback;
    }
}
