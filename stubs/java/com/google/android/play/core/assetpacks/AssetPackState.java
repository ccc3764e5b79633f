// Stand-in for Play Asset Delivery's AssetPackState (com.google.android.play:asset-delivery, not
// served by any registry): the download state of one pack.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackState {
    public abstract String name();

    public abstract int status();

    public abstract int errorCode();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();
}
