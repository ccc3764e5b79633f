package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.debugtools.DebugLog

class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {
    private var faceRecyclerView: RecyclerView? = null
    private val faceRecyclerViewItemDecoration = Utils.SpaceItemDecoration(faceSpace)

    // Shows the info panel once the page is scrolled down, hides it again when scrolled back up
    override fun scrollChangeListener() {
        try {
            // A scrollY of exactly 100 counts as scrolled up; only values above 100 show the
            // panel.
            if (scrollView!!.scrollY > 100) {
                // The flag makes each branch run once per crossing, so repeated scroll events do
                // not refill data or re-post the same state.
                if (!mShowInfoUI) {
                    mInfoLayout?.visibility = View.VISIBLE
                    mShowInfoUI = true
                    mHudActionLayout?.visibility = View.GONE
                    mHudBG?.visibility = View.GONE
                    fillDetailInfoData()
                    PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault = true

                    mPhotoViewModel?.mShowInfo?.postValue(true)
                    mGlobalVm.mShowInfoInFolder?.postValue(true)
                    mCallback.OnTriggerAction(76)
                }
            } else {
                if (mShowInfoUI) {
                    mInfoLayout?.visibility = View.GONE
                    mShowInfoUI = false
                    mHudActionLayout?.visibility = View.VISIBLE
                    mHudBG?.visibility = View.VISIBLE
                    // The face list's spacing decoration is removed on hide, so re-adding it on
                    // the next show does not stack spacing.
                    faceRecyclerView?.removeItemDecoration(faceRecyclerViewItemDecoration)

                    PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault = false

                    mPhotoViewModel?.mShowInfo?.postValue((false))
                    mGlobalVm.mShowInfoInFolder?.postValue(false)
                    mCallback.OnTriggerAction(75)
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
    }
}
