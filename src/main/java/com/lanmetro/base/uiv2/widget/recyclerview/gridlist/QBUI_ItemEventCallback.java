/*
 * Callback through which grid list items report events, with position, source view and attached
 * object.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist;

import android.view.View;

public interface QBUI_ItemEventCallback {

    public static final int EVENT_CLICK = 0;

    public void notifyEvent(int eventType, int pos, View sourceView, Object attached);
}
