/*
 * Fills in the base library's share-folder creation fragment with a media-library API client and
 * the server of the session that is currently selected.
 */
package com.zendavel.mobile.qumagieV2.ui.mmc

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.api.MediaLibAPIImpl
import com.lanmetro.base.uiv2.fragment.mmc.QBU_CreateShareFolderFragment
import com.lanmetro.base.uiv2.fragment.mmc.vm.IMediaLibAPI
import com.lanmetro.common.library.datastruct.QCL_Server

class QuMagieCreateShareFolderFragment : QBU_CreateShareFolderFragment() {

    /**
     * Built on first use and then reused for every later read of mMCAPIImpl.
     */
    val mediaLibAPIImpl: MediaLibAPIImpl by lazy {
        MediaLibAPIImpl()
    }

    override val mMCAPIImpl: IMediaLibAPI
        get() = mediaLibAPIImpl

    /**
     * Read again on each access, so it follows the session selected at that moment.
     */
    override val server: QCL_Server
        get() = CommonResource.getSelectedSession().server

}
