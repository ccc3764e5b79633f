/*
 * Holds the session creation time that stateChange compares against its current session.
 */
package com.zendavel.qnapcloudlinkp2p;

import valsaVex.CallbackContext;

public class QUTKCallbackContext implements CallbackContext {
    public final long createTime;

    public QUTKCallbackContext(long time) {
        createTime = time;
    }
}
