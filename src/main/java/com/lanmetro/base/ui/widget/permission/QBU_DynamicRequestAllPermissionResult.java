/*
 * Callback that reports, with one flag, whether every requested permission was allowed.
 */
package com.lanmetro.base.ui.widget.permission;

public interface QBU_DynamicRequestAllPermissionResult {
    void onRequestFinished(boolean pAllAllow);
}
