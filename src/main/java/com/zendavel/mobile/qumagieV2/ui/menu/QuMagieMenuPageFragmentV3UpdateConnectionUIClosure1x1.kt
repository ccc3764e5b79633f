/*
 * Runs as a coroutine body that sets how the menu shows the connection. It picks one of three view
 * layouts from the login state and whether a server UID is present. In every branch it then passes
 * the shared connection state to the fragment's setConnectedData.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.view.View
import com.zendavel.mobile.qumagie.common.SystemConfig
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Shows the layout matching the login state and current server, then fills in the connection data
internal class QuMagieMenuPageFragmentV3UpdateConnectionUIClosure1x1 internal constructor(
    private val fragment: QuMagieMenuPageFragmentV3,
    private val curServerUID: String?,
    private val connectionState: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Example: isLogined returns INT_FALSE and curServerUID is "abc", so the info view and the
     * disconnected layout are shown. Views that are null are skipped through the safe calls.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Login state 1 means connected; a null or empty curServerUID falls through to the
        // no-device layout.
        if (SystemConfig.isLogined(fragment.mContext) == SystemConfig.INT_TRUE && !curServerUID.isNullOrEmpty()) {
            fragment.mConnectionInfo?.visibility = View.VISIBLE
            fragment.mConnectedLayout?.visibility = View.VISIBLE
            fragment.mDisconnectedLayout?.visibility = View.GONE
            fragment.mNoDeviceLayout?.visibility = View.GONE
            // A null connection state is passed as 0. The state is read at this point, not when
            // the closure was built.
            fragment.setConnectedData(connectionState.get() ?: 0)
        } else if (SystemConfig.isLogined(fragment.mContext) == SystemConfig.INT_FALSE && !curServerUID.isNullOrEmpty()) {
            fragment.mConnectionInfo?.visibility = View.VISIBLE
            fragment.mConnectedLayout?.visibility = View.GONE
            fragment.mDisconnectedLayout?.visibility = View.VISIBLE
            fragment.mNoDeviceLayout?.visibility = View.GONE
            fragment.setConnectedData(connectionState.get() ?: 0)
        } else {
            // Any login value other than INT_TRUE or INT_FALSE, or a missing UID, lands here.
            // setConnectedData is still called in this branch.
            fragment.mConnectionInfo?.visibility = View.GONE
            fragment.mConnectedLayout?.visibility = View.GONE
            fragment.mDisconnectedLayout?.visibility = View.GONE
            fragment.mNoDeviceLayout?.visibility = View.VISIBLE
            fragment.setConnectedData(connectionState.get() ?: 0)
        }
    }
}
