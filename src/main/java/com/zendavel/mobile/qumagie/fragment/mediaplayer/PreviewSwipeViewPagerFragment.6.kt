package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.zendavel.common.imagezoom.TAGRectF
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.DetailViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.BulkEditTagsActivity
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagieV2.util.LoginState
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import com.willy.ratingbar.ScaleRatingBar

class PreviewSwipeViewPagerFragment: BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {
    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {

        private var mInfo: PlayInfo? = null
        var pageNum = 0
        private var mImageView: TagableImageViewMatrix? = null
        private var ivBlurBackground: ImageView? = null
        private var ivFailBackground: ImageView? = null
        private var mProgressBar: ProgressBar? = null
        internal var scrollView: CustomScrollView? = null
        private var mInfoLayout: ConstraintLayout? = null
        private var ratingField: LinearLayout? = null
        private var ratingBar: ScaleRatingBar? = null
        private var mScrollDest = 0
        private var previousPagerSwipeStateDisabled = false
        private var mCurrentVisiblePage = PlayerUIVisiblePageTrack.currentPageIndex
        private var mPhotoZoomScale: Float = 1.0f
        private var mEnablePhotoTouch: Boolean = false
        private var mVideoZoomScale: Float = 1.0f
        private var mFaceRectList: ArrayList<TAGRectF>? = null

        private var mBitmapWidth = 0
        private var mBitmapHeight = 0
        private var mediaType: String? = null
        private var mAlreadyShowOriginPhotoWhenFail = false

        private var mDetailViewModel: DetailViewModel? = null

        private fun launchTagListPage(mContext: Context) {
            val entry = mInfo?.entry
            if (entry != null) {
                val editEntry = TagEditEntry(entry.id, entry.mediaType, entry.getKeywords())
                val lintent = Intent(mContext, BulkEditTagsActivity::class.java)
                // The bulk tag editor takes a list, so the single entry is wrapped in a one-item
                // list.
                lintent.putParcelableArrayListExtra("extra_entries", arrayListOf(editEntry))
                startActivityForResult(lintent, 101)
            }
        }

        fun initRatingUI(mContext: Context?, mediaEntry: QCL_MediaEntry) {
            ratingField = mInfoLayout?.findViewById(R.id.detail_rating_field)
            ratingBar = mInfoLayout?.findViewById(R.id.detail_rating_ratingbar)
            ratingBar?.let {
                // The stored rating runs 0..100 and the bar runs 0..5, so 60 shows as 3.0 stars.
                ratingBar?.rating = mediaEntry.rating.toFloat() / 20
                ratingBar?.setLongClickable(false)
                ratingBar?.setScrollable(false)
                ratingBar?.setOnRatingChangeListener { baseRating, rating, fromUserTouch ->
                    qapFUVM.onFunctionTrigger("edit_rating")
                    // When not logged in, the bar is set back to the stored value and no update is
                    // sent.
                    if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                        //revert rating value because in non login state
                        if (baseRating != null) {
                            baseRating.rating = mediaEntry.rating.toFloat() / 20
                        }
                        return@setOnRatingChangeListener
                    }

                    if (baseRating != null) {
                        // The bar holds 0..5 and the entry stores 0..100, so a bar value of 3.6
                        // rounds to 4 and becomes "80"; the stored rating is rounded too, so equal
                        // values give equal strings.
                        val updateRate = (Math.round(baseRating.rating) * 20).toString()
                        val originRate = Math.round(mediaEntry.rating.toFloat()).toString()
                        if (updateRate != originRate) {
                            // Only a user touch writes the rating, so setting the bar from code
                            // never sends an update.
                            if (fromUserTouch) {
                                mDetailViewModel?.setMediaRatings(
                                    previewInfo = mediaEntry,
                                    originRating = originRate,
                                    updatedRating = updateRate
                                )
                            }
                        }
                    }
                }
            }
        }



        fun handleGlideImageLoadingFail(
            mContext: Context,
            e: GlideException?,
            isThumbnailReady: Boolean = false
        ) {
            mProgressBar?.visibility = View.GONE
            DebugLog.log("e: " + e?.message)
            Utils.inNonLoginedState(mContext)
            DebugLog.log("LoginState= " + LoginState.getState())

            // Only the first failure for a page that is not type 2 retries with the original
            // image; the flag makes any later failure fall through to the error bookkeeping below,
            // so the retry cannot loop.
            if (!mAlreadyShowOriginPhotoWhenFail && mInfo?.type != 2) {
                mAlreadyShowOriginPhotoWhenFail = true
                showOriginPhotoWhenLoadFail()
                return
            }

            mInfo?.let {
                it.isFail = true
                try {
                    it.setScannedFlag(it.entry?.scannedFlag)
                    // Only the first root cause is used; an HTTP failure reports its status code,
                    // such as "404", as the fail message.
                    val rootCause = e?.rootCauses?.get(0)
                    var statusCode: String? = if (rootCause is HttpException) {
                        rootCause.statusCode.toString()
                    } else {
                        null
                    }
                    // With no HTTP status, a ready thumbnail means decoding the original failed;
                    // otherwise the message text picks between a resource load error and an
                    // unknown error.
                    if (statusCode == null) {
                        statusCode = if (isThumbnailReady) {
                            PlayInfo.FAIL_TO_DECODE_ORIGIN_IMAGE_WITH_THUMBNAIL_READY
                        } else if (e?.message?.contains(PlayInfo.FAIL_LOAD_RESOURCE) == true) {
                            PlayInfo.FAIL_LOAD_RESOURCE
                        } else {
                            PlayInfo.UNKNOWN_ERROR
                        }
                    }
                    it.failMessage = statusCode
                } catch (ex: Exception) {
                    DebugLog.log(ex.message)
                }
            }

            if (LoginState.getState() == 3) {
                mCallback.OnTriggerAction(10, mInfo)
                if (mInfo?.isFail == true) {
                    // If a thumbnail is already shown, the fail background stays hidden so it does
                    // not cover the thumbnail.
                    ivFailBackground?.visibility = if (isThumbnailReady) View.GONE else View.VISIBLE
                }
            }

            if (mInfo?.type == 1) {
                val currentView = view
                val bitmap = if (currentView is TagableImageViewMatrix) currentView.bitmap else null
                // Size order is the decoded bitmap, then the entry's size, then 1080x1920; face
                // boxes are scaled with these values.
                mBitmapWidth = bitmap?.width
                    ?: mInfo?.entry?.width?.toInt() ?: 1080
                mBitmapHeight = bitmap?.height
                    ?: mInfo?.entry?.height?.toInt() ?: 1920
            }
        }

        private fun showOriginPhotoWhenLoadFail() {
            // Posted to the main looper because Glide failure callbacks may arrive off the UI
            // thread and the views below are touched here.
            Handler(Looper.getMainLooper()).post {
                mProgressBar?.visibility = View.VISIBLE
                PhotoDisplayUtil.getInstance()!!.displayOriginImage(
                    mInfo!!.entry,
                    mImageView as ImageView?,
                    mGlideImageLoadingListener as RequestListener<Drawable?>?,
                    ivBlurBackground
                )
            }
        }


        private fun TransformRawFaceData(
            rawData: ArrayList<FaceItem>?,
            resultData: ArrayList<TAGRectF>
        ) {
            // With null or empty raw data the result list keeps its old contents and is not
            // cleared.
            if (rawData != null && rawData.size > 0) {
                resultData.clear()
                for (faceItem in rawData) {
                    // Faces named "unknown", in any letter case, are skipped and get no box.
                    if (faceItem.name.lowercase() == "unknown") {
                        continue
                    }
                    // Face fields are strings; x, y, width and height become a left, top, right,
                    // bottom box, so x=10, width=50 gives left 10 and right 60. A non-numeric
                    // field throws NumberFormatException.
                    val originStartX = Integer.parseInt(faceItem.x)
                    val originStartY = Integer.parseInt(faceItem.y)
                    val realStartX = originStartX + Integer.parseInt(faceItem.width)
                    val realStartY = originStartY + Integer.parseInt(faceItem.height)
                    val tagRectF = TAGRectF(
                        originStartX,
                        originStartY,
                        realStartX,
                        realStartY
                    )

                    // A tag label is shown only when the face has a name.
                    if (faceItem.name.isNotEmpty()) {
                        tagRectF.isShowTag = true
                    }
                    tagRectF.tagName = faceItem.name
                    resultData.add(tagRectF)
                }
            }
        }

        private fun faceRectFitRealImageSize(
            currentItem: QCL_MediaEntry?,
            resultData: ArrayList<TAGRectF>?
        ) {
            if (currentItem == null || resultData == null) {
                return
            }
            // Face boxes come in the entry's size and are scaled to the bitmap; a 4000-wide entry
            // shown as a 1000-wide bitmap gives scale 0.25. A zero entry size gives an infinite or
            // NaN scale.
            val entryWidth: Float = currentItem.width.toInt().toFloat()
            val entryHeight: Float = currentItem.height.toInt().toFloat()
            val fitToBitmapScaleX = mBitmapWidth / entryWidth
            val fitToBitmapScaleY = mBitmapHeight / entryHeight
            val fitToBitmapMatrix = Matrix()
            fitToBitmapMatrix.postScale(fitToBitmapScaleX, fitToBitmapScaleY)
            for (tagRectF in resultData) {
                fitToBitmapMatrix.mapRect(tagRectF)
            }

        }

        /**
         * Synchronized so two face loads cannot clear and fill the same result list at the same
         * time.
         */
        @Synchronized
        fun processFaceData(
            rawData: ArrayList<FaceItem>?,
            resultData: java.util.ArrayList<TAGRectF>
        ) {
            TransformRawFaceData(rawData, resultData)
            faceRectFitRealImageSize(mInfo!!.entry, resultData)
            mImageView!!.setShowTagRectEnabled(true)
            // The touch area is taken from mFaceRectList, not from resultData.
            mImageView!!.setTouchResponseArea(mFaceRectList)
            mImageView!!.postInvalidate()
        }

        fun scrollToOpenInfo() {
            scrollView?.post(Runnable {
                scrollView?.smoothScrollTo(0, mScrollDest)
                scrollChangeListener()
                enableScroll(true)
                // Keeps whether swipe was already off before the info panel opened, so closing the
                // panel restores that state and does not simply turn swipe back on.
                previousPagerSwipeStateDisabled = previousPagerSwipeStateDisabled || mCallback.isPagerWipeDisable
                // Only the visible page changes pager swipe, so pages kept offscreen do not change
                // it.
                if (mCurrentVisiblePage == pageNum) {
                    mCallback.disablePagerWipe(false)
                }
                enablePlayerTouchlistener(false)
            })
        }

        fun scrollToCloseInfo() {
            scrollView?.post {
                scrollView?.scrollTo(0, 0)
                val mediaType = mInfo?.entry?.mediaType
                // Scrolling back is allowed only when the photo or video is not zoomed in and the
                // play mode is not 2, so a pan gesture is not taken as a scroll.
                val noZoomIn =
                    ((mediaType == "photo" && mPhotoZoomScale <= 1.0f) || (mInfo?.entry?.mediaType != "photo" && mVideoZoomScale <= 1.0f))
                enableScroll(noZoomIn && MediaPlayerManagerV2.getInstance().playMode != 2)

                if (mCurrentVisiblePage == pageNum) {
                    mCallback.disablePagerWipe(previousPagerSwipeStateDisabled)
                }
                enablePlayerTouchlistener(true)
            }
        }

        private fun enablePlayerTouchlistener(enable: Boolean) {
            if (mInfo?.entry?.mediaType == "video") {
                // For video, touch goes straight to the native surface when player 1 is selected;
                // otherwise it is sent as event 10 through the player manager.
                if (MiniPlayerFragment.selectedPlayer == 1) {
                    NativePlayerFragment.instance?.surface?.enableTouch(enable)
                } else {
                    MediaPlayerManagerV2.getInstance().postEvent(
                        PlayCtrl.UIResponseEvent(
                            10,
                            enable
                        )
                    )
                }
            } else {
                // Photos only store the flag here.
                mEnablePhotoTouch = enable
            }
        }
    }
}
