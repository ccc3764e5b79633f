/*
 * Copies data from one file descriptor to another away from the caller's thread. The constructor
 * stores the source and destination as a pair, and submitTransfers hands each stored pair to the
 * executor as a PipeTransferTask. submitTransfers returns without waiting, and completion is
 * reported only through the callback, which runs on an executor thread.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.ParcelFileDescriptor;
import android.util.Pair;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class PipeTransferSession {
    private final CollectionUtils pipes;
    private final Executor executor;

    public PipeTransferSession(ParcelFileDescriptor source, ParcelFileDescriptor destination, Executor executor) {
        CollectionUtils pairs = CollectionUtils.of(Pair.create(source, destination));
        pipes = pairs;
        this.executor = executor;
    }

    public final void submitTransfers(TransferCallback transferCallback) {
        Consumer consumer = new Consumer() {
            @Override
            public final void accept(Object obj) {
                PipeTransferSession pipeTransferSession = PipeTransferSession.this;
                TransferCallback callback = transferCallback;
                PipeTransferTask pipeTransferTask = new PipeTransferTask(pipeTransferSession, (Pair) obj, callback);
                pipeTransferSession.executor.execute(pipeTransferTask);
            }
        };
        pipes.forEach(consumer);
    }
}
