/*
 * Shows the media of the in-memory UploadAiReviewSession as a grid and lets the user open a photo
 * in a detail overlay to edit its AI tags and description before enqueuing the upload. Every edit
 * goes through UploadAiReviewViewModel, and the activity redraws grid cells, the overlay and the
 * toolbar from the LiveData it observes. detailIndex mirrors the overlay's current item and is
 * written only by renderDetail and showDetailImage, so the binding helpers compare against it
 * before redrawing. Leaving without an enqueued upload discards the session, either in handleBack
 * or in onDestroy when the activity is finishing.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.lanmetro.debugtools.DebugLog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.ActivityUploadAiReviewBinding
import com.zendavel.mobile.qumagie.databinding.DialogInputTextBinding
import com.zendavel.mobile.qumagie.databinding.ItemUploadAiAddTagChipBinding
import com.zendavel.mobile.qumagie.databinding.ItemUploadAiReviewPhotoBinding
import com.zendavel.mobile.qumagie.databinding.ItemUploadAiTagChipBinding
import java.io.File
import java.util.Locale

/**
 * Upload-time AI review screen started by [UploadAiReviewSession]: a grid of the media about to be
 * uploaded, a detail overlay to adjust each photo's AI tags and description, and the button that
 * confirms the upload. Leaving the screen without confirming discards the session (no upload).
 */
class UploadAiReviewActivity : AppCompatActivity() {

    /**
     * Initialised only after the session check in onCreate, so code that can run after an early
     * finish must test isInitialized first.
     */
    private lateinit var binding: ActivityUploadAiReviewBinding

    /**
     * Built by ViewModelLazy on first access rather than when the activity is constructed.
     */
    private val viewModel: UploadAiReviewViewModel by ViewModelLazy(
        UploadAiReviewViewModel::class,
        UploadAiReviewActivitySpecialInlinedViewModelsDefaultClosure2(this),
        UploadAiReviewActivitySpecialInlinedViewModelsDefaultClosure(this),
        UploadAiReviewActivitySpecialInlinedViewModelsDefaultClosure3(null, this)
    )

    /**
     * Holds no copy of the items; every call reads viewModel.items, so adapter positions are
     * indices into that list.
     */
    private val adapter = ReviewAdapter()
    /**
     * Both overlay layouts are filled by setupDetail; while they are null, applyDetailLayoutMode
     * applies nothing.
     */
    private var stackedConstraints: ConstraintSet? = null
    private var sideBySideConstraints: ConstraintSet? = null

    /** Index shown in the detail overlay; null when the overlay is hidden. */
    private var detailIndex: Int? = null

    /** True once the upload was enqueued, so leaving the screen does not discard the session. */
    private var uploadConfirmed = false

    /**
     * setupDetail runs before observeViewModel, so the overlay starts hidden with its constraints
     * in place before any detailState value is rendered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After process death the in-memory session is gone; there is nothing to review.
        if (UploadAiReviewSession.items.isEmpty()) {
            DebugLog.log("$TAG: no review session, finish")
            // Returning here leaves binding uninitialised and registers no observers or back
            // callback; onConfigurationChanged checks for this, and onDestroy does not touch
            // binding.
            finish()
            return
        }
        binding = ActivityUploadAiReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.uploadAiToolbar.setNavigationIcon(R.drawable.qbu_ic_actionbar_close)
        // The close icon and the system back button share handleBack, so both close an open
        // overlay first and discard only from the grid.
        binding.uploadAiToolbar.setNavigationOnClickListener { handleBack() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBack()
        })

        // The column count follows the screen width and is recomputed in onConfigurationChanged.
        binding.rvUploadAiGrid.layoutManager = GridLayoutManager(this, spanCount())
        binding.rvUploadAiGrid.adapter = adapter

        setupBanner()
        setupDetail()
        binding.btnUploadAiStart.setOnClickListener { onStartUpload() }
        observeViewModel()
        UploadAiCoachmark.showIfNeeded(binding.btnUploadAiStart)
    }

    /**
     * Called when the activity handles a configuration change itself instead of being recreated,
     * so the grid span and the overlay layout must be reapplied here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The activity may have finished in onCreate without inflating the layout.
        if (!::binding.isInitialized) return
        (binding.rvUploadAiGrid.layoutManager as? GridLayoutManager)?.spanCount = spanCount()
        applyDetailLayoutMode(newConfig)
    }

    override fun onDestroy() {
        // A screen closed for good without confirming (not a rotation) discards the review.
        if (isFinishing && !uploadConfirmed && !UploadAiReviewSession.lastReviewUploaded &&
            UploadAiReviewSession.items.isNotEmpty()) {
            // uploadConfirmed and lastReviewUploaded keep an upload that was already enqueued from
            // being discarded, and a session with no items is left alone.
            UploadAiReviewSession.discard()
        }
        super.onDestroy()
    }

    /**
     * Integer division of the width in dp by the cell size, with a floor: 411 dp gives 3 columns,
     * 800 dp gives 6, and 320 dp gives 2, which is raised to 3.
     */
    private fun spanCount(): Int {
        val widthDp = resources.configuration.screenWidthDp
        return (widthDp / GRID_CELL_DP).coerceAtLeast(MIN_SPAN)
    }

    // ---- banner ---------------------------------------------------------------------------

    private fun setupBanner() {
        // The session flag is read only here, so the close handler also hides the view itself;
        // setupBanner does not run again for this activity.
        binding.layoutUploadAiForegroundBanner.isVisible = !UploadAiReviewSession.foregroundBannerDismissed
        binding.ivUploadAiBannerClose.setOnClickListener {
            UploadAiReviewSession.dismissForegroundBanner()
            binding.layoutUploadAiForegroundBanner.isVisible = false
        }
    }

    // ---- observers ------------------------------------------------------------------------

    private fun observeViewModel() {
        // A null value counts as unavailable. An open overlay rebinds its description because
        // bindDescription shows or hides the field by this same flag.
        viewModel.descAvailable.observe(this, UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0 { value ->
            val available = value == true
            binding.tvUploadAiForegroundBanner.setText(UploadAiReviewTexts.bannerTextRes(available))
            detailIndex?.let { bindDescription(it) }
        })
        // A subtitle such as "… 3/10" shows while fewer items are done than the total. A null
        // value or a finished count such as (10, 10) clears it.
        viewModel.analysisProgress.observe(this, UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0 { value ->
            @Suppress("UNCHECKED_CAST")
            val progress = value as? Pair<Int, Int>
            binding.uploadAiToolbar.subtitle =
                if (progress == null || progress.first >= progress.second) null
                else getString(R.string.str_upload_ai_recognizing) + " " + progress.first + "/" + progress.second
        })
        // Redraws one grid cell. The overlay's chips are rebuilt only when that item is open and
        // Loaded, since the Loading state hides the content.
        viewModel.itemChanged.observe(this, UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0 { value ->
            val index = value as? Int ?: return@UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0
            adapter.notifyItemChanged(index)
            if (detailIndex == index && viewModel.detailState.value is UploadAiReviewViewModel.DetailState.Loaded) {
                bindTags(index)
            }
        })
        // Only the item currently shown in the overlay needs its description field refreshed.
        viewModel.descriptionRelocalized.observe(this, UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0 { value ->
            val index = value as? Int ?: return@UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0
            if (detailIndex == index) bindDescription(index)
        })
        // A value that is not a DescModelHint is passed as null, which hides the hint.
        viewModel.descModelHint.observe(this, UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0 { value ->
            bindDescModelHint(value as? UploadAiReviewViewModel.DescModelHint)
        })
        // A null or unexpected value is drawn as Hidden.
        viewModel.detailState.observe(this, UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0 { value ->
            renderDetail(value as? UploadAiReviewViewModel.DetailState ?: UploadAiReviewViewModel.DetailState.Hidden)
        })
        // uploadConfirmed is set before finish so that onDestroy keeps the session instead of
        // discarding it.
        viewModel.uploadEnqueued.observe(this, UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0 {
            uploadConfirmed = true
            finish()
        })
    }

    // ---- upload ---------------------------------------------------------------------------

    private fun onStartUpload() {
        // Saves an open detail's description before anything is enqueued.
        detailIndex?.let { viewModel.updateDescription(it, binding.etUploadAiDescription.text.toString()) }
        // Confirming in the dialog enqueues the upload the same way as the direct call below.
        // Cancelling keeps the review open, with the description already saved.
        if (viewModel.shouldInterceptUpload()) {
            // Photos are still being analyzed: uploading now sends them without AI results.
            AlertDialog.Builder(this)
                .setMessage(R.string.str_upload_ai_recognizing)
                .setPositiveButton(R.string.str_confirm) { _, _ -> viewModel.enqueueUpload() }
                .setNegativeButton(R.string.str_cancel, null)
                .show()
            return
        }
        viewModel.enqueueUpload()
    }

    /**
     * An overlay in either Loading or Loaded state counts as open and is closed first. Only from
     * the grid does back discard the session and finish.
     */
    private fun handleBack() {
        if (viewModel.detailState.value !is UploadAiReviewViewModel.DetailState.Hidden) {
            closeDetail()
            return
        }
        UploadAiReviewSession.discard()
        finish()
    }

    // ---- detail ---------------------------------------------------------------------------

    private fun setupDetail() {
        // captureStacked reads the overlay before any set has been applied, and the side-by-side
        // set is derived from that capture, so applyDetailLayoutMode must come after both.
        stackedConstraints = UploadAiDetailConstraints.captureStacked(binding.uploadAiDetailOverlay)
        sideBySideConstraints = stackedConstraints?.let { UploadAiDetailConstraints.buildSideBySide(it) }
        applyDetailLayoutMode(resources.configuration)
        binding.uploadAiDetailOverlay.isVisible = false
        // Tapping the blurred background goes through closeDetail, so the edited description is
        // saved the same way as with back.
        binding.ivUploadAiDetailBlur.setOnClickListener { closeDetail() }
    }

    /**
     * useSideBySide decides from the screen size in dp; the chosen set is applied only if
     * setupDetail has captured it.
     */
    private fun applyDetailLayoutMode(config: Configuration) {
        val sideBySide = UploadAiDetailLayoutMode.useSideBySide(config.screenWidthDp, config.screenHeightDp)
        val set = if (sideBySide) sideBySideConstraints else stackedConstraints
        set?.applyTo(binding.uploadAiDetailOverlay)
    }

    /**
     * Indexes outside the list are ignored. Otherwise the view model moves detailState through
     * Loading and Loaded, and renderDetail draws each state.
     */
    private fun openDetail(index: Int) {
        val item = viewModel.items.getOrNull(index) ?: return
        // Videos are not analyzed, so they have nothing to review in the detail.
        if (item.isVideo) return
        viewModel.openDetail(index)
    }

    /**
     * The edited text is saved only in the Loaded state with descriptions available, because only
     * then is the field shown with that item's text.
     */
    private fun closeDetail() {
        if (viewModel.detailState.value is UploadAiReviewViewModel.DetailState.Loaded &&
            viewModel.descAvailable.value == true)
            detailIndex?.let { viewModel.updateDescription(it, binding.etUploadAiDescription.text.toString()) }
        viewModel.closeDetail()
    }

    private fun renderDetail(state: UploadAiReviewViewModel.DetailState) {
        when (state) {
            is UploadAiReviewViewModel.DetailState.Hidden -> {
                // Resetting detailIndex to null means the next showDetailImage sees a change and
                // reloads the images, even for the same index.
                detailIndex = null
                binding.uploadAiDetailOverlay.isVisible = false
                binding.ivUploadAiDetailBlur.isVisible = false
                binding.ivUploadAiDetailImage.isVisible = false
                binding.svUploadAiDetailContent.isVisible = false
                binding.layoutUploadAiDetailLoading.isVisible = false
                binding.tvUploadAiDescDownloading.isVisible = false
            }
            is UploadAiReviewViewModel.DetailState.Loading -> {
                // Loading keeps the photo visible but replaces the tag and description content
                // with a spinner.
                showDetailImage(state.index)
                binding.svUploadAiDetailContent.isVisible = false
                binding.layoutUploadAiDetailLoading.isVisible = true
                binding.pbUploadAiDetailLoading.isVisible = true
                binding.tvUploadAiDetailLoading.setText(R.string.str_upload_ai_recognizing)
            }
            is UploadAiReviewViewModel.DetailState.Loaded -> {
                showDetailImage(state.index)
                binding.layoutUploadAiDetailLoading.isVisible = false
                binding.svUploadAiDetailContent.isVisible = true
                bindTags(state.index)
                bindDescription(state.index)
                // Asked on every Loaded render; the view model decides whether the description
                // needs relocalising, and the result arrives through descriptionRelocalized.
                viewModel.relocalizeDescriptionIfNeeded(state.index)
            }
        }
    }

    private fun showDetailImage(index: Int) {
        val item = viewModel.items.getOrNull(index) ?: return
        // changed is computed before detailIndex is overwritten. Glide therefore loads the full
        // image and the blurred background only when the item differs: going from Loading to
        // Loaded for index 4 loads them once.
        val changed = detailIndex != index
        detailIndex = index
        binding.uploadAiDetailOverlay.isVisible = true
        binding.ivUploadAiDetailBlur.isVisible = true
        binding.ivUploadAiDetailImage.isVisible = true
        if (changed) {
            val file = File(item.config.fullLocalPath)
            Glide.with(this).load(file).into(binding.ivUploadAiDetailImage)
            Glide.with(this).load(file).centerCrop().into(binding.ivUploadAiDetailBlur)
        }
    }

    /**
     * Rebuilds every chip from item.tags on each call: one chip per tag with a close icon, then an
     * add chip. With tagging off, the section, the group and the empty hint are hidden and the
     * group is left empty.
     */
    private fun bindTags(index: Int) {
        val item = viewModel.items.getOrNull(index) ?: return
        val tagOn = UploadAiReviewSession.tagEnabled
        binding.tvUploadAiTagSection.isVisible = tagOn
        binding.cgUploadAiTags.isVisible = tagOn
        binding.tvUploadAiNoTags.isVisible = tagOn && item.tags.isEmpty()
        binding.cgUploadAiTags.removeAllViews()
        if (!tagOn) return
        val inflater = LayoutInflater.from(this)
        // Each chip captures its list position, so after any add, removal or rename the chips must
        // be rebuilt to keep those positions matching item.tags.
        item.tags.forEachIndexed { position, tag ->
            val chip = ItemUploadAiTagChipBinding.inflate(inflater, binding.cgUploadAiTags, false).root
            chip.text = viewModel.displayName(tag.name)
            chip.isCloseIconVisible = true
            chip.setOnClickListener {
                showTagInputDialog(index, position, viewModel.displayName(tag.name))
            }
            chip.setOnCloseIconClickListener { removeTag(index, position) }
            binding.cgUploadAiTags.addView(chip)
        }
        val addChip = ItemUploadAiAddTagChipBinding.inflate(inflater, binding.cgUploadAiTags, false).root
        addChip.setText(R.string.str_add)
        addChip.setOnClickListener { showTagInputDialog(index, null, "") }
        binding.cgUploadAiTags.addView(addChip)
    }

    private fun removeTag(index: Int, position: Int) {
        // A null result means nothing was removed, so nothing is redrawn. The snackbar's cancel
        // action returns the removed entry to restoreTag and redraws the chips only if that item
        // is still open.
        val removed = viewModel.removeTag(index, position) ?: return
        bindTags(index)
        adapter.notifyItemChanged(index)
        Snackbar.make(binding.root, viewModel.displayName(removed.tag.name), Snackbar.LENGTH_LONG)
            .setAction(R.string.str_cancel) {
                viewModel.restoreTag(index, removed)
                if (detailIndex == index) bindTags(index)
                adapter.notifyItemChanged(index)
            }
            .show()
    }

    /** Asks for a tag name; [position] null adds a tag, otherwise renames that tag. */
    private fun showTagInputDialog(index: Int, position: Int?, initial: String) {
        val dialogBinding = DialogInputTextBinding.inflate(LayoutInflater.from(this))
        dialogBinding.tvDialogTitle.setText(if (position == null) R.string.str_create_tag else R.string.str_tags)
        dialogBinding.tvDialogMessage.isVisible = false
        dialogBinding.tvErrorMessage.isVisible = false
        dialogBinding.etInput.setText(initial)
        dialogBinding.etInput.setSelection(initial.length)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        val positive = dialogBinding.btnPositive
        positive.setText(R.string.str_ok)
        // Ok starts disabled for blank initial text, as when adding with an empty field. The text
        // watcher receives the error view and the button to update as the user types.
        positive.isEnabled = initial.isNotBlank()
        dialogBinding.etInput.addTextChangedListener(
            UploadAiReviewActivityShowTagInputDialogInlinedAddTextChangedListenerDefaultClosure(
                dialogBinding.tvErrorMessage, positive))
        positive.setOnClickListener {
            val text = dialogBinding.etInput.text.toString()
            // DUPLICATE keeps the dialog open and shows the error line. APPLIED closes it and
            // redraws the open chips and the grid cell. IGNORED only closes it.
            val result = if (position == null) viewModel.addTag(index, text)
            else viewModel.renameTag(index, position, text)
            when (result) {
                UploadAiReviewViewModel.TagEditResult.DUPLICATE -> {
                    dialogBinding.tvErrorMessage.setText(R.string.str_name_already_exists)
                    dialogBinding.tvErrorMessage.isVisible = true
                }
                UploadAiReviewViewModel.TagEditResult.APPLIED -> {
                    dialog.dismiss()
                    if (detailIndex == index) bindTags(index)
                    adapter.notifyItemChanged(index)
                }
                UploadAiReviewViewModel.TagEditResult.IGNORED -> dialog.dismiss()
            }
        }
        dialogBinding.btnNegative.setText(R.string.str_cancel)
        dialogBinding.btnNegative.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * With descriptions unavailable, the section, the field and the attribution icon are all
     * hidden.
     */
    private fun bindDescription(index: Int) {
        val item = viewModel.items.getOrNull(index) ?: return
        val descOn = viewModel.descAvailable.value == true
        binding.tvUploadAiDescSection.isVisible = descOn
        binding.etUploadAiDescription.isVisible = descOn
        if (!descOn) {
            binding.ivUploadAiDescTranslateAttribution.isVisible = false
            return
        }
        val text = item.description ?: ""
        // A null description counts as empty. setText is skipped when the field already holds the
        // text, so a rebind with no change leaves the cursor where it is.
        if (binding.etUploadAiDescription.text.toString() != text) {
            binding.etUploadAiDescription.setText(text)
        }
        // The predicate passed in asks UploadAiDescTranslator whether a language tag needs
        // translation, which is true for any non-English language its translator offers.
        binding.ivUploadAiDescTranslateAttribution.isVisible =
            UploadAiDescAttribution.shouldShowGoogleTranslateAttribution(
                item.description, item.descriptionEn, item.descLocale
            ) { tag -> UploadAiDescTranslator.needsTranslation(Locale.forLanguageTag(tag)) }
    }

    private fun bindDescModelHint(hint: UploadAiReviewViewModel.DescModelHint?) {
        // The hint shows only for the item open in the overlay. needsWifi picks the Wi-Fi-only
        // paused text; otherwise the loading text is shown.
        val show = hint != null && hint.index == detailIndex
        binding.tvUploadAiDescDownloading.isVisible = show
        if (show) {
            binding.tvUploadAiDescDownloading.setText(
                if (hint!!.needsWifi) R.string.str_paused_wifi_only else R.string.str_loading)
        }
    }

    // ---- grid -----------------------------------------------------------------------------

    private inner class ReviewAdapter : RecyclerView.Adapter<ReviewHolder>() {
        override fun getItemCount(): Int = viewModel.items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder =
            ReviewHolder(ItemUploadAiReviewPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Photos that are PENDING or ANALYZING get the scrim. The status icon shows an error for
         * ANALYZE_FAILED, a check for CONFIRMED or edited items, and nothing otherwise. Videos get
         * neither.
         */
        override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
            val item = viewModel.items.getOrNull(position) ?: return
            val b = holder.binding
            Glide.with(this@UploadAiReviewActivity).load(File(item.config.fullLocalPath))
                .centerCrop().into(b.ivUploadAiThumb)
            val state = item.state
            // The scrim marks photos whose analysis has not finished yet.
            b.vUploadAiScrim.isVisible = !item.isVideo &&
                (state == UploadAiReviewSession.ReviewState.PENDING || state == UploadAiReviewSession.ReviewState.ANALYZING)
            when {
                item.isVideo -> b.ivUploadAiStatus.isVisible = false
                state == UploadAiReviewSession.ReviewState.ANALYZE_FAILED -> {
                    b.ivUploadAiStatus.isVisible = true
                    b.ivUploadAiStatus.setImageResource(R.drawable.qcp_ic_error)
                }
                state == UploadAiReviewSession.ReviewState.CONFIRMED || item.edited -> {
                    b.ivUploadAiStatus.isVisible = true
                    b.ivUploadAiStatus.setImageResource(R.drawable.qbu_ic_item_checked)
                }
                else -> b.ivUploadAiStatus.isVisible = false
            }
            // While the duration is unknown, the label stays hidden and loadDuration is asked for
            // it. formatElapsedTime takes seconds, so 83500 ms becomes 83 and shows as 01:23.
            if (item.isVideo) {
                val duration = item.durationMs
                b.tvUploadAiDuration.isVisible = duration != null
                if (duration != null) b.tvUploadAiDuration.text = DateUtils.formatElapsedTime(duration / 1000)
                else viewModel.loadDuration(position)
            } else {
                b.tvUploadAiDuration.isVisible = false
            }
            b.root.setOnClickListener {
                // The position is read at click time, so a cell that moved since binding opens its
                // current item; NO_POSITION during a removal is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) openDetail(pos)
            }
        }
    }

    private class ReviewHolder(val binding: ItemUploadAiReviewPhotoBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TAG = "UploadAiReviewActivity"
        private const val GRID_CELL_DP = 120
        private const val MIN_SPAN = 3
    }
}
