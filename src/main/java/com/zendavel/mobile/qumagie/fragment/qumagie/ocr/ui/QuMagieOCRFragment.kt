/*
 * Shows one photo, asks OCRViewModel to run OCR on it, and draws each recognized text region as a
 * tappable quad over the image, with the text of the highlighted quads listed in a bottom sheet.
 * onViewCreated starts the image load and the LiveData observers, resolves the stored OCR language
 * to an index in ocrLanguages, and calls fetchOCR. A result becomes mOCRTagRects, which are fitted
 * to the loaded bitmap size and then all highlighted. The highlight flag on each TAGQuadF is the
 * shared state: it decides what the bottom sheet text shows, whether "select all" is in the menu,
 * and how the image view draws. Picking another language stores its code and fetches again.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.ocr.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.common.imagezoom.TAGQuadF
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.ocr.viewmodel.OCRViewModel
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.photos.detail.OcrDetect
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialogWithButton
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class QuMagieOCRFragment : BaseFragment() {
    lateinit var mView: View
    lateinit var mImageView: TagableImageViewMatrix
    val ocrViewModel: OCRViewModel by viewModels()
    private var progressDialog: ProgressDialogWithButton? = null
    /**
     * Read lazily from the fragment arguments. When there is no "entry" argument it is null, and
     * showImage then loads nothing.
     */
    val mMediaEntry: QCL_MediaEntry? by lazy {
        arguments?.getParcelable("entry")
    }
    /**
     * Falls back to an empty string when the argument is missing, and is passed to fetchOCR
     * unchanged.
     */
    val fileId: String by lazy {
        arguments?.getString("fileId") ?: ""
    }
    private var bottomSheetContent: View? = null
    /**
     * Size of the bitmap Glide delivered. Both stay 0 until onResourceReady runs, and they are
     * passed to the view model to fit the OCR quads.
     */
    var mBitmapWidth = 0
    var mBitmapHeight = 0
    /**
     * One quad per recognized text region. The same list is handed to the image view as its touch
     * areas, so touchIndex from a tap indexes straight into it. A new result or a language change
     * replaces the whole list.
     */
    private var mOCRTagRects: ArrayList<TAGQuadF> = ArrayList()
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var bottomSheetContainer: LinearLayout

    /**
     * Indexes into this list come from getDefaultLanguageIndex and from positions in the language
     * dialog. The second value, code, is what fetchOCR and SystemConfig receive.
     */
    val ocrLanguages: List<OcrLanguage> by lazy {
        listOf(
            OcrLanguage(getString(R.string.english), "ENG", "en_US"),
            OcrLanguage(getString(R.string.chinese_english), "CHN", "zh"),
            OcrLanguage(getString(R.string.chinese_traditional_english), "TCH", "zh_TW"),
            OcrLanguage(getString(R.string.chinese_simplified_english), "SCH", "zh_CN"),
            OcrLanguage(getString(R.string.german_english), "GER", "de_DE"),
            OcrLanguage(getString(R.string.french_english), "FRE", "fr_FR"),
            OcrLanguage(getString(R.string.italian_english), "ITA", "it_IT"),
            OcrLanguage(getString(R.string.japanese_english), "JPN", "ja_JP"),
            OcrLanguage(getString(R.string.greek_english), "GRK", "el_GR"),
            OcrLanguage(getString(R.string.korean_english), "KOR", "ko_KR"),
            OcrLanguage(getString(R.string.spanish_english), "SPA", "es_ES"),
            OcrLanguage(getString(R.string.portuguese_english), "POR", "pt_PT")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call onCreateOptionsMenu is never invoked, so the "select all" item would
        // not appear.
        setHasOptionsMenu(true)
        mView = inflater.inflate(R.layout.fragment_ocr, container, false)
        mImageView = mView.findViewById(R.id.ocr_image_view)
        mImageView.setFitToScreen(true)
        mImageView.setFitToCenter(true)
        mImageView.setPostOnTouchListener(postOnTouchListener)
        bottomSheetContainer = mView.findViewById(R.id.bottom_sheet_container)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer)
        bottomSheetBehavior.isHideable = true
        // The sheet starts hidden and only opens once highlighted quads exist.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A swipe-down also ends in STATE_HIDDEN. Routing it through hideOCRBottomSheet
                // clears the highlights as well, not just the sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    hideOCRBottomSheet()
                }
            }
        })
        // The peek height is a third of the screen height, so a 2400 px tall screen gives 792 px.
        updateBottomSheetPeekHeight()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showImage()
        setObserver()
        val indexLanguage = ocrViewModel.getDefaultLanguageIndex(ocrLanguages)
        // -1 means the stored language matches no entry in ocrLanguages. In that case only the
        // prompt dialog appears, and neither the fetch nor the back callback below is set up.
        if (indexLanguage == -1) {
            showInvalidOCRLangDialog()
            return
        }
        val langCode = ocrLanguages[indexLanguage].code
        ocrViewModel.fetchOCR(fileId, langCode)
        // Back first closes an open sheet. Otherwise the callback disables itself and dispatches
        // back again, so the next handler runs.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                        hideOCRBottomSheet()
                    } else {
                        // If it stayed enabled, the onBackPressed call below would come straight
                        // back into this callback.
                        this.isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            })
    }

    private fun setObserver() {
        ocrViewModel.progress.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { show ->
                if (show) {
                    // One dialog instance is created lazily and reused for every later show.
                    val dialog = progressDialog ?: ProgressDialogWithButton().also {
                        progressDialog = it
                    }
                    dialog.show(
                        requireContext(),
                        false,
                        null,
                        getString(R.string.str_recognizing_text),
                        getString(R.string.cancel)
                    ) {
                        // Cancel stops the OCR request and then finishes the whole activity, not
                        // just this fragment.
                        ocrViewModel.cancelOCR()
                        progressDialog?.dismiss()
                        requireActivity().finish()
                    }
                } else {
                    progressDialog?.dismiss()
                }
            }
        }
        ocrViewModel.ocrResult.observe(viewLifecycleOwner) { ocrResult ->
            if (ocrResult == null) {
                progressDialog?.dismiss()
                return@observe
            }
            handleOCRResult(ocrResult)
        }
        ocrViewModel.snackBar.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { message ->
                setSnackBar(mView, message)
            }
        }
    }

    fun handleOCRResult(ocrResult: OcrDetect?) {
        // On a usable result the quads are built, fitted, and all highlighted. Highlighting them
        // also opens the sheet, and the menu is then rebuilt.
        if (ocrResult != null && !ocrResult.info.isNullOrEmpty()) {
            mOCRTagRects = ocrViewModel.transformOCRDataToTagRect(ocrResult)
            updateTagRectsForCurrentImageView()
            selectAllTags()
            activity?.invalidateOptionsMenu()
        } else {
            showNoOcrResultDialog()
        }
    }

    private fun showOCRBottomSheet() {
        // The sheet content is inflated once and kept. Later calls only refresh its texts and
        // listeners.
        if (bottomSheetContent == null) {
            bottomSheetContent = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_ocr_text, bottomSheetContainer, false)
            // Consume touches so they don't reach the image underneath
            bottomSheetContent?.setOnTouchListener { v, event ->
                true
            }
            // removeAllViews clears whatever the layout placed in the container, so only the
            // inflated content remains.
            bottomSheetContainer.removeAllViews()
            bottomSheetContainer.addView(bottomSheetContent)
        }
        updateOCRBottomSheetContent()
        // COLLAPSED shows the sheet at the peek height set in updateBottomSheetPeekHeight.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun updateOCRBottomSheetContent() {
        val tvLang = bottomSheetContent?.findViewById<TextView>(R.id.tv_language)
        // The label shows the language currently stored, looked up again on every refresh.
        val inputLangIndex = ocrViewModel.getDefaultLanguageIndex(ocrLanguages)
        tvLang?.text = ocrLanguages[inputLangIndex].display
        tvLang?.setOnClickListener {
            showLanguageSelectDialog(ocrLanguages, inputLangIndex)
        }

        val tvOcrContent = bottomSheetContent?.findViewById<TextView>(R.id.tv_ocr_content)
        // Only the highlighted quads contribute text, one line each. With all selected this is
        // every region; after a tap it is just that one.
        val ocrTexts = ocrViewModel.getSelectedOcrTexts(mOCRTagRects)
        tvOcrContent?.text = ocrTexts.joinToString("\n")

        val ivCopy = bottomSheetContent?.findViewById<ImageView>(R.id.iv_copy)
        ivCopy?.setOnClickListener {
            // Copies the texts captured when this listener was set. Each showOCRBottomSheet call
            // sets a new listener, so the copy matches the text on screen.
            val textToCopy = ocrTexts.joinToString("\n")
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("OCR Text", textToCopy)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(requireContext(), R.string.copy_clipboard, Toast.LENGTH_SHORT).show()
        }
    }

    private fun hideOCRBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Hiding also deselects every quad. updateTagsInImage then redraws the image and rebuilds
        // the menu, which brings "select all" back.
        mOCRTagRects.forEach { it.setHighLight(false) }
        updateTagsInImage()
    }

    private fun updateTagRectsForCurrentImageView() {
        // Runs after both the OCR result and the bitmap load. Whichever of the two arrives second
        // finds the quads and the bitmap size already in place.
        ocrViewModel.fitOCRTagRectToRealImageSize(mMediaEntry, mOCRTagRects, mBitmapWidth, mBitmapHeight)
        mImageView.setShowTagRectEnabled(true)
        updateTagsInImage()
    }

    private fun updateBottomSheetPeekHeight() {
        val screenHeight = resources.displayMetrics.heightPixels
        val desiredHeight = (screenHeight * 0.33).toInt()
        bottomSheetBehavior.peekHeight = desiredHeight
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // post runs the resize on a later turn of the view's message queue. Only a visible sheet
        // gets a new peek height and is collapsed back to it.
        bottomSheetContainer.post {
            if (bottomSheetContent != null && bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                updateBottomSheetPeekHeight()
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ocr, menu)
        // With no quads the menu is emptied entirely. Otherwise "select all" is shown only while
        // at least one quad is not highlighted.
        if (mOCRTagRects.isEmpty()) {
            menu.clear()
            return
        }
        val selectAllItem = menu.findItem(R.id.action_select_all)
        selectAllItem?.isVisible = !isAllTagSelected()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_select_all -> {
                selectAllTags()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun isAllTagSelected(): Boolean {
        // An empty list counts as not all selected.
        return mOCRTagRects.isNotEmpty() && mOCRTagRects.all { it.isHighLight() }
    }

    private fun selectAllTags() {
        mOCRTagRects.forEach { it.setHighLight(true) }
        updateTagsInImage()
        // Selecting everything also opens the sheet, so the menu action and a fresh result both
        // end with the full text visible.
        showOCRBottomSheet()
    }

    private fun updateTagsInImage() {
        // Passing the list again keeps the view's touch areas, and with them the tap indexes, in
        // step with mOCRTagRects.
        mImageView.setTouchResponseArea(mOCRTagRects)
        mImageView.invalidate()
        activity?.invalidateOptionsMenu()
    }

    private fun showImage() {
        // Without an entry nothing is loaded, so mBitmapWidth and mBitmapHeight stay 0.
        val entry = mMediaEntry ?: return
        PhotoDisplayUtil.instance?.displayImage(
            CommonResource.getSelectedSession(),
            entry,
            mImageView,
            "default",
            object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    bitmap: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The bitmap size is recorded, then the quads are refitted. This covers an OCR
                    // result that came before the bitmap did.
                    mBitmapWidth = bitmap.width
                    mBitmapHeight = bitmap.height
                    updateTagRectsForCurrentImageView()
                    // Returning false lets Glide go on to set the bitmap on the target itself.
                    return false
                }
            } as RequestListener<Bitmap?>, null
        )
    }

    /**
     * selectedIndex is -1 when opened from the unsupported-language dialog, since the stored
     * language then matches no list entry.
     */
    private fun showLanguageSelectDialog(languageList: List<OcrLanguage>, selectedIndex: Int) {
        val context = requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_language_select, null)
        val listView = view.findViewById<ListView>(R.id.lv_language)
        val languageDisplayList = languageList.map { it.display }
        val adapter = LanguageSelectAdapter(context, languageDisplayList, selectedIndex)
        listView.adapter = adapter
        listView.setSelection(selectedIndex)

        val bottomSheetDialog = BottomSheetDialog(context)
        listView.setOnItemClickListener { _, _, position, _ ->
            adapter.setSelectedIndex(position)
            // The choice is saved first, so later calls to getDefaultLanguageIndex in this screen
            // can find the new code.
            SystemConfig.setOCRLanguageCode(context, languageList[position].code)
            val tvLang = bottomSheetContent?.findViewById<TextView>(R.id.tv_language)
            tvLang?.text = languageList[position].display
            bottomSheetDialog.dismiss()
            // Emptying the list before hiding removes the old quads from the image and clears the
            // menu while the new fetch runs.
            mOCRTagRects = arrayListOf()
            hideOCRBottomSheet()
            val langCode = languageList[position].code
            ocrViewModel.fetchOCR(fileId, langCode)
        }
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    private fun showCommonDialog(
        titleRes: Int,
        messageRes: Int,
        positiveTextRes: Int,
        positiveAction: () -> Unit,
        negativeTextRes: Int? = null,
        negativeAction: (() -> Unit)? = null,
        cancelable: Boolean = true
    ) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(titleRes)
        builder.setMessage(messageRes)
        builder.setPositiveButton(positiveTextRes) { dialog, _ ->
            dialog.dismiss()
            positiveAction.invoke()
        }
        // The negative button is added only when both its text and its action are given. A text
        // with no action gives a dialog with only the positive button.
        if (negativeTextRes != null && negativeAction != null) {
            builder.setNegativeButton(negativeTextRes) { dialog, _ ->
                dialog.dismiss()
                negativeAction.invoke()
            }
        }
        // The unsupported-language dialog passes false, so it can only be left through Select or
        // Cancel.
        builder.setCancelable(cancelable)
        builder.show()
    }

    private fun showNoOcrResultDialog() {
        showCommonDialog(
            R.string.ocr_no_result_title,
            R.string.ocr_no_result_message,
            android.R.string.ok,
            {},
            R.string.select_another_language,
            {
                // Opens the picker with the stored language preselected, so the user can retry
                // with another one.
                showLanguageSelectDialog(ocrLanguages, ocrViewModel.getDefaultLanguageIndex(ocrLanguages))
            }
        )
    }

    private fun showInvalidOCRLangDialog() {
        showCommonDialog(
            R.string.ocr_no_support_title,
            R.string.ocr_no_support_message,
            R.string.str_select,
            {
                showLanguageSelectDialog(ocrLanguages, -1)
            },
            android.R.string.cancel,
            {
                // Cancel leaves the screen by dispatching back through the activity.
                requireActivity().onBackPressed()
            },
            false
        )
    }

    val postOnTouchListener = object : TagableImageViewMatrix.PostOnTouchListener {
        override fun onSingleTabConfirm(
            isTouchInGraphRegion: Boolean,
            isTouchInTagRegion: Boolean,
            touchIndex: Int
        ) {
            // A tap inside a quad highlights only that quad and shows its text. A tap anywhere
            // else hides the sheet and clears all highlights.
            if (touchIndex != -1 && isTouchInTagRegion) {
                mOCRTagRects.forEach { it.setHighLight(false) }
                mOCRTagRects[touchIndex].setHighLight(true)
                updateTagsInImage()
                showOCRBottomSheet()
            } else {
                hideOCRBottomSheet()
            }
        }
    }

    /**
     * display is the label shown in the sheet and the picker. code is what gets stored and sent
     * with the OCR request.
     */
    data class OcrLanguage(val display: String, val code: String, val langCountry: String)
}
