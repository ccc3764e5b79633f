/*
 * Full-screen activity with translucent navigation that hosts SleepModeFragment and keeps the
 * shared SleepModeVm.isInSleepMode flag raised while it is alive.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import android.os.Bundle

import com.lanmetro.base.uiv2.activity.QBU_BaseActivity
import com.lanmetro.base.uiv2.activity.QBU_FragmentActivity

class SleepModeActivity : QBU_FragmentActivity() {
    override fun createConfig(builder: QBU_BaseActivity.Config.Builder): QBU_BaseActivity.Config.Builder {
        return super.createConfig(builder)
            .setFullScreen(true)
            .setTranslucentNavigation(true)
    }

    override fun createInitialFragment(): SleepModeFragment {
        return SleepModeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on every creation, including recreation after a configuration change.
        SleepModeVm.isInSleepMode.value = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing separates a real close from a destroy for recreation, so rotation neither
        // clears the sleep-mode flag nor sets a result.
        if (isFinishing) {
            setResult(RESULT_CANCELED)
            SleepModeVm.isInSleepMode.value = false
        }
    }
}
