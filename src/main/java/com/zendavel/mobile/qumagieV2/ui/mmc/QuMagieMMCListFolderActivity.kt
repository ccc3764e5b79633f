/*
 * Plugs this app's folder-list fragment and the currently selected server into the base
 * folder-list activity.
 */
package com.zendavel.mobile.qumagieV2.ui.mmc

import androidx.fragment.app.Fragment

import com.zendavel.mobile.qumagie.common.CommonResource
import com.lanmetro.base.uiv2.fragment.mmc.QBU_MMCListFolderActivity
import com.lanmetro.common.library.datastruct.QCL_Server

class QuMagieMMCListFolderActivity : QBU_MMCListFolderActivity() {
    override fun getListFolderFragment(): Fragment {
        // Gets the shared instance with no arguments, so arguments set by an earlier call stay in
        // place.
        return QuMagieMMCListFolderFragment.newInstance()
    }

    override fun getServer(): QCL_Server {
        // Looked up on each call, not cached.
        return CommonResource.getSelectedSession().server
    }
}
