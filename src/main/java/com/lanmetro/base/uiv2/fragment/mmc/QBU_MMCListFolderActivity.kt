package com.lanmetro.base.uiv2.fragment.mmc

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lanmetro.base.uiv2.activity.QBU_BaseActivity
import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity
import com.lanmetro.common.library.datastruct.QCL_Server

/**
 * Activity to display MMC List folder.
 */
abstract class QBU_MMCListFolderActivity : QBU_ToolbarActivity() {

    /**
     * Gets a [androidx.fragment.app.Fragment] as the initial fragment.
     */
    override fun createInitialFragment(): Fragment {
        // pass in a "server" parameter
        val fragmentParam = Bundle()
        // The fragment reads the server under the "server" key, so that key must stay in step with
        // the fragment.
        fragmentParam.putParcelable("server", getServer())
        val fragment = getListFolderFragment()
        // Arguments are set before the fragment is returned, so they exist before it is attached.
        fragment.arguments = fragmentParam

        return fragment
    }

    /**
     * Abstract function for the client to provide their MMC List fragment.
     */
    abstract fun getListFolderFragment(): Fragment

    /**
     * Abstract function for the client to provide the MMC server.
     */
    abstract fun getServer(): QCL_Server

    /**
     * Implementation of the configuration for the MMC List folder activity.
     *
     * @param builder Builder.
     * @return Builder.
     */
    override fun createConfig(builder: QBU_BaseActivity.Config.Builder): QBU_BaseActivity.Config.Builder {
        // Full screen is layered on the parent config, keeping margins for both the status bar and
        // the navigation bar.
        return super.createConfig(builder)
                .setFullScreen(true)
                .setFullScreenMarginStatus(true)
                .setFullScreenMarginNavigation(true)
    }
}
