/*
 * Full-screen toolbar dialog that opens with an UploadDestConfirmFragment as its initial page and
 * answers true to the base class's showUpAtRoot query.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import androidx.fragment.app.Fragment

import com.lanmetro.base.uiv2.fragment.dialog.QBU_FullScreenToolbarDialogFragment

class UploadDestFullScreenDialog : QBU_FullScreenToolbarDialogFragment() {
    override fun createInitialFragment(): Fragment {
        return UploadDestConfirmFragment()
    }

    override fun showUpAtRoot(): Boolean {
        return true
    }
}
