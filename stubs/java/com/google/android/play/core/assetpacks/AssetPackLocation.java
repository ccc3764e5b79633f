// Stand-in for Play Asset Delivery's AssetPackLocation (com.google.android.play:asset-delivery, not
// served by any registry): where an installed pack's assets lie.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackLocation {
    public abstract String assetsPath();
}
