/*
 * Reacts to the choice a user makes in a MaterialMessageDialog, read from a fragment result Bundle
 * under the configured request and bundle keys. The request key stored inside the dialog result
 * picks the action. One action shows a biometric prompt for the qid in the dialog payload. Two
 * others start the QID login activity through the given launcher, and one of these forces
 * biometric auth. Any other key goes to the optional callback.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.repository.cloud.util.QidBiometricHelper
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.MaterialMessageDialog
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.login.QCL_CloudUtil

/**
 * Handles the results of the cloud verification confirm dialogs.
 */
class CloudConnectProgressDialogCompanionListenOnCloudVerifyResultsInlinedListenOnChildResultDefaultClosure(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: Fragment,
    private val qidLauncher: ActivityResultLauncher<Intent>,
    private val unHandledKeyCallback : ((MaterialMessageDialog.Result)->Unit)?
) : FragmentResultListener {

    /**
     * Results under any other fragment-result key are ignored; a missing or wrongly typed value
     * under bundleKey only logs a warning and returns.
     */
    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            val result: MaterialMessageDialog.Result = result.get(bundleKey) as? MaterialMessageDialog.Result
                ?: run {
                    Log.w("listenOnResult", "Can't retrieve data with requestKey: ${requestKey}, bundle key: ${bundleKey}")
                    return
                }

            // This is the key carried inside the dialog result, not the fragment-result key rKey
            // matched above.
            when (result.requestKey) {

                "CloudVerifyConfirmUsingBiometric" -> {
                    // A payload without a qid string drops the result with no log, here and in
                    // both login branches.
                    val qid = result.payLoad?.getString("qid") ?: return
                    QidBiometricHelper.showBiometricPrompt(fragment, CloudConnectProgressDialogCompanionListenOnCloudVerifyResultsClosure1x1(fragment, result, qid))
                }

                "CloudVerifyConfirmBiometricFailed" -> {
                    val qid = result.payLoad?.getString("qid") ?: return
                    val loginIntent = Intent(fragment.activity, QidLoginActivity::class.java)
                    val loginBundle = Bundle()
                    // The login activity gets no target server, the qid to use and the sign-in
                    // site that QCL_CloudUtil gives for that qid.
                    loginBundle.putParcelable("targetServer", null)
                    loginBundle.putString("assignedQid", qid)
                    loginBundle.putString("qidLoginUrlSite", QCL_CloudUtil.getSigninSiteByQid(fragment.requireContext(), qid))
                    // Only the biometric-failed branch sets forceBiometricAuth; the
                    // lost-capability branch builds the same extras without it.
                    loginBundle.putBoolean("forceBiometricAuth", true)
                    loginIntent.putExtras(loginBundle)
                    // The login outcome arrives through the launcher's own callback, not through
                    // this listener.
                    qidLauncher.launch(loginIntent)
                }

                "CloudVerifyConfirmLossBiometricCapability" -> {
                    val qid = result.payLoad?.getString("qid") ?: return
                    val loginIntent = Intent(fragment.activity, QidLoginActivity::class.java)
                    val loginBundle = Bundle()
                    loginBundle.putParcelable("targetServer", null)
                    loginBundle.putString("assignedQid", qid)
                    loginBundle.putString("qidLoginUrlSite", QCL_CloudUtil.getSigninSiteByQid(fragment.requireContext(), qid))
                    loginIntent.putExtras(loginBundle)
                    qidLauncher.launch(loginIntent)
                }

                else -> {
                    // When the callback is null, unhandled keys are dropped without any log.
                    unHandledKeyCallback?.let {
                        it(result)
                    }
                }
            }
        }
    }

}
