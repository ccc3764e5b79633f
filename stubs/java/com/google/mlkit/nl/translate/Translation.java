// Stand-in for ML Kit Translation's Translation client factory (com.google.mlkit:translate, not
// served by Maven Central). Its translators can't load a model here: downloads and translations
// fail with MlKitException.UNAVAILABLE.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;

public final class Translation {
    private Translation() {
    }

    public static Translator getClient(final TranslatorOptions options) {
        return new Translator() {
            private boolean closed;

            private <T> Task<T> unavailable() {
                String reason = closed ? "translator closed"
                        : "no translation model for " + options.getSourceLanguage() + " -> " + options.getTargetLanguage();
                return Tasks.forException(new MlKitException(reason, MlKitException.UNAVAILABLE));
            }

            @Override
            public Task<String> translate(String text) {
                return unavailable();
            }

            @Override
            public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
                return unavailable();
            }

            @Override
            public Task<Void> downloadModelIfNeeded() {
                return unavailable();
            }

            @Override
            public void close() {
                // Closing frees no model here. It only sets the flag that changes the failure
                // message of later calls, and every call fails either way.
                closed = true;
            }
        };
    }
}
