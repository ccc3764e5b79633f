/*
 * One-shot failure signal that links result futures to input futures. Each future returned by
 * propagate is completed exceptionally with its supplied throwable when runPending is called.
 * Tasks made before the signal fires wait in a list guarded by lock; once completed is set, later
 * propagate calls fail their result at once. Cancelling a returned future also cancels its input
 * future.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class FailureSignal {
    /**
     * Set once by runPending and never cleared; read and written only under lock.
     */
    private boolean completed;
    private final List pendingRunnables = new ArrayList();
    private final Object lock = new Object();

    /**
     * Removing a task that is not pending throws UnregisteredRunnableException, unless the signal
     * has already completed and flushed its list.
     */
    static void unregister(FailureSignal signalSeat, Runnable runnable) {
        synchronized (signalSeat.lock) {
            if (!signalSeat.pendingRunnables.remove(runnable) && !signalSeat.completed) {
                throw new UnregisteredRunnableException();
            }
        }
    }

    final ListenableFuture propagate(final ListenableFuture supplyFuture, final ThrowableSupplier supplyThrowable) {
        return CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver() {
            @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
            public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
                final ListenableFuture listenableFuture = supplyFuture;
                // Cancellation of the returned future is passed on to the input future without
                // interrupting it.
                completer.addCancellationListener(new FutureCancelTask(listenableFuture), ExecutorProvider.executor());
                final SetExceptionTask setExceptionTask = new SetExceptionTask(completer, supplyThrowable);
                FailureSignal failureSignal = FailureSignal.this;
                // Checking completed and adding to the list under one lock means each task is
                // either run now or later run by runPending, never missed.
                synchronized (failureSignal.lock) {
                    if (failureSignal.completed) {
                        setExceptionTask.run();
                    } else {
                        failureSignal.pendingRunnables.add(setExceptionTask);
                    }
                }
                final FailureSignal failureSignal2 = FailureSignal.this;
                FutureUtils.addCallback(listenableFuture, new PropagationCallback(failureSignal2, completer, setExceptionTask), ExecutorProvider.executor());
                return "FailureSignal.propagate";
            }
        });
    }

    final void runPending() {
        List pending;
        synchronized (this.lock) {
            this.completed = true;
            pending = CollectionUtils.copyOf(this.pendingRunnables);
            this.pendingRunnables.clear();
        }
        // Tasks run after the lock is released, so their completer calls do not execute while the
        // lock is held.
        int size = pending.size();
        for (int i = 0; i < size; i++) {
            ((Runnable) pending.get(i)).run();
        }
    }
}
