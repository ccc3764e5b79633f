/*
 * Runnable that copies every byte from a source descriptor to a destination descriptor until end
 * of stream, closes both streams, and then reports whether all of that succeeded. Any Exception is
 * logged and becomes a false result instead of being thrown.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.ParcelFileDescriptor;
import android.os.ParcelFileDescriptor.AutoCloseInputStream;
import android.util.Log;
import android.util.Pair;

import java.io.FileOutputStream;

public final class PipeTransferTask implements Runnable {
    public final Pair pipes;
    public final TransferCallback callback;

    public PipeTransferTask(PipeTransferSession pipeTransferSession, Pair pair, TransferCallback transferCallback) {
        this.pipes = pair;
        this.callback = transferCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean success = false;
        try {
            Pair pair = this.pipes;
            ParcelFileDescriptor source = (ParcelFileDescriptor) pair.first;
            ParcelFileDescriptor destination = (ParcelFileDescriptor) pair.second;
            FileOutputStream outputStream = new FileOutputStream(destination.getFileDescriptor());
            try {
                AutoCloseInputStream inputStream = new AutoCloseInputStream(source);
                try {
                    int bufferSize = PipeConstants.bufferSize;
                    byte[] buffer = new byte[8192];
                    while (true) {
                        // read returns -1 only at end of stream; any other count, including a
                        // short read, is written out in full before the next read.
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                } catch (Throwable copyError) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        copyError.addSuppressed(closeError);
                    }
                    throw copyError;
                }
                inputStream.close();
            } catch (Throwable error) {
                try {
                    outputStream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
            outputStream.close();
            success = true;
        } catch (Exception e) {
            Log.e("DataTransporter", "Failed to transport the file", e);
        }
        // The callback gets true only if the copy succeeded, and a null callback is
        // skipped.
        TransferCallback transferCallback = this.callback;
        if (transferCallback != null) {
            transferCallback.onComplete(success);
        }
    }
}
