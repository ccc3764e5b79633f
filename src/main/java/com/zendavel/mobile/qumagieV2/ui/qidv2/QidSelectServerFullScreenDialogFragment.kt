/*
 * Full-screen toolbar dialog that opens on the QID account list and tells it whether the dialog
 * came from the share page. onCreate reads that flag from the arguments, so the list only gets it
 * if createInitialFragment runs after onCreate.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zendavel.mobile.qumagieV2.ui.base.FullScreenBackgroundOwner
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.fragment.dialog.QBU_FullScreenToolbarDialogFragment

class QidSelectServerFullScreenDialogFragment: QBU_FullScreenToolbarDialogFragment(), FullScreenBackgroundOwner {

    private var mFromSharePage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // Stays false if the arguments or the fromSharePage key are absent.
            mFromSharePage = it.getBoolean("fromSharePage", false)
        }
    }

    override fun createInitialFragment(): Fragment {
        return QidAccountListFragment.newInstance(mFromSharePage)
    }

    override fun showUpAtRoot(): Boolean {
        return true
    }

    override fun getFullScreenTheme(): Int {
        return R.style.Theme_QBU_Theme_Dialog_FullScreen_TranslucentStatus
    }
}
