/*
 * Callback receiving the media-table observer plus the id and path of changed media.
 */
package com.zendavel.mobile.qumagie.qsync;

public interface ImageVideoContentUpdateListener {

    void notifyImageVideoContentChanged(QsyncMediaTableObserver observer, int mediaId, String mediaPath);
}
