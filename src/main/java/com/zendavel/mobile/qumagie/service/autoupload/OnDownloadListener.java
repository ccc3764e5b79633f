/*
 * Callback reporting download progress as done of total, tagged with type and media codes.
 */
package com.zendavel.mobile.qumagie.service.autoupload;

public interface OnDownloadListener {
    void onDoanload(int type, int media, int done, int total);
}
