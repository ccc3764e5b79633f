package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.MyPhoneViewModel
import com.zendavel.mobile.qumagie.wrapper.AsyncAcquireSessionTask
import com.lanmetro.common.library.datastruct.QCL_Face

class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {

    val TAG = "PhotoViewFragment"
    private val FragmentChildKey = "photo_view_Child"
    var mView: View? = null
    lateinit var mContext: Context
    lateinit var resumeObserver: LifecycleObserver
    var isThumbnailReady = false
    val faceRecyclerViewItemDecoration =
        Utils.SpaceItemDecoration(PhotoUtil.dip2px(7))

    private var childFragment: Fragment? = null

    private var scrollViewContainer: RelativeLayout? = null
    private var faceRecyclerView: RecyclerView? = null

    /**
     * Whether to display the origin photo or not.
     */
    private var showOriginPhoto = false
    private var showHudView = true

    private var nasContentFixedDegree = 0
    private var orietationBase = 0
    private var rotateSum: Int = 0
    var mInfoAnchorPosition = 0
    var navBarHeight = 0

    private var mInfoAnchor: LinearLayout? = null

    private var facesEdit: ImageView? = null

    var mOriginOrientation = 1
    private var currentOrietation = 0
    private var mTask: AsyncAcquireSessionTask? = null
    private var mChildReplaceView: View? = null

    private val myPhoneViewModel: MyPhoneViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MyPhoneViewModel::class.java)
    }

    companion object {
        const val UPDATE_FACE = 100
        const val UPDATE_TAG = 101
        const val CROP_IMAGE_REQUEST = 110
        const val CROP_IMAGE_NEW_FILE_ID_RESULT_CODE = 111
        const val CROP_IMAGE_IN_BACKGROUND_RESULT_CODE = 112
        const val CROP_IMAGE_NO_PERMISSION_RESULT_CODE = 113
        const val CROP_IMAGE_ERROR_RESULT_CODE = 114
        const val CROP_IMAGE_NEW_FILE_ID = "crop_image_new_file_id"
        const val CROP_IMAGE_PATH_EVENT = "crop_image_path_event"
        const val CROP_IMAGE_FAIL_EVENT = "crop_image_error_event"
        const val SHARE_PHOTO_REQUEST = 120
        const val SHARE_PHOTO_REQUEST_CREATE_SHARE_LINK = 121
        const val SHARE_PHOTO_REQUEST_SHARE_FILE = 122
        const val SHARE_PHOTO_REQUEST_SHARE_LOCAL_FILE = 123
        const val SELECTED_SHARE_PHOTO = "selected_share_photo"
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_photo_view, container, false)
        return view
    }

    override fun getFragmentIndex(): Int {
        return pageNum
    }

    val actionButton = listOf(
        R.id.action_download,
        R.id.action_upload,
        R.id.action_info,
        R.id.action_favorite,
        R.id.action_delete,
        R.id.action_slideshow_random,
        R.id.action_slideshow_setting,
        R.id.action_slideshow_previous,
        R.id.action_slideshow_play_pause,
        R.id.action_slideshow_next,
        R.id.action_ocr
    )

    val bottomSheetActionButton = listOf(
        R.id.ll_action_download,
        R.id.ll_action_upload,
        R.id.ll_action_share,
        R.id.ll_action_face_tag,
        R.id.ll_action_add_to_favorite,
        R.id.ll_action_add_to_album,
        R.id.ll_action_delete,
        R.id.ll_action_remove,
        R.id.ll_action_photo_editor,
        R.id.ll_action_set_as_cover
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Outside full screen the fragment neither reads its arguments nor registers the face
        // result listener.
        if (!CommonResource.isFullScreen()) {
            return
        }
        arguments?.let {
            mOpenDetailInfo = it.getBoolean("open_detail_info", false)
        }

        // The face list returned under the UPDATE_FACE key replaces the face adapter's data.
        setFragmentResultListener(UPDATE_FACE.toString()) { requestKey, bundle ->
            val result = bundle.getParcelableArrayList<QCL_Face>("faceData")
            getFaceAdapter()?.updateData(result as ArrayList<QCL_Face>)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        mView?.let {
            // This runs after a post so the views are measured for the new configuration. The
            // isAdded check is needed because the fragment may be detached before the runnable
            // runs.
            it.post {
                if (!isAdded) return@post
                setUpImageSize()
                setHudActionLayout(newConfig)
                setVRView(newConfig)
                setBottomSheetMargin(newConfig)
                adjustInfoBottomSpacer()
            }
        }
    }

    internal fun setHudActionLayout(newConfig: Configuration?) {
        val height = containerHeight
        val width = containerWidth
        var bitmapHeight: Int
        val statusBarHeight = PhotoUtil.getStatusBarHeight()
        if (!mEnableVRView) {
            bitmapHeight = if (newConfig != null) {
                // In landscape the image is taken to fill the full container height.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    height
                } else {
                    (mBitmapHeight * (width/mBitmapWidth.toFloat())).toInt()
                }
            } else {
                (mBitmapHeight * (width/mBitmapWidth.toFloat())).toInt()
            }
        } else {
            // With the VR view, the replacement view's height is used, falling back to the
            // container height when it has no layout params.
            bitmapHeight = mChildReplaceView?.layoutParams?.height ?: height
        }
        val params = mInfoAnchor?.layoutParams as? RelativeLayout.LayoutParams
        // The info anchor sits at the bottom edge of the centred image, shifted up by the status
        // bar and capped at the container height. For example, height 2000, image 1000 and status
        // bar 80 give 1000 + 500 - 80 = 1420.
        mAnchorPosition = minOf(height / 2 + bitmapHeight / 2 - statusBarHeight, height)
        params?.setMargins(0, mAnchorPosition, 0, 0)
        mInfoAnchor?.layoutParams = params
        // The scroll target is 20% of the container height above the anchor, so 1420 - 400 = 1020
        // for a 2000 px container.
        mScrollDest = mAnchorPosition - (containerHeight * 0.2).toInt()
        if (mEnableVRView) {
            // Keeps the info layout above the VR view, which would otherwise cover it.
            mInfoLayout?.bringToFront()
        }
    }

    private fun updateHudMargin(marginBottom: Int) {
        // The same bottom margin goes to both the normal and the slideshow HUD so they stay
        // aligned.
        val params = mHudActionLayout?.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = marginBottom
        mHudActionLayout?.layoutParams = params

        val params2 = mSlideShowHudActionLayout?.layoutParams as ViewGroup.MarginLayoutParams
        params2.bottomMargin = marginBottom
        mSlideShowHudActionLayout?.layoutParams = params2
    }

    override var mGlideDrawableImageLoadingListener: RequestListener<GifDrawable> = object : RequestListener<GifDrawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>,
            isFirstResource: Boolean
        ): Boolean {
            glideImageLoadFailCommon(e)
            // Returning true marks the result as handled, so Glide does not deliver it to the
            // target itself. This fragment applies the result through the common handlers instead.
            return true
        }

        override fun onResourceReady(
            drawable: GifDrawable,
            model: Any,
            target: Target<GifDrawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The GIF is reduced to a single bitmap so it goes through the same size handling as
            // still images.
            val bitmap = drawable.toBitmap()
            glideImageLoadSuccessCommon(bitmap)
            return true
        }
    }

    override var mGlideImageLoadingListener: CustomGlideRequestListener? = object : CustomGlideRequestListener() {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            // The thumbnail state is passed on so failure handling can account for a thumbnail
            // that is already shown.
            glideImageLoadFailCommon(e, isThumbnailReady)
            return true
        }

        override fun onResourceReady(
            bitmap: Bitmap,
            model: Any,
            target: Target<Bitmap>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            glideImageLoadSuccessCommon(bitmap)
            return true
        }

        override fun setThumbnailReady(isReady: Boolean) {
            // This is recorded so a later load failure can be told whether a thumbnail is in
            // place.
            isThumbnailReady = isReady
        }
    }

    fun glideImageLoadFailCommon(e: GlideException?, isThumbnailReady: Boolean = false) {
        handleGlideImageLoadingFail(mContext, e, isThumbnailReady)
        // Once the full image has failed to load, photo editing is not offered.
        mView?.findViewById<LinearLayout>(R.id.ll_action_photo_editor)?.visibility = View.GONE
    }

    fun glideImageLoadSuccessCommon(resource: Bitmap?) {
        mProgressBar?.visibility = View.GONE
        // mInfo must be non-null here, and a successful load clears its failure flag.
        mInfo!!.fail = false
        // Without a bitmap, the size comes from the entry's width and height, else from 1080x1920.
        mBitmapWidth = resource?.width ?: if (mInfo?.entry?.width != null) Integer.parseInt(mInfo?.entry?.width ?: "1080") else 1080
        mBitmapHeight = resource?.height ?: if (mInfo?.entry?.height != null) Integer.parseInt(mInfo?.entry?.height ?: "1920") else 1920
    }

    private fun updateActionButtonUI() {
        // A null item is handled below as a non-local, non-video entry.
        val info = mCallback.childGetItemAtPosition(pageNum) as PlayInfo?
        updateFavoriteView(mContext, mHudActionLayout, mView, info?.entry?.favorite)
        val isLocal = info?.isLocalFile() ?: false
        setActionViewVisibilityForLocalFile(isLocal, mHudActionLayout, info?.entry?.mediaType == "video")
        mHudActionLayout?.let {
            // The OCR button is shown only when Utils.isSupportOCR accepts the current item.
            it.findViewById<ImageView>(R.id.action_ocr)?.visibility = if (!Utils.isSupportOCR(info)) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        if (!CommonResource.isFullScreen()) return

        // The slideshow restarts only in play mode 2 and only on the page that is currently
        // showing, so off-screen pages do not start it.
        if (MediaPlayerManagerV2.getInstance().playMode == 2 &&
            (mCallback.childGetNowItemPosition() == pageNum)
        ) {
            startSlideShow(true, "1")
        }
    }




}
