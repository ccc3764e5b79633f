package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions
import com.zendavel.mobile.qumagie.wrapper.AsyncAcquireSessionTask
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {

    private var childFragment: Fragment? = null
    private val FragmentChildKey: String = ""
    private var rotateSum = 0

    private var mChildReplaceView: View? = null

    private var orietationBase: Int = 0
    private var nasContentFixedDegree = 0
    private var showOriginPhoto=false

    internal lateinit var mContext:Context

    private var currentOrietation = 0
    private var scrollViewContainer: RelativeLayout? = null

    private var mTask: AsyncAcquireSessionTask? = null

    private fun updateMediaDate(updateTime: String) {
        run {
            // The date text is only updated when the bottom sheet layout is present in the
            // container.
            if (scrollViewContainer?.findViewById<ConstraintLayout>(R.id.bottom_sheet_layout) != null) {
                val bottomSheetInfoFragmentLayout = view?.findViewById<TextView>(R.id.detail_info_date)
                bottomSheetInfoFragmentLayout?.text = updateTime
            }
            mInfo?.let {
                // Slashes become dashes before storing. The entry is then cached on the IO
                // dispatcher so the database write stays off the main thread.
                it.entry.setDateTime(updateTime.replace("/","-"))
                lifecycleScope.launch(Dispatchers.IO){
                    val media  = Media(mInfo!!.entry)
                    com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil.insertMedia(media)
                }
            }
        }
    }

    override fun onPageFocusChange(childCurrentFocus: Boolean) {
        super.onPageFocusChange(childCurrentFocus)
        if (!childCurrentFocus) {
            val mHandler = Handler(Looper.getMainLooper())
            // Posted to the main looper so the back stack is changed outside the current callback.
            // The isStateSaved check avoids an exception from popBackStack after
            // onSaveInstanceState.
            mHandler.post{
                if (isAdded && !childFragmentManager.isStateSaved) {

                    if (childFragment != null) {
                        childFragmentManager.popBackStack()
                        childFragment = null
                    }
                    this.mImageView?.resetScaleAndMove()
                    this.mImageView?.setShowTagRectEnabled(false)
                    if (mInfo?.isLocalFile() == true){
                        // Only local files fall back to the base; NAS entries get their base again
                        // when showPreviewInfo runs.
                        currentOrietation = orietationBase
                    }
                }
            }
        }
    }

    override fun handleOptionItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_more -> {
                if (mInfo?.entry!=null && !mInfo!!.entry.isLocalFile) {
                    if (com.zendavel.mobile.qumagieV2.util.Utils.inNonLoginedStateAndShowSnackbarMsg(mContext = mContext))
                        return true
                }
                showBottomSheetDialog(mContext, R.menu.menu_player_photo, BottomSheetItemClickCallback(), null, listOf(R.id.slide_show), !IS_360_MODE_ENABLE)
                return true
            }
            R.id.confirm_rotate -> {
                if(rotateSum != 0){
                    if (!mInfo!!.isLocalFile) {
                        // NAS entries store the orientation in the server's degree form, so the
                        // 0..359 display value is mapped before being written to the entry.
                        val currentDegree = getNasDegree(currentOrietation)
                        mInfo!!.entry.setOrientation(currentDegree)
                        orietationBase = currentOrietation

                        // The net rotateSum is passed, not the absolute orientation, e.g. two
                        // right turns and one left send 90.
                        AsyncSaveRotateTask(context, mInfo, rotateSum, showOriginPhoto).execute(QPhotoManager.getInstance().currentServer)
                    } else {
                        AsyncSaveExifOrientationTask(context, mInfo, currentOrietation).execute()

                        orietationBase = currentOrietation
                        // Local files keep orientation as a plain degree string, the same form
                        // showPreviewInfo reads back with toInt().
                        mInfo!!.entry.setOrientation(orietationBase.toString())
                    }
                    // Cleared only after a save is queued; a zero sum queues no save.
                    rotateSum = 0
                }

                mTask?.let {
                    it.cancelTask(true)
                    mTask = null
                }
                return true
            }
        }
        return false
    }

    private fun showPreviewInfo() {
        mInfo = mCallback.childGetItemAtPosition(pageNum) as PlayInfo?
        if (mInfo == null) return

        val options = QphotoDefaultImageOptions.getHighQualityDisplayOption(mInfo!!.entry)

        if (mInfo!!.isLocalFile()) {
            mImageView!!.visibility = View.VISIBLE

            // An empty string is skipped because toInt() would throw on it; a non-numeric value
            // still throws.
            if (mInfo!!.entry.orientation != null && mInfo!!.entry.orientation.length > 0) {
                orietationBase = mInfo!!.entry.orientation.toInt()
                currentOrietation = orietationBase
            }

            if (mInfo?.entry?.getMime() == "image/gif") {
                PhotoDisplayUtil.getInstance()!!.displayLocalGifImage(mInfo?.entry, mImageView, ivBlurBackground,mGlideDrawableImageLoadingListener)
            } else {
                PhotoDisplayUtil.getInstance()!!.displayLocalImage(mInfo?.entry, mImageView,ivBlurBackground, mGlideImageLoadingListener)
            }

        } else {
            val temp = getMappedDegree(mInfo!!.entry.orientation)
            orietationBase = temp
            // Negated base orientation, e.g. 90 gives -90; used by the undo request to compute the
            // restored display angle.
            nasContentFixedDegree = 0 - orietationBase
            currentOrietation = orietationBase

            if (mInfo!=null) {
                // Only type 1 entries are shown in original quality. This branch returns early
                // after refreshing the mark-delete UI itself, because it skips the shared call at
                // the end.
                if(showOriginPhoto && mInfo!!.type == 1){
                    if (mInfo?.entry?.getMime() == "image/gif") {
                        PhotoDisplayUtil.getInstance()!!.displayOriginGifImage(mInfo!!.entry, mImageView, mGlideDrawableImageLoadingListener, ivBlurBackground)
                        updateMarkDeleteUI(mInfo!!.isMarkDelete())
                    } else {
                        PhotoDisplayUtil.getInstance()!!.displayOriginImage(mInfo!!.entry, mImageView, mGlideImageLoadingListener, ivBlurBackground)
                        updateMarkDeleteUI(mInfo!!.isMarkDelete())

                    }
                    return
                }

                if (mInfo?.entry?.getMime() == "image/gif") {
                    PhotoDisplayUtil.getInstance()!!.displayGifImage(CommonResource.getSelectedSession(), mInfo!!.entry, mImageView, "default", mGlideDrawableImageLoadingListener, ivBlurBackground)
                } else {
                    PhotoDisplayUtil.getInstance()!!.displayImage(CommonResource.getSelectedSession(), mInfo!!.entry, mImageView, "default", mGlideImageLoadingListener, ivBlurBackground)
                }
            }

        }
        updateMarkDeleteUI(mInfo!!.isMarkDelete())
    }

    private fun setVRView(newConfig: Configuration) {
        val params = RelativeLayout.LayoutParams(
            containerWidth,
            containerHeight
        )

        mChildReplaceView?.layoutParams = params
    }

    private fun replaceChildFragment(fragment: Fragment) {
        mChildReplaceView!!.bringToFront()
        scrollView?.smoothScrollTo(0,0)
        val mHandler = Handler(Looper.getMainLooper())
        setVRView(mContext.resources.configuration)
        // The pop and add run in one posted block so the old child is removed before the new one
        // is recorded. This keeps childFragment pointing at the top of the back stack.
        mHandler.post{
            if (isAdded && !childFragmentManager.isStateSaved) {
                if (childFragment != null) {
                    childFragmentManager.popBackStack()
                }
                childFragment = fragment
                // Every child is added under the same back-stack name, so each popBackStack
                // removes just the latest child.
                childFragmentManager?.beginTransaction()?.add(R.id.photo_child_replace_target, childFragment!!)?.addToBackStack(FragmentChildKey)?.commit()
            }
        }

    }

    override fun onUIRequest(event: PlayCtrl.UIRequestEvent) {
        val request: Int = event.request
        when (request) {
            // rotate by 90 degrees, direction given by the sign of the event object
            10 -> {

                // Rotation is ignored while a child fragment, such as the 360 view, covers the
                // image.
                if (childFragment != null) {
                    return
                }

                val degree: Int = event.`object` as Int
                mImageView!!.rotate90( degree> 0)
                rotateSum += if (degree > 0) 90 else -90
                // Kotlin's % keeps the sign, so rotateSum stays within -270..270 and reads 0 after
                // four turns in one direction, e.g. 270 + 90 = 360 gives 0.
                rotateSum %= 360

                currentOrietation += if (degree > 0) 90 else -90
                // Wraps into 0..359: the +360 lifts a negative sum first, e.g. 0 - 90 = -90
                // becomes 270. Without it a left turn from 0 would leave a negative orientation.
                currentOrietation = (currentOrietation + 360) % 360

                // Paging is blocked while a rotation is pending, so an unsaved rotation is never
                // carried to another page. It is released once the turns cancel out to 0.
                if(rotateSum != 0){
                    mCallback.disablePagerWipe(true)
                }else{
                    mCallback.disablePagerWipe(false)
                }


                // Response 7 reports the pending net rotation, and 0 after an undo, to the
                // controller.
                MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIResponseEvent(7, rotateSum))
            }
            // undo the pending rotation
            15 -> {

                if(rotateSum != 0){
                    if (mInfo!!.isLocalFile) {
                        currentOrietation = orietationBase
                    } else {
                        // NAS content restores the base plus nasContentFixedDegree, which
                        // showPreviewInfo sets to minus the base. So this always yields (base -
                        // base + 360) % 360 = 0, e.g. base 90 gives 0.
                        currentOrietation = (orietationBase + nasContentFixedDegree + 360) % 360
                    }

                    mImageView!!.resetRotate(false)
                    mImageView!!.setRotateDegree((currentOrietation))
                    rotateSum = 0
                }
                MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIResponseEvent(7, rotateSum))
                return

            }
            // hide the tag rectangles
            12 -> {
                mImageView!!.setShowTagRectEnabled(false)
            }

            // switch to 360 view
            1026 -> {
                // A second request to enter 360 view is ignored while PhotoVRFragment is already
                // shown.
                if (childFragment !is PhotoVRFragment) {
                    IS_360_MODE_ENABLE = true
                    replaceChildFragment(PhotoVRFragment.newInstance(mInfo!!.entry))
                    mCallback.disablePagerWipe(true)
                    mEnableVRView = true
                    setHudActionLayout(context?.resources?.configuration)
                }
            }

            // leave 360 view
            1027 -> {
                if (childFragment is PhotoVRFragment) {
                    IS_360_MODE_ENABLE = false
                    var mHandler = Handler(Looper.getMainLooper())
                    mHandler?.post{
                        if (isAdded && !childFragmentManager.isStateSaved) {
                            childFragmentManager.popBackStack()
                            childFragment = null
                            mCallback.disablePagerWipe(false)
                            mEnableVRView = false
                            setHudActionLayout(context?.resources?.configuration)
                        }
                    }
                }

            }

            // show the playlist panel
            27 -> {
                // Without mPhotoViewModel the request goes to the shared view model's folder panel
                // flag instead of showPanel.
                if (mPhotoViewModel == null){
                    mGlobalVm.mShowPanelInFolder.postValue(true)
                    return
                }
                showPanel(true)
            }
            // hide the playlist panel
            28 -> {
                if (mPhotoViewModel == null){
                    mGlobalVm.mShowPanelInFolder.postValue(false)
                    return
                }
                showPanel(false)
                return
            }

        }

    }

    override fun processBackPress(): Boolean {
        // play mode 2 is the slide show
        if(MediaPlayerManagerV2.getInstance().playMode == 2){
            // Back press first stops the slide show. It returns true so the viewer is not closed,
            // and a random ("ren") order is set back to "seq" with the playlist rebuilt.
            startSlideShow(false, "1")
            if (MediaPlayerManagerV2.getInstance().slideShowPlaySequence == "ren") {
                MediaPlayerManagerV2.getInstance().slideShowPlaySequence = "seq"
                MediaPlayerManagerV2.getInstance().updatePlaylist(false)
            }
            mPlayerVM.mEnableSlideShowRandomIcon.postValue(false)
            return true
        }
        return false
    }

}
