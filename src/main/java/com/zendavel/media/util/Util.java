package com.zendavel.media.util;

import java.io.Closeable;
import java.io.IOException;

public class Util {
    /**
     * Closes quietly: a null stream is skipped and a failing close is ignored. Returns whether it
     * closed.
     */
    public static boolean close(Closeable closeable) {
        if (closeable == null)
            return false;
        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
