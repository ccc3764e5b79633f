/*
 * Shows one photo page of a swipe viewer: showPreviewInfo loads the image through
 * PhotoDisplayUtil, and the Glide listeners below record the bitmap's size. From that size, the
 * layout code anchors an info panel just below the image inside a scroll view. Scrolling more than
 * 100 px reveals the panel, which fillDetailInfoData fills from the entry. View models are chosen
 * by the page's menu type, and their events feed the panel, the HUD and the slideshow icons.
 * Rotation requests build up in rotateSum and currentOrietation until confirm_rotate saves them,
 * either to the local file's EXIF data or to the server, each in an AsyncTask. onViewCreated must
 * call showPreviewInfo before calculateBitmapSize and initBottomSheet, because both of those read
 * mInfo.
 */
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
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.MyPhoneViewModel
import com.zendavel.mobile.qumagie.wrapper.AsyncAcquireSessionTask
import com.lanmetro.common.library.datastruct.QCL_Face
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkDialogFragmentV3
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.EditPhotoTaskEventSender
import com.zendavel.mobile.qumagieV2.model.PathEventSender
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStringHelper
import com.lanmetro.debugtools.DebugLog
import android.text.TextUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.FaceTagAdapter
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import java.util.Locale
import android.view.MotionEvent
import android.widget.ProgressBar
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.lanmetro.common.library.util.QCL_ScreenUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.DetailViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.network.model.photos.detail.TagsViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import android.os.Parcelable
import com.zendavel.mobile.qumagieV2.ui.photoeditor.QuMagiePhotoEditorActivity
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.datastruct.QCL_Faces
import java.util.ArrayList
import android.content.ContentValues
import android.media.ExifInterface
import android.os.AsyncTask
import android.provider.MediaStore
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * A child page of PreviewSwipeViewPagerFragment that is also the click listener for every HUD and
 * bottom-sheet button it wires up. onClick dispatches by view id, so the HUD icon and the
 * bottom-sheet row for the same action share one branch.
 */
class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {

    val TAG = "PhotoViewFragment"

    /**
     * The back-stack name used when replaceChildFragment adds a child. The popBackStack calls
     * elsewhere pop the top entry without naming it.
     */
    private val FragmentChildKey = "photo_view_Child"

    var mView: View? = null

    /**
     * Assigned in onAttach. Because it is lateinit, any use before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /**
     * Assigned only in the crop-result branch of onActivityResult. onDestroyView wraps its removal
     * in a try block, because reading it while it is unassigned throws.
     */
    lateinit var resumeObserver: LifecycleObserver

    /**
     * Set through CustomGlideRequestListener.setThumbnailReady. Only the bitmap listener passes it
     * on to the failure handler; the GIF listener's failure path uses the default of false.
     */
    var isThumbnailReady = false

    /**
     * One shared instance, 7 dp wide. fillDetailInfoData removes it before adding it, so refilling
     * the panel never stacks the spacing twice.
     */
    val faceRecyclerViewItemDecoration =
        com.zendavel.mobile.qumagie.common.util.Utils.SpaceItemDecoration(PhotoUtil.dip2px(7))

    /**
     * The fragment currently added into photo_child_replace_target; in this class that is only
     * PhotoVRFragment. While it is non-null, rotation request 10 is ignored.
     */
    private var childFragment: Fragment? = null

    private var scrollViewContainer: RelativeLayout? = null

    private var faceRecyclerView: RecyclerView? = null

    /**
     * Whether to display the origin photo or not.
     */
    private var showOriginPhoto = false

    private var showHudView = true

    /**
     * Set only for remote items, as the negative of the base angle. For example, base 90 gives
     * -90, and undo (request 15) then resets the shown angle to (90 + -90 + 360) % 360 = 0.
     */
    private var nasContentFixedDegree = 0

    /**
     * The last saved angle in degrees. Local items take it from the entry's orientation text,
     * remote items from getMappedDegree. confirm_rotate moves it to currentOrietation.
     */
    private var orietationBase = 0

    /**
     * The unsaved rotation in degrees, kept between -270 and 270 by the %= 360 step. Three left
     * turns give -270; four right turns give 0, which lets the pager swipe again.
     */
    private var rotateSum: Int = 0

    /**
     * The top margin of the info anchor, written by applyBottomSheetAnchor as the container's
     * centre plus half the bitmap height, capped at the container height.
     */
    var mInfoAnchorPosition = 0

    var navBarHeight = 0

    private var mInfoAnchor: LinearLayout? = null

    private var facesEdit: ImageView? = null

    /**
     * The Configuration orientation read in onViewCreated. The default of 1 equals
     * Configuration.ORIENTATION_PORTRAIT.
     */
    var mOriginOrientation = 1

    /**
     * The angle now shown on screen. After each rotate step it is normalised into 0..270. It
     * starts at orietationBase and is reset to it when a local page loses focus.
     */
    private var currentOrietation = 0

    /**
     * Cancelled and cleared whenever a rotation is confirmed through confirm_rotate.
     */
    private var mTask: AsyncAcquireSessionTask? = null

    /**
     * The container that child fragments are added to. While the VR view is on, setHudActionLayout
     * uses its height as the image height.
     */
    private var mChildReplaceView: View? = null

    /**
     * Scoped to the activity, so every page shares one instance; it is created on first access.
     */
    private val myPhoneViewModel: MyPhoneViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MyPhoneViewModel::class.java)
    }

    companion object {

        /**
         * Its string form "100" is the fragment-result key registered in onCreate.
         * onActivityResult also handles the literal request code 100 for face data.
         */
        const val UPDATE_FACE = 100

        const val UPDATE_TAG = 101

        /**
         * The same value as REQUEST_CODE_PHOTO_EDIT, which onClick passes to
         * startActivityForResult and onActivityResult matches as the literal 110.
         */
        const val CROP_IMAGE_REQUEST = 110

        const val CROP_IMAGE_NEW_FILE_ID_RESULT_CODE = 111

        const val CROP_IMAGE_IN_BACKGROUND_RESULT_CODE = 112

        const val CROP_IMAGE_NO_PERMISSION_RESULT_CODE = 113

        const val CROP_IMAGE_ERROR_RESULT_CODE = 114

        /**
         * Holds the same string as KEY_CROP_NEW_FILE_ID, which is the key onActivityResult
         * actually reads.
         */
        const val CROP_IMAGE_NEW_FILE_ID = "crop_image_new_file_id"

        const val CROP_IMAGE_PATH_EVENT = "crop_image_path_event"

        const val CROP_IMAGE_FAIL_EVENT = "crop_image_error_event"

        /**
         * onActivityResult treats request 120 or 200 with RESULT_OK as a share-link result and
         * opens ShareLinkDialogFragmentV3.
         */
        const val SHARE_PHOTO_REQUEST = 120

        const val SHARE_PHOTO_REQUEST_CREATE_SHARE_LINK = 121

        const val SHARE_PHOTO_REQUEST_SHARE_FILE = 122

        const val SHARE_PHOTO_REQUEST_SHARE_LOCAL_FILE = 123

        const val SELECTED_SHARE_PHOTO = "selected_share_photo"
    

        /**
         * Inside the request-110 branch of onActivityResult, this is compared with resultCode, not
         * requestCode; result 111 carries the crop path event and the new file id.
         */
        const val REQUEST_TAG_EDITED = 111

        /**
         * Compared with requestCode. Only RESULT_OK with non-null data reaches
         * handleTagEditResult.
         */
        const val REQUEST_TAG_TAGSETTING = 101

        /**
         * A result code in the request-110 branch that only shows the no-permission toast.
         */
        const val REQUEST_COPY = 113

        /**
         * A result code in the request-110 branch that reads the task event from the intent and
         * shows a snackbar with a View action.
         */
        const val REQUEST_CROP_ERROR = 114

        const val KEY_CROP_NEW_FILE_ID = "crop_image_new_file_id"

        const val KEY_CROP_EVENT = "crop_image_path_event"

        const val KEY_CROP_ERROR_EVENT = "crop_image_error_event"

        @JvmStatic
        fun newInstance(pageNum: Int, pageInfo: PSPageWrapperEntry?, openDetailInfo: Boolean): PhotoViewFragment{
            try {
                val args = Bundle().apply {
                    putInt(PreviewSwipeViewPagerFragment.PAGE_NUM, pageNum)
                    putParcelable(PreviewSwipeViewPagerFragment.PAGE_INFO, pageInfo)
                    putBoolean(PreviewSwipeViewPagerFragment.OPEN_DETAIL_INFO, openDetailInfo)
                }
                val fragment = PhotoViewFragment().apply {
                    arguments = args
                }
                return fragment
            }
            catch (ex:Exception){
                ex.printStackTrace()
            }
            return PhotoViewFragment()
        }
    
    

        private const val REQUEST_CODE_PHOTO_EDIT = 110
    
    

        /**
         * Maps orientation code strings to degrees: "8" gives 90, "3" gives 180 and "6" gives 270.
         * Null or any other string gives 0.
         */
        fun getMappedDegree(degreeNas : String?) : Int{
            return when(degreeNas){
                "8" -> 90
                "3" -> 180
                "6" -> 270
                else -> 0
            }
        }

        /**
         * The reverse of getMappedDegree for 90, 180 and 270. Any other angle, including 0 or a
         * negative value, gives "1", so getMappedDegree(getNasDegree(270)) is 270 and
         * getMappedDegree(getNasDegree(0)) is 0.
         */
        fun getNasDegree(degree : Int) : String{
            return when(degree){
                90-> "8"
                180-> "3"
                270-> "6"
                else-> "1"
            }
        }
    
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment machinery; the
        // container only supplies layout params.
        val view = inflater.inflate(R.layout.fragment_photo_view, container, false)
        return view
    }

    override fun getFragmentIndex(): Int {
        return pageNum
    }

    /**
     * HUD icon ids. initActionButtonClicklistener points each one at onClick; ids missing from the
     * layout are skipped by the safe call.
     */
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

    /**
     * Bottom-sheet row ids, rewired through setUpBottomSheetActionButtonListener every time
     * fillDetailInfoData runs.
     */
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

        // Outside full-screen mode nothing below runs, so mOpenDetailInfo keeps its default and no
        // face-result listener is registered.
        if (!CommonResource.isFullScreen()) {
            return
        }
        arguments?.let {
            mOpenDetailInfo = it.getBoolean("open_detail_info", false)
        }

        // Until fillDetailInfoData creates faceAdapter it is null, and face results that arrive
        // before then are dropped.
        setFragmentResultListener(UPDATE_FACE.toString()) { requestKey, bundle ->
            val result = bundle.getParcelableArrayList<QCL_Face>("faceData")
            faceAdapter?.updateData(result as ArrayList<QCL_Face>)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        mView?.let {
            // Posted so the work runs after the new layout pass has produced new container sizes.
            // The isAdded check covers a detach between posting and running. The order matters:
            // the image is sized first, then the anchor is computed from the new height.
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

    /**
     * Computes the height the image is drawn at and places the info anchor under it. In landscape
     * that height is the full container; otherwise the bitmap is scaled to the container width.
     * For example, a 4000x3000 bitmap in a 1080-wide container gives 3000 * 0.27 = 810.
     */
    internal fun setHudActionLayout(newConfig: Configuration?) {
        val height = containerHeight
        val width = containerWidth
        var bitmapHeight: Int
        val statusBarHeight = PhotoUtil.getStatusBarHeight()
        if (!mEnableVRView) {
            bitmapHeight = if (newConfig != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    height
                } else {
                    (mBitmapHeight * (width/mBitmapWidth.toFloat())).toInt()
                }
            } else {
                (mBitmapHeight * (width/mBitmapWidth.toFloat())).toInt()
            }
        } else {
            // With the VR view on, the child container's height is used; setVRView sets it to the
            // container height.
            bitmapHeight = mChildReplaceView?.layoutParams?.height ?: height
        }
        val params = mInfoAnchor?.layoutParams as? RelativeLayout.LayoutParams
        // Centre plus half the image, minus the status bar, capped at the container height. For
        // example, height 2200, image 810 and status bar 80 give min(1100 + 405 - 80, 2200) =
        // 1425.
        mAnchorPosition = minOf(height / 2 + bitmapHeight / 2 - statusBarHeight, height)
        params?.setMargins(0, mAnchorPosition, 0, 0)
        mInfoAnchor?.layoutParams = params
        // The anchor minus 20% of the container height; with the numbers above that is 1425 - 440
        // = 985.
        mScrollDest = mAnchorPosition - (containerHeight * 0.2).toInt()
        if (mEnableVRView) {
            // Keeps the info layout above the child VR container, which replaceChildFragment
            // brought to the front.
            mInfoLayout?.bringToFront()
        }
    }

    /**
     * Called by the mUpdateHUDMargin observer. It gives the normal HUD and the slideshow HUD the
     * same bottom margin so the two stay level.
     */
    private fun updateHudMargin(marginBottom: Int) {
        val params = mHudActionLayout?.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = marginBottom
        mHudActionLayout?.layoutParams = params

        val params2 = mSlideShowHudActionLayout?.layoutParams as ViewGroup.MarginLayoutParams
        params2.bottomMargin = marginBottom
        mSlideShowHudActionLayout?.layoutParams = params2
    }

    /**
     * Listener for GIF loads. Returning true tells Glide the event is handled, so Glide does not
     * update the target itself. The drawable is turned into a bitmap only so the shared success
     * path can read its size.
     */
    override var mGlideDrawableImageLoadingListener: RequestListener<GifDrawable> = object : RequestListener<GifDrawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>,
            isFirstResource: Boolean
        ): Boolean {
            glideImageLoadFailCommon(e)
            return true
        }

        override fun onResourceReady(
            drawable: GifDrawable,
            model: Any,
            target: Target<GifDrawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val bitmap = drawable.toBitmap()
            glideImageLoadSuccessCommon(bitmap)
            return true
        }
    }

    /**
     * Listener for bitmap loads. It passes isThumbnailReady on failure and records the bitmap size
     * on success; both paths return true.
     */
    override var mGlideImageLoadingListener: CustomGlideRequestListener? = object : CustomGlideRequestListener() {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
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
            // Records whether a thumbnail has been shown, for the next failure callback to pass
            // on.
            isThumbnailReady = isReady
        }
    }

    fun glideImageLoadFailCommon(e: GlideException?, isThumbnailReady: Boolean = false) {
        // After the shared failure handling, the photo-editor row is hidden, so a page that failed
        // to load offers no edit entry.
        handleGlideImageLoadingFail(mContext, e, isThumbnailReady)
        mView?.findViewById<LinearLayout>(R.id.ll_action_photo_editor)?.visibility = View.GONE
    }

    /**
     * Hides the progress bar, clears the fail flag and stores the bitmap size. The mInfo!! means
     * this needs a current item. The fallbacks apply only to a null resource: an entry width of
     * "4032" gives 4032, and no width gives 1080; height falls back the same way to 1920.
     */
    fun glideImageLoadSuccessCommon(resource: Bitmap?) {
        mProgressBar?.visibility = View.GONE
        mInfo!!.isFail = false
        mBitmapWidth = resource?.width ?: if (mInfo?.entry?.width != null) Integer.parseInt(mInfo?.entry?.width ?: "1080") else 1080
        mBitmapHeight = resource?.height ?: if (mInfo?.entry?.height != null) Integer.parseInt(mInfo?.entry?.height ?: "1920") else 1920
    }

    private fun updateActionButtonUI() {
        // Reads the item from the callback at pageNum rather than from mInfo, so the buttons
        // follow the callback's current data. The video flag comes from the entry's mediaType.
        val info = mCallback.childGetItemAtPosition(pageNum) as PlayInfo?
        updateFavoriteView(mContext, mHudActionLayout, mView, info?.entry?.favorite)
        val isLocal = info?.isLocalFile() ?: false
        setActionViewVisibilityForLocalFile(isLocal, mHudActionLayout, info?.entry?.mediaType == "video")
        mHudActionLayout?.let {
            // The OCR button is shown only when com.zendavel.mobile.qumagie.common.util.Utils.isSupportOCR accepts the current item.
            it.findViewById<ImageView>(R.id.action_ocr)?.visibility = if (!com.zendavel.mobile.qumagie.common.util.Utils.isSupportOCR(info)) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        if (!CommonResource.isFullScreen()) return

        // Restarts the slideshow on resume only in play mode 2, and only for the page the callback
        // reports as current.
        if (MediaPlayerManagerV2.instance.playMode == 2 &&
            (mCallback.childGetNowItemPosition() == pageNum)
        ) {
            startSlideShow(true, "1")
        }
    }

    /**
     * A one-shot observer that runs its action on the first ON_RESUME and then removes itself. If
     * it is added while the lifecycle is already resumed, the lifecycle registry dispatches
     * ON_RESUME to it at once.
     */
    class ResumeObserver(
        private val lifecycle: Lifecycle,
        private val onResumeAction: () -> Unit
    ) : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            onResumeAction()
            lifecycle.removeObserver(this)
        }
    
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads pageNum and mPageInfo from the arguments on every call, visible or not.
        arguments?.let {
            pageNum = it.getInt("PageNum")
            mPageInfo = it.getParcelable("page_info")
        }
        if (isVisibleToUser) {
            mCurrentVisiblePage = pageNum

            // Marks this page as the visible one and asks the detail view model to load info for
            // it. It then pushes the shared show-info flag, so the newly visible page opens or
            // closes its panel to match. Exceptions from the posts are swallowed.
            mDetailViewModel?.mSetInfoRecord?.postValue(Event(pageNum))
            try {
                if(PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                    mPhotoViewModel?.mShowInfo?.postValue(true)
                    mGlobalVm.mShowInfoInFolder?.postValue(true)
                }
                else{
                    mPhotoViewModel?.mShowInfo?.postValue(false)
                    mGlobalVm.mShowInfoInFolder?.postValue(false)
                }
            }catch (e: Exception){

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_TAG_TAGSETTING -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleTagEditResult(data)
                }
            }
            // Face editing result. A non-null faceData list triggers a reload and a people-album
            // update; the list's contents are not read here. "update_list" refreshes the list,
            // passing whether the album type is 0.
            100 -> {
                val faceData: List<QCL_Face?>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data?.getParcelableArrayListExtra<QCL_Face>("faceData", QCL_Face::class.java) else @Suppress("DEPRECATION") data?.getParcelableArrayListExtra("faceData")
                if (faceData != null) {
                    updateFaceData()
                    faceTagViewModel.mUpdatePeopleAlbum.value = Event(true)
                }
                if (data?.getBooleanExtra("update_list", false) == true) {
                    mPhotoViewModel?.refreshList(mPageInfo?.albumType == 0)
                }
            }
            110 -> {
                // Result of the editor started with request code 110, dispatched by result code.
                when (resultCode) {
                    REQUEST_TAG_EDITED -> {
                        val event = data?.getParcelableExtra<PathEventSender.PathEvent>(KEY_CROP_EVENT)
                        if (event != null) {
                            // Deferred so that the path event and the opening of the new file id
                            // run only once this fragment resumes, through ResumeObserver.
                            val resumeAction = fun() {
                                PathEventSender.tryEmit(event)
                                mDetailViewModel?.let { it.getInfoThenOpenPhoto(data?.getStringExtra(KEY_CROP_NEW_FILE_ID)) }
                            }

                            // Hand the crop result to the main UI only once this fragment is resumed again
                            resumeObserver = ResumeObserver(lifecycle, resumeAction)
                            lifecycle.addObserver(resumeObserver)
                        }
                    }
                    112 -> {
                        // The snackbar with a View action opening BackgroundTasksActivity appears
                        // only when the host is QuMagieMainActivity.
                        if (requireActivity() is QuMagieMainActivity) {
                            val activity = requireActivity() as QuMagieMainActivity
                            val backgroundMsg = requireContext().getString(R.string.operation_would_run_in_background)
                            val viewBtnText = QuMagieApp.context.getString(R.string.view)

                            activity.setSnackbarWithAction(backgroundMsg, viewBtnText) {
                                startActivity(Intent(mContext, BackgroundTasksActivity::class.java))
                            }
                        }
                    }
                    REQUEST_COPY ->{
                        Toast.makeText(requireContext(), requireContext().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
                    }
                    REQUEST_CROP_ERROR ->{

                        val taskEvent = data?.getParcelableExtra<EditPhotoTaskEventSender.TaskEvent>(KEY_CROP_ERROR_EVENT)
                        // Without a task event the status is 0. Status 9 gets its own string; any
                        // other status is looked up through QBU_BGTaskStringHelper, with the first
                        // argument of QBU_BGTaskStatus fixed at 2.
                        val status = taskEvent?.status ?: 0
                        val taskStatus = QBU_BGTaskStatus(2, status)
                        val stringId = if (taskStatus.status == 9) R.string.str_folder_no_permission_or_not_content_source else QBU_BGTaskStringHelper.getStringIDByTaskStatus(taskStatus)

                        var retryMsg = QuMagieApp.context.getString(stringId)

                        DebugLog.log("[Update] errorCode: ${taskEvent?.status}," +
                            " msg: $retryMsg")

                        if (requireActivity() is QuMagieMainActivity) {
                            val activity = requireActivity() as QuMagieMainActivity
                            val retryBtnText = QuMagieApp.context.getString(R.string.view)

                            activity.setSnackbarWithAction(retryMsg, retryBtnText) {
                                startActivity(Intent(mContext, BackgroundTasksActivity::class.java))
                            }
                        }
                    }
                }
            }
        }

        // Share results come from request 120 or 200. An entry list that is present but empty
        // returns without a dialog; a null list still shows the dialog.
        if ((requestCode == 120 || requestCode == 200) && data != null && resultCode == Activity.RESULT_OK) {
            val mShareLinkSettings: ShareLinkSettings? = data.getParcelableExtra("share_link_settings")
            if (mShareLinkSettings != null) {
                val filePathList = mShareLinkSettings.entryList
                if (filePathList != null && filePathList.size == 0) return
                ShareLinkDialogFragmentV3.newInstance(mShareLinkSettings)
                    .show(this.requireActivity().supportFragmentManager, "share fragment")
            }
        }
    }

    // Fills the detail information panel of the photo: file name, resolution, size, dates,
    // EXIF data, faces, description, tags, rating and map.
    private fun fillDetailInfoData() {

        // The visibility call uses the entry's local flag before the entry is read with mInfo!!.
        // Both reads come from the same mInfo, so they agree.
        var isLocalFile = mInfo?.entry?.isLocalFile ?: false
        setBottomSheetViewVisibility(isLocalFile, mView, false)
        setBottomSheetMargin(context?.resources?.configuration)

        // The bottom-sheet listeners and action items are set up again on every fill, including
        // the refills triggered by mMediaInfo.
        initInfoButtonClicklistener()

        setupActionItemViews(mView)
        val entry = mInfo!!.entry
        isLocalFile = entry.isLocalFile
        mPhotoID = entry.id
        // Favorite state applies only to remote entries. The name, resolution and size lines below
        // apply to all entries: resolution shows "--X--" when either dimension is "0", otherwise
        // for example "4032X3024", and the size text is parsed with Long.valueOf.
        if (isLocalFile == false) {
            updateFavoriteView(mContext, mHudActionLayout, mView, entry.favorite)
        }
        (mInfoLayout?.findViewById<View>(R.id.detail_info_name) as TextView).text = entry.fileName
        (mInfoLayout?.findViewById<View>(R.id.detail_info_resolution) as TextView).text =
            if (entry.width == "0" || entry.height == "0") "--X--" else "${entry.width}X${entry.height}"
        (mInfoLayout?.findViewById<View>(R.id.detail_info_size) as TextView).text = QCL_FileSizeConvert.convertToStringRepresentation(mContext, java.lang.Long.valueOf(entry.fileSize))
        // Dashes in dateTime become slashes. When dateTime is null, dateModified is shown
        // unchanged, without that replacement.
        var date = entry.dateTime?.replace("-", "/");
        if (date == null) {
            date = entry.dateModified
        }
        (mInfoLayout?.findViewById<View>(R.id.detail_info_date) as TextView).text = date

        // Local files get no date-time edit icon; remote ones send its clicks to onClick.
        if (entry.isLocalFile)
            mInfoLayout?.findViewById<ImageView>(R.id.iv_edit_date_time)?.visibility = View.GONE
        else
            mInfoLayout?.findViewById<ImageView>(R.id.iv_edit_date_time)?.setOnClickListener(this)

        // The face section exists only for remote entries. It is hidden when AI core support is
        // missing or the entry has no faces; otherwise the adapter receives the faces converted by
        // getFaceTag.
        if (isLocalFile == false) {
            faceField = mInfoLayout?.findViewById<ConstraintLayout>(R.id.detail_face_field)
            faceRecyclerView = mInfoLayout?.findViewById(R.id.detail_face_rv)
            faceAdapter = FaceTagAdapter(mContext)
            faceRecyclerView?.adapter = faceAdapter
            // Removing the decoration before adding it keeps exactly one copy, even when this
            // method runs several times.
            faceRecyclerView?.removeItemDecoration(faceRecyclerViewItemDecoration)
            faceRecyclerView?.addItemDecoration(faceRecyclerViewItemDecoration)
            if (!CommonResource.isAICoreSupport(mContext)) {
                faceField?.visibility = View.GONE
            } else if (entry.faces == null || entry.faces.isEmpty()) {
                faceField?.visibility = View.GONE
            } else {
                faceField?.visibility = View.VISIBLE
                faceAdapter?.updateData(getFaceTag(entry.faces))
            }
            faceAdapter?.setAddFaceNameClickListener(getAddFaceNameClicklistener())
            mInfoLayout?.findViewById<ImageView>(R.id.iv_edit_face)?.setOnClickListener(this)
        }

        val llExif = mInfoLayout?.findViewById<LinearLayout>(R.id.detail_exif_field)
        // The EXIF block is hidden only when all eight fields are empty; one non-empty field shows
        // the whole block, with "--" for the empty ones.
        if (TextUtils.isEmpty(entry.model) && TextUtils.isEmpty(entry.aperture) && TextUtils.isEmpty(entry.whiteBalance) && TextUtils.isEmpty(entry.flashFiring) && TextUtils.isEmpty(entry.exposure) && TextUtils.isEmpty(entry.iso) && TextUtils.isEmpty(entry.focalLength) && TextUtils.isEmpty(entry.meteringMode)) {
            llExif?.visibility = View.GONE
        } else {
            llExif?.visibility = View.VISIBLE
            (mInfoLayout?.findViewById<View>(R.id.detail_exif_model) as TextView).text = entry.model
            var aperture_temp: Any? = "";
            if (entry.aperture != null && entry.aperture.length > 0) {
                // A non-numeric aperture such as "n/a" is kept as text, so the fallback below
                // handles it.
                aperture_temp = entry.aperture?.toFloatOrNull() ?: entry.aperture
            }
            var aperture: String = ""
            try {
                // A numeric aperture prints with one decimal: "2" gives "f/2.0". Passing a String
                // to %f throws IllegalFormatConversionException, and the catch below handles that
                // case.
                aperture = if (TextUtils.isEmpty(entry.aperture)) "--" else "f/" + String.format(Locale.US, "%.1f", aperture_temp)
            } catch (e: Exception) {
                // The fallback keeps the first two characters of the text, so "n/a" shows as
                // "f/n/".
                aperture = if (TextUtils.isEmpty(entry.aperture)) "--" else "f/" + String.format(Locale.US, "%.2s", aperture_temp)
            }
            (mInfoLayout?.findViewById<View>(R.id.detail_exif_aperture) as TextView).text = aperture
            val whiteBalance = if (TextUtils.isEmpty(entry.whiteBalance)) "--" else entry.whiteBalance
            (mInfoLayout?.findViewById<View>(R.id.detail_exif_whitebalance) as TextView).text = whiteBalance
            val flashFiring = if (TextUtils.isEmpty(entry.flashFiring)) "--" else entry.flashFiring
            (mInfoLayout?.findViewById<View>(R.id.detail_exif_flashfiring) as TextView).text = flashFiring
            val exposure = if (TextUtils.isEmpty(entry.exposure)) "--" else entry.exposure + "s"
            (mInfoLayout?.findViewById<View>(R.id.detail_exif_exposure) as TextView).text = exposure
            val iso = if (TextUtils.isEmpty(entry.iso)) "--" else entry.iso
            (mInfoLayout?.findViewById<View>(R.id.detail_exif_iso) as TextView).text = iso
            var focalLength = ""
            try {
                // A numeric focal length prints with two decimals: "4.25" gives "4.25mm".
                focalLength = if (TextUtils.isEmpty(entry.focalLength)) "--" else String.format(Locale.US, "%.2f", entry.focalLength.toFloat()) + "mm"
            } catch (e: Exception) {
                // When the value does not parse as a float, the raw text is cut to three characters
                // and "mm" is appended; for "abcd" this shows "abcmm".
                focalLength = if (TextUtils.isEmpty(entry.focalLength)) "--" else String.format(Locale.US, "%.3s", entry.focalLength) + "mm"
            }
            (mInfoLayout?.findViewById<View>(R.id.detail_exif_focallength) as TextView).text = focalLength
            val meteringMode = if (TextUtils.isEmpty(entry.meteringMode)) "--" else entry.meteringMode
            (mInfoLayout?.findViewById<View>(R.id.detail_exif_meteringmode) as TextView).text = meteringMode
        }

        var modifiedDate = entry.dateModified
        modifiedDate = modifiedDate?.replace("-", "/")
        (mInfoLayout?.findViewById<View>(R.id.detail_fileinfo_modifiled_date_info) as TextView).text = modifiedDate

        var importedDate = entry.importYearMonthDay
        // Dashes in the import date become slashes, as with the modified date above; the path line
        // joins the entry's prefix and file name.
        importedDate = importedDate?.replace("-", "/")
        (mInfoLayout?.findViewById<View>(R.id.detail_fileinfo_date_imported_info) as TextView).text = importedDate
        (mInfoLayout?.findViewById<View>(R.id.detail_fileinfo_path_info) as TextView).text = entry.prefix + entry.fileName

        // Description, tags and rating are set up only for remote entries.
        if (isLocalFile == false) {
            initDescriptionUI(mContext, entry)
            initTagFieldUI(mContext, entry)
            initRatingUI(mContext, entry)
        }

        // The map is shown only when the app is logged in, the entry is remote and both
        // coordinates are non-empty strings. It is posted so the layout has been measured first;
        // otherwise mapField is hidden.
        if (!com.zendavel.mobile.qumagieV2.util.Utils.inNonLoginedState(mContext) &&
            mInfo?.entry?.latitude != null && mInfo?.entry?.latitude!!.isNotEmpty()
            && mInfo?.entry?.longitude != null && mInfo?.entry?.longitude!!.isNotEmpty()
            && !isLocalFile) {
            mInfoLayout?.post { setupMapView(mInfo?.entry, mInfoLayout) }
        } else {
            mapField?.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored for the many calls that need a Context before or after the view exists.
        mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Removal is tried because resumeObserver is lateinit and is unset unless a crop
            // result arrived.
            lifecycle.removeObserver(resumeObserver)
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }

    }

    private fun setUpImageSize() {
        // The image and its blurred background are both sized to the full container, so the blur
        // always fills the page behind the image.
        val updateSize = {
            mImageView?.layoutParams?.width = containerWidth
            ivBlurBackground?.layoutParams?.width = containerWidth

            mImageView?.layoutParams?.height = containerHeight
            ivBlurBackground?.layoutParams?.height = containerHeight
            mImageView?.requestLayout()
            ivBlurBackground?.requestLayout()
        }

        // Defer sizing until the target view has been measured
        val targetView = scrollView ?: mView
        // With no measured size yet, the resize is posted, and the isAdded check skips it if the
        // fragment left in the meantime.
        if (targetView != null && (targetView.width <= 0 || targetView.height <= 0)) {
            targetView.post {
                if (isAdded) {
                    updateSize()
                }
            }
        } else {
            updateSize()
        }
    }

    private fun initActionButtonClicklistener() {
        // Each id in actionButton gets this fragment as its click listener.
        for (id in actionButton) {
            setUpActionButtonListener(id)
        }
    }

    private fun initInfoButtonClicklistener() {
        // Each bottom-sheet row is wired through setUpBottomSheetActionButtonListener with this
        // fragment as the listener.
        for (id in bottomSheetActionButton) {
            setUpBottomSheetActionButtonListener(mContext, mView, id, this)
        }
    }

    private fun setUpActionButtonListener(id: Int) {
        // Besides the click listener, the delete icon's visibility is checked again on each call,
        // from the page's album permission and type.
        mView?.findViewById<ImageView?>(id)?.setOnClickListener(this)

        val actionDelete = mView?.findViewById<ImageView?>(R.id.action_delete)
        updateDeleteIconVisibility(actionDelete, mPageInfo?.albumPermission,
            mPageInfo?.albumType)
    }

    private fun initBottomSheet(view: View) {
        // The info layout is aligned to the top of info_anchor, so the panel starts wherever the
        // anchor's top margin places it.
        mInfoLayout = mView?.findViewById<ConstraintLayout>(R.id.ll_info)
        mInfoAnchor = view.findViewById<LinearLayout>(R.id.info_anchor)
        navBarHeight = PhotoUtil.getNavigationBarHeight(mContext)

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.info_anchor)
        mInfoLayout?.layoutParams = params
        // The scroll listener is on for Qphoto entries and also when the entry is missing, since
        // null != false. In play mode 2 scrolling is turned off.
        enableScrollChageListener(mInfo?.entry?.isFromQphoto() != false)
        enableScroll(if (MediaPlayerManagerV2.instance.playMode == 2) false else true )


        // Anchor the bottom sheet once the view has been laid out
        val view = scrollView ?: this.view ?: return
        // The local view shadows the parameter. When it has no size yet, the anchor steps are left
        // to a runnable posted on it. When there is neither a scrollView nor a view, the method
        // returns without anchoring.
        if (view.width > 0 && view.height > 0) {
            applyBottomSheetAnchor()
            adjustInfoBottomSpacer()
            setHudActionLayout(context?.resources?.configuration)
        } else {
            view.post(PhotoViewFragmentInitBottomSheetInlinedRunWhenLaidOutClosure(this, this))
        }
    }

    /**
     * Uses the raw bitmap height, with no scaling and no status-bar offset. For example, container
     * 2000 and bitmap height 3000 give min(1000 + 1500, 2000) = 2000, which pins the anchor to the
     * bottom.
     */
    internal fun applyBottomSheetAnchor() {
        val containerHeight = containerHeight
        (mInfoAnchor?.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            mInfoAnchorPosition = minOf(containerHeight / 2 + mBitmapHeight / 2, containerHeight)
            params.setMargins(0, mInfoAnchorPosition, 0, 0)
            // a screen tall below the image, so the page scrolls to the info while it is hidden too
            params.height = containerHeight
            mInfoAnchor?.layoutParams = params
        }
    }

    /**
     * In landscape both sides of the bottom sheet get the navigation bar's width as margin; in
     * portrait both margins are 0.
     */
    private fun setBottomSheetMargin(configuration: Configuration?) {
        var seekBarMargin = 0

        val isLandscape =
            configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLandscape) {
            seekBarMargin = QCL_ScreenUtil.getNavigationBarWidth(requireActivity() as Context)
        }

        QCL_ScreenUtil.setMarginForNavigationBarOnLeftRight(
            requireActivity() as Activity, scrollViewContainer?.findViewById<ConstraintLayout>(R.id.bottom_sheet_layout),
            true, seekBarMargin, seekBarMargin)
    }

    override fun enableScrollChageListener(enable: Boolean) {
        if(enable) {
            // Any scroll change runs scrollChangeListener. Passing null removes it, so a page that
            // does this no longer opens its panel by scrolling. Requires scrollView to be set.
            scrollView!!.setOnScrollChangeListener { _, _, _, _, _ -> scrollChangeListener() }
        }
        else {
            scrollView!!.setOnScrollChangeListener(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside full-screen mode the view is left unbound, so none of the view-based members
        // below are assigned.
        if (!CommonResource.isFullScreen) {
            return
        }
        mView = view
        mOriginOrientation = mContext.resources.configuration.orientation

        scrollView = view.findViewById<View>(R.id.scrollview_page) as CustomScrollView
        scrollView?.gestureDetector = gestureDetector
        mChildReplaceView = view.findViewById<View>(R.id.photo_child_replace_target)

        mProgressBar = view.findViewById<ProgressBar?>(R.id.progress)
        mImageView = view.findViewById<View>(R.id.photo_view_image_matrix) as TagableImageViewMatrix

        mImageView!!.setFitToScreen(true)
        // The listener returns false so the image view still handles every event itself; it only
        // decides what the scroll view does next. After a finger lifts, the scroll view passes
        // events on. With two or more pointers and the info panel hidden by default, its events
        // feed the image's scale detector; otherwise they go to gestureDetector.
        mImageView!!.setOnTouchListener { v: View, event: MotionEvent? ->
            if (!mEnablePhotoTouch) {
                // While photo touch is disabled, every event on the image is consumed and nothing
                // else reacts.
                return@setOnTouchListener true
            }
            if (event!!.action == MotionEvent.ACTION_UP) {
                scrollView!!.setOnTouchListener(
                    object : View.OnTouchListener {
                        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                            return false
                        }
                    })
            } else if (event.pointerCount >= 2 && !PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                scrollView!!.setOnTouchListener(
                    object : View.OnTouchListener {
                        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                            mImageView!!.scaleDetector.onTouchEvent(motionEvent!!)
                            return false
                        }
                    })
            } else {
                scrollView!!.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                        return gestureDetector.onTouchEvent(motionEvent!!)
                    }
                })
            }
            false
        }
        mImageView!!.setZoomScaleChangeListener(imageZoomScaleChangeListener)

        mImageView!!.setPostOnTouchListener { _, isMove, _ ->
            if (isMove) {
                // Only taps count; drags are ignored.
                return@setPostOnTouchListener
            }
            // A tap near the top of the page (scrollY under 100) posts trigger action 68.
            // Non-Qphoto entries also hide the HUD and its background.
            if (scrollView!!.scrollY < 100) {
                mCallback.OnTriggerAction(68)
                if (mInfo != null && mInfo!!.entry != null && !mInfo!!.entry.isFromQphoto()) {
                    mHudActionLayout?.visibility = View.GONE
                    mHudBG?.visibility = View.GONE
                }
            }
        }

        // PhotoDisplayUtil.instance must already exist; its showOriginPhoto choice decides which
        // image showPreviewInfo loads for remote type-1 items.
        val instance = PhotoDisplayUtil.instance!!
        showOriginPhoto = instance.showOriginPhoto()

        this.ivBlurBackground = view.findViewById(R.id.iv_blur_background)
        this.ivFailBackground = view.findViewById(R.id.fail_background)

        this.scrollViewContainer = view.findViewById<RelativeLayout>(R.id.scrollview_container)

        mSlideShowHudActionLayout = view.findViewById(R.id.ll_hud_action_slide_show)
        mHudActionLayout = view.findViewById(R.id.ll_hud_action)
        mHudBG = view.findViewById(R.id.fl_hud_bg)

        showPreviewInfo()

        // calculateBitmapSize needs mInfo from showPreviewInfo, and initBottomSheet then uses the
        // bitmap size to place the anchor.
        calculateBitmapSize(mInfo)
        initBottomSheet(mView!!)
        setUpImageSize()
        initViewModel()
        setActionViewVisibilityForLocalFile(mInfo?.entry?.isLocalFile ?: false, mHudActionLayout, false)
        initActionButtonClicklistener()
        // A remote Qphoto page that is already the visible one asks for its info record straight
        // away, since setUserVisibleHint may have run before the view existed.
        if(mInfo?.entry?.isLocalFile == false && mInfo?.entry?.isFromQphoto == true && mCurrentVisiblePage == pageNum) {
            mDetailViewModel?.mSetInfoRecord?.postValue(Event(pageNum))
        }

        // Remote entries without a file name need their details loaded
        if (mInfo?.entry?.isLocalFile == false && mInfo?.entry?.isFromQphoto == true && (mInfo?.entry?.fileName == null || mInfo?.entry?.fileName?.isEmpty() == true)) {
            // Remote Qphoto entries with no file name have their details loaded; local entries
            // always load media info of type "photo".
            mDetailViewModel?.getInfoData(mInfo, mContext, false, mPageInfo, pageNum)
        } else if (mInfo?.entry?.isLocalFile == true) {
            mDetailViewModel?.getLocalMediaInfo(mInfo, "photo")
        }

        if (mInfo?.entry?.isFromQphoto == false) {
            // Non-Qphoto entries get no HUD and no scrolling: the scroll listener is removed,
            // every touch on the scroll view is consumed and scrolling is disabled.
            mHudActionLayout?.visibility = View.GONE
            mHudBG?.visibility = View.GONE
            enableScrollChageListener(false)
            scrollView?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                    return true
                }
            })

            scrollView!!.setEnableScrolling(false)
        }

        updateActionButtonUI()
        checkIsSlideShowMode("1")
        // The posted call runs after this first layout, so the panel opens at a measured position.
        if (mOpenDetailInfo) {
            mView?.post {
                scrollToOpenInfo()
            }
        }
        // Entries without a media type count as "photo".
        mediaType = mInfo?.entry?.mediaType ?: "photo"
    }

    // Shows the info panel once the page is scrolled down, hides it again when scrolled back up
    override fun scrollChangeListener() {
        // The 100 px threshold, together with the mShowInfoUI flag, makes each crossing act only
        // once. Opening fills the panel, hides the HUD, sets the shared default to true and posts
        // action 76. Closing reverses those steps, posts action 75 and takes the face decoration
        // off.
        try {
            if (scrollView!!.scrollY > 100) {
                if (!mShowInfoUI) {
                    mInfoLayout?.visibility = View.VISIBLE
                    mShowInfoUI = true
                    mHudActionLayout?.visibility = View.GONE
                    mHudBG?.visibility = View.GONE
                    fillDetailInfoData()
                    // A static flag, so the pages created next open or close their info panel to
                    // match this one.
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

    // Picks the view models for the current page and subscribes the viewer UI to them.
    private fun initViewModel() {
        mPageInfo?.let { pageInfo ->
            when(pageInfo.menuType) {
                // Menu type 3 uses a folder view model scoped to this fragment. Types 4 and 31
                // share an album view model keyed by album type in the activity, so pages with the
                // same album type share one. Any other type uses the activity's photo view model.
                // With no page info, none of them is set.
                3 -> {
                    mFolderFileViewModel = ViewModelProvider(this)[FolderFileViewModelV2::class.java]
                }
                4, 31 -> {
                    mPhotoViewModel = ViewModelProvider(requireActivity())[pageInfo.albumType.toString(),QuMagieAlbumPhotoViewModelV2::class.java]
                }
                else -> {
                    mPhotoViewModel = ViewModelProvider(requireActivity())[QuMagiePhotoViewModelV2::class.java]
                }
            }
        }

        // Keyed by entry id in the activity. Entries without an id all share the instance stored
        // under "".
        tagsViewModel =
            ViewModelProvider(requireActivity())[mInfo?.entry?.id ?: "", TagsViewModel::class.java]
        // Scoped to this fragment, so each page keeps its own detail state.
        mDetailViewModel = ViewModelProvider(this)[DetailViewModel::class.java]

        // Empty or null tag lists are ignored, so the last tag view stays.
        tagsViewModel.selectedTags.observe(viewLifecycleOwner) { tagList ->
            if (!tagList.isNullOrEmpty()) {
                updateTagView(tagList)
            }
        }


        tagsViewModel.errorMessage.observe(viewLifecycleOwner) {
            mDetailViewModel?.mSnackBar?.postValue(Event(it))
        }

        faceTagViewModel.mFaceData.observe(viewLifecycleOwner) {
            // New face data replaces the adapter's list once the panel has created faceAdapter.
            it?.let { faceData -> faceAdapter?.updateData(faceData) }
        }

        lifecycleScope.launch {
            // Registered from a coroutine. When a face update arrives, the people album is
            // refreshed, the faces are reloaded and, after 500 ms, the list scrolls to its last
            // item. With an empty list that position is -1.
            faceTagViewModel.mUpdateFaceDataForViewer.observe(viewLifecycleOwner) {
                if (it.getContentIfNotHandled() == true) {
                    faceTagViewModel.mUpdatePeopleAlbum.value = Event(true)
                    updateFaceData()
                    faceRecyclerView?.postDelayed({
                        faceRecyclerView?.scrollToPosition(mFaceDataList.size - 1)
                    }, 500)
                }
            }
        }

        mDetailViewModel?.let { detailViewModel ->
            detailViewModel.mMediaInfo.observe(viewLifecycleOwner) {
                // Each media-info event replaces the entry, refreshes the favorite icon and
                // refills the panel, but only when the bottom sheet layout is present.
                val info = it.getContentIfNotHandled()

                info?.let {
                    mInfo?.entry = info
                    updateFavoriteView(
                        mContext,
                        mHudActionLayout,
                        mView,
                        it.favorite
                    )

                    scrollViewContainer?.findViewById<ConstraintLayout>(R.id.bottom_sheet_layout)
                        ?.let { info ->
                            fillDetailInfoData()
                        }
                }

            }

            detailViewModel.mUpdateFavorite.observe(viewLifecycleOwner) {
                val update = it.getContentIfNotHandled()

                if (update == true) {
                    // Favorite updates run a closure on the IO dispatcher inside the detail view
                    // model's scope, so they are cancelled along with that view model.
                    detailViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = PhotoViewFragmentInitViewModelClosure4x2x1x1(this@PhotoViewFragment)
                    )
                }
            }

            detailViewModel.mSnackBar.observe(viewLifecycleOwner) {
                // The codes "-102" and "-202" are shown as the permission-denied string; any other
                // message is shown as it is, and only in QuMagieMainActivity.
                it.getContentIfNotHandled()?.let { errorMsg ->
                    if (errorMsg == "-102" || errorMsg == "-202") {
                        (requireActivity() as? QuMagieMainActivity)?.setSnackbar(
                            mContext.getString(
                                R.string.str_permission_denied
                            )
                        )
                    } else {
                        if (requireActivity() is QuMagieMainActivity) {
                            (requireActivity() as QuMagieMainActivity).setSnackbar(errorMsg)
                        }
                    }
                }
            }

            detailViewModel.mRating.observe(viewLifecycleOwner) {
                // The rating arrives on a 0 to 100 scale and is divided by 20 for the bar: 100
                // gives 5 stars and 60 gives 3.
                ratingBar?.rating = it.toFloat() / 20
            }

            detailViewModel.mUpdateComment.observe(viewLifecycleOwner) {
                val comment = it.getContentIfNotHandled()

                // The edit icon is reset through initDescriptionUI before the text changes.
                // mView!! requires the view to still exist.
                comment?.let {
                    // the edit icon shows once the photo has a comment
                    mInfo?.entry?.let { entry -> initDescriptionUI(mContext, entry) }
                    (mView!!.findViewById<View>(R.id.detail_description_info) as TextView).text = comment
                }
            }

            detailViewModel.mUpdatePanelTitle.observe(viewLifecycleOwner) {
                // The event is marked handled, and then request 37 is always posted to the player
                // manager.
                val action = it.getContentIfNotHandled()

                MediaPlayerManagerV2.instance
                    .postEvent(PlayCtrl.UIRequestEvent(37, null))
            }

            detailViewModel.mSetInfoRecord.observe(viewLifecycleOwner) {
                // The event carries a page index. Only remote Qphoto pages load full info for the
                // callback's item at that index, with the refresh flag set to true.
                val id = it.getContentIfNotHandled()

                id?.let {
                    val entry = mInfo?.entry

                    if (entry?.isLocalFile == false && entry.isFromQphoto) {
                        val info = mCallback.childGetItemAtPosition(id) as PlayInfo

                        mDetailViewModel?.getInfoData(
                            info,
                            mContext,
                            true,
                            mPageInfo,
                            pageNum
                        )
                    }
                }
            }

            detailViewModel.mMapView.observe(viewLifecycleOwner) {
                setDataToMapView(it)
            }

            detailViewModel.mCloseViewerAndOpenNewEditPhoto.observe(viewLifecycleOwner) {
                // Closes the info panel, posts the new entry to the global view model for opening,
                // then runs the back handling.
                val entry = it.getContentIfNotHandled()
                entry?.let {action ->
                    scrollToCloseInfo()

                    mGlobalVm.mOpenNewEditPhoto.postValue(Event(action))

                    processBackPress()
                }
            }
        }

        mPhotoViewModel?.let { photoViewModel ->
            photoViewModel.mUpdateMediaDate.observe(viewLifecycleOwner) {
                // Date updates from the photo view model go through updateMediaDate, the same path
                // the folder view model uses.
                val time = it.getContentIfNotHandled()
                time?.let {
                    updateMediaDate(time)
                }
            }

            photoViewModel.snackBar.observe(viewLifecycleOwner) {
                val msg = it.getContentIfNotHandled()

                msg?.let {
                    (requireActivity() as? QuMagieMainActivity)?.setSnackbar(it)
                }
            }

            // The posted value is not read; the static default flag decides whether the panel
            // opens or closes.
            photoViewModel.mShowInfo.observe(viewLifecycleOwner) {
                mView?.post {
                    if(PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                        scrollToOpenInfo()
                    } else {
                        scrollToCloseInfo()
                    }
                }
            }

            photoViewModel.mShowPanel.observe(viewLifecycleOwner) {
                showPanel(it)
            }

            // Shows or hides the full-screen loading overlay, and only when the context is
            // QuMagieMainActivity.
            photoViewModel.fullScreenProgress.observe(viewLifecycleOwner) {
                (mContext as? QuMagieMainActivity)?.setLoading(it)
            }
        }

        // Observers for folder pages, present only when menu type 3 created the folder view model.
        mFolderFileViewModel?.let { folderFileViewModel ->
            folderFileViewModel.fullScreenProgress.observe(viewLifecycleOwner) {
                (mContext as? QuMagieMainActivity)?.setLoading(it)
            }

            folderFileViewModel.showShareFilesDialog.observe(viewLifecycleOwner) {
                val items = it.getContentIfNotHandled()

                items?.let {
                    ShareManager.shareFiles(mContext, it)
                }
            }

            folderFileViewModel.updateMediaDate.observe(viewLifecycleOwner) {
                val time = it.getContentIfNotHandled()
                time?.let {
                    updateMediaDate(time)
                }
            }

            folderFileViewModel.refreshList.observe(viewLifecycleOwner) {
                val refresh = it.getContentIfNotHandled()

                // Marks the mini player two fragment levels up as changed, so it can reload its
                // list.
                refresh?.let {
                    ((parentFragment?.parentFragment) as? MiniPlayerFragment)?.setDataContentChanged(true)
                }
            }

            folderFileViewModel.snackBarInfo.observe(viewLifecycleOwner) {
                val item = it.getContentIfNotHandled()

                item?.let {
                    (requireActivity() as? QuMagieMainActivity)?.setSnackbar(it)
                }
            }
        }

        // The folder-page version of mShowInfo; it also decides from the static flag.
        mGlobalVm.mShowInfoInFolder.observe(viewLifecycleOwner) {
            mView?.post {
                if(PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                    scrollToOpenInfo()
                } else {
                    scrollToCloseInfo()
                }
            }
        }

        mGlobalVm.mUpdateHUDMargin.observe(viewLifecycleOwner) {
            updateHudMargin(it)
        }

        // Only pages without a photo view model follow the folder-level panel flag, so the panel
        // never reacts twice.
        mGlobalVm.mShowPanelInFolder.observe(viewLifecycleOwner) {
            if(mPhotoViewModel == null) {
                showPanel(it)
            }
        }

        mPlayerVM.mEnableSlideShowRandomIcon.observe(viewLifecycleOwner) {
            updateSlideShowRandomIcon(it)
        }

        mPlayerVM.mUpdateSlideShowPlayIcon.observe(viewLifecycleOwner) {
            updateSlideShowPlayIcon(it)
        }

        mPlayerVM.mUpdateSlideShowUI.observe(viewLifecycleOwner) {
            updateSlideShowUI()
        }

        // repeatOnLifecycle runs the block each time the view lifecycle reaches RESUMED and
        // cancels it when the lifecycle drops below that state.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                PhotoViewFragmentInitViewModelClosure9x1(this@PhotoViewFragment)
            )
        }

        (parentFragment?.parentFragment as? MiniPlayerFragment)?.initViewModel()
    }

    /**
     * The panel label shows the slash form as given; the entry stores it with dashes. The entry is
     * then written to the media cache on the IO dispatcher, reading mInfo!! again inside the
     * coroutine.
     */
    private fun updateMediaDate(updateTime: String) {
        run {
            if (scrollViewContainer?.findViewById<ConstraintLayout>(R.id.bottom_sheet_layout) != null) {
                val bottomSheetInfoFragmentLayout = view?.findViewById<TextView>(R.id.detail_info_date)
                bottomSheetInfoFragmentLayout?.text = updateTime
            }
            mInfo?.let {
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
        // When the page loses focus, a posted cleanup pops any child (leaving 360 mode), resets
        // zoom and hides tag frames. Local pages also reset the shown angle to the saved one.
        // Nothing runs if the fragment is detached or its state is saved.
        if (!childCurrentFocus) {
            val mHandler = Handler(Looper.getMainLooper())
            mHandler.post{
                if (isAdded && !childFragmentManager.isStateSaved) {

                    if (childFragment != null) {
                        childFragmentManager.popBackStack()
                        childFragment = null
                    }
                    this.mImageView?.resetScaleAndMove()
                    this.mImageView?.setShowTagRectEnabled(false)
                    if (mInfo?.isLocalFile() == true){
                        currentOrietation = orietationBase
                    }
                }
            }
        }
    }

    override fun handleOptionItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Remote entries need a logged-in state before the menu opens. The slide_show item is
            // passed in a list together with a flag that is true when 360 mode is off.
            R.id.action_more -> {
                if (mInfo?.entry!=null && !mInfo!!.entry.isLocalFile) {
                    if (com.zendavel.mobile.qumagieV2.util.Utils.inNonLoginedStateAndShowSnackbarMsg(mContext))
                        return true
                }
                showBottomSheetDialog(mContext, R.menu.menu_player_photo, BottomSheetItemClickCallback(), null, listOf(R.id.slide_show), !IS_360_MODE_ENABLE)
                return true
            }
            R.id.confirm_rotate -> {
                // Only a non-zero pending rotation is saved. Remote: the entry gets the mapped
                // code, and the server task receives rotateSum, not the absolute angle; for
                // example, base 90 plus two right turns gives entry "6" and a request for 180.
                // Local: the absolute angle is written to EXIF, and the entry's orientation
                // becomes its number as text.
                if(rotateSum != 0){
                    if (!mInfo!!.isLocalFile) {
                        val currentDegree = getNasDegree(currentOrietation)
                        mInfo!!.entry.setOrientation(currentDegree)
                        orietationBase = currentOrietation

                        AsyncSaveRotateTask(context, mInfo, rotateSum, showOriginPhoto).execute(QPhotoManager.getInstance().currentServer)
                    } else {
                        // The task is created before the entry's orientation changes, so its
                        // prevOrientation holds the old value it can restore on failure.
                        AsyncSaveExifOrientationTask(context, mInfo, currentOrietation).execute()

                        orietationBase = currentOrietation
                        mInfo!!.entry.setOrientation(orietationBase.toString())
                    }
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
        // mInfo comes from the callback for this page; with no item, no image loads and the early
        // return skips the mark-delete update.
        mInfo = mCallback.childGetItemAtPosition(pageNum) as PlayInfo?
        if (mInfo == null) return

        val options = QphotoDefaultImageOptions.getHighQualityDisplayOption(mInfo!!.entry)

        // Local images use the entry's orientation text as their starting angle, when present, and
        // load through the local GIF or bitmap path.
        if (mInfo!!.isLocalFile()) {
            mImageView!!.visibility = View.VISIBLE

            if (mInfo!!.entry.orientation != null && mInfo!!.entry.orientation.length > 0) {
                orietationBase = mInfo!!.entry.orientation.toInt()
                currentOrietation = orietationBase
            }

            if (mInfo?.entry?.getMime() == "image/gif") {
                PhotoDisplayUtil.instance!!.displayLocalGifImage(mInfo?.entry, mImageView, ivBlurBackground, mGlideDrawableImageLoadingListener as RequestListener<GifDrawable?>)
            } else {
                PhotoDisplayUtil.instance!!.displayLocalImage(mInfo?.entry, mImageView, ivBlurBackground, mGlideImageLoadingListener as RequestListener<Bitmap?>?)
            }

        } else {
            // Remote angles come from getMappedDegree. nasContentFixedDegree stores the negative,
            // which undo uses.
            val temp = getMappedDegree(mInfo!!.entry.orientation)
            orietationBase = temp
            nasContentFixedDegree = 0 - orietationBase
            currentOrietation = orietationBase

            if (mInfo!=null) {
                // With origin display on, type-1 items load the original file and return early.
                // All other remote items load the "default" size with the selected session.
                if(showOriginPhoto && mInfo!!.type == 1){
                    if (mInfo?.entry?.getMime() == "image/gif") {
                        PhotoDisplayUtil.instance!!.displayOriginGifImage(mInfo!!.entry, mImageView, mGlideDrawableImageLoadingListener as RequestListener<GifDrawable?>, ivBlurBackground)
                        updateMarkDeleteUI(mInfo!!.isMarkDelete())
                    } else {
                        PhotoDisplayUtil.instance!!.displayOriginImage(mInfo!!.entry, mImageView, mGlideImageLoadingListener as RequestListener<Bitmap?>?, ivBlurBackground)
                        updateMarkDeleteUI(mInfo!!.isMarkDelete())

                    }
                    return
                }

                if (mInfo?.entry?.getMime() == "image/gif") {
                    PhotoDisplayUtil.instance!!.displayGifImage(CommonResource.getSelectedSession(), mInfo!!.entry, mImageView, "default", mGlideDrawableImageLoadingListener as RequestListener<GifDrawable?>, ivBlurBackground)
                } else {
                    PhotoDisplayUtil.instance!!.displayImage(CommonResource.getSelectedSession(), mInfo!!.entry, mImageView, "default", mGlideImageLoadingListener as RequestListener<Bitmap?>?, ivBlurBackground)
                }
            }

        }
        updateMarkDeleteUI(mInfo!!.isMarkDelete())
    }

    /**
     * The child container is given the full container width and height; the configuration argument
     * is not read.
     */
    private fun setVRView(newConfig: Configuration) {
        val params = RelativeLayout.LayoutParams(
            containerWidth,
            containerHeight
        )

        mChildReplaceView?.layoutParams = params
    }

    private fun replaceChildFragment(fragment: Fragment) {
        // The container comes to the front and the page scrolls to the top at once. The
        // transaction is posted and skipped if the state is already saved, because committing
        // after that throws IllegalStateException. Any earlier child is popped first.
        mChildReplaceView!!.bringToFront()
        scrollView?.smoothScrollTo(0,0)
        val mHandler = Handler(Looper.getMainLooper())
        setVRView(mContext.resources.configuration)
        mHandler.post{
            if (isAdded && !childFragmentManager.isStateSaved) {
                if (childFragment != null) {
                    childFragmentManager.popBackStack()
                }
                childFragment = fragment
                childFragmentManager?.beginTransaction()?.add(R.id.photo_child_replace_target, childFragment!!)?.addToBackStack(FragmentChildKey)?.commit()
            }
        }

    }

    override fun onUIRequest(event: PlayCtrl.UIRequestEvent) {
        val request: Int = event.request
        when (request) {
            // rotate by 90 degrees, direction given by the sign of the event object
            10 -> {

                // Rotation is refused while a child fragment such as the 360 view covers the
                // image.
                if (childFragment != null) {
                    return
                }

                // The sign of the event's object picks the direction. Normalisation keeps the
                // angle in 0..270: from 0, a left turn gives (-90 + 360) % 360 = 270. The pager
                // stops swiping while a rotation is pending, and response 7 reports rotateSum.
                val degree: Int = event.`object` as Int
                mImageView!!.rotate90( degree> 0)
                rotateSum += if (degree > 0) 90 else -90
                rotateSum %= 360

                currentOrietation += if (degree > 0) 90 else -90
                currentOrietation = (currentOrietation + 360) % 360

                if(rotateSum != 0){
                    mCallback.disablePagerWipe(true)
                }else{
                    mCallback.disablePagerWipe(false)
                }


                MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIResponseEvent(7, rotateSum))
            }
            // undo the pending rotation
            15 -> {

                // Undo resets the shown angle to the saved one, adding the fixed offset for remote
                // items, and clears rotateSum. Response 7 is posted even when nothing was pending.
                if(rotateSum != 0){
                    if (mInfo!!.isLocalFile) {
                        currentOrietation = orietationBase
                    } else {
                        currentOrietation = (orietationBase + nasContentFixedDegree + 360) % 360
                    }

                    mImageView!!.resetRotate(false)
                    mImageView!!.setRotateDegree((currentOrietation))
                    rotateSum = 0
                }
                MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIResponseEvent(7, rotateSum))
                return

            }
            // hide the tag rectangles
            12 -> {
                mImageView!!.setShowTagRectEnabled(false)
            }

            // switch to 360 view
            1026 -> {
                // Entering 360 mode adds a PhotoVRFragment for the current entry, locks pager
                // swiping and lays out the HUD for the VR container.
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
                // Leaving 360 mode is posted and skipped if the state is saved; swiping and the
                // normal layout come back only after the child is popped.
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
                // Pages without a photo view model send the request through the global folder
                // flag, whose observer calls showPanel.
                if (mPhotoViewModel == null){
                    mGlobalVm.mShowPanelInFolder.postValue(true)
                    return
                }
                showPanel(true)
            }
            // hide the playlist panel
            28 -> {
                // Same routing as request 27, with false to hide the panel.
                if (mPhotoViewModel == null){
                    mGlobalVm.mShowPanelInFolder.postValue(false)
                    return
                }
                showPanel(false)
                return
            }

        }

    }

    /**
     * In play mode 2 back stops the slideshow, turns random order ("ren") back to sequential and
     * rebuilds the playlist, clears the random icon and returns true to consume the press.
     * Otherwise it returns false.
     */
    override fun processBackPress(): Boolean {
        // play mode 2 is the slide show
        if(MediaPlayerManagerV2.instance.playMode == 2){
            startSlideShow(false, "1")
            if (MediaPlayerManagerV2.instance.slideShowPlaySequence == "ren") {
                MediaPlayerManagerV2.instance.slideShowPlaySequence = "seq"
                MediaPlayerManagerV2.instance.updatePlaylist(false)
            }
            mPlayerVM.mEnableSlideShowRandomIcon.postValue(false)
            return true
        }
        return false
    }

    override fun notifyDeleteSelectStateChange(isMarkDelete: Boolean) {
        updateMarkDeleteUI(isMarkDelete)
    }

    /**
     * Each element must be a QCL_Faces and is unwrapped to its face. A non-list argument or any
     * other element type throws ClassCastException.
     */
    fun getFaceTag(faces: Any): ArrayList<QCL_Face> {
        val faceTagAry = ArrayList<QCL_Face>()
        for (fTag in faces as ArrayList<*>) {
            faceTagAry.add((fTag as QCL_Faces).face)
        }

        return faceTagAry
    }

    override fun onClick(view: View) {
        val viewId: Int = view.id
        // Each branch checks the login state just before acting, except where noted. Delete skips
        // the check for local files, and share checks it only for remote entries.
        when (viewId) {
            R.id.action_delete,
            R.id.ll_action_delete -> {
                if (mInfo != null && mInfo?.entry?.isLocalFile() == true) {
                    // The trigger name depends on whether the file is local or remote.
                    qapFUVM.onFunctionTrigger("delete_from_my_device")
                } else {
                    qapFUVM.onFunctionTrigger("delete_photo")
                    if (mInfo != null && mInfo?.entry?.isLocalFile() == false) {
                        //check login state
                        if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                            return
                        }
                    }
                }

                // mInfo!! means clicks need a loaded item; the same holds for every branch below
                // that reads the entry.
                actionDelete(mContext, mInfo!!.entry, pageNum)
            }
            R.id.action_download,
            R.id.ll_action_download -> {
                qapFUVM.onFunctionTrigger("download")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                actionDownload(mContext, mInfo!!.entry)
            }
            R.id.action_favorite,
            R.id.ll_action_add_to_favorite -> {
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                actionSetFavorite(mInfo!!.entry)
            }
            R.id.action_upload,
            R.id.ll_action_upload -> {
                qapFUVM.onFunctionTrigger("upload_manual")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                showUploadSelectionDialog(mContext, mInfo!!.entry)
            }
            R.id.action_info -> {
                mView?.post {
                    scrollToOpenInfo()
                }
            }
            R.id.iv_edit_face,
            R.id.ll_action_face_tag -> {
                qapFUVM.onFunctionTrigger("edit_face_tag")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                actionEditFace(mContext, mInfo!!.entry)
            }
            R.id.action_ocr -> {
                qapFUVM.onFunctionTrigger("ocr_text_recognition")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }
                actionOCR(mContext, mInfo!!.entry)
            }
            R.id.action_slideshow_next -> {
                BaseSlideShowPlayer.getInstance().playSlideShowNext()
            }
            R.id.action_slideshow_play_pause -> {
                BaseSlideShowPlayer.getInstance().slideShowPlayIconListener("1")
            }
            R.id.action_slideshow_previous -> {
                BaseSlideShowPlayer.getInstance().playSlideShowPrevious()
            }
            R.id.action_slideshow_random -> {
                BaseSlideShowPlayer.getInstance().enableSlideShowRandomMode(mView!!)
            }
            R.id.action_slideshow_setting -> {
                BaseSlideShowPlayer.getInstance().showSlideShowTimer(requireActivity())
            }
            R.id.iv_edit_date_time -> {
                qapFUVM.onFunctionTrigger("edit_date_time")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }
                showTimePickerDialog(mInfo!!.entry)
            }
            R.id.ll_action_add_to_album -> {
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }
                addPhotoToMyAlbumDialog(mInfo!!.entry)
            }
            R.id.ll_action_photo_editor -> {
                // Launched in lifecycleScope so the folder check and the activity start stop if
                // the fragment's lifecycle ends.
                lifecycleScope.launch {
                    qapFUVM.onFunctionTrigger("edit_photo")
                    //check login state
                    if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                        return@launch
                    }
                    // Uses whichever view model this page has. Only an explicit false blocks the
                    // editor; a null result from missing view models lets it open.
                    val isPathWriteable: Boolean? =
                        if (mPhotoViewModel != null) {
                            mPhotoViewModel?.checkFolderWritable(mInfo!!.entry)
                        } else {
                            mFolderFileViewModel?.checkFolderWritable(mInfo!!.entry)
                        }
                    if (isPathWriteable == false) {
                        (requireActivity() as? QuMagieMainActivity)?.setSnackbar(mContext.getString(
                            R.string.str_collection_no_permission
                        ))
                        return@launch
                    }
                    val intent = Intent()
                    intent.putExtra("entry", mInfo!!.entry as Parcelable)
                    intent.putExtra("page_content", mPageInfo as Parcelable)
                    intent.setClass(mContext, QuMagiePhotoEditorActivity::class.java)
                    // Request code 110; onActivityResult dispatches the editor's outcome by result
                    // code.
                    startActivityForResult(intent, REQUEST_CODE_PHOTO_EDIT)
                }
            }
            R.id.ll_action_remove -> {
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                showRemoveFromAlbumConfirmDialog(mContext, mInfo!!.entry, pageNum)
            }
            R.id.ll_action_set_as_cover -> {
                //Check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                actionSetAsCover(mInfo!!.entry)
            }
            R.id.ll_action_share -> {
                if (mInfo != null && mInfo?.entry?.isLocalFile() == false) {
                    //check login state
                    if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                        return
                    }
                }

                openSharePhotoPage(mContext)
            }
        }
    }

    override fun updateZoomLevelUI(zoomLevel: Float) {
    }

    private fun updateMarkDeleteUI(isMarkDelete: Boolean) {
    }

    /**
     * Writes a local file's new angle to its EXIF orientation tag (0 or unknown becomes
     * ORIENTATION_NORMAL), stores the angle in the MediaStore orientation column and reads the
     * file's new modification time into dateModified, formatted "yyyy/MM/dd HH:mm:ss".
     */
    private class AsyncSaveExifOrientationTask(private val ctx: Context?, private val info: PlayInfo?, private val exifOrientation: Int) : AsyncTask<Void, Void, Void>() {
        private val prevOrientation = info?.entry?.orientation
        /**
         * Set only when an IOException is caught; other exceptions are not caught here.
         */
        private var saveFailed = false

        override fun doInBackground(vararg voids: Void): Void? {

            if (info!!.isLocalFile) {
                try {
                    val ei = ExifInterface(info.entry.path)
                    ei.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(
                            when (exifOrientation) {
                                90 -> ExifInterface.ORIENTATION_ROTATE_90
                                180 -> ExifInterface.ORIENTATION_ROTATE_180
                                270 -> ExifInterface.ORIENTATION_ROTATE_270
                                else -> ExifInterface.ORIENTATION_NORMAL
                            }
                    )) //TAG_ORIENTATION is defined as "Orientation".
                    ei.saveAttributes()
                    val values = ContentValues()
                    values.put(MediaStore.Images.ImageColumns.ORIENTATION, exifOrientation)
                    ctx!!.contentResolver.update(CommonResource.getContentUriForFilePath(info.entry.path,ctx), values, null, null)
                    val file = File(info.entry.path)
                    val lastModDate = Date(file.lastModified())
                    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                    info.entry.dateModified = sdf.format(lastModDate)
                } catch (e: IOException) {
                    DebugLog.log(e)
                    saveFailed = true
                }

            }
            return null
        }

        /**
         * Response 8 is posted whether or not the save worked, after any restore of the old
         * orientation.
         */
        override fun onPostExecute(aVoid: Void?) {
            // The entry keeps the file's angle when the EXIF write did not succeed.
            if (saveFailed)
                info?.entry?.orientation = prevOrientation
            MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIResponseEvent(8, null))

        }
    }

    /**
     * Sends a remote rotation to the server, normalising the angle first: -90 becomes "270". When
     * no session can be acquired, an empty QCL_Session is used. After saving, it builds request
     * strings for either the original download or the "default" image, plus the thumbnail,
     * depending on isShowOrigin.
     */
    private class AsyncSaveRotateTask(private val ctx: Context?, private val info: PlayInfo?, private val rotateDegree: Int, private val isShowOrigin: Boolean) : AsyncTask<QCL_Server, Void, Void>() {

        override fun doInBackground(vararg server: QCL_Server): Void? {

            val photoStationAPI = PhotoStationAPI(ctx, server[0])

            val degree = Integer.toString((rotateDegree + 360) % 360)

            val cancelCtrl = QtsHttpCancelController()
            var session = Utils.acquireSession(server[0].uniqueID)
            if (session == null)
                session = QCL_Session()
            photoStationAPI.saveRotate(info!!.entry.id, degree, cancelCtrl)
            if (isShowOrigin) {
                QSRequestConfig.formatHttpRequestString(session, "photo.php", String.format("&a=%s&f=%s", "download", info.entry.id))
                PhotoDisplayUtil.instance!!.getThumbnailUrl(session, info.entry, false)
            } else {
                PhotoDisplayUtil.instance!!.getImageUrl(session, info.entry, "default", false)
                PhotoDisplayUtil.instance!!.getThumbnailUrl(session, info.entry, false)
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            // Posts response 8 once the background work finishes, the same response the local EXIF
            // task posts.
            MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIResponseEvent(8, null))

        }
    }

    /**
     * Handles the items of the "more" bottom sheet. Slideshow starts playback and logs the
     * trigger; the two 360 items show their toast and then switch the player manager into the
     * matching 360 mode.
     */
    private inner class BottomSheetItemClickCallback : IMenuBottomSheet {

        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.slide_show -> {
                    startSlideShow(true, "1")
                    qapFUVM.onFunctionTrigger("slideshow")
                }
                R.id.item_360 -> {
                    showEnable360Toast(mContext)
                    MediaPlayerManagerV2.instance.start360Mode()
                }
                R.id.cardboard -> {
                    showEnableCardboardToast(mContext, true)
                    MediaPlayerManagerV2.instance.start360CardboardMode()
                }
            }
        }
    }
}
