/*
 * Shows the QID promotion screen full screen with a transparent status bar and margins for the
 * system bars. It starts with QidPromotionFragment and reports false for showHomeAtRoot.
 */
package com.zendavel.mobile.qumagieV2.ui.qidpromote

import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity
import com.lanmetro.base.uiv2.activity.QBU_BaseActivity

class QidPromotionActivity : BaseToolbarActivity() {
    override fun createConfig(builder: QBU_BaseActivity.Config.Builder): QBU_BaseActivity.Config.Builder {
        return super.createConfig(builder)
            .setFullScreen(true)
            .setFullScreenMarginStatus(true)
            .setFullScreenMarginNavigation(true)
            .setStatusBarColor(android.R.color.transparent)
    }
    override fun createInitialFragment(): Fragment {
        return QidPromotionFragment()
    }

    override fun showHomeAtRoot() = false
}
