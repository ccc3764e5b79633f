/*
 * Base toolbar activity that builds a ServiceHolder lazily and shows the home button even at the
 * root. It turns on full-screen layout with status and navigation bar margins, and sets the device
 * icon colors once creation finishes.
 */
package com.zendavel.mobile.qumagieV2.ui.base

import android.os.Bundle
import com.zendavel.mobile.qumagieV2.common.ServiceHolder
import com.zendavel.mobile.qumagieV2.common.ext.updateDeviceIconColorByDyaNightMode
import com.lanmetro.base.uiv2.activity.QBU_BaseActivity
import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity

/**
 * toolbar base activity
 */
abstract class BaseToolbarActivity : QBU_ToolbarActivity() {
    /**
     * The holder is built on first access, so it gets a fully constructed activity.
     */
    internal val services: ServiceHolder by lazy { ServiceHolder(this) }

    override fun showHomeAtRoot(): Boolean? {
        return true
    }

    override fun createConfig(builder: QBU_BaseActivity.Config.Builder): QBU_BaseActivity.Config.Builder {
        return super.createConfig(builder)
            // full screen with status/navigation bar margins by default
            .setFullScreen(true)
            .setFullScreenMarginStatus(true)
            .setFullScreenMarginNavigation(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the base activity setup is already done.
        updateDeviceIconColorByDyaNightMode()
    }
}
