/*
 * Runs a settings screen that checks for an app update, toggles an automatic check on app open and
 * opens a change-log web page. View taps go to click handlers on the nested view model. The view
 * model runs the check in a coroutine, drives isLoading and posts the resulting status string once
 * through a LiveEvent. The fragment observes that event and either hands off to
 * QBW_SoftwareUpdateManager or shows a dialog. getDialogCustomView builds the new-version dialog
 * body from the status the view model last stored.
 */
package com.lanmetro.base.wrapper2.softwareupdate

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.uiv2.common.QBU_IgnoreFirstChangeObserver
import com.lanmetro.base.uiv2.common.databinding.QBU_EventClickHandler
import com.lanmetro.base.uiv2.common.databinding.QBU_SwitchHandler
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.wrapper2.R
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class QBW_SoftwareUpdateFragment : QBU_BaseFragment() {
    /**
     * Both ids go to QBU_DialogManagerV2, and getDialogCustomView compares against the first to
     * choose which view to build.
     */
    private val DIALOGID_NEWVERSIONRELEASE_DLG = 8219381
    private val DIALOGID_IS_LATEST_VERSION_DLG = 8219382
    val vm: AppUpdateModel by viewModels()

    /**
     * Registered as a field initializer because registerForActivityResult must run during fragment
     * initialization, before the fragment is created; the launcher is passed to startUpdateApp
     * when status "1" arrives.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            DebugLog.log("result= ${result.resultCode}")
            when (result.resultCode) {
            }
        }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner().setTitle(getString(R.string.qbu_software_version_check_and_update_log))
        view.findViewById<TextView>(R.id.tv_app_update_title)?.setOnClickListener {
            vm.checkUpdateClickEvent.triggerClick()
        }
        view.findViewById<TextView>(R.id.tv_showChangeLog_title)?.setOnClickListener {
            vm.showChangeLogClickEvent.triggerClick()
        }

        view.findViewById<SwitchCompat>(R.id.base_switch)?.apply {
            // A null stored value shows the switch as off.
            isChecked = vm.checkUpdateOnAppOpen.value == true
        }

        view.findViewById<ConstraintLayout>(R.id.switch_auto_check_update)?.apply {
            setOnClickListener {
                // The !! relies on init having already set checkUpdateOnAppOpen. The switch is not
                // bound to the value here, so it is re-synced by hand right after the flip.
                vm.checkUpdateOnAppOpen.value = !vm.checkUpdateOnAppOpen.value!!
                view.findViewById<SwitchCompat>(R.id.base_switch)?.apply {
                    isChecked = vm.checkUpdateOnAppOpen.value == true
                }
            }
        }

        // EventObserver wraps the handler so each click is handled only once.
        vm.showChangeLogClickEvent.event.observe(viewLifecycleOwner, EventObserver {
            requireContext().packageManager.getApplicationInfo(
                requireContext().packageName,
                0
            )
            var strUrl = ""
            try {
                val languageStr = QCL_HelperUtil.getLanguageString()

                // Fills the language string and a fixed keyword into the URL template, so a
                // language string of "en" gives a path starting with /en/.
                strUrl = String.format(
                    "https://www.vendor.example/%1s/product_x_down/firmware_log.php?kw=%2s&fsn=6834",
                    languageStr,
                    "QuMagie"
                )
                // Spaces are replaced with %20 because a raw space is not valid in the URL passed
                // to Uri.parse.
                strUrl = strUrl.replace(" ", "%20")
                DebugLog.log(strUrl)
            } catch (e: Exception) {
                DebugLog.log(e)
            }
            val rintent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(strUrl)
            )
            try {
                startActivity(rintent)
            } catch (e: ActivityNotFoundException) {
                // Reached when no installed app can handle ACTION_VIEW for the URL.
                Toast.makeText(requireContext(), R.string.str_please_check_you_have_appropriate_application_to_open_it, Toast.LENGTH_SHORT).show()
            }
        })

        // status codes come from QBW_SoftwareUpdateManager.checkSoftwareUpdateStatus
        vm.showMessageDialogOnceEvent.observe(viewLifecycleOwner) {
            // "1" and "4" hand off to the manager and return without a dialog. "2", "0" and "5"
            // map to message strings. Any other non-empty status is taken as a new-version result
            // and opens the release dialog, while an empty string shows nothing. "2" is also
            // posted by the view model itself when there is no network.
            val message = when (it) {
                "1" -> {
                    QBW_SoftwareUpdateManager.startUpdateApp(requireContext(), activityResultLauncher)
                    return@observe
                }
                "2" -> {
                    getString(R.string.qbu_can_not_connect_to_server_try_again)
                }
                "0" -> {
                    getString(R.string.qbu_is_currently_the_latest_version)
                }
                "4" -> {
                    QBW_SoftwareUpdateManager.startInstallDownloadedApp(requireContext())
                    return@observe
                }
                "5" -> {
                    getString(R.string.str_app_upgrade_fail)
                }
                else -> {
                    if (it.isNotEmpty()) {
                        QBU_DialogManagerV2.showNewVersionReleaseDialog(requireContext(), DIALOGID_NEWVERSIONRELEASE_DLG, getDialogCustomView(DIALOGID_NEWVERSIONRELEASE_DLG))
                    }
                    return@observe
                }
            }
            if (message.isNotEmpty()) {
                QBU_DialogManagerV2.showMessageDialog_1Btn(requireActivity(), DIALOGID_IS_LATEST_VERSION_DLG, null, message, R.string.ok, null)
            }
        }

        // The progress dialog is shown on true and closed on false, so it stays up for the whole
        // coroutine in checkSoftwareUpdate.
        vm.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                QBU_DialogManagerV2.showColorfulProgressDialog(requireContext(), false, true, getString(R.string.loading), DialogInterface.OnKeyListener { _, keyCode, _ ->
                    true // consume every key while the update check runs
                })
            } else {
                QBU_DialogManagerV2.closeColorfulProgressDialog(requireContext())
            }
        }
    }

    override fun getDialogCustomView(dialogId: Int): View? {
        if( dialogId == DIALOGID_NEWVERSIONRELEASE_DLG ) {
            // Builds the dialog body from the status string stored by the last check and from the
            // manager's newVersion.
            return QBU_DialogManagerV2.getNewVersionReleaseDialogViewV2(context, vm.resultedForSWUpdate, QBW_SoftwareUpdateManager.newVersion, false, null)
        }
        return null
    }

    override fun doOnViewDestroyed() {

    }

    override fun doOnBackPress(): Boolean {
        return false
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching, since the fragment's container adds the
        // returned view.
        return inflater.inflate(R.layout.setting_app_update_v2, container, false)
    }

    /**
     * The state lives in an AndroidViewModel so the loading flag and the last result survive view
     * recreation; it holds the application context rather than an activity.
     */
    class AppUpdateModel(application: Application) : AndroidViewModel(application) {
        val ctx = getApplication<Application>().applicationContext
        val checkUpdateClickEvent = QBU_EventClickHandler()
        val checkUpdateOnAppOpen = MutableLiveData<Boolean>()
        val checkUpdateQBUSwitchHandlerV2 = QBU_SwitchHandler(checkUpdateOnAppOpen)
        val showChangeLogClickEvent = QBU_EventClickHandler()
        /**
         * A LiveEvent delivers each status to an observer once, so a recreated view does not
         * replay the last dialog.
         */
        val showMessageDialogOnceEvent = LiveEvent<String>()
        val isLoading = MutableLiveData(false)
        /**
         * Holds the raw status from the most recent check and starts as "0".
         */
        var resultedForSWUpdate = "0"

        init {
            // The initial value is set before the observer below is registered. That observer
            // writes each later change back through QCL_SoftwareUpdateHelper.
            checkUpdateOnAppOpen.value = QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(ctx)
            checkUpdateOnAppOpen.observeForever(QBU_IgnoreFirstChangeObserver<Boolean> {
                QCL_SoftwareUpdateHelper.setAutoSoftwareUpdate(ctx, it)
            })
            checkUpdateClickEvent.event.observeForever(EventObserver {
                checkSoftwareUpdate()
            })
        }

        private fun checkSoftwareUpdate() {
            // Repeat taps are ignored while a check is running. isLoading is set on the main
            // thread before the check starts, so a second tap already sees it.
            if( isLoading.value == true ) {
                return
            }
            if (!QCL_NetworkCheck.isNetworkAvailable(ctx)) {
                // Posted without touching isLoading, so no progress dialog appears for the offline
                // case.
                showMessageDialogOnceEvent.postValue("2")
                return
            }

            isLoading.value = true
            // The check runs on the IO dispatcher, so results go back through postValue, which is
            // the LiveData call allowed off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                resultedForSWUpdate = QBW_SoftwareUpdateManager.checkSoftwareUpdateStatus(ctx, null)
                // Loading is posted false before the status, so the progress dialog is closed
                // before the result dialog or hand-off runs.
                isLoading.postValue(false)
                showMessageDialogOnceEvent.postValue(resultedForSWUpdate)
            }
        }
    }
}
