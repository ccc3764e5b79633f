/*
 * Runs the passcode check and decides where to go once it passes. onCreate reads the "from_splash"
 * and "input_mode" extras. initMainFrameControl then places a biometric-capable fragment on
 * Android 6.0 and later, or the plain PasscodeInputFragment on older versions. The fragment
 * reports success through onPasscodePass. That method records the pass on the app instance, then
 * opens settings, continues into the main flow, or just closes and returns to the screen below.
 */
package com.zendavel.mobile.qumagie.passcode

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.qidpromote.QidPromotionActivity
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.lanmetro.base.wrapper.fingerprint.QBW_BiometricFragment
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeInputFragment
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodePassCallback
import com.lanmetro.common.library.util.QCL_AndroidVersion
import kotlinx.coroutines.launch

class PasscodeVerifyActivity : QBU_Toolbar(), QBW_PasscodePassCallback {
    companion object {
        const val FROM_SPLASH = "from_splash"
    }

    val KEY_INTENT = "Intent"
    private lateinit var mAPasscodeInputFragment: QBW_PasscodeInputFragment
    /**
     * The initial true is always overwritten in onCreate, where a missing extra gives false.
     */
    private var mFromSplash = true
    /**
     * 0 when the extra is absent.
     */
    private var openFrom = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mActionBar must be set here because onResume reads it.
        mActionBar = supportActionBar
        mFromSplash = intent.getBooleanExtra(FROM_SPLASH, false)
        openFrom = intent.getIntExtra("input_mode", 0)
    }

    override fun onResume() {
        super.onResume()
        if (mActionBar.isShowing) mActionBar.hide()
    }

    override fun initMainFrameControl(savedInstanceState: Bundle?): Boolean {
        // Marshmallow (API 23) is where Android's fingerprint API starts, so older devices get the
        // passcode-only fragment.
        mAPasscodeInputFragment = if (QCL_AndroidVersion.isMarshMallowOrLater()) {
            QBW_BiometricFragment()
        } else {
            PasscodeInputFragment()
        }
        replaceFragmentToMainContainer(mAPasscodeInputFragment)
        setActionBarDisplayHomeAsUpEnabled(true)
        return true
    }

    override fun getIdMainContainerView(): Int {
        return R.id.content_container
    }

    override fun getIdMainContentLayout(): Int {
        return R.layout.qbu_activity_fragment
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun processBackPressed(): Boolean {
        return false
    }

    override fun onPasscodePass() {
        // Mode 3 goes back to the settings screen after marking the pass, whatever from_splash
        // says.
        if (openFrom == 3) {
            QuMagieApp.instance.markPasscodePassed()
            startActivity(Intent(this, PasscodeSettingActivity::class.java))
            finish()
            return
        }
        if (mFromSplash) {
            // A coroutine is needed because getNextClass suspends; lifecycleScope cancels it if
            // the activity is destroyed first, and then nothing is started.
            lifecycleScope.launch {
                QuMagieApp.instance.markPasscodePassed()

                val intent = Intent(
                    this@PasscodeVerifyActivity,
                    getNextClass()
                )
                startActivity(intent)
                finish()
            }
        } else {
            // Not launched from splash: just close and return to the screen that asked for the
            // passcode.
            QuMagieApp.instance.markPasscodePassed()
            finish()
        }
    }

    private suspend fun getNextClass(): Class<*> {
        // true leads to QuMagieMainActivity; false leads to QidPromotionActivity.
        val isQidPromoted = UIUtil.myQnapCloudPromotedSuspend(QuMagieApp.context)
        return if (isQidPromoted) {
            QuMagieMainActivity::class.java
        } else {
            QidPromotionActivity::class.java
        }
    }

}
