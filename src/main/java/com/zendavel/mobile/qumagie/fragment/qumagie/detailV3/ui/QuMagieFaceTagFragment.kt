/*
 * Shows the faces found in one photo or video: a grid of face items and, for photos only, the
 * image with face rectangles drawn over it. The face list comes from an activity-scoped
 * FaceTagViewModel through mFaceData. Each update rebuilds the adapter data, adding an "add face
 * tag" placeholder for photos, reloads the image and rebuilds the rectangles. Rectangles start in
 * the media entry's width and height coordinates and are scaled to the bitmap size that Glide
 * reports. Rename, remove and migrate actions go through the view model or open
 * QuMagieFaceTagActivity with code 100, and onActivityResult takes the faces sent back.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendavel.common.imagezoom.TAGRectF
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.FaceTagViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.lanmetro.base.ui.widget.dialog.QBU_MessageDialog
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_ScreenUtil
import kotlin.math.min

class QuMagieFaceTagFragment : BaseFragment() {

    /**
     * Read from the "entry" argument and used only for the video/photo decision and the mediaType
     * passed on; the image itself is loaded from the view model's entry.
     */
    private var mediaEntry: QCL_MediaEntry? = null
    /**
     * Holds the list shown in the grid. The view model observer or onActivityResult replaces it,
     * and updateData then mutates it in place by inserting the placeholder at index 0.
     */
    private var faceData = ArrayList<QCL_Face>()
    private var mPhotoID: String? = ""

    lateinit var faceTagAdapter: FaceTagAdapter
    lateinit var mPeopleRecyclerView: RecyclerView
    lateinit var mView: View

    /**
     * Rebuilt by updateTagRectFaceInfo, then mapped in place to bitmap coordinates and passed to
     * the image view as its touch areas.
     */
    var mFaceRectList = ArrayList<TAGRectF>()
    lateinit var mImageView: TagableImageViewMatrix
    /**
     * Set only in onResourceReady and stays 0 until the first image load succeeds; both the layout
     * height and the rectangle scale depend on it.
     */
    private var mBitmapWidth = 0
    private var mBitmapHeight = 0

    var mPageIndex = -1
    val faceRectRadius = 4

    var mPageInfo: PSPageWrapperEntry? = null

    var mProgressBar: ProgressBar? = null

    /**
     * Scoped to the host activity, so any other component that gets FaceTagViewModel from the same
     * activity shares this instance and its LiveData.
     */
    val faceTagViewModel:FaceTagViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(FaceTagViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPhotoID = arguments?.getString("photoID")
        mediaEntry = arguments?.getParcelable<QCL_MediaEntry>("entry")

        // requireArguments throws IllegalStateException when no bundle was passed, while the two
        // reads above give null instead.
        mPageIndex = requireArguments().getInt("PageNum")
        mPageInfo = requireArguments().getParcelable("page_info")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mView must be assigned before initUI runs, because initUI finds every view through it.
        mView = inflater.inflate(R.layout.face_tag_main, container, false)
        initUI()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, which only exists once the view has been
        // created, so they are registered here and not in onCreate.
        initViewModel()
    }

    private fun initUI() {
        mImageView = mView.findViewById(R.id.image_view)
        // Fit-to-screen and centering are applied only to photos, since a video shows no image
        // here.
        if (!isVideo()) {
            mImageView.setFitToScreen(true)
            mImageView.setFitToCenter(true)
        }

        mPeopleRecyclerView = mView.findViewById(R.id.rv_face_tag)
        faceTagAdapter = FaceTagAdapter(requireContext())
        mPeopleRecyclerView.adapter = faceTagAdapter
        mPeopleRecyclerView.layoutManager =
            GridAutofitLayoutManager(
                requireContext(),
                requireContext().resources.getInteger(R.integer.grid_people_int_size)
            )
        mPeopleRecyclerView.addItemDecoration(
            Utils.SpaceItemDecoration(
                PhotoUtil.dip2px(7)
            )
        )
        faceTagAdapter.setAddFaceClickListener(addFaceTagClickListener)
        faceTagAdapter.setAddFaceNameClickListener(addFaceNameClicklistener)

        faceTagAdapter.setFaceOptionItemClickListener(faceOptionItemClickListener)
        // The hint text is hidden for videos, which get neither the image nor the rectangles.
        mView.findViewById<TextView>(R.id.tv_face_tag).visibility = if (isVideo()) View.GONE else View.VISIBLE

        mProgressBar = mView.findViewById(R.id.loading_progress)
    }

    /**
     * A null entry or null mediaType compares unequal to "video", so a missing entry is handled as
     * a photo.
     */
    fun isVideo() = mediaEntry?.mediaType == "video"

    val addFaceNameClicklistener: FaceTagAdapter.AddFaceNameClicklistener = object : FaceTagAdapter.AddFaceNameClicklistener {
        override fun onAddNameClick(face: QCL_Face) {
            val intent = Intent()
            intent.putExtra("photoID", mPhotoID)
            intent.putExtra("addFaceName", true)
            intent.putExtra("face", face as Parcelable)
            intent.putExtra("PageNum", mPageIndex)
            intent.putExtra("page_info", mPageInfo)
            intent.putExtra("mediaType", mediaEntry?.mediaType ?: "photo")
            intent.setClass(
                context!!,
                QuMagieFaceTagActivity::class.java
            )
            // Request code 100 is used, but onActivityResult checks only the result code, which
            // must also be 100.
            startActivityForResult(intent, 100)
        }
    }

    private val faceOptionItemClickListener = object : FaceTagAdapter.FaceOptionItemClicklistener{
        // One handler is shared by all clicks so that a new tap can cancel the clear still pending
        // from an earlier tap.
        val clickHandler = Handler(Looper.getMainLooper())
        override fun onOptionItemClick(face: QCL_Face) {
            //remove face for video, do not show edit face name dialog

            if(!isVideo()){
                // The flag for not_know_this_person is true unless the face name is "---".
                showBottomSheetDialog(
                    R.menu.qumagie_face_edit_menu_v3,
                    PeopleItemCallback(face),
                    mapOf(R.id.not_know_this_person to !face.name.equals("---"))
                )
            }else{
                // Videos skip the menu and go straight to the remove confirmation dialog.
                removeFace(face)
            }
        }

        override fun onFaceItemClick(face: QCL_Face) {
            if(isVideo())
                return
            mView.findViewById<ScrollView>(R.id.scroll_view).run {
                scrollTo(0, 0)
            }
            // Cancels any pending clear so an older 1500 ms timer cannot remove this new highlight
            // early.
            clickHandler.removeCallbacksAndMessages(null)
            mFaceRectList.forEach {
                // Only the rectangles whose face ID matches the tapped face are highlighted; every
                // other rectangle is turned off.
                it.setHighLight(face.faceId == it.getFaceID())
            }
            mImageView.setTouchResponseArea(mFaceRectList)
            mImageView.postInvalidate()
            // The highlight lasts 1.5 seconds unless another tap restarts it or onResume clears
            // it.
            clickHandler.postDelayed({
                clearFaceHighlight()
            },1500)
        }
    }

    private val addFaceTagClickListener =
        object : FaceTagAdapter.AddFaceTagClickListener {
            override fun onAddFaceTagClick() {
                val faceTagFragment = QuMagieAddFaceTagFragment()
                val bundles = Bundle()
                bundles.putInt("PageNum", mPageIndex)
                bundles.putParcelable("page_info", mPageInfo)
                // The cast throws ClassCastException if the host activity is not
                // QuMagieFaceTagActivity.
                faceTagFragment.let {
                    (requireActivity() as QuMagieFaceTagActivity).replaceFragment(
                        it,
                        bundles
                    )
                }
            }
        }


    private fun clearFaceHighlight() {
        if(isVideo())
            return
        mFaceRectList.forEach {
            it.setHighLight(false)
        }
        mImageView.setTouchResponseArea(mFaceRectList)
        mImageView.postInvalidate()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? QuMagieFaceTagActivity)
            ?.toolbar?.setTitle(mContext.getString(R.string.str_face_tag))
        (requireActivity() as? QuMagieFaceTagActivity)
            ?.toolbar?.navigationIcon = requireContext().getDrawable(R.drawable.icon_nav_bar_back)
        // Clears any highlight left over from before the fragment was paused, for example after
        // returning from the rename screen.
        clearFaceHighlight()
    }

    private fun updateData() {
        // Every item, including a placeholder already at the front, gets the more-options flag
        // here before the placeholder check below.
        faceData.forEach {
            it.isShowMoreOption = true
        }
        if(!isVideo()){
            // The placeholder is added only when the list is empty or the first item has a face
            // ID. This relies on the placeholder's faceId being null or empty, so a second call on
            // the same list does not add it again. Example: [A(id "5")] becomes [placeholder, A],
            // and another call leaves it as is.
            if (faceData.isEmpty() || !TextUtils.isEmpty(faceData[0].faceId) ) {
                val tagFace = QCL_Face()
                tagFace.setName(requireContext().resources.getString(R.string.str_add_face_tag))
                tagFace.isShowMoreOption = false
                faceData.add(0, tagFace)
            }
        }
        faceTagAdapter.updateMediaType(mediaEntry?.mediaType ?: "photo")
        faceTagAdapter.updateData(faceData)

        if(!isVideo()){
            // The listener records the bitmap size and then triggers the layout and rectangle
            // pass, so the rectangles are placed after each successful reload.
            PhotoDisplayUtil.instance!!.displayImage(faceTagViewModel.mMediaEntry,
                CommonResource.getSelectedSession(),
                mImageView,
                "1",
                false,
                null,
                0,
                mGlideImageLoadingListener as RequestListener<Bitmap?>?,
                null
            )
        }
    }

    private fun initViewModel() {
        faceTagViewModel.mFaceData.observe(viewLifecycleOwner){ faceData ->
            this.faceData = faceData ?: ArrayList()
            updateData()
            // Runs after updateData; the placeholder has no faceId, so updateTagRectFaceInfo gives
            // it no rectangle.
            processFaceData(this.faceData, mFaceRectList)
        }
        faceTagViewModel.mSnackBar.observe(viewLifecycleOwner){event ->
            event.getContentIfNotHandled()?.let { message ->
                if(message.isNotEmpty()){
                    (requireContext() as? QuMagieFaceTagActivity)?.setSnackbar(message)
                }
            }
        }
        faceTagViewModel.mUpdateFaceList.observe(viewLifecycleOwner){event->
            event.getContentIfNotHandled()?.let { updateList->
                if(updateList.first){
                    // Only when the pair's first value is true is the list published under result
                    // key "100", with update_list set.
                    val data = Bundle()
                    data.putParcelableArrayList("faceData", updateList.second)
                    data.putBoolean("update_list", true)
                    setFragmentResult("100", data)
                }
            }
        }
        faceTagViewModel.mLoading.observe(viewLifecycleOwner){event ->
            event.getContentIfNotHandled()?.let {
                mProgressBar?.visibility = it.toInt()
            }
        }
    }

    enum class FaceOption(val value: Int) {
        EDIT_FACE_NAME(0),
        NOT_A_FACE(1),
    }


    /**
     * Binds the bottom sheet's menu choice to the face whose options were opened.
     */
    private inner class PeopleItemCallback(val face: QCL_Face) : IMenuBottomSheet {

        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.remove_face -> removeFace(face)
                // The !! operators throw NullPointerException if the face has no groupId or the
                // view model has no media entry id.
                R.id.not_know_this_person -> faceTagViewModel.migrateFace(face.groupId!!, faceTagViewModel.mMediaEntry?.id!!)
                R.id.edit_face_name -> {
                    val intent = Intent()
                    intent.putExtra("photoID", faceTagViewModel.mMediaEntry?.id)
                    intent.putExtra("addFaceName", true)
                    intent.putExtra("face", face as Parcelable)
                    // renameFace is false for an unnamed face ("---"), which tells the activity
                    // whether to add a name or rename.
                    intent.putExtra("renameFace", !face.name.equals("---"))
                    intent.putExtra("mediaType", faceTagViewModel.mMediaEntry?.mediaType ?: "photo")
                    intent.setClass(
                        context!!,
                        QuMagieFaceTagActivity::class.java
                    )
                    startActivityForResult(intent, 100)
                }
                else -> {}
            }
        }
    }

    /**
     * Shows a confirmation dialog; the view model removes the face only on the positive button,
     * and cancel just closes the dialog.
     */
    fun removeFace(face: QCL_Face) {
        QBU_MessageDialog.show(
            context,
            R.string.str_ai_album_people_not_a_face,
            R.string.str_ai_album_people_not_a_face_alert,
            R.string.str_btn_apply,
            QBU_MessageDialog.onClickPositiveButtonListener { dialog, id ->
                val mediaId = faceTagViewModel.mMediaEntry?.id
                // Throws NullPointerException if the view model's media entry or its id is null at
                // the time of the tap.
                faceTagViewModel.removeFace(face, mediaId!!)
                dialog.dismiss()
            },
            R.string.str_btn_cancel,
            QBU_MessageDialog.onClickNegativeButtonListener { dialog, id -> dialog.dismiss() },
            R.style.AlertDialogTheme
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Layout runs first, then the rectangles are rebuilt from faceData. Rebuilding from
        // scratch keeps the in-place scaling from being applied twice.
        adjustImageViewLayout()
        processFaceData(faceData,mFaceRectList)
    }

    /**
     * Sets the width to the container width and the height from the aspect ratio, capped at 480dp.
     * Example: a 2000x4000 bitmap in a 1080px container gives 1080 / 0.5 = 2160, capped to 1440 at
     * a density of 3.
     */
    fun adjustImageViewLayout(){
        if(isVideo())
            return
        val imageAspectRatio = mBitmapWidth.toFloat() / mBitmapHeight

        val imageLayoutParams = mImageView.layoutParams as? ConstraintLayout.LayoutParams
        // Falls back to the window width when the fragment has no view yet.
        val containerWidth = view?.let {
            QCL_ScreenUtil.getContainerWidth(it)
        } ?: QCL_ScreenUtil.getWindowWidth(requireActivity())

        val containerHeight =
            min((containerWidth / imageAspectRatio).toInt(), Utils.convertDpToPixels(mContext, 480F))

        imageLayoutParams?.width = containerWidth
        imageLayoutParams?.height = containerHeight
        mImageView.layoutParams = imageLayoutParams
        mImageView.requestLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with code 100 and a non-empty faceData list are handled; a null or empty
        // list leaves the current faces unchanged.
        if (resultCode == 100) {
            if (data != null) {
                if (data.getParcelableArrayListExtra<QCL_Face>("faceData") != null) {
                    if (data.getParcelableArrayListExtra<QCL_Face>("faceData")!!.size != 0) {
                        faceData = data.getParcelableArrayListExtra("faceData")!!
                        // updateData reloads the image, and the Glide listener then rebuilds the
                        // rectangles, so processFaceData is not called here.
                        updateData()
                        // Passes the same result on to the host activity so that its caller also
                        // gets the updated faces.
                        requireActivity().setResult(resultCode,data)
                    }
                }
            }
        }
    }

    private val mGlideImageLoadingListener = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false lets Glide run its normal failure handling; the stored bitmap
                // size keeps its earlier value.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                mBitmapWidth = resource.width
                mBitmapHeight = resource.height
                adjustImageViewLayout()
                processFaceData(faceData, mFaceRectList)
                // Returning false lets Glide set the resource on the target itself.
                return false
            }

        }


    /**
     * Synchronized on the fragment; the order matters: rebuild rectangles in media-entry
     * coordinates, scale them to the bitmap, then hand them to the view.
     */
    @Synchronized
    private fun processFaceData(
        faceData: ArrayList<QCL_Face>,
        resultData: ArrayList<TAGRectF>,
    ) {
        if(isVideo())
            return
        updateTagRectFaceInfo(faceData, resultData)
        faceRectFitRealImageSize(faceTagViewModel.mMediaEntry, resultData)
        mImageView.setShowTagRectEnabled(true)
        mImageView.setTouchResponseArea(mFaceRectList)
        mImageView.setFaceRectRadius(faceRectRadius)
        mImageView.postInvalidate()
    }


    private fun updateTagRectFaceInfo(
        faceData: ArrayList<QCL_Face>?,
        resultData: ArrayList<TAGRectF>,
    ) {
        // A null or empty list returns before clearing, so the rectangles already in resultData
        // are kept.
        if (faceData == null || faceData.size <= 0) {
            return
        }
        resultData.clear()
        for (face in faceData) {
            // Entries without a face ID, such as the placeholder, get no rectangle.
            if (TextUtils.isEmpty(face.faceId)) {
                continue
            }
            // Coordinates are truncated to Int and the right and bottom edges come from x plus
            // width and y plus height, e.g. x=800, width=400 gives left 800 and right 1200.
            val faceRect = TAGRectF(
                face.x.toInt(),
                face.y.toInt(),
                face.x.toInt() + face.width.toInt(),
                face.y.toInt() + face.height.toInt()
            )
            faceRect.setShowTag(false)
            faceRect.setFaceID(face.faceId)
            resultData.add(faceRect)
        }
    }

    private fun faceRectFitRealImageSize(
        currentItem: QCL_MediaEntry?,
        resultData: ArrayList<TAGRectF>?,
    ) {
        if (currentItem == null || resultData == null) {
            return
        }
        // Scales from the entry's stated size to the decoded bitmap size. Example: entry
        // 4000x3000, bitmap 1000x750 gives a scale of 0.25 on both axes, so (800,600,1200,1000)
        // maps to (200,150,300,250).
        val bitmapWidth = currentItem.width.toInt().toFloat()
        val bitmapHeight = currentItem.height.toInt().toFloat()
        val matrix = Matrix()
        val scaleX: Float = mBitmapWidth / bitmapWidth
        val scaleY: Float = mBitmapHeight / bitmapHeight
        matrix.postScale(scaleX, scaleY)
        for (face in resultData) {
            // mapRect overwrites each TAGRectF in place, which is why the list must be rebuilt
            // before every scaling pass.
            matrix.mapRect(face)
        }
    }
}
