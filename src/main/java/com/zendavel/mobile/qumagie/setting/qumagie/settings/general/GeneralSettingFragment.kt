/*
 * Shows the general settings screen and passes user choices on to a presenter or to ThemeHelper.
 * The view is inflated once and cached. initUI wires the auto-login switch straight to the
 * presenter and sends the reset, passcode, region and appearance rows through one shared click
 * listener. Labels are filled from presenter values in onViewCreated and onResume, so they are
 * redrawn whenever the view is created or the screen comes back to the front. The appearance
 * picker reads and writes the theme as a LIGHT, DARK or DEFAULT string and maps it to a list
 * position that depends on whether the device runs Android 10 or later.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.general

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.passcode.PasscodeSettingActivity
import com.zendavel.mobile.qumagie.passcode.PasscodeVerifyActivity
import com.zendavel.mobile.qumagie.setting.qumagie.settings.QuMagieSettingBaseFragment
import com.zendavel.mobile.qumagie.setting.qumagie.settings.general.ThemeHelper.Companion.applyTheme
import com.zendavel.mobile.qumagie.setting.qumagie.settings.general.ThemeHelper.Companion.getSelectedThemeIndex
import com.zendavel.mobile.qumagie.setting.qumagie.settings.general.ThemeHelper.Companion.isSupportNightMode
import com.zendavel.mobile.qumagie.setting.qumagie.settings.general.ThemeHelper.Companion.setSelectedThemeIndex
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr

class GeneralSettingFragment : QuMagieSettingBaseFragment(), GeneralSettingContract.View {
    /**
     * Cached root view, kept across view recreation so that initUI and its listeners run only once
     * per fragment instance.
     */
    private var mView: View? = null
    /**
     * Built on first use, which happens inside initUI during onCreateView, so mActivity must
     * already be set by then.
     */
    private val mGeneralSettingPresenter: GeneralSettingContract.Presenter by lazy {
        GeneralSettingPresenter(mActivity, this)
    }
    private lateinit var mTvPasscodeEnable: TextView
    private lateinit var mTvSelectedRegion: TextView
    private lateinit var mTvSelectedAppearance: TextView
    /**
     * Shared by every clickable row; the nav controller is looked up at click time, and ids not
     * listed here are ignored.
     */
    private val mOnClickLister = View.OnClickListener { v ->
        mNavController = NavHostFragment.findNavController(this@GeneralSettingFragment)
        when (v.id) {
            R.id.btn_reset -> showResetWarningMessageDialog()
            // The passcode flow is handed to the presenter rather than opened here.
            R.id.ll_passcode_setting -> mGeneralSettingPresenter.gotoPasscodeSetting()
            R.id.ll_select_region -> mNavController.navigate(R.id.action_generalSettingFragment_to_regionFragment)
            R.id.ll_appearance -> showAppearanceSelectorDialog()
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call; later calls return the same view, which keeps the
        // lateinit label fields bound to it.
        if (null == mView) {
            mView = inflater.inflate(R.layout.qumagie_general_setting, container, false)
            initUI(mView!!)
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refreshed each time the view is created rather than once in initUI, so a region changed
        // elsewhere shows once the view is created again.
        mTvSelectedRegion.text = mGeneralSettingPresenter.regionPreference
    }

    private fun initUI(baseView: View) {
        val swAutoLogin = baseView.findViewById<SwitchCompat>(R.id.sw_auto_login)
        // The switch starts from the stored value; setting isChecked before the listener is
        // attached keeps this first sync from writing back to the presenter.
        swAutoLogin.isChecked = mGeneralSettingPresenter.autoLoginPreference
        swAutoLogin.setOnCheckedChangeListener { _, isOn ->
            mGeneralSettingPresenter.setAutoLoginPreference(
                isOn
            )
        }
        val buttonReset = baseView.findViewById<Button>(R.id.btn_reset)
        buttonReset.setOnClickListener(mOnClickLister)
        val passcodeSetting = baseView.findViewById<LinearLayout>(R.id.ll_passcode_setting)
        passcodeSetting.setOnClickListener(mOnClickLister)
        mTvPasscodeEnable = baseView.findViewById(R.id.tv_passcode_enable)
        val selectRegion = baseView.findViewById<LinearLayout>(R.id.ll_select_region)
        selectRegion.setOnClickListener(mOnClickLister)
        mTvSelectedRegion = baseView.findViewById(R.id.tv_selected_region)
        val layoutAppearance = baseView.findViewById<LinearLayout>(R.id.ll_appearance)
        layoutAppearance.setOnClickListener(mOnClickLister)
        mTvSelectedAppearance = baseView.findViewById(R.id.tv_appearance)
    }

    override fun getTitleString(): Int = R.string.str_general

    override fun onResume() {
        super.onResume()
        // The passcode and appearance labels are refreshed on every resume so they match changes
        // made while another screen was in front.
        mTvPasscodeEnable.text = mGeneralSettingPresenter.passCodePreference
        // The index points into the same array the picker uses, and both are chosen by the same
        // night-mode check, so the label and the list stay in step.
        val index = themeIndex
        val appearanceStrings = appearanceStrings
        mTvSelectedAppearance.text = appearanceStrings[index]
    }

    /**
     * Opened through the View contract when the presenter routes the user to passcode setup.
     */
    override fun showPasscodeSettingPage() {
        val passcodeIntent = Intent(
            mActivity,
            PasscodeSettingActivity::class.java
        )
        passcodeIntent.putExtra("input_mode", 2)
        startActivity(passcodeIntent)
    }

    override fun showPasscodeInputPage() {
        val passcodeIntent = Intent(
            mActivity,
            PasscodeVerifyActivity::class.java
        )
        passcodeIntent.putExtra(
            "input_mode",
            3
        )
        startActivity(passcodeIntent)
    }

    /**
     * Asks for confirmation before the presenter resets the warning messages; cancelling only
     * dismisses the dialog.
     */
    private fun showResetWarningMessageDialog() {
        val dialog = AlertDialog.Builder(
            mActivity, R.style.AlertDialogTheme
        )
            .setMessage(R.string.reset_all_warning_messages)
            .setPositiveButton(
                R.string.str_reset
            ) { confirmationDialog: DialogInterface, _: Int ->
                mGeneralSettingPresenter.resetWarningMessage()
                confirmationDialog.dismiss()
            }
            .setNegativeButton(
                R.string.cancel
            ) { confirmationDialog: DialogInterface, _: Int -> confirmationDialog.dismiss() } // Create and show dialog
            .create()
        dialog.show()
    }

    /**
     * Shows a single-choice list preselected at the stored theme's position; picking an entry
     * closes the dialog, updates the label, then applies and stores the theme.
     */
    private fun showAppearanceSelectorDialog() {
        val selectedPosition = themeIndex
        val strings = appearanceStrings
        QBU_DialogManagerV2.showSingleChoiceDialog(requireContext(),
            requireContext().resources.getString(R.string.str_appearance),
            strings, selectedPosition, null, { _, which ->
                QBU_DialogMgr.getInstance().closeDialog()
                mTvSelectedAppearance.text = strings[which]
                // The choice is matched by its text against the three theme strings, so the array
                // entries must equal those strings; an entry that matches none of them changes
                // only the label. Applying before storing switches the night mode at once and
                // keeps it for later reads.
                if (strings[which] == requireContext().getString(R.string.str_use_device_theme)) {
                    applyTheme("DEFAULT")
                    setSelectedThemeIndex(requireContext(), "DEFAULT")
                } else if (strings[which] == requireContext().getString(R.string.str_light_theme)) {
                    applyTheme("LIGHT")
                    setSelectedThemeIndex(requireContext(), "LIGHT")
                } else if (strings[which] == requireContext().getString(R.string.str_dark_theme)) {
                    applyTheme("DARK")
                    setSelectedThemeIndex(requireContext(), "DARK")
                }
            }) { _: DialogInterface?, _: Int ->
            QBU_DialogMgr.getInstance().closeDialog()
        }
    }

    /**
     * Maps the stored theme to a list position. With night mode support the positions are DEFAULT
     * 0, LIGHT 1 and DARK 2. Without it LIGHT is 0 and DARK is 1, and DEFAULT or any unknown value
     * falls back to 0. Example: a stored DARK gives 2 on Android 10 and up, and 1 below.
     */
    private val themeIndex: Int
        get() {
            if (isSupportNightMode()) {
                return when (getSelectedThemeIndex(requireContext())) {
                    "LIGHT" -> 1
                    "DARK" -> 2
                    "DEFAULT" -> 0
                    else -> 0
                }
            } else {
                return when (getSelectedThemeIndex(requireContext())) {
                    "LIGHT" -> 0
                    "DARK" -> 1
                    "DEFAULT" -> 0
                    else -> 0
                }
            }
        }

    /**
     * Chooses between two string arrays by the same check used in themeIndex, so each array's
     * order must match that mapping.
     */
    private val appearanceStrings: Array<String>
        get() = if (isSupportNightMode()) {
            requireContext().resources.getStringArray(R.array.general_appearance_10)
        } else {
            requireContext().resources.getStringArray(R.array.general_appearance)
        }
}
