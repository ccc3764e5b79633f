// Stand-in for ML Kit Translation's Translator (com.google.mlkit:translate, served only by
// Google's own repository, not by Maven Central). The on-device translation model is a device
// feature that can't be had on this host: the model download fails and every translation fails,
// so the app's own fallback to the English text takes its real path.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;

import java.io.Closeable;

public interface Translator extends Closeable {
    Task<String> translate(String text);

    Task<Void> downloadModelIfNeeded(DownloadConditions conditions);

    Task<Void> downloadModelIfNeeded();

    @Override
    void close();
}
