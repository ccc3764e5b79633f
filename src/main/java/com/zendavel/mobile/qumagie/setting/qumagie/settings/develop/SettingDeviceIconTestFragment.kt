/*
 * Backs a developer screen for device icons. It shows the icon library's debug config and database
 * info, and renders an icon for a typed model name through Glide. It also edits the debug-mode URL
 * kept in Setting. debugUrl holds the last loaded or saved URL. The URL buttons compare the
 * field's text with it and open a restart prompt when the text differs. Every prompt first deletes
 * the NAS icon folder, and confirming it presses back to leave the screen.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.deviceicon.imp.Setting
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper

class SettingDeviceIconTestFragment : QBU_BaseFragment() {
    private var imageView: ImageView? = null
    private var textView: TextView? = null
    private var useColor = 0
    private var mInput: EditText? = null
    private var iconColor: String? = null
    private var mInputUrl: EditText? = null
    /**
     * Baseline for changePathAndShowResart: a restart prompt appears only when the field's text
     * differs from this value.
     */
    private var debugUrl = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qbu_device_icon_test, container, false)
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun doOnBackPress(): Boolean {
        return false
    }

    override fun doOnViewDestroyed() {}
    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        mInput = view.findViewById(R.id.et_model_name)
        mInputUrl = view.findViewById(R.id.et_debug_url)
        mInputUrl?.setText(Setting.getDebugModeUrl(activity))
        // Copying the stored URL here makes the first comparison run against the saved setting.
        debugUrl = mInputUrl?.getText().toString()
        textView = view.findViewById(R.id.tv_info)
        imageView = view.findViewById(R.id.iv_icon)
        val debugInfo = view.findViewById<TextView>(R.id.tv_debug_config_info)
        debugInfo.text = QnapDeviceIcon.getDebugConfig().toString()
        val dbInfo = view.findViewById<TextView>(R.id.tv_db_info)
        dbInfo.text = QnapDeviceIcon.getUsingDbInfo().toString()
        view.findViewById<Button>(R.id.dv_btn).setOnClickListener { updateIconFromEditTestContent() }
        view.findViewById<Button>(R.id.button_official).setOnClickListener {
            // Only the field text is replaced. The comparison below then prompts unless debugUrl
            // already matched this URL, ignoring case.
            mInputUrl?.setText("https://updates.example/SoftwareReleaseS.xml")
            // Storing the returned text keeps debugUrl equal to what was just saved, so pressing
            // again without edits does not prompt.
            debugUrl = this@SettingDeviceIconTestFragment.changePathAndShowResart(debugUrl)
        }
        view.findViewById<Button>(R.id.button_confirm).setOnClickListener {
            debugUrl = this@SettingDeviceIconTestFragment.changePathAndShowResart(debugUrl)
        }
        view.findViewById<Button>(R.id.button_disable).setOnClickListener {
            // Turning debug mode off always prompts for a restart, whereas the URL buttons prompt
            // only when the text changed.
            Setting.changeNASIconDebugMode(activity, false)
            showRestartDlg()
        }
    }

    private fun changePathAndShowResart(compareString: String): String {
        var newUrl = ""
        mInputUrl?.let {
            newUrl = it.text.toString()
        }
        DebugLog.log("0623 newUrl :${newUrl}")
        DebugLog.log("0623 compareString :${compareString}")
        if (!newUrl.equals(compareString, ignoreCase = true)) {
            showRestartDlg()
        }
        // Saving runs even when nothing changed, so a case-only edit is persisted without a
        // prompt.
        Setting.setDebugModeUrl(activity, newUrl)
        return newUrl
    }

    private fun showRestartDlg() {
        // The icon folder is deleted on every call, before the dialog is shown.
        QnapDeviceIcon.deleteNASIconFolder()

        QBU_DialogManagerV2.showAlertDialog2(
            activity,
            "Please restart app !!!!",
            0
        ) { _, which -> activity?.onBackPressed() }
    }

    private fun updateIconFromEditTestContent() {
        // The typed text is used as the model name, combined below with the current style colour.
        val myUrl = mInput!!.text.toString()
        try {
            val colorString = QnapDeviceIcon.getCurrentStyleColorString()

            val model = DeviceIconModelNameWrapper(myUrl, colorString)
            GlideApp.with(this)
                .`as`(BitmapDrawable::class.java)
                .load(model)
                .error(R.drawable.ic_nas_0b_t1)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .downsample(DownsampleStrategy.NONE)
                .into(imageView!!)
        } catch (e: Exception) {
            // Exceptions thrown while building the request are only printed, and the image view is
            // left as it was.
            e.printStackTrace()
        }
    }
}
