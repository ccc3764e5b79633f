package com.lanmetro.common.library.util;

import android.content.Context;

/** Picks up text copied in another app while this one was in the background. */
public interface QCL_AutoPasteUtil {
    static QCL_AutoPasteUtil build(Context context) {
        return QCL_GoogleAuthenticatorAutoPasteUtil.build(context);
    }

    void activityOnPause();

    void activityOnResume();

    boolean isClipboardChanged();

    String getClipboardText();
}
