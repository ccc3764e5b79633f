/*
 * Shows an information menu with the app version, legal pages, AI terms, introduction, update
 * check, user experience program, an optional ICP line and a hidden developer row. onCreateView
 * inflates the layout, fills and wires each menu row, then attaches observers to the settings view
 * model. onViewCreated then requests the version and ICP values, so the observers are already in
 * place when those values are published. Every click goes to onClick, which dispatches by view id
 * to navigation, a browser intent or the AI terms dialog. Tapping the version row seven times in a
 * debug-log build sets a shared-preference flag, and onResume reads that flag to show or hide the
 * developer row.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsSource
import com.zendavel.mobile.qumagieV2.viewmodel.settings.SettingGeneralViewModel
import com.lanmetro.base.uiv2.aiterms.QBU_AiTermsDialogFragment
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil
import com.lanmetro.common.library.util.QCL_UrlHelper
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.LogReporter

class QuMagieInformationFragmentV3 : BaseFragment(), View.OnClickListener {
    /**
     * Inflated root, kept so the version observer can look up tv_app_version later; assigned in
     * onCreateView.
     */
    var mView: View? = null
    private val settingGeneralViewModel: SettingGeneralViewModel by viewModels()
    /**
     * Null until setClickListener runs inside initUI, so onResume and openDebugMode only touch it
     * through safe calls.
     */
    var mDeveloperOption: ConstraintLayout? = null
    /**
     * Set in initUI before setClickListener, which needs it to be assigned already to attach the
     * ICP click handler.
     */
    var mTvIcp: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(
            R.layout.fragment_menu_information,
            container, false)
        initUI(mView!!)
        setObserver()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These two requests publish to mShowAppVersion and mShowIcpInfo, which setObserver
        // subscribed to during onCreateView.
        settingGeneralViewModel.getAppVersion()
        settingGeneralViewModel.getICPInfo()
        registerAiTermsResultListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the developer row follows the current value of the flag; a key
        // that was never written reads as false and keeps the row hidden.
        val shPref = mContext.getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE)
        val bDebugMode = shPref.getBoolean("diagnostic_log_enable_internal_debug_mode", false)
        if (bDebugMode) {
            mDeveloperOption?.visibility = View.VISIBLE
        } else {
            mDeveloperOption?.visibility = View.GONE
        }
    }

    private fun initUI(view: View) {
        (mContext as QuMagieMainActivity).setToolbarTitle(R.string.str_information)
        setBottomNavVisible(View.GONE)

        // The resource must be exactly the string "true"; any other value, including "TRUE",
        // counts as debug logging off.
        val bDebug = mContext.getString(com.zendavel.media.R.string.DEBUG_LOG) == "true"
        val strDebugLogFilter = mContext.getString(com.zendavel.media.R.string.DEBUG_LOG_FILTER)
        // The counter is a field on QuMagieMenuPageFragmentV3, so its value outlives this
        // fragment; it is zeroed only here and only when the log reporter is not yet enabled for
        // the filter, so the seven-tap sequence starts fresh on each visit in that state.
        if (bDebug && !LogReporter.isLogReorterEnabled(mContext, strDebugLogFilter)) {
            QuMagieMenuPageFragmentV3.nClickCounter = 0 //reset click counter. If log reporter is not enabled.
        }
        mTvIcp = view.findViewById(R.id.tv_icp)

        // setMenuEntry skips any id that is missing from the layout without raising an error.
        setMenuEntry(view, R.id.rl_version, R.drawable.icon_menu_version, com.zendavel.media.R.string.version)
        setMenuEntry(view, R.id.rl_requirement, R.drawable.icon_menu_requirement, R.string.str_requirement)
        setMenuEntry(view, R.id.rl_disclaimer, R.drawable.icon_menu_disclaimer, R.string.str_disclaimer)
        setMenuEntry(view, R.id.rl_open_source, R.drawable.icon_menu_open_source_and_third_party, com.zendavel.media.R.string.qbu_about_license_page)
        setMenuEntry(view, R.id.rl_developer_option, R.drawable.icon_menu_open_source_and_third_party, com.zendavel.media.R.string.qbu_developer_mode)
        setMenuEntry(view, R.id.rl_agreement, R.drawable.icon_menu_service_agreement, com.zendavel.media.R.string.qbu_end_user_license_agreement)
        setMenuEntry(view, R.id.rl_privacy_policy, R.drawable.icon_menu_privacy_policy, com.zendavel.media.R.string.qbu_privacy_policy)
        setMenuEntry(view, R.id.rl_ai_terms, R.drawable.icon_menu_privacy_policy, R.string.str_ai_terms_entry)
        setMenuEntry(view, R.id.rl_introduction, com.zendavel.media.R.drawable.icon_menu_introduction, com.zendavel.media.R.string.introduction)
        setMenuEntry(view, R.id.rl_app_update, R.drawable.action_download, com.zendavel.media.R.string.qbu_software_version_check_and_update_log)
        setMenuEntry(view, R.id.rl_user_exerience_program, R.drawable.ic_user_experience_program, com.zendavel.media.R.string.qbu_user_experience_programs)

        setClickListener(view)
    }

    /**
     * Finds the row by id, sets its icon (looked up by the media library id) and its title, and
     * makes this fragment the click listener, so onClick can tell rows apart by their ids. Only
     * the version row swaps its disclosure arrow for the version text, because that row shows a
     * value instead of leading to another page.
     */
    private fun setMenuEntry(parent: View, id: Int, iconRes: Int, titleRes: Int) {
        parent.findViewById<View?>(id)?.run {
            findViewById<ImageView?>(com.zendavel.media.R.id.iv_icon)?.setImageResource(iconRes)
            findViewById<TextView?>(R.id.tv_title)?.setText(titleRes)

            if (id == R.id.rl_version) {
                findViewById<ImageView?>(R.id.iv_disclosure)?.visibility = View.GONE
                findViewById<TextView?>(R.id.tv_app_version)?.visibility = View.VISIBLE
            }
            setOnClickListener(this@QuMagieInformationFragmentV3)
        }
    }

    private fun setObserver() {
        settingGeneralViewModel.run {
            mShowAppVersion.observe(viewLifecycleOwner) {
                mView?.findViewById<TextView?>(R.id.tv_app_version)?.setText(it)
            }

            mShowIcpInfo.observe(viewLifecycleOwner) { icpInfo ->
                if(icpInfo.isNotEmpty()) {
                    mTvIcp?.visibility = View.VISIBLE
                    mTvIcp?.text = icpInfo
                }
                else {
                    mTvIcp?.visibility = View.GONE
                }
            }
        }
    }

    private fun setClickListener(view: View) {
        mDeveloperOption = view.findViewById(R.id.rl_developer_option)
        mDeveloperOption?.setOnClickListener(this)
        // The ICP text is not a menu row, so it gets its listener here and nowhere else; the
        // developer row is wired again, to the same listener it already received in setMenuEntry.
        mTvIcp?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Ids not listed below are ignored.
        when (view.id) {
            R.id.rl_requirement -> {
                val bundle = Bundle()
                // Requirement and disclaimer use the same webview action and differ only in the
                // "page" extra, 1 and 2.
                bundle.putInt("page", 1)
                findNavController().navigate(R.id.action_open_webview, bundle)
            }
            R.id.rl_disclaimer -> {
                val bundle = Bundle()
                bundle.putInt("page", 2)
                findNavController().navigate(R.id.action_open_webview, bundle)
            }
            R.id.rl_open_source -> {
                findNavController().navigate(R.id.action_menu_open_source)
            }
            R.id.rl_developer_option -> {
                openDeveloperPage()
            }
            R.id.rl_agreement -> {
                openServiceAgreementPage()
            }
            R.id.rl_privacy_policy -> {
                openPrivacyPolicyPage()
            }
            R.id.rl_ai_terms -> {
                openAiTerms()
            }
            R.id.rl_introduction -> {
                findNavController().navigate(R.id.action_menu_introduction)
            }
            R.id.rl_version -> {
                openDebugMode()
            }
            R.id.rl_app_update -> {
                findNavController().navigate(R.id.action_menu_open_app_update)
            }
            R.id.rl_user_exerience_program -> {
                findNavController().navigate(R.id.action_menu_user_experience_program)
            }
            R.id.tv_icp -> {
                openIcpPage()
            }
        }
    }

    private fun openServiceAgreementPage() {
        // The link must be non-null, because !! turns null into a NullPointerException before any
        // intent is built.
        val uri: Uri = Uri.parse(QCL_NewPrivacyUtil.getEULAlink()!!)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun openPrivacyPolicyPage() {
        val uri: Uri = Uri.parse(QCL_NewPrivacyUtil.getPrivacylink()!!)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun openAiTerms() {
        // The context is used only to read the current consent state for the log line.
        val ioContext = requireContext()
        DebugLog.log(
            "[ANDQMGAD-6984] information: open AI terms read-only state=${
                AiTermsConsentRepository.currentState(
                    ioContext
                )
            }"
        )
        // The listener is registered again before showing, so a listener for the INFORMATION
        // source exists for this dialog; the callback only logs the result.
        registerAiTermsResultListener()
        AiTermsGate.show(
            childFragmentManager,
            source = AiTermsSource.INFORMATION,
            mode = QBU_AiTermsDialogFragment.Mode.READ_ONLY
        )
    }

    private fun registerAiTermsResultListener() {
        AiTermsGate.setResultListener(this, AiTermsSource.INFORMATION) { result ->
            DebugLog.log("[ANDQMGAD-6958] information: AI terms dialog result=$result")
        }
    }

    private fun openDeveloperPage() {
        val bundle = Bundle().apply {
            // Passes the currently selected session as a parcelable under the "session" key.
            putParcelable("session", CommonResource.getSelectedSession())
        }
        findNavController().navigate(R.id.action_menu_developer_option, bundle)
    }

    private fun openDebugMode() {
        val bDebug = mContext.getString(com.zendavel.media.R.string.DEBUG_LOG) == "true"
        val bStartLogAutomatically = mContext.getString(com.zendavel.media.R.string.DEBUG_STARTLOGAUTOMATICALLY) == "true"
        val strDebugLogFilter = mContext.getString(com.zendavel.media.R.string.DEBUG_LOG_FILTER)

        if (bDebug) {
            // Every tap increments the counter, but action happens only when it equals exactly 7.
            // For example, a count of 6 plus one tap gives 7 and enables debugging, while taps 8
            // and later do nothing until initUI resets the counter.
            QuMagieMenuPageFragmentV3.nClickCounter = QuMagieMenuPageFragmentV3.nClickCounter + 1
            var bShowInfo = false
            if (QuMagieMenuPageFragmentV3.nClickCounter == 7) {
                // In this branch the flag is set only when the log reporter was not already
                // enabled, but DebugLog and the reporter are switched on with the filter in either
                // case.
                if (bStartLogAutomatically) {
                    if(!LogReporter.getLogReorterEnabled(activity)) {
                        mContext.getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE).edit()
                            .putBoolean("diagnostic_log_enable_internal_debug_mode", true).apply()
                        mDeveloperOption?.visibility = View.VISIBLE
                        // updateUI reruns the visibility logic in onResume, which rereads the flag
                        // that apply() has just set in memory.
                        updateUI()
                        bShowInfo = true
                    }
                    DebugLog.setEnable(true)
                    LogReporter.setLogReorter(activity, true, strDebugLogFilter)
                } else {
                    // Without auto-start, the log report UI opens on the seventh tap, and the flag
                    // is set only if it was not set before.
                    DebugLog.setEnable(true)
                    LogReporter.showLogReportUI(activity)

                    val shPref = mContext.getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE)
                    val bDebugModeEnabled = shPref.getBoolean("diagnostic_log_enable_internal_debug_mode", false)
                    if(!bDebugModeEnabled) {
                        val editor = shPref.edit()
                        editor.putBoolean("diagnostic_log_enable_internal_debug_mode", true)
                        editor.apply()

                        mDeveloperOption?.visibility = View.VISIBLE
                        updateUI()
                        bShowInfo = true
                    }
                }
                // The toast appears only when this tap newly set the debug flag, so repeating the
                // sequence after the mode is on shows no toast.
                if(bShowInfo) {
                    Toast.makeText(mContext.applicationContext, getString(com.zendavel.media.R.string.qbu_enter_debug_mode), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun openIcpPage() {
        // The ICP link is passed straight to Uri.parse and a VIEW intent, with no check of its
        // own.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(QCL_UrlHelper.getIcpLink())))
    }

    /**
     * Calls onResume directly, which also runs super.onResume a second time, to re-apply the
     * developer row visibility.
     */
    private fun updateUI() {
        onResume()
    }
}
