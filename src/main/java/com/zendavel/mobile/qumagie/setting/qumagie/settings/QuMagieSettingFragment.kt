/*
 * Builds the main settings screen: rows that navigate to sub-settings, a section listing signed-in
 * QID accounts, the app version, and a backup row shown only when servers exist. A presenter
 * created in onCreate does the data work. The fragment asks it for the account list and version in
 * initUI and shows what comes back through the View methods updateQidAccountList and
 * showAppVersion. Account rows open login or detail screens for a result, and onActivityResult
 * refreshes the list, signs an account out, or reopens login, depending on the request code and
 * result.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.autouploadasetting.AutoUploadSettingsActivity
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.servermanager.QidLoginActivity
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.qid.QBW_QidDetailActivity
import com.lanmetro.common.library.login.QCL_CloudUtil
import java.util.Locale

class QuMagieSettingFragment : QuMagieSettingBaseFragment(), QuMagieSettingContract.View {

    /**
     * lateinit: onCreate sets it, before onViewCreated and onDestroy use it, so any path that
     * skips onCreate would throw on first use.
     */
    private lateinit var mQuMagieSettingPresenter: QuMagieSettingPresenter

    companion object {
        const val KEY_INTENT = "Intent"
        /**
         * These request codes let onActivityResult tell a login result apart from a result of the
         * account detail screen.
         */
        const val REQUEST_CODE_QID_LOGIN = 1
        const val REQUEST_CODE_QID_LOGOUT = 2
        const val UPLOAD_ALLFILE_CONFIRM_NONE = 0x00
        const val UPLOAD_ALLFILE_CONFIRM_SHOW = 0x01
        const val MONITOR_UPLOAD_ALLFILE_CONFIRM_SHOW = 0x02
        @JvmField
        var mShowUploadAllPhotoConfirmStatus: Int = UPLOAD_ALLFILE_CONFIRM_NONE

        fun newInstance(): QuMagieSettingFragment {
            return QuMagieSettingFragment()
        }
    }


    override fun getTitleString(): Int {
        return R.string.settings
    }

    /**
     * The presenter is built here, before any view exists, because initUI in onViewCreated calls
     * it straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mQuMagieSettingPresenter = QuMagieSettingPresenter(mActivity, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qumagie_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        // This runs after initUI, so the backup row's visibility is set once the click listeners
        // are in place.
        updatePhotoAutoUploadLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any running QID icon task is stopped when the fragment is destroyed, not when its view
        // goes away.
        mQuMagieSettingPresenter.stopGetQidIconTask()
    }

    private fun initUI() {
        // This requests the stored QID accounts from the presenter. The rows themselves are drawn
        // in updateQidAccountList.
        mQuMagieSettingPresenter.getQidAccountListInDb()
        requireView().findViewById<RelativeLayout>(R.id.rl_general).setOnClickListener(onSettingItemClickListener)
        requireView().findViewById<RelativeLayout>(R.id.rl_view_play).setOnClickListener(onSettingItemClickListener)
        requireView().findViewById<RelativeLayout>(R.id.rl_develop_mode).setOnClickListener(onSettingItemClickListener)
        requireView().findViewById<RelativeLayout>(R.id.rl_upload_download).setOnClickListener(onSettingItemClickListener)
        requireView().findViewById<RelativeLayout>(R.id.rl_manage_device_storage).setOnClickListener(onSettingItemClickListener)
        requireView().findViewById<RelativeLayout>(R.id.rl_backup).setOnClickListener(onSettingItemClickListener)
        mQuMagieSettingPresenter.getAppVersion()
        // Only show this option when the internal debug mode is enabled.
        val sharedPreferences = requireActivity().getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE)
        // The default false hides the develop row when the flag has never been stored. Its click
        // listener is still attached either way.
        if (!sharedPreferences.getBoolean("diagnostic_log_enable_internal_debug_mode", false)) {
            requireView().findViewById<RelativeLayout>(R.id.rl_develop_mode).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_develop_mode).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // After a successful login, the account list is reloaded and
            // SystemConfig.UPDATE_SERVERLIST is raised so the server list is refreshed elsewhere.
            REQUEST_CODE_QID_LOGIN -> if (resultCode == Activity.RESULT_OK) {
                mQuMagieSettingPresenter.getQidAccountListInDb()
                SystemConfig.UPDATE_SERVERLIST = true
            }
            REQUEST_CODE_QID_LOGOUT ->
                if (resultCode == Activity.RESULT_OK) {
                    var accountInfo = ""
                    // Without extras, signing out uses an empty account string and logs the device
                    // out. With extras, a missing KEEP_LOGOUT_DEVICE value also falls back to
                    // true.
                    var isLogoutDevice = true
                    if (data != null) {
                        accountInfo = data.getStringExtra("ACCOUNT_INFO")
                        isLogoutDevice = data.getBooleanExtra("KEEP_LOGOUT_DEVICE", isLogoutDevice)
                    }

                    mQuMagieSettingPresenter.signoutQidAccount(accountInfo, isLogoutDevice)

                } else if (data != null) {
                    // A non-OK result can still ask to sign in with another QID. In that case
                    // login opens again under the login request code, so its result goes through
                    // the first branch.
                    val toQidLogin = data.getBooleanExtra("SIGN_IN_OTHER_QID", false)
                    if (toQidLogin) {
                        val intent = Intent()
                        intent.setClass(mActivity, QidLoginActivity::class.java)
                        startActivityForResult(intent, REQUEST_CODE_QID_LOGIN)
                    }
                } else {
                    // A non-OK result with no data is treated like a login: the list is reloaded
                    // and the server list is flagged for update.
                    mQuMagieSettingPresenter.getQidAccountListInDb()
                    SystemConfig.UPDATE_SERVERLIST = true
                }
        }
    }

    /**
     * This listener is a property, so it exists before the fragment is attached. The nav
     * controller is therefore looked up on each click, not stored at construction.
     */
    private val onSettingItemClickListener = View.OnClickListener { view ->
        mNavController = NavHostFragment.findNavController(this)
        when (view.id) {
            R.id.rl_general -> {
                mNavController.navigate(R.id.action_quMagieSettingFragment_to_generalSettingFragment)
            }
            R.id.rl_view_play -> {
                mNavController.navigate(R.id.action_quMagieSettingFragment_to_viewPlaySettingFragment)
            }
            R.id.rl_develop_mode -> {
                var bundle = Bundle()
                // The develop screen receives the currently selected session as a parcelable under
                // the key "session".
                bundle.putParcelable("session", CommonResource.getSelectedSession())
                mNavController.navigate(R.id.action_quMagieSettingFragment_to_developFragment, bundle)
            }
            R.id.rl_manage_device_storage -> {
                mNavController.navigate(R.id.action_quMagieSettingFragment_to_storageSettingFragment)
            }
            R.id.rl_upload_download -> {
                mNavController.navigate(R.id.action_quMagieSettingFragment_to_uploadDownloadSettingFragment)
            }
            R.id.rl_backup -> {
                val sharedPreferences = mActivity.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
                // The server type is reset to 0 with commit(), which writes synchronously, so the
                // value is stored before the auto-upload activity starts.
                sharedPreferences?.edit()?.let {
                    it.putInt("auto_upload_server_type", 0)
                    it.commit()
                }
                val intentAutoUpload = Intent(mActivity, AutoUploadSettingsActivity::class.java)
                startActivity(intentAutoUpload)
            }

        }
    }

    override fun updateQidAccountList(accountList: ArrayList<String>) {
        // If the layout has no ll_qid_setting container, the method does nothing. Otherwise the
        // container is cleared first, so repeated calls never duplicate rows.
        if (requireView().findViewById<LinearLayout>(R.id.ll_qid_setting) != null) {
            requireView().findViewById<LinearLayout>(R.id.ll_qid_setting).removeAllViews()
            // With no accounts, one sign-in row is shown in place of the list. It starts login for
            // a result.
            if (accountList.isEmpty()) {
                val view = layoutInflater.inflate(R.layout.qumagie_setting_sign_in_qid, requireView().findViewById(R.id.ll_qid_setting), false)
                view.setOnClickListener {
                    val intent = Intent()
                    intent.setClass(mActivity, QidLoginActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE_QID_LOGIN)
                }

                requireView().findViewById<LinearLayout>(R.id.ll_qid_setting).addView(view)
            } else {
                for (index in accountList.indices) {
                    val account = accountList[index]
                    var nickName = QCL_CloudUtil.getNickInfo(mActivity, accountList[index])
                    // A null or empty nickname falls back to the account string itself, so every
                    // row shows some text.
                    if (nickName == null || nickName.isEmpty()) nickName = accountList[index]
                    var drawable = QCL_CloudUtil.getQIDIconDrawable(mActivity, accountList[index], false)
                    val view = layoutInflater.inflate(R.layout.qumagie_setting_qid_account_item, requireView().findViewById(R.id.ll_qid_setting), false)
                    val ivQidIcon = view.findViewById<ImageView>(R.id.iv_qid_icon)
                    val ivQidIconMask = view.findViewById<ImageView>(R.id.iv_qid_icon_mask)
                    val tvQidIcon = view.findViewById<TextView>(R.id.tv_qid_icon)
                    // Without an icon drawable, a letter badge replaces the image and its mask.
                    // For the nickname "alice" the badge shows "A", uppercased with Locale.US so
                    // the result does not depend on the device locale.
                    if (drawable == null) {
                        ivQidIcon.visibility = View.GONE
                        ivQidIconMask.visibility = View.GONE
                        tvQidIcon.visibility = View.VISIBLE
                        val text = nickName!![0].toString().uppercase(Locale.US)
                        tvQidIcon.text = text
                    } else {
                        ivQidIcon.visibility = View.VISIBLE
                        ivQidIconMask.visibility = View.VISIBLE
                        tvQidIcon.visibility = View.GONE
                        ivQidIcon.setImageDrawable(drawable)
                    }
                    var tvQidAccount = view.findViewById<TextView>(R.id.tv_qid_account)
                    tvQidAccount.text = nickName
                    // Each row captures its own account. The detail screen gets it as
                    // ACCOUNT_INFO, and onActivityResult reads it back under the same key for
                    // sign-out.
                    view.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("ACCOUNT_INFO", account)
                        intent.setClass(mActivity, QBW_QidDetailActivity::class.java)
                        startActivityForResult(intent, REQUEST_CODE_QID_LOGOUT)
                    }
                    requireView().findViewById<LinearLayout>(R.id.ll_qid_setting).addView(view)
                }
            }
        }
    }

    override fun showAppVersion(appVersion: String) {
        requireView().findViewById<TextView>(R.id.tv_app_version).text = appVersion
    }

    override fun showNoNetworkError() {
        Toast.makeText(mActivity, R.string.noNetwork, Toast.LENGTH_LONG).show()
    }

    private fun updatePhotoAutoUploadLayout() {

        try {
            // The runtime manager's controller is used when present. Otherwise a new one is built
            // from the application context.
            val serverController = ServerRuntimeDataManager.getServerController() ?: QBW_ServerController(mActivity.applicationContext)
            if (serverController != null) {
                val serverList = serverController.serverList
                // The backup row is shown only when at least one server exists. A null or empty
                // list hides it.
                if (serverList != null && serverList.size > 0) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_backup).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_backup).visibility = View.GONE
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_backup).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
