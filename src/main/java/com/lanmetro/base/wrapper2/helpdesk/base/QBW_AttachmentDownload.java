package com.lanmetro.base.wrapper2.helpdesk.base;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * In-memory download of an HD (Service Portal) attachment with a wait
 * dialog.
 */
final class QBW_AttachmentDownload<T> {

    /**
     * Blocking fetch plus a way to interrupt it; download() runs on the background executor,
     * abort() on whichever thread calls cancel.
     */
    interface Downloader<T> {
        T download();

        void abort();
    }

    interface Ui<T> {
        void showWaiting(Runnable onCancel);

        void hideWaiting();

        void deliver(T result);
    }

    private final Downloader<T> downloader;
    private final Ui<T> ui;
    private final Executor background;
    private final Executor main;
    private boolean ended;

    QBW_AttachmentDownload(Downloader<T> downloader, Ui<T> ui,
                           Executor background, Executor main) {
        this.downloader = downloader;
        this.ui = ui;
        this.background = background;
        this.main = main;
    }

    /** @param busy shared flag skipping concurrent requests; released after {@link #finish}. */
    void start(AtomicBoolean busy) {
        // Only one request runs per shared flag; a second start while busy returns without showing
        // anything.
        if (!busy.compareAndSet(false, true)) {
            return;
        }
        ui.showWaiting(this::cancel);
        background.execute(() -> {
            T result = downloader.download();
            // The result is handed back to the main executor so ended is only read and written
            // there, assuming cancel is also called on main.
            main.execute(() -> {
                try {
                    finish(result);
                } finally {
                    // Released in finally so a throwing deliver cannot leave the flag stuck and
                    // block later downloads.
                    busy.set(false);
                }
            });
        });
    }

    /** Dismisses the wait dialog immediately and stops delivery; the
     * in-flight transfer is aborted (its result is then ignored). */
    void cancel() {
        // Whichever of cancel and finish runs first wins; the other becomes a no-op, so the dialog
        // is hidden once and the result is delivered at most once.
        if (ended) {
            return;
        }
        ended = true;
        ui.hideWaiting();
        downloader.abort();
    }

    private void finish(T result) {
        if (ended) { // cancelled while the transfer was running
            return;
        }
        ended = true;
        ui.hideWaiting();
        ui.deliver(result);
    }
}
