/*
 * Hosts EditServerFragment in a toolbar activity and builds the Intents that open this activity.
 * The fragment reference kept by createInitialFragment lets onKeyDown read the fragment's views
 * and redirect D-pad focus. The createIntent helpers put the server, the add flag, the error code
 * and, optionally, a share-page flag into the extras.
 */
package com.zendavel.mobile.qumagie.servermanager

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity
import com.lanmetro.common.library.datastruct.QCL_Server

class EditServer : BaseToolbarActivity() {

    private var editServerFragment: EditServerFragment? = null

    /**
     * This must run before onKeyDown can redirect focus, because the stored reference is its only
     * way to reach the fragment's views. Until then, the null checks let keys fall through to the
     * default handling.
     */
    override fun createInitialFragment(): Fragment {
        editServerFragment = EditServerFragment()
        return editServerFragment!!
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Pressing down while the auto-port switch has focus and the advanced area is visible
        // moves focus to the internal port field and consumes the key. Any other key or state goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                editServerFragment?.mUseAutoPortSwitch != null &&
                editServerFragment?.mUseAutoPortSwitch!!.isFocused &&
                editServerFragment?.mAutoPortAdvanceArea != null &&
                editServerFragment?.mAutoPortAdvanceArea!!.visibility == View.VISIBLE) {
            editServerFragment?.mInternalPortEditText?.requestFocus()
            return true
        }

       return super.onKeyDown(keyCode, event)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, server: QCL_Server?, addServer: Boolean, errorCode: Int): Intent {
            val intent = Intent()
            intent.setClass(QuMagieApp.instance, EditServer::class.java)
            intent.putExtra("server", server)
            intent.putExtra("addServer", addServer)
            intent.putExtra("errorCode", errorCode)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context?, server: QCL_Server?, addServer: Boolean, errorCode: Int, fromSharePage : Boolean = false): Intent {
            val intent = Intent()
            intent.setClass(QuMagieApp.instance, EditServer::class.java)
            intent.putExtra("server", server)
            intent.putExtra("addServer", addServer)
            intent.putExtra("errorCode", errorCode)
            intent.putExtra("fromSharePage", fromSharePage)
            return intent
        }

        const val ACTION_EDITSERVER = "editserver"
        const val LOGIN_TO_THIS_DEVICE = "loginToDevice"
        const val SELECT_CONNECTION_TYPE = "Select prefer connection"

        const val ERROR_NONE = 0
        const val ERROR_UNKNOWN = 1
        const val ERROR_USERNAME_PASSWORD = 2
    }
}
