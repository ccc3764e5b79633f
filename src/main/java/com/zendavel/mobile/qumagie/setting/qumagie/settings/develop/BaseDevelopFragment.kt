/*
 * Builds the developer settings screen: init looks up views in the inflated layout, reads the
 * current logging state from LogReporter into the switches, and wires listeners that change
 * LogReporter, the NAS icon debug mode and shared preferences. The diagnostic logger switch
 * controls the technical-support switch: that row shows only while logging is on, and turning
 * logging off also unchecks it. Hidden entries unlock after repeated taps: ten taps on the logger
 * title start NAS icon debug mode, and seven taps on the invisible auto-test label reveal it. The
 * send-diagnostics button appears only after enableCustomerPortal. It opens the help desk, and
 * asks for a QID region first when no account data exists.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.database.Cursor
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.zendavel.deviceicon.imp.Setting
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper2.autotest.QBW_AutoTestActivity
import com.lanmetro.base.wrapper2.helpdesk.QBW_CustomerPortal
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.qid.QBW_SelectQidRegionDialogFragment
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.LogReporter

open class BaseDevelopFragment : QBU_BaseFragment() {

    /**
     * These views are found in init and stay null if the layout lacks those ids, so they are
     * reached through safe calls.
     */
    private var switchLogger: SwitchCompat? = null
    private var switchTechSupportMode: SwitchCompat? = null
    private var layoutTechSupportMode: LinearLayout? = null

    /**
     * Counts taps on the logger title. It is never reset, so every tap from the tenth onward turns
     * NAS icon debug mode on again and shows the toast.
     */
    protected var nClickCounter = 0

    /**
     * Counts taps on the hidden auto-test label and goes back to zero when it reaches seven.
     */
    private var enterAutoTestEventCount = 0

    /**
     * Kept so the hide-developer-option handler can make the auto-test label invisible again.
     */
    private var autoTestUI: TextView? = null

    /**
     * Null until a subclass calls setNavController; while it is null, hiding developer options
     * does not navigate back.
     */
    private var mNavController: NavController? = null

    /**
     * Set only by enableCustomerPortal. init reads it to decide whether the send-diagnostics
     * button is wired, so it has to be set before init runs.
     */
    private var mEnableCustomerPortal = false
    private var mOnCustomerPortal: OnCustomerPortal? = null
    override fun init(containerView: ViewGroup): Boolean {
        val tvLogger: TextView = containerView.findViewById(R.id.IDTV_DETAIL_LOGGER)
        val appLabelStringInt = requireActivity().applicationContext.applicationInfo.labelRes
        val strDetailLogger = getString(R.string.qbu_detail_logger)
        // The detail-logger string is a format that takes the app's label, looked up by its
        // resource id from applicationInfo.
        tvLogger.text = String.format(strDetailLogger, getString(appLabelStringInt))
        tvLogger.setOnClickListener {
            DebugLog.log("0623 nClickCounter:$nClickCounter")
            nClickCounter++
            if (nClickCounter >= 10) {
                DebugLog.log("0623 enable debug mode ")
                Setting.changeNASIconDebugMode(activity, true)
                Toast.makeText(
                    requireActivity().applicationContext,
                    "start NAS icon debug mode",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        val tvBtnClean: TextView = containerView.findViewById(R.id.IDBTN_Clean)
        tvBtnClean.setOnClickListener {
            //Clean logger log file/folder
            val alertConfirmDialogBuilder: AlertDialog.Builder =
                AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
            alertConfirmDialogBuilder.setMessage(getString(R.string.qbu_message_clean_logger))
            // On confirm, deletes the logger file. If recording is on, it stops recording and
            // starts it again with the debug filter, so logging continues after the clean.
            alertConfirmDialogBuilder.setPositiveButton(getString(R.string.qbu_ok)) { dialog: DialogInterface?, which: Int ->
                LogReporter.cleanLoggerFile(activity)

                val StrDebugFilter = requireActivity().getString(R.string.DEBUG_LOG_FILTER)
                // if log reporter is enabled, restart recording
                if (LogReporter.getLogReorterEnabled(activity)) {
                    LogReporter.sharedInstance().StopRecord()
                    LogReporter.sharedInstance()
                        .StartRecord(requireActivity().applicationContext, StrDebugFilter)
                }
            }
            // Declining does nothing.
            alertConfirmDialogBuilder.setNegativeButton(getString(R.string.qbu_no_thanks)) { dialog: DialogInterface?, which: Int -> }
            alertConfirmDialogBuilder.show()
        }

        val tvHideDeveloperOption: TextView = containerView.findViewById(R.id.tv_hide_developer_option)
        tvHideDeveloperOption.setOnClickListener {
            // Turning developer options off clears the internal-debug preference, closes the log
            // report UI, stops NAS icon debug mode, and leaves DebugLog enabled only for a
            // debuggable build.
            val pref = requireActivity().getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putBoolean("diagnostic_log_enable_internal_debug_mode", false)
            editor.apply()

            LogReporter.closeLogReportUI(activity)
            Setting.changeNASIconDebugMode(activity, false)
            DebugLog.setEnable(requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)

            // If the switch was on, unchecking it here fires the tech-support listener, which
            // turns direct file writing off.
            if(switchTechSupportMode != null){
                switchTechSupportMode?.isChecked = false
            }
            // Alpha 0 hides the auto-test label again; with the flag below cleared, it takes seven
            // new taps to show it.
            autoTestUI?.alpha = 0f
            Settings().isExtraDeveloperOptionEnable = false
            // Injection options are cleared with a reason string, then the screen goes back if a
            // NavController was supplied.
            DeveloperInjectionOptions.clearAll("developer options were turned off")
            mNavController?.navigateUp()
        }

        switchLogger = containerView.findViewById(R.id.switchLogger)
        switchTechSupportMode = containerView.findViewById(R.id.switch_technical_support_mode)
        val tvTechSupportTitle: TextView = containerView.findViewById(R.id.tv_technical_support_mode)
        tvTechSupportTitle.text = String.format(getString(R.string.technical_support_mode_description), getString(
            R.string.app_name))
        layoutTechSupportMode = containerView.findViewById(R.id.layout_technical_support_mode)

        val StrDebugFilter = requireActivity().getString(R.string.DEBUG_LOG_FILTER)

        // The initial state comes from LogReporter, not from the view, so each time init runs the
        // switches show what is actually active.
        switchLogger?.let {
            it.isChecked =
                LogReporter.isLogReorterEnabled(requireActivity().applicationContext, StrDebugFilter)
        }

        // The tech-support row is visible only when the logger switch is checked.
        layoutTechSupportMode?.let{
            it.visibility = if (switchLogger != null && switchLogger!!.isChecked) View.VISIBLE else View.GONE
        }
        switchTechSupportMode?.let {
            it.isChecked = LogReporter.sharedInstance().isWriteToFileDirectly
        }

        switchLogger?.let {
            it.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                if (buttonView.isPressed) {
                    // The switch already shows on; the dialog decides whether logging really
                    // starts, and each of its three exits re-reads the switch from LogReporter.
                    if (switchLogger?.isChecked == true) {
                        val alertConfirmDialogBuilder: AlertDialog.Builder =
                            AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                        alertConfirmDialogBuilder.setTitle(getString(R.string.qbu_diagnostic_logging))
                        alertConfirmDialogBuilder.setMessage(getString(R.string.qbu_warrning_logger))
                        // Enable turns logging on with the debug filter and shows the tech-support
                        // row.
                        alertConfirmDialogBuilder.setPositiveButton(getString(R.string.qbu_enable)
                        ) { dialog, which ->
                            LogReporter.setLogReorter(
                                requireActivity().applicationContext,
                                true,
                                StrDebugFilter
                            )
                            switchLogger?.isChecked = LogReporter.isLogReorterEnabled(
                                activity,
                                StrDebugFilter
                            )
                            layoutTechSupportMode?.visibility = View.VISIBLE
                        }
                        // No thanks, like cancel below, turns logging and NAS icon debug mode off,
                        // re-reads the switch and hides the tech-support row.
                        alertConfirmDialogBuilder.setNegativeButton(
                            getString(R.string.qbu_no_thanks)
                        ) { dialog, which ->
                            LogReporter.setLogReorter(
                                requireActivity().applicationContext,
                                false
                            )
                            Setting.changeNASIconDebugMode(activity, false)
                            switchLogger?.isChecked = LogReporter.isLogReorterEnabled(
                                activity,
                                StrDebugFilter
                            )
                            layoutTechSupportMode?.visibility = View.GONE
                        }
                        alertConfirmDialogBuilder.setOnCancelListener { dialog ->
                            LogReporter.setLogReorter(
                                requireActivity().applicationContext,
                                false
                            )
                            Setting.changeNASIconDebugMode(activity, false)
                            switchLogger?.isChecked = LogReporter.isLogReorterEnabled(
                                activity,
                                StrDebugFilter
                            )
                            layoutTechSupportMode?.visibility = View.GONE
                        }
                        alertConfirmDialogBuilder.show()
                    } else {
                        // Switching off needs no confirmation. It also unchecks the tech-support
                        // switch, whose listener then turns direct file writing off.
                        LogReporter.setLogReorter(requireActivity().applicationContext, false)
                        Setting.changeNASIconDebugMode(activity, false)
                        switchTechSupportMode?.isChecked = false
                        layoutTechSupportMode?.visibility = View.GONE
                    }
                }
            }
        }

        switchTechSupportMode?.let {
            // Unlike the logger switch, this listener has no isPressed check, so changes made in
            // code, as in the hide and logger-off handlers, also reach LogReporter.
            it.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                LogReporter.sharedInstance().setWriteToFileDirectly(requireActivity().applicationContext, isChecked)
            }
        }

        val BtnSendDiagnosticData = containerView.findViewById<AppCompatButton>(R.id.btn_send_diagnostic_data)
        // Only a fragment that called enableCustomerPortal before init gets a visible, wired
        // button; otherwise the button keeps its layout visibility.
        if (mEnableCustomerPortal) {

            BtnSendDiagnosticData.visibility = View.VISIBLE
            BtnSendDiagnosticData.setOnClickListener {
                // flag becomes true only when the stored QID, access token or refresh token is
                // empty and the cloud-info query returns a cursor with zero rows; then a region
                // must be picked first. For example, an empty access token with one cloud-info row
                // leaves flag false and opens the help desk with an empty region.
                var flag = false
                var cursor: Cursor?

                val qid = QCP_QIDInfoStroageUtil.getQCPUserId(requireContext())
                val accessToken = QCP_QIDInfoStroageUtil.getQCPAccessToken(requireContext())
                val refreshToken = QCP_QIDInfoStroageUtil.getQCPRefreshToken(requireContext())
                if (TextUtils.isEmpty(qid) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
                    QCL_SQLiteDatabaseManager.getDefaultDatabaseName(requireContext())
                    QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(
                        requireContext()
                    )
                    val databaseManager =
                        QCL_CloudUtil.getCloudInfoDatabaseManager(context)
                    cursor = databaseManager.query()
                    if (cursor != null) {
                        cursor.moveToFirst()
                        val count = cursor.count
                        if (count == 0) {
                            flag = true
                        }
                        cursor.close()
                    }
                }
                if (flag) {
                   QBW_SelectQidRegionDialogFragment.showDialog(this)
                } else {
                    gotoHelpdesk("")
                }
            }

            // Receives the region picked in the dialog; an empty result is ignored.
            QBW_SelectQidRegionDialogFragment.listenRegionResult(this){ city ->
                if(city.isNotEmpty()){
                    gotoHelpdesk(city)
                }
            }
        }

        val layout_autotest = containerView.findViewById<TextView>(R.id.layout_autotest)
        // Alpha doubles as the label's state: 0 means locked and 1 means unlocked, restored from
        // Settings each time init runs.
        layout_autotest.alpha = if (Settings().isExtraDeveloperOptionEnable) 1f else 0f
        layout_autotest.isClickable = true
        layout_autotest.setOnClickListener {
            if (layout_autotest.alpha == 0f) {
                // Pre-increment: the seventh tap while hidden makes the count 7, resets it, stores
                // the unlock flag and shows the label.
                if (++enterAutoTestEventCount == 7) {
                    enterAutoTestEventCount = 0
                    Settings().isExtraDeveloperOptionEnable = true
                    layout_autotest.alpha = 1f
                }
            } else if (layout_autotest.alpha == 1f) {
                // Once the label is shown, a tap opens the extra developer options.
                findNavController().navigate(R.id.action_extra_developer_option)
            }
        }
        autoTestUI = layout_autotest

        return true
    }

    /**
     * Builds a customer portal request. When the main server session is logged in, it adds the
     * login server's firmware, model and display name; a non-empty region sets the sign-in site.
     * Any exception from building or starting the request is caught and dropped.
     */
    private fun gotoHelpdesk(region : String){
        try {
            val customerPortal = QBW_CustomerPortal(3)
            if (SessionModel.getInstance().appMainServerLoginState().value is LoginState.LoggedIn) {
                customerPortal.setFirmware(ServerConnectionManager.getLoginServer()?.getFWversion())
                customerPortal.setNasModel(ServerConnectionManager.getLoginServer()?.modelName)
                customerPortal.setNasDisplay(ServerConnectionManager.getLoginServer()?.displayModelName)
            }
            if (!TextUtils.isEmpty(region)){
                customerPortal.setSigninUrlSite(region)
            }
            customerPortal.start(context)
        } catch (e: Exception) {
        }
    }
    /**
     * Turns logging on first, then starts the auto-test activity with the current login server,
     * which may be null, as a Parcelable extra under key_server.
     */
    private fun startAutoTestActivity() {
        enableLogReport()
        val intent = Intent(requireContext(), QBW_AutoTestActivity::class.java)
        intent.putExtra("key_server", ServerConnectionManager.getLoginServer() as Parcelable?)

        startActivity(intent)
    }

    /**
     * Enables logging with the debug filter and re-reads the logger switch from LogReporter; it
     * expects init to have set switchLogger.
     */
    private fun enableLogReport() {
        val StrDebugFilter = requireContext().getString(R.string.DEBUG_LOG_FILTER)
        LogReporter.setLogReorter(requireContext().applicationContext, true, StrDebugFilter)
        switchLogger!!.isChecked = LogReporter.isLogReorterEnabled(
            activity,
            StrDebugFilter
        )
    }

    override fun deinit() {

    }

    override fun getActionBarTitleString(): String {
        return getString(R.string.qbu_developer_mode)
    }

    override fun getActionBarSubtitleString(): String {
        return ""
    }

    override fun getIdFragmentContentLayout(): Int {
        return R.layout.layout_develop_fragment
    }
    override fun hasFragmentOptionsMenu(): Boolean {
        return true
    }

    override fun doCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    }

    override fun doPrepareOptionsMenu(menu: Menu) {

    }

    override fun doOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun doConfigurationChanged(newConfig: Configuration) {

    }

    override fun processBackPressed(): Boolean {
        return false
    }

    /**
     * Open so subclasses can supply their controller; the hide-developer-option handler uses it to
     * navigate up.
     */
    protected open fun setNavController(navController: NavController) {
        mNavController = navController
    }

    /**
     * Must be called before init for the send-diagnostics button to be shown and wired; the
     * callback is only stored here.
     */
    fun enableCustomerPortal(onCustomerPortal: OnCustomerPortal){
        mEnableCustomerPortal = true
        mOnCustomerPortal = onCustomerPortal
    }

    interface OnCustomerPortal {
        fun onStart()
    }

}
