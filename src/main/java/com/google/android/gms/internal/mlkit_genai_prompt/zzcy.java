/*
 * Interface of three asynchronous operations, each returning a ListenableFuture; zza also takes a
 * boolean.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.common.util.concurrent.ListenableFuture;

public interface zzcy {
    ListenableFuture zzc(Object value);

    ListenableFuture zzb();

    ListenableFuture zza(Object value, boolean flag);
}
