// Stand-in for Play Asset Delivery's AssetPackStateUpdateListener (com.google.android.play:asset-delivery,
// not served by any registry).
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
