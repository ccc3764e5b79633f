/*
 * Listens for a fragment result, takes the CloudVerifyResult stored under bundleKey and turns it
 * into the next UI step. The caller's action sees the result first and can consume it. Otherwise
 * each result subtype becomes one of three things: a message dialog shown on the fragment's child
 * fragment manager, a QidLoginActivity launch through qidLauncher, or nothing for Success. Some
 * confirm dialogs carry a request key and a qid payload so that whoever handles that key knows
 * which account to act on.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.media.R
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.MaterialMessageDialog
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.login.QCL_CloudUtil

/**
 * The fragment supplies the strings, the child fragment manager for dialogs and the activity and
 * context for the login intent. It must still be attached when a result arrives, because
 * requireContext throws otherwise.
 */
class CloudConnectProgressDialogCompanionListenOnCloudVerifyResultsInlinedListenOnChildResultDefaultClosure2(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val action: (CloudVerifyResult) -> Boolean,
    private val fragment: Fragment,
    private val qidLauncher: ActivityResultLauncher<Intent>
) : FragmentResultListener {
    /**
     * A result under another request key is dropped with no log. A matching key whose bundle value
     * is missing or not a CloudVerifyResult only logs a warning.
     */
    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            (result.get(bundleKey) as? CloudVerifyResult)?.let { data ->
                // The caller's action returns true when it has already handled the result itself
                val ignore = action(data)
                // When the action returns true, no dialog is shown and no login is launched, even
                // for error results.
                if (ignore) return

                when (data) {
                    is CloudVerifyResult.BiometricAuthRequired -> {
                        // Asks the user to confirm biometric authentication. The qid goes in the
                        // payload under "qid" so the handler for
                        // "CloudVerifyConfirmUsingBiometric" can start authentication for that
                        // account.
                        MaterialMessageDialog().apply {
                            arguments = Bundle().apply {
                                putParcelable(
                                    MaterialMessageDialog.Args::class.java.name,
                                    MaterialMessageDialog.Args(
                                        requestKey = "CloudVerifyConfirmUsingBiometric",
                                        title = fragment.getString(R.string.biometric_auth_required),
                                        message = fragment.getString(R.string.confirm_biometric_session_auth_hint),
                                        positiveBtnText = fragment.getString(R.string.btnOK),
                                        payLoad = bundleOf(
                                            "qid" to data.qid
                                        )
                                    )
                                )
                            }
                        }.show(fragment.childFragmentManager, null)
                    }
                    is CloudVerifyResult.Error -> {
                        // Unlike the confirm dialogs, this dialog and the NoNetwork one set no
                        // request key or payload. They only inform the user and carry no qid.
                        MaterialMessageDialog().apply {
                            arguments = Bundle().apply {
                                putParcelable(
                                    MaterialMessageDialog.Args::class.java.name,
                                    MaterialMessageDialog.Args(
                                        title = fragment.getString(R.string.connection_failed),
                                        message = fragment.getString(R.string.str_unknown_error),
                                        positiveBtnText = fragment.getString(R.string.btnOK)
                                    )
                                )
                            }
                        }.show(fragment.childFragmentManager, null)
                    }
                    is CloudVerifyResult.NoNetwork -> {
                        // This dialog has the same title as the Error case, but its message says
                        // there is no network.
                        MaterialMessageDialog().apply {
                            arguments = Bundle().apply {
                                putParcelable(
                                    MaterialMessageDialog.Args::class.java.name,
                                    MaterialMessageDialog.Args(
                                        title = fragment.getString(R.string.connection_failed),
                                        message = fragment.getString(R.string.noNetwork),
                                        positiveBtnText = fragment.getString(R.string.btnOK)
                                    )
                                )
                            }
                        }.show(fragment.childFragmentManager, null)
                    }
                    is CloudVerifyResult.Success -> {}
                    is CloudVerifyResult.TokenExpired -> {
                        // When the device has lost its biometric capability, the user is told
                        // biometric auth is disabled instead of being sent straight to login. The
                        // message is a format resource that takes app_name twice as its arguments.
                        if (data.lossBiometricCapability) {
                            MaterialMessageDialog().apply {
                                arguments = Bundle().apply {
                                    putParcelable(
                                        MaterialMessageDialog.Args::class.java.name,
                                        MaterialMessageDialog.Args(
                                            requestKey = "CloudVerifyConfirmLossBiometricCapability",
                                            title = fragment.getString(R.string.biometric_auth_disabled),
                                            msgAndRes = QBU_AndroidResourceString.create(
                                                R.string.biometric_auth_disabled_due_to_device_loss_biometric_capability,
                                                R.string.app_name, R.string.app_name),
                                            positiveBtnText = fragment.getString(R.string.btnOK),
                                            payLoad = bundleOf(
                                                "qid" to data.qid
                                            )
                                        )
                                    )
                                }
                            }.show(fragment.childFragmentManager, null)
                        } else {
                            // Re-login goes to this qid. The sign-in site is looked up from the
                            // qid, so the login screen opens on the site that matches that
                            // account.
                            val qidLoginIntent = Intent(fragment.activity, QidLoginActivity::class.java).apply {
                                val bundle = Bundle().apply {
                                    // "targetServer" is put in explicitly as null rather than left
                                    // out.
                                    putParcelable("targetServer", null)
                                    putString("assignedQid", data.qid)
                                    putString(
                                        "qidLoginUrlSite",
                                        QCL_CloudUtil.getSigninSiteByQid(fragment.requireContext(), data.qid)
                                    )
                                }
                                // putExtras copies the bundle's entries into the intent extras, so
                                // QidLoginActivity reads them as top-level extras.
                                putExtras(bundle)
                            }
                            // The login result goes to whatever callback qidLauncher was
                            // registered with, not back through this listener.
                            qidLauncher.launch(qidLoginIntent)
                        }
                    }
                    is CloudVerifyResult.BiometricTokenExpired -> {
                        // The flag chooses between explaining the expiry first and going straight
                        // to a biometric-forced login.
                        if (data.showBiometricExpiredDialog) {
                            // This uses the same request key and title as the biometric prompt's
                            // error dialog, but the message here has no extra hint appended;
                            // appending "" leaves it unchanged.
                            MaterialMessageDialog().apply {
                                arguments = Bundle().apply {
                                    putParcelable(
                                        MaterialMessageDialog.Args::class.java.name,
                                        MaterialMessageDialog.Args(
                                            requestKey = "CloudVerifyConfirmBiometricFailed",
                                            title = fragment.getString(R.string.biometric_auth_session_expired),
                                            message = fragment.getString(R.string.biometric_auth_session_expired_description) + "",
                                            positiveBtnText = fragment.getString(R.string.btnOK),
                                            payLoad = bundleOf(
                                                "qid" to data.qid
                                            )
                                        )
                                    )
                                }
                            }.show(fragment.childFragmentManager, null)
                        } else {
                            // This intent matches the TokenExpired login intent except for the
                            // added forceBiometricAuth flag.
                            val qidLoginIntent = Intent(fragment.activity, QidLoginActivity::class.java).apply {
                                val bundle = Bundle().apply {
                                    putParcelable("targetServer", null)
                                    putString("assignedQid", data.qid)
                                    putString(
                                        "qidLoginUrlSite",
                                        QCL_CloudUtil.getSigninSiteByQid(fragment.requireContext(), data.qid)
                                    )
                                    // This flag is the only difference from the TokenExpired login
                                    // bundle, so QidLoginActivity is asked to require biometrics.
                                    putBoolean("forceBiometricAuth", true)
                                }
                                putExtras(bundle)
                            }
                            qidLauncher.launch(qidLoginIntent)
                        }
                    }
                }
            } ?: Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
        }
    }
}
