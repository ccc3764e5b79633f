/*
 * Hosts a SharePhotoPageFragment in a toolbar screen, copying the launching intent's extras into
 * the fragment's arguments under the same keys. initMainFrameControl builds those arguments before
 * attaching the fragment, and a back press just finishes the activity.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class SharePhotoPageActivity : QBU_Toolbar() {
    override fun initMainFrameControl(savedInstanceState: Bundle?): Boolean {
        // Arguments are set before the fragment is placed, since a fragment's arguments can't be
        // replaced once it is added and its state saved.
        var sharePhotoPageFragment: SharePhotoPageFragment = SharePhotoPageFragment()
        var bundle: Bundle? = Bundle()
        bundle?.putParcelable("entry", intent?.getParcelableExtra<QCL_MediaEntry>("entry"))
        bundle?.putParcelable("page_content",
            intent?.getParcelableExtra<PSPageWrapperEntry>("page_content"))
        // Missing primitive extras default to 0 or false, so these keys always hold a value;
        // missing strings and parcelables are stored as null.
        bundle?.putInt("PageNum", intent?.extras?.getInt("PageNum", 0) ?: 0)
        bundle?.putString("folderPath", intent?.extras?.getString("folderPath"))
        bundle?.putBoolean("isFolderPage", intent?.extras?.getBoolean("isFolderPage", false) ?: false)
        bundle?.putString("vectorData",  intent?.extras?.getString("vectorData"))
        bundle?.putBoolean("imageSearch", intent?.extras?.getBoolean("imageSearch", false) ?: false)
        bundle?.putString("mediaId", intent?.extras?.getString("mediaId"))
        sharePhotoPageFragment.arguments = bundle
        replaceFragmentToMainContainer(sharePhotoPageFragment)
        setActionBarDisplayHomeAsUpEnabled(true)
        // Swaps the up arrow for a cancel icon, matching processBackPressed, which closes the
        // screen.
        mToolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.icon_nav_bar_cancel)
        return true
    }

    override fun processBackPressed(): Boolean {
        finish()
        return true
    }


}
