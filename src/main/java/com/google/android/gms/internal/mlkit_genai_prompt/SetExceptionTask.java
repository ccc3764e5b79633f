/*
 * Runnable that, when run, fails a CallbackToFutureAdapter future with a throwable taken from its
 * supplier. The supplier is asked on each run, and FailureSignal runs this task either at once or
 * when the signal fires.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SetExceptionTask implements Runnable {
    public final CallbackToFutureAdapter.Completer completer;
    public final ThrowableSupplier throwableSupplier;

    @Override // java.lang.Runnable
    public final void run() {
        this.completer.setException((Throwable) this.throwableSupplier.get());
    }

    public SetExceptionTask(CallbackToFutureAdapter.Completer completer, ThrowableSupplier thrownSignalSupplier) {
        this.completer = completer;
        this.throwableSupplier = thrownSignalSupplier;
    }
}
