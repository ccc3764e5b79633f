/*
 * Lets callers mark a tracing section with try-with-resources, beginning it on trace and ending it
 * when the returned handle closes.
 */
package androidx.test.uiautomator.util;

import androidx.tracing.Trace;

import java.io.Closeable;

public final class Traces {

    public interface Section extends Closeable {
        /**
         * Redeclaring close without a throws clause means try-with-resources needs no IOException
         * catch.
         */
        @Override // java.io.Closeable, java.lang.AutoCloseable
        void close();
    }

    private Traces() {
    }

    public static Section trace(String sectionName) {
        Trace.beginSection(sectionName);
        return new Section() {
            @Override // java.io.Closeable, java.lang.AutoCloseable
            public final void close() {
                // This ends the most recently begun section, so nested handles must close in
                // reverse order.
                Trace.endSection();
            }
        };
    }
}
