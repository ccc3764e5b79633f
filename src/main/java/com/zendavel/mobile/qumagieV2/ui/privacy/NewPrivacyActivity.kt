/*
 * Hosts the privacy agreement screen, with NewPrivacyFragment as the first fragment of the toolbar
 * activity. On Android 15 (VANILLA_ICE_CREAM) and later, it draws full screen and keeps margins
 * for the status and navigation bars.
 */
package com.zendavel.mobile.qumagieV2.ui.privacy

import android.os.Build
import androidx.fragment.app.Fragment
import com.lanmetro.base.uiv2.activity.QBU_BaseActivity
import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity

class NewPrivacyActivity : QBU_ToolbarActivity() {

    override fun createConfig(builder: QBU_BaseActivity.Config.Builder): QBU_BaseActivity.Config.Builder {
        return super.createConfig(builder).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                this.setFullScreen(true)
                    .setFullScreenMarginStatus(true)
                    .setFullScreenMarginNavigation(true)
            }
        }
    }

    override fun createInitialFragment(): Fragment {
        return NewPrivacyFragment()
    }
}
