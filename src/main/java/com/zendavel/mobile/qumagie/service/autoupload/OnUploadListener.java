/*
 * Callback reporting upload progress as done of total, tagged with group and status codes.
 */
package com.zendavel.mobile.qumagie.service.autoupload;

public interface OnUploadListener {
    void onUpload(int group, int status, int done, int total);
}
