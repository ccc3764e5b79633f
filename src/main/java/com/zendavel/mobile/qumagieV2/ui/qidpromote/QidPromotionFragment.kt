/*
 * Drives the QID promotion screen. Skipping opens QuMagieMainActivity and closes this activity.
 * Either sign-in choice launches QidLoginActivity with the site name GLOBAL or CHINA through one
 * shared result launcher. A successful result that carries the logged-in QID replaces the current
 * fragment with QidServerListFragment for that account, flagged as reached from this promotion.
 */
package com.zendavel.mobile.qumagieV2.ui.qidpromote

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.qidv2.QidServerListFragment
import com.lanmetro.base.uiv2.fragment.qid.promotion.QBU_QidPromotionFragment
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity

class QidPromotionFragment : QBU_QidPromotionFragment() {
    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val loginQid: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result: ActivityResult -> this.loginQidMyQNAPCloud(result) }
    )

    override fun onSkip() {
        // The base class handler runs first, then the main activity starts.
        super.onSkip()
        startActivity(Intent(requireActivity(), QuMagieMainActivity::class.java))
        requireActivity().finish()
    }

    override fun signInWithGlobalSite() {
        super.signInWithGlobalSite()
        loginQid.launch(getQidSiteIntent(true))
    }

    override fun signInWithChinaSite() {
        super.signInWithChinaSite()
        loginQid.launch(getQidSiteIntent(false))
    }

    // After a successful QID login, continue to the server list of that account
    private fun loginQidMyQNAPCloud(result: ActivityResult) {
        // A cancelled or failed login, a missing data intent or a missing QID leaves the promotion
        // screen as it is and does nothing.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val data = result.data
        if (data == null) {
            return
        }
        val qidResult = data.getStringExtra("Logged_In_QID")
        if (qidResult != null) {
            val manageFragmentHost = findManageFragmentHost()
            val fragment: Fragment = QidServerListFragment()
            val bundle = Bundle()
            bundle.putString("Qid", qidResult)
            bundle.putBoolean("byQidPromote", true)
            fragment.setArguments(bundle)
            manageFragmentHost.replaceFragmentToHost(fragment)
        }
    }

    /**
     * For example, isGlobal false puts qidLoginUrlSite = CHINA into the intent extras.
     */
    private fun getQidSiteIntent(isGlobal: Boolean): Intent {
        val siteName = if (isGlobal) "GLOBAL" else "CHINA"
        val intent = Intent(requireActivity(), QidLoginActivity::class.java)
        val info = Bundle()
        info.putString("qidLoginUrlSite", siteName)
        intent.putExtras(info)
        return intent
    }
}
