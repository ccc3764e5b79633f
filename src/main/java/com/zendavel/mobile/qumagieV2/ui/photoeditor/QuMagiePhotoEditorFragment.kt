/*
 * Lets the user crop, rotate and flip one photo, then save an edited copy, and reports the outcome
 * to the host activity as a result code before finishing it. onCreateView reads the media entry
 * and page info from the arguments. onViewCreated then builds the crop UI, wires the observers,
 * deletes any leftover output file and starts the full-size download. Tool state and the edited
 * flag live in the activity-scoped ImageEditorViewModel. Save checks that the folder is writable,
 * shows progress and crops asynchronously; the crop listener passes the crop geometry to the view
 * model, whose events then close the screen.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.canhub.cropper.CropImageView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.PhotoEditorFragmentBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.model.EditPhotoTaskEventSender
import com.zendavel.mobile.qumagieV2.model.PathEventSender
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageProvider
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialogWithButton
import com.zendavel.mobile.qumagieV2.ui.photoeditor.AspectRatioAdapter.Companion.ASPECT_RATIO_LANDSCAPE
import com.zendavel.mobile.qumagieV2.ui.photoeditor.AspectRatioAdapter.Companion.ASPECT_RATIO_PORTRAIT
import com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel.EditorToolState
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuMagiePhotoEditorFragment : Fragment() {

    val TAG = "QuMagiePhotoEditorFragment"

    /**
     * Scoped to the activity, so this state is shared with the host activity and outlives a
     * recreation of this fragment.
     */
    private val mImageEditorViewModel: ImageEditorViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it is used only to record that Save was triggered.
     */
    private val qapFUVM: QAPFunctionUsageVM by viewModels { QAPFunctionUsageProvider.factory }

    lateinit var binding: PhotoEditorFragmentBinding

    /**
     * Set from the binding in initMainUI; onDestroyView detaches its image and crop listeners.
     */
    var mCropImageView: CropImageView? = null
    var mAspectRatioAdapter: AspectRatioAdapter? = null
    /**
     * True selects the portrait aspect ratios; cropOrientationListener changes it only when the
     * other orientation's button is tapped.
     */
    var mCropPortraitEnabled = true
    /**
     * mWidth:mHeight is the ratio used for ORIGINAL; 16:9 stays only when getValidAspectRatio gets
     * a null width or height.
     */
    var mWidth = 16
    var mHeight = 9
    var mediaEntry: QCL_MediaEntry? = null
    var mPageInfo: PSPageWrapperEntry? = null

    /**
     * True while the crop rect equals the whole image rect; updateOptionsMenu reads it as "not
     * cropped".
     */
    var mCropImageMatchBound = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoEditorFragmentBinding.inflate(inflater, container, false)
        // Binding expressions on vm follow the view lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = mImageEditorViewModel
        val view = binding.root
        // Reads the "entry" and "page_content" keys; either is null when the key is absent.
        mediaEntry = arguments?.getParcelable<QCL_MediaEntry>("entry")
        mPageInfo = arguments?.getParcelable<PSPageWrapperEntry>("page_content")
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, and Save
        // cannot appear.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null saved state is treated as a configuration change, which keeps the stored tool
        // state and skips pushing the bitmap into the view again.
        initMainUI(savedInstanceState != null)
        setObserver()

        checkCropCacheExist()
        getRealSizeBitmap()
        // The retained instance keeps fields such as mBitmap across recreation, so
        // displayCropImage can reuse the decoded image.
        retainInstance = true
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? QuMagiePhotoEditorActivity)?.let {
            it.mToolbar?.apply {
                setBackgroundColor(Color.BLACK)
                title = ""
                navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_nav_bar_cancel_white)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the callbacks that point at this fragment once its view is gone.
        mCropImageView?.setOnSetImageUriCompleteListener(null)
        mCropImageView?.setOnCropImageCompleteListener(null)
    }

    /**
     * Gets the origin-size output path for this entry's MIME type from the view model and deletes
     * any file already there, so a later save starts without an old result; failures are only
     * logged.
     */
    private fun checkCropCacheExist() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val fileName = mImageEditorViewModel.createUriForOriginSize(mediaEntry?.mime)?.path ?: ""
                val cacheFile = File(fileName)
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
            } catch (ex: Exception) {
                DebugLog.log(ex.message)
            }
        }
    }

    private fun setObserver() {
        // Each progress event is used once; true shows a reused, lazily created dialog, and false
        // dismisses it.
        mImageEditorViewModel.mProgress.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { isShowProgress ->
                if (isShowProgress) {
                    if (mProgressDlg == null) {
                        mProgressDlg = ProgressDialogWithButton()
                    }
                    mProgressDlg?.let {
                        it.show(
                            requireContext(),
                            false,
                            null,
                            mImageEditorViewModel.mContext.getString(com.zendavel.media.R.string.dialogProcessing),
                            mImageEditorViewModel.mContext.getString(com.zendavel.media.R.string.hide)
                        ) {
                            // The dialog's hide button leaves the editor with result 112 instead
                            // of waiting for the save.
                            mProgressDlg?.dismiss()
                            closeEditPageAndShowMsg()
                        }
                    }
                } else {
                    mProgressDlg?.dismiss()
                }
            }
        }
        mImageEditorViewModel.mToastMessage.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { msg ->
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
        mImageEditorViewModel.mRefusalMessage.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { msg ->
                if (isAdded) {
                    QBU_DialogManagerV2.showMessageDialog_1Btn(
                        requireContext(),
                        0,
                        "",
                        msg,
                        com.zendavel.qtshttp.R.string.ok
                    ) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                }
            }
        }
        mImageEditorViewModel.mFinishActivity.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // RESULT_OK carries an empty intent; the other outcomes use the custom codes
                // below.
                requireActivity().setResult(Activity.RESULT_OK, Intent())
                requireActivity().finish()
            }
        }

        // The closure runs each time the view reaches RESUMED and is cancelled when it drops below
        // that state.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                QuMagiePhotoEditorFragmentSetObserverClosure2x1(this@QuMagiePhotoEditorFragment)
            )
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                QuMagiePhotoEditorFragmentSetObserverClosure3x1(this@QuMagiePhotoEditorFragment)
            )
        }
    }

    private fun closeEditPageAndShowMsg() {
        // 112 is the result code for leaving while the save is still in progress.
        requireActivity().setResult(112, Intent())
        requireActivity().finish()
    }

    internal var mProgressDlg: ProgressDialogWithButton? = null
    /**
     * The decoded source bitmap; displayCropImage loads it only when null and reuses it after
     * that.
     */
    internal var mBitmap: Bitmap? = null

    /**
     * The crop geometry is read from the view at completion time, not from the result. The result
     * bitmap only signals success, because the view model crops the origin-size image again from
     * the rect, rotation, flips and stored aspect-ratio index, with 0 when no tool state is set.
     */
    private val cropImageListener = object : CropImageView.OnCropImageCompleteListener {
        override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
            val cropRect = mCropImageView?.cropRect
            val rotate = mCropImageView?.rotatedDegrees
            val isFlippedVertically = mCropImageView?.isFlippedVertically ?: false
            val isFlippedHorizontally = mCropImageView?.isFlippedHorizontally ?: false
            DebugLog.log(
                "[onCropImageComplete] " +
                        "cropRect= $cropRect, " +
                        "rotateDegree= $rotate, " +
                        "isFlippedVertically= $isFlippedVertically, " +
                        "isFlippedHorizontally= $isFlippedHorizontally"
            )

            if (result.bitmap != null) {
                mImageEditorViewModel.saveCroppedOriginSizeBitmap(
                    requireContext(),
                    cropRect,
                    rotate,
                    isFlippedHorizontally,
                    isFlippedVertically,
                    mediaEntry,
                    mPageInfo,
                    mImageEditorViewModel.editorToolState.value?.aspectRatio ?: 0
                )
            } else {
                DebugLog.log("[onCropImageComplete] crop failed: ${result.error?.message}")
                // Reported as the view model reports a failed save.
                mImageEditorViewModel.mProgress.postValue(Event(false))
                mImageEditorViewModel.mToastMessage.postValue(Event(getString(com.zendavel.media.R.string.an_error_has_occurred)))
            }
        }
    }

    /**
     * Finishes with result 111, the new file ID and the path event; the Parcelable cast throws if
     * the event does not implement Parcelable.
     */
    internal fun handleOpenNewEditedPhoto(newFileID: String, pathEvent: PathEventSender.PathEvent) {
        val intent = Intent()
        intent.putExtra("crop_image_new_file_id", newFileID)
        intent.putExtra("crop_image_path_event", pathEvent as Parcelable)
        requireActivity().setResult(111, intent)
        requireActivity().finish()
    }

    /**
     * Finishes with result 114 and the failed task event as a Parcelable extra.
     */
    internal fun handleFailEditedPhoto(taskEvent: EditPhotoTaskEventSender.TaskEvent) {
        val intent = Intent()
        intent.putExtra("crop_image_error_event", taskEvent as Parcelable)
        requireActivity().setResult(114, intent)
        requireActivity().finish()
    }

    /**
     * Result 113 means the target folder was not writable, so no crop was started.
     */
    private fun cropImageNoPermission() {
        requireActivity().setResult(113, Intent())
        requireActivity().finish()
    }

    interface GetBitmap {
        fun onDownloadGifImage(glideUrlWithToken: GlideUrlWithToken)
        fun onImageReady(mBitmap: Bitmap)
    }

    /**
     * Decodes on the IO dispatcher: a local file from its path, a remote entry from the "default"
     * source. The main-thread closure runs only on a fresh start, and the bitmap size, 0 when
     * decoding gave null, is recorded in the view model afterward.
     */
    private fun displayCropImage(isConfigChanged: Boolean){
        lifecycleScope.launch(Dispatchers.IO) {
            if(mBitmap == null) {
                mBitmap = if (mediaEntry?.isLocalFile == true) {
                    PhotoDisplayUtil.instance!!.getLocalImageBitmap(mediaEntry!!.path)
                } else {
                    PhotoDisplayUtil.instance!!.getImageBitmap(mediaEntry!!, "default")
                }
            }

            if (!isConfigChanged) {
                withContext(
                    Dispatchers.Main,
                    QuMagiePhotoEditorFragmentDisplayCropImageClosure1x1(this@QuMagiePhotoEditorFragment)
                )
            }
            mImageEditorViewModel.mCropImageWidth = mBitmap?.width ?: 0
            mImageEditorViewModel.mCropImageHeight = mBitmap?.height ?: 0
        }
    }

    /**
     * Starts the full-size download for the entry on the IO dispatcher; its result is handled by
     * the view model.
     */
    private fun getRealSizeBitmap() {
        lifecycleScope.launch(Dispatchers.IO) {
            mImageEditorViewModel.downloadImage(mediaEntry)
        }
    }

    /**
     * Called on view creation and again by resetUI, which passes the default false and so rebuilds
     * the tool state, orientation and aspect ratio from scratch.
     */
    private fun initMainUI(isConfigChanged: Boolean = false) {
        mCropImageView = binding.cropImageView
        mCropImageView?.setOnCropImageCompleteListener(cropImageListener)
        mCropImageView?.setOnCropWindowChangedListener(object : CropImageView.OnSetCropWindowChangeListener {
                override fun onCropWindowChanged() {
                    // The crop window matches the image bounds when its rect is the whole image.
                    mCropImageMatchBound = mCropImageView?.cropRect == mCropImageView?.wholeImageRect
                    // Recomputes the edited flag after each crop-window move so that Reset and
                    // Save follow the crop rect.
                    updateOptionsMenu()
                }
            })

        initCropUI(isConfigChanged)
        displayCropImage(isConfigChanged)
        requireActivity().invalidateOptionsMenu()
        mCropImageView?.setOnClickListener {
            // Toggles toolbar visibility; the !! needs the view model to have set an initial
            // value.
            mImageEditorViewModel.mEditorToolbarVisible.value = !mImageEditorViewModel.mEditorToolbarVisible.value!!
        }
    }

    /**
     * Any one change marks the image as edited: a crop smaller than the whole image, a non-zero
     * rotation, either flip, or an aspect ratio other than the adapter default. If the adapter is
     * missing, the image counts as edited. The flag enables Reset and, through menu invalidation,
     * shows Save.
     */
    fun updateOptionsMenu() {
        mImageEditorViewModel.mImageEdited = !mCropImageMatchBound ||
                mCropImageView?.rotatedDegrees != 0 ||
                mCropImageView?.isFlippedVertically ?: false ||
                mCropImageView?.isFlippedHorizontally ?: false ||
                mAspectRatioAdapter?.let {
                    it.mAspectRatioSelected != AspectRatioAdapter.Default_Aspect_Ratio
                } ?: true

        binding.tvReset.isEnabled = mImageEditorViewModel.mImageEdited
        requireActivity().invalidateOptionsMenu()
    }

    private fun initCropUI(isConfigChanged: Boolean) {
        mCropImageView?.visibility = View.VISIBLE

        // Each tool button changes the view first, then recomputes the edited flag, then updates
        // its own icon state from the view's new values.
        binding.ivCropRotate.setOnClickListener {
            mCropImageView?.rotateImage(-90)
            updateOptionsMenu()
            updateRotateIcon()
        }
        binding.ivFlipVertical.setOnClickListener {
            mCropImageView?.flipImageVertically()
            updateOptionsMenu()
            updateFlipVerticalIcon()
        }
        binding.ivFlipHorizontal.setOnClickListener {
            mCropImageView?.flipImageHorizontally()
            updateOptionsMenu()
            updateFlipHorizontalIcon()
        }

        binding.tvReset.setOnClickListener {
            resetUI()
        }

        binding.ivCropPortrait.setOnClickListener(cropOrientationListener)
        binding.ivCropLandscape.setOnClickListener(cropOrientationListener)

        // Each call builds a new adapter, so a reset also clears the adapter's selection.
        mAspectRatioAdapter = AspectRatioAdapter(requireContext()).apply {
            setAspectRatioListener(cropAspectRatioListener)
        }
        binding.rvCropAspectRatio.adapter = mAspectRatioAdapter
        requireActivity().invalidateOptionsMenu()

        // On a fresh start the tool state is replaced, and orientation comes from the entry's size
        // strings, with missing sizes read as "0". For example, 4000x3000 gives 4000 >= 3000 and
        // selects landscape; with both missing, 0 >= 0 also selects landscape.
        if (!isConfigChanged) {
            mImageEditorViewModel.editorToolState.value = MutableLiveData(EditorToolState()).value
            if ((mediaEntry?.width ?: "0").toInt() >= (mediaEntry?.height ?: "0").toInt()) {
                binding.ivCropLandscape.callOnClick()
            } else {
                binding.ivCropPortrait.callOnClick()
            }
            getValidAspectRatio(mediaEntry?.width, mediaEntry?.height)
            // Starts in free-form: a 1:1 ratio that is not fixed.
            mCropImageView?.setAspectRatio(1, 1)
            mCropImageView?.setFixedAspectRatio(false)
        } else {
            // After recreation the stored aspect-ratio index is applied to the new crop view.
            cropAspectRatioListener.selectAspectRatio(mImageEditorViewModel.editorToolState.value?.aspectRatio ?: 0)
        }
    }

    /**
     * Rebuilds the UI as on a fresh start, then resets the crop rect and clears the edited flag
     * and tool state.
     */
    private fun resetUI() {
        initMainUI()
        mCropImageView?.resetCropRect()
        mImageEditorViewModel.mImageEdited = false
        mImageEditorViewModel.editorToolState.value = MutableLiveData<EditorToolState>(EditorToolState()).value
    }

    /**
     * Tapping the orientation already active leaves it unchanged but still applies it again to the
     * adapter and the tool state; the adapter gets 0 for portrait and 1 for landscape.
     */
    private val cropOrientationListener = View.OnClickListener {
        if (mCropPortraitEnabled) {
            if (it?.id == binding.ivCropLandscape.id) mCropPortraitEnabled = false
        } else {
            if (it?.id == binding.ivCropPortrait.id) mCropPortraitEnabled = true
        }

        if (mCropPortraitEnabled) {
            mAspectRatioAdapter?.updateOrientation(0)
            mImageEditorViewModel.editorToolState.value = mImageEditorViewModel.editorToolState.value?.copy(
                cropPortrait = true,
                cropLandscape = false
            )
        } else {
            mAspectRatioAdapter?.updateOrientation(1)
            mImageEditorViewModel.editorToolState.value = mImageEditorViewModel.editorToolState.value?.copy(
                cropPortrait = false,
                cropLandscape = true
            )
        }
    }

    private val cropAspectRatioListener =
        object : AspectRatioAdapter.AspectRatioSelectListener {
            // Stores the chosen index, then maps it to a ratio by the portrait button's selection
            // state. ORIGINAL resets the crop rect and uses mWidth:mHeight in both orientations,
            // so a 4000x3000 photo gets 4000:3000. FREEFORM unfixes the ratio, and the other
            // entries set a fixed ratio.
            override fun selectAspectRatio(position: Int) {
                updateOptionsMenu()

                mImageEditorViewModel.editorToolState.value = mImageEditorViewModel.editorToolState.value?.copy(aspectRatio = position)
                if (binding.ivCropPortrait.isSelected) {
                    if (position == ASPECT_RATIO_PORTRAIT.ORIGINAL.index) {
                        mCropImageView?.resetCropRect()
                        mCropImageView?.setAspectRatio(mWidth, mHeight)
                    } else if (position == ASPECT_RATIO_PORTRAIT.FREEFORM.index) {
                        mCropImageView?.setAspectRatio(1, 1)
                        mCropImageView?.setFixedAspectRatio(false)
                    } else if (position == ASPECT_RATIO_PORTRAIT.SQUARE.index) {
                        mCropImageView?.setAspectRatio(1, 1)
                    } else if (position == ASPECT_RATIO_PORTRAIT._9_TO_16.index) {
                        mCropImageView?.setAspectRatio(9, 16)
                    } else if (position == ASPECT_RATIO_PORTRAIT._4_TO_5.index) {
                        mCropImageView?.setAspectRatio(4, 5)
                    } else if (position == ASPECT_RATIO_PORTRAIT._5_TO_7.index) {
                        mCropImageView?.setAspectRatio(5, 7)
                    } else if (position == ASPECT_RATIO_PORTRAIT._3_TO_4.index) {
                        mCropImageView?.setAspectRatio(3, 4)
                    }
                } else {
                    if (position == ASPECT_RATIO_LANDSCAPE.ORIGINAL.index) {
                        mCropImageView?.resetCropRect()
                        mCropImageView?.setAspectRatio(mWidth, mHeight)
                    } else if (position == ASPECT_RATIO_LANDSCAPE.FREEFORM.index) {
                        mCropImageView?.setAspectRatio(1, 1)
                        mCropImageView?.setFixedAspectRatio(false)
                    } else if (position == ASPECT_RATIO_LANDSCAPE.SQUARE.index) {
                        mCropImageView?.setAspectRatio(1, 1)
                    } else if (position == ASPECT_RATIO_LANDSCAPE._16_TO_9.index) {
                        mCropImageView?.setAspectRatio(16, 9)
                    } else if (position == ASPECT_RATIO_LANDSCAPE._5_TO_4.index) {
                        mCropImageView?.setAspectRatio(5, 4)
                    } else if (position == ASPECT_RATIO_LANDSCAPE._7_TO_5.index) {
                        mCropImageView?.setAspectRatio(7, 5)
                    } else if (position == ASPECT_RATIO_LANDSCAPE._4_TO_3.index) {
                        mCropImageView?.setAspectRatio(4, 3)
                    }
                }
            }

            // The adapter reads the stored index, with 0 when no tool state is set.
            override fun getCurrentAspectRatio(): Int = mImageEditorViewModel.editorToolState.value?.aspectRatio ?: 0
        }

    /**
     * Stores the entry's size as the ORIGINAL ratio; for example, "3000" and "4000" give
     * 3000:4000, and a null side gives 16:9.
     */
    private fun getValidAspectRatio(width: String?, height: String?) {
        if (width == null || height == null) {
            mWidth = 16
            mHeight = 9
            return
        }
        mWidth = width.toInt()
        mHeight = height.toInt()
    }

    private fun updateRotateIcon() {
        // The rotate icon stays active while rotatedDegrees is non-zero.
        mImageEditorViewModel.editorToolState.value = mImageEditorViewModel.editorToolState.value?.copy(
            rotate = !(mCropImageView?.rotatedDegrees == 0)
        )
    }

    private fun updateFlipVerticalIcon() {
        mImageEditorViewModel.editorToolState.value = mImageEditorViewModel.editorToolState.value?.copy(
            flipVertical = (mCropImageView?.isFlippedVertically ?: false)
        )
    }

    private fun updateFlipHorizontalIcon() {
        mImageEditorViewModel.editorToolState.value = mImageEditorViewModel.editorToolState.value?.copy(
            flipHorizontal = (mCropImageView?.isFlippedHorizontally ?: false)
        )
    }

    /**
     * Shows progress first; the asynchronous crop reports back through cropImageListener, which
     * either saves or hides the progress again.
     */
    private fun startCrop() {
        mImageEditorViewModel.mProgress.postValue(Event(true))
        mCropImageView?.croppedImageAsync()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_crop_image, menu)
        // Save is shown only while mImageEdited is true; updateOptionsMenu invalidates the menu so
        // this line runs again.
        menu.findItem(R.id.item_save).isVisible = mImageEditorViewModel.mImageEdited

        for (i in 0 until menu.size()) {
            val item: MenuItem = menu.getItem(i)
            val str = SpannableString(item.title)
            // Colors each title white by setting a span over its whole text.
            str.setSpan(ForegroundColorSpan(Color.WHITE), 0, str.length, 0)
            item.title = str
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_save -> {
                // Usage is recorded before the writability check, so it is counted even when the
                // save goes no further.
                lifecycleScope.launch {
                    qapFUVM.onFunctionTrigger("save_copy_from_edit_photo")
                    if (mImageEditorViewModel.checkFolderWritable(mediaEntry)) {
                        startCrop()
                    } else {
                        cropImageNoPermission()
                    }
                }
            }
        }
        // Returning true marks every item as handled, including items that match no branch.
        return true
    }
}
