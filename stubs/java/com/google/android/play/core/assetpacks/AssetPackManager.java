// Stand-in for Play Asset Delivery's AssetPackManager (com.google.android.play:asset-delivery, not
// served by any registry). Asset packs come from the Play Store, which this host doesn't have:
// every request fails with API_NOT_CONNECTED and no pack is ever installed, so the app takes its
// own failure paths. Listeners are kept, and hear nothing.
package com.google.android.play.core.assetpacks;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AssetPackManager {
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager() {
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return Tasks.forException(notAvailable());
    }

    public Task<AssetPackStates> fetch(List<String> packNames) {
        return Tasks.forException(notAvailable());
    }

    /** No pack is installed here. */
    public AssetPackLocation getPackLocation(String packName) {
        return null;
    }

    /** Nothing is downloading, so nothing is cancelled. */
    public AssetPackStates cancel(List<String> packNames) {
        return new AssetPackStates(Collections.emptyMap());
    }

    public Task<Void> removePack(String packName) {
        return Tasks.forException(notAvailable());
    }

    public Task<Integer> showConfirmationDialog(Activity activity) {
        return Tasks.forException(notAvailable());
    }

    private static ApiException notAvailable() {
        return new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Play asset delivery is not available on this device"));
    }
}
