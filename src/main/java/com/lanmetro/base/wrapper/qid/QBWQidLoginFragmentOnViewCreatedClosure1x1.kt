/*
 * Collects the fragment's view model UI events and turns each new one into a message dialog, or
 * into an activity result followed by finishing the activity. It runs as a suspending function
 * that takes a coroutine scope but does not use it. Collection lasts as long as the upstream keeps
 * emitting and the coroutine is active. Each value is unwrapped through getContentIfNotHandled, so
 * an event that was already consumed produces no second dialog. Login success is the only branch
 * that sets a result, and addServerIfNotExist then decides between a success dialog and finishing
 * at once.
 */
package com.lanmetro.base.wrapper.qid

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan

import androidx.core.content.res.ResourcesCompat

import com.lanmetro.base.wrapper.R
import com.lanmetro.common.library.util.QCL_UrlHelper
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class QBWQidLoginFragmentOnViewCreatedClosure1x1(
    private val fragment: QBW_QidLoginFragmentKt
) : suspend (CoroutineScope) -> Unit {

    // Collects the view model's one-shot UI events and shows the matching dialog.
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.vm.uiEvents.collect { value ->
            val event = value.getContentIfNotHandled() ?: return@collect
            // run makes the fragment the receiver, so getString, resources, requireActivity and
            // addServerIfNotExist below all resolve against it.
            fragment.run {
                when (event) {
                    UiEvent.FetchTokenInfoFail -> {

                        // Each dialog gets an identifier string as its first argument and a
                        // separate fragment-manager tag in show. Both differ per event, so the
                        // dialogs can be told apart.
                        QBW_QidLoginFragmentKt.QidMessageDialog.newInstance(
                            "FetchQidInfoFail",
                            getString(R.string.qid_signin_failed_server_error),
                            getString(R.string.qid_signin_failed_server_error_message),
                            getString(R.string.confirm)
                        ).apply {
                            // Showing on childFragmentManager places the dialog under this
                            // fragment rather than under the activity's manager.
                            show(fragment.childFragmentManager, "FetchQidInfoFailDialog")
                        }
                    }
                    UiEvent.ShowUseBiometricDialog -> {
                        // This is the only prompt with two buttons here, enable and maybe later,
                        // and the app name is formatted into its description string.
                        QBW_QidLoginFragmentKt.QidMessageDialog
                            .newInstance(
                                "BiometricAuthentication",
                                getString(R.string.turn_on_biometric_auth),
                                getString(
                                    R.string.biometric_auth_description,
                                    getString(R.string.app_name)
                                ),
                                getString(R.string.qbu_enable),
                                getString(R.string.maybe_later)
                            ).apply {
                                show(fragment.childFragmentManager, "BiometricAuthDialog")
                            }
                    }
                    UiEvent.FetchDeviceListFail -> {
                        QBW_QidLoginFragmentKt.QidMessageDialog
                            .newInstance(
                                "FetchCloudListFail",
                                getString(R.string.qid_get_cloud_list_failed),
                                getString(R.string.qid_get_cloud_list_failed_message),
                                getString(R.string.confirm)
                            ).apply {
                                show(fragment.childFragmentManager, "FetchCloudListFailDialog")
                            }
                    }

                    is UiEvent.QidLoginSuccess -> {
                        // The result carries the QID and site under fixed string keys, which a
                        // receiving activity must read with the same keys.
                        val result = Intent().apply {
                            putExtra("Logged_In_QID", event.qid)
                            putExtra("QID_Login_Url_Site", event.qidSite)
                            // The server extra is added only when targetServer is non-null. The
                            // cast requires that value to implement Parcelable, otherwise it
                            // throws ClassCastException.
                            if (event.targetServer != null) {
                                putExtra("Result_data_match_server", event.targetServer as Parcelable)
                            }
                        }
                        // The result is set before either path below, so it is already in place
                        // whether the activity finishes now or later, after the success dialog.
                        requireActivity().setResult(Activity.RESULT_OK, result)
                        // When true, the activity stays open to show the success dialog with the
                        // nickname; when false, it finishes immediately with RESULT_OK.
                        if (addServerIfNotExist) {
                            QBW_QidLoginFragmentKt.QidMessageDialog
                                .newInstance(
                                    "QidLoginSuccess",
                                    getString(R.string.qid_signin_success),
                                    getString(
                                        R.string.qid_signin_success_message,
                                        event.nickName
                                    ),
                                    getString(R.string.ok),
                                ).apply {
                                    show(fragment.childFragmentManager, "QidLoginSuccessDialog")
                                }
                        } else {
                            requireActivity().finish()
                        }
                    }
                    is UiEvent.ServerNotMatch -> {
                        // The title names the server, and a null server name is formatted as an
                        // empty string.
                        QBW_QidLoginFragmentKt.QidMessageDialog
                            .newInstance(
                                "QidServerNotMatch",
                                getString(
                                    R.string.this_qnap_id_is_not_registered_to,
                                    event.server.name ?: ""
                                ),
                                getString(
                                    R.string.qid_server_not_match_qid_message,
                                    event.nickName
                                ),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                            ).apply {
                                show(fragment.childFragmentManager, "QidServerNotMatchDialog")
                            }
                    }
                    UiEvent.RefreshBiometricTokenFail -> {
                        QBW_QidLoginFragmentKt.QidMessageDialog
                            .newInstance(
                                "BiometricAuthFail",
                                getString(R.string.fail_to_enable_biometric_auth),
                                getString(R.string.fail_to_enable_biometric_reasons_due_to_unknown_issue),
                                getString(R.string.ok)
                            ).apply {
                                show(fragment.childFragmentManager, "BiometricAuthFailDialog")
                            }
                    }

                    // This branch is a single expression rather than a block. Its message is
                    // styled text, not a plain string.
                    UiEvent.ExceedBiometricTokenLimitation -> QBW_QidLoginFragmentKt.QidMessageDialog
                        .newInstance(
                            "ExceedBiometricAuthLimitation",
                            getString(R.string.biometric_device_limit_reached),
                            SpannableStringBuilder().apply {
                                // Two newlines separate the description from the FAQ link, so the
                                // link sits on its own paragraph.
                                append(getString(R.string.biometric_device_limit_reached_description))
                                append("\n\n")
                                // Both spans cover the whole label, from 0 to its length; for an
                                // eight-character label that is 0 to 8. SPAN_INCLUSIVE_EXCLUSIVE
                                // extends a span over text inserted at its start but not over text
                                // inserted at its end.
                                SpannableString(getString(R.string.view_faq)).apply {
                                    setSpan(
                                        URLSpan(QCL_UrlHelper.getQidBiometricLoginFAQLink()),
                                        0,
                                        length,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    setSpan(
                                        ForegroundColorSpan(
                                            ResourcesCompat.getColor(
                                                resources,
                                                R.color.qbu_hyperlink_color_accent,
                                                null
                                            )
                                        ),
                                        0,
                                        length,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                }.let {
                                    // Appending the SpannableString keeps its URL and colour spans
                                    // on the copied range of the builder.
                                    append(it)
                                }
                            },
                            getString(R.string.ok),
                        ).apply {
                            show(fragment.childFragmentManager, "ExceedBiometricAuthLimitationDialog")
                        }

                    else -> {
                        // Any other event type reaches this branch. It logs and finishes the
                        // activity without calling setResult here.
                        DebugLog.log("QBW_QidLoginFragmentKt, unhandled error, directly finish the activity.")
                        requireActivity().finish()
                    }
                }
            }
        }
    }

}
