/*
 * Adapts the base folder-list fragment to this app. It supplies a media-library API client, offers
 * the content-source menu only when the stored web version meets 2.4.0, and creates this app's
 * share-folder fragment. The companion keeps one shared instance: newInstance hands it out, and
 * doOnViewDestroyed clears it so the next call builds a new one.
 */
package com.zendavel.mobile.qumagieV2.ui.mmc

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import com.zendavel.mobile.qumagie.network.api.MediaLibAPIImpl
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.mmc.QBU_CreateShareFolderFragment
import com.lanmetro.base.uiv2.fragment.mmc.QBU_MMCListFolderFragment
import com.lanmetro.base.uiv2.fragment.mmc.vm.IMediaLibAPI
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil

class QuMagieMMCListFolderFragment : QBU_MMCListFolderFragment() {

    companion object {
        // Single shared instance, released when its view is destroyed
        var fragment: QuMagieMMCListFolderFragment? = null
        /**
         * Reuses the existing instance if there is one and replaces its arguments with the given
         * bundle.
         */
        fun newInstance(bundle: Bundle): QuMagieMMCListFolderFragment {
            if (fragment == null) {
                fragment = QuMagieMMCListFolderFragment()
            }
            fragment!!.arguments = bundle
            return fragment!!
        }

        /**
         * Unlike the overload above, this leaves the current arguments untouched.
         */
        fun newInstance(): QuMagieMMCListFolderFragment {
            if (fragment == null) {
                fragment = QuMagieMMCListFolderFragment()
            }
            return fragment!!
        }
    }

    val mediaLibAPIImpl: MediaLibAPIImpl by lazy {
        MediaLibAPIImpl()
    }

    override fun getMMCAPIImpl(): IMediaLibAPI {
        return mediaLibAPIImpl
    }

    /**
     * The minimum web version that isSupportCreateShareFolder checks against.
     */
    override val SUPPORT_CREATE_SHARE_FOLDER_VERSION: String
        get() = "2.4.0"

    override val isSupportCreateShareFolder: Boolean
        get() {
        val qumagieWebSharePreference =
            requireActivity().getSharedPreferences("qumagie_preferences", 0)
        val VERSION_QUMAGIE_WEB = qumagieWebSharePreference.getString(
            "qumagie_web_version",
            ""
        )

        // Computed from preferences on every read, so a version saved later takes effect the next
        // time the menu is prepared.
        return QCL_FirmwareParserUtil.validNASFWversion(
            SUPPORT_CREATE_SHARE_FOLDER_VERSION,
            VERSION_QUMAGIE_WEB.toString()
        )
    }

    override fun doPrepareOptionMenu(menu: Menu) {
        super.doPrepareOptionMenu(menu)
        val inflater: MenuInflater = requireActivity().menuInflater
        // The content-source entries are added after the base class has prepared the menu, and
        // only when creation is supported.
        if (isSupportCreateShareFolder) {
            inflater.inflate(com.lanmetro.base.uiv2.R.menu.qbu_menu_set_content_source, menu)
        }
    }

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        // Returns the builder unchanged and keeps the base configuration.
        return builder
    }

    override fun createShareFolderFragment(): QBU_CreateShareFolderFragment {
        return QuMagieCreateShareFolderFragment()
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both flags are set before the base setup runs, so that setup already sees them.
        setHasOptionsMenu(true)
        needCheckHomeFolderInPath = true
        super.doOnViewCreated(view, savedInstanceState)
    }

    override fun doOnViewDestroyed() {
        super.doOnViewDestroyed()
        // Lets the next newInstance call create a new fragment rather than hand back this one
        // after its view is gone.
        fragment = null
    }
}
