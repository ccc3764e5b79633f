/*
 * Drives the auto-upload setup started by an intent, using a blank frame as its own view and
 * showing its steps through dialogs and replaced fragments. On first creation it checks the
 * activity's intent action, then, in the view model's scope, either opens
 * SettingAutoUploadFragment at once when an auto-upload setting exists or asks the view model to
 * check the intent's server. View model events then pick the next step: a progress dialog during
 * the login check, a server input dialog on failure, a confirm dialog before adding a NAS, and the
 * settings fragment on success. The confirm answer resumes a continuation held by the view model,
 * and login results arrive through the child fragment manager.
 */
package com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagieV2.common.ext.getActivityRootView
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.login.LoginAddServerDialogs
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SettingAutoUploadFragment
import com.lanmetro.base.uiv2.common.QBUI_BackPressHandler
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import kotlin.coroutines.resume
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch

/**
 * 處理intent action 類型為  com.zendavel.common.intent.action.SETUP_AUTOUPLOAD 之相關邏輯
 */

class HandleIntentAutoUploadSettingFragment : QBU_BaseFragment(), QBUI_BackPressHandler {
    /**
     * Scoped to the parent fragment, so its state and events outlive this fragment's view;
     * requireParentFragment throws if this fragment has no parent.
     */
    private val vm: HandleIntentAutoUploadSettingVm by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Returning true consumes the back press, so leaving goes only through the confirmation
     * dialog.
     */
    override fun doOnBackPress(): Boolean {
        ConfirmLeaveAutoUploadSettingDialog().show(childFragmentManager, null)
        return true
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext())
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null state means first creation; after recreation the action check and launch are
        // skipped, but the observers below are registered again each time.
        if (savedInstanceState == null) {
            //only check when first time
            val intentAction = activity?.intent?.action
            // finish() does not stop this method, so it returns here for a foreign action.
            if (intentAction != "com.zendavel.common.intent.action.SETUP_AUTOUPLOAD") {
                activity?.finish()
                return
            }

            // Runs in viewModelScope, so the check keeps going across view recreation instead of
            // following the view lifecycle.
            vm.viewModelScope.launch {
                if (AlbumAutoUploadConfig.hasSetting()) {
                    //if user already has an auto upload setting.

                    resetWhiteBackground()
                    findManageFragmentHost().popBackStack()
                    findManageFragmentHost().replaceFragmentToHost(
                        SettingAutoUploadFragment::class.createInstance().apply {
                            // An empty bundle carries no Args, unlike the login-success paths,
                            // which pass the server id.
                            arguments = bundleOf()
                        })
                } else {
                    vm.checkIntentServer(requireActivity().intent)
                }
            }
        }
        // Observed without EventObserver, so a value the LiveData already holds is delivered again
        // to the observer registered after recreation.
        vm.leaveSettingEvent.observe(viewLifecycleOwner) {
            activity?.finish()
        }
        vm.checkLoginSuccess.observe(viewLifecycleOwner, EventObserver { loginSuccessServerId ->
            //check login success
            resetWhiteBackground()
            // Same steps as the existing-setting path, but the settings fragment gets the server
            // id from the successful login check.
            findManageFragmentHost().popBackStack()
            findManageFragmentHost().replaceFragmentToHost(SettingAutoUploadFragment::class.createInstance().apply {
                arguments = bundleOf(SettingAutoUploadFragment.Args::class.java.name to SettingAutoUploadFragment.Args(loginSuccessServerId))
            })
        })
        vm.loginCheckEvent.observe(viewLifecycleOwner, EventObserver {
            findDialogHost()?.apply {
                // Clearing all dialogs first keeps only one step's dialog on screen.
                popAllDialog()
                navigateTo(LoginDialogs.progressDialog())
            }
        })
        vm.checkLoginFail.observe(viewLifecycleOwner, EventObserver { server ->
            //檢查失敗時，跳出login dialog，以用來登入或新增nas
            findDialogHost()?.apply {
                popAllDialog()
                // The failed server is passed on, so the user can log in to it or add it as a new
                // NAS.
                navigateTo(LoginAddServerDialogs.inputServerData(server, false, false, true))
            }
        })
        vm.confirmAddServerEvent.observe(viewLifecycleOwner, EventObserver {
            MessageDialog.newInstance(
                CONFIRM_ADD_NAS,
                msgRes = com.zendavel.media.R.string.str_confirm_add_nas,
                showNegative = true
            ).show(childFragmentManager, null)
        })
        // The confirm dialog answers under CONFIRM_ADD_NAS, and resultListener turns that answer
        // into a resume of the waiting coroutine.
        childFragmentManager.setFragmentResultListener(CONFIRM_ADD_NAS, viewLifecycleOwner) { requestKey, bundle ->
            resultListener(requestKey, bundle)
        }

        //登入結果
        val fragmentResultListener = LoginInputFragment.Result::class.java.name
        // The class name serves as both the request key and the bundle key for the login result.
        childFragmentManager.setFragmentResultListener(fragmentResultListener,
            viewLifecycleOwner,
            FragmentResultListener { requestKey, result ->
                if (requestKey == fragmentResultListener) {
                    val loginResult = result.get(fragmentResultListener) as? LoginInputFragment.Result
                    if (loginResult != null) {
                        // An empty server id means no login succeeded, so the activity finishes
                        // instead of opening settings.
                        if (loginResult.loginSuccessServerId.isNotEmpty()) {
                            dialogHost.popAllDialog()
                            findManageFragmentHost().replaceFragmentToHost(SettingAutoUploadFragment::class.createInstance()
                                .apply {
                                    arguments = bundleOf(SettingAutoUploadFragment.Args::class.java.name to SettingAutoUploadFragment.Args(loginResult.loginSuccessServerId))
                                }
                            )
                        } else {
                            activity?.finish()
                        }
                    } else {
                        Log.w("listenOnResult", "Can't retrieve data with requestKey: $fragmentResultListener, bundle key: $fragmentResultListener")
                    }
                }
            })
    }

    private fun resultListener(requestKey: String, bundle: Bundle) {
        // A missing key defaults to 1, so only an explicit 0 counts as OK; for example, value 0
        // gives true, while an absent result gives false.
        val value = bundle.getInt("Message Dialog Click Result", 1)
        val isOk = value == 0
        when (requestKey) {
            // If the view model holds no continuation, the answer is dropped and nothing resumes.
            CONFIRM_ADD_NAS -> {
                //卡住的協同程序繼續往前走
                vm.addServerContinuation?.resume(isOk)
            }
        }
    }

    override fun doOnViewDestroyed() {
    }

    /**
     * Sets the activity root view's background before the settings fragment replaces this blank
     * frame.
     */
    private fun resetWhiteBackground() {
        getActivityRootView()?.apply {
            setBackgroundResource(com.zendavel.mobile.qumagie.R.color.dn_backgroundColor)
        }
    }

    companion object {
        /**
         * Shared by the confirm dialog and its result listener, so both must use this same key.
         */
        const val CONFIRM_ADD_NAS = "ConfirmAddNas"
    }

}
