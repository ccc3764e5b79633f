/*
 * Receives the NetworkInfo once connectivity changes have settled.
 */
package com.zendavel.mobile.qumagie.common.broadcastreceiver;

import android.net.NetworkInfo;

public interface NetWorkChangedInterface {
    public void passNetWorkStatus(NetworkInfo networkInfo);
}
