/*
 * Runnable that cancels a held future without interrupting it; it serves as a cancellation
 * listener, so cancelling one future cancels another.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCancelTask implements Runnable {
    public final ListenableFuture future;

    public FutureCancelTask(ListenableFuture listenableFuture) {
        this.future = listenableFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.future.cancel(false);
    }
}
