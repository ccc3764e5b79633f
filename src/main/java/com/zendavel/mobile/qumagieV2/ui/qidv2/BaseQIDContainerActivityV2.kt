package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.fragment.app.Fragment
import com.lanmetro.base.uiv2.activity.QBU_BaseActivity
import com.lanmetro.base.uiv2.activity.QBU_FragmentActivity

/**
 * Hosts the QID sign-in and device list ([BaseQIDContainerFragmentV2]) as a screen of its own,
 * opened from the login options; its pages finish it when they are left.
 */
class BaseQIDContainerActivityV2 : QBU_FragmentActivity() {

    override fun createConfig(builder: QBU_BaseActivity.Config.Builder): QBU_BaseActivity.Config.Builder {
        return super.createConfig(builder)
            .setFullScreen(true)
            .setFullScreenMarginStatus(true)
            .setFullScreenMarginNavigation(true)
    }

    override fun createInitialFragment(): Fragment {
        return BaseQIDContainerFragmentV2.newInstance(intent.getBooleanExtra("fromSharePage", false))
    }
}
