/*
 * Hosts a Labs rating form in a bottom sheet, with a rating bar, three retention radio buttons, a
 * comment box with a length counter and a submit button. User input flows one way, into the view
 * model's change callbacks. Going the other way, render writes the view model's uiState back into
 * the views and touches a view only when it differs, so the listeners fired by those writes do not
 * loop. Subclasses must override provideViewModel. The binding lives from onCreateView to
 * onDestroyView, and the view model is set in onViewCreated.
 */
package com.lanmetro.base.uiv2.labs

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuDialogLabsRatingBinding
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_BaseBottomSheetDialogFragment
import kotlinx.coroutines.launch

/** Bottom sheet dialog for rating a Labs feature and leaving feedback. */
open class QBU_LabsRatingBottomSheetDialogFragment : QBU_BaseBottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so render must not run after the view is destroyed.
     */
    private var _binding: QbuDialogLabsRatingBinding? = null
    private val binding get() = _binding!!

    /** Concrete subclasses provide the [QBU_BaseLabsRatingViewModel] for their feature. */
    protected open fun provideViewModel(): QBU_BaseLabsRatingViewModel =
        throw NotImplementedError("Subclass must override provideViewModel() to provide a concrete QBU_BaseLabsRatingViewModel")
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: QBU_BaseLabsRatingViewModel

    /**
     * Cached so repeated renders reuse one spinner; cleared in onDestroyView.
     */
    private var submitProgressIcon: IndeterminateDrawable<CircularProgressIndicatorSpec>? = null

    /**
     * Re-fits a retention RadioButton's display text whenever the button's layout width changes,
     * using [QBU_LabsChoiceTextFit.apply].
     */
    private val retentionTextFitListener =
        View.OnLayoutChangeListener { v, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft &&
                QBU_LabsChoiceTextFit.apply(v as TextView) != null
            ) {
                // The text was re-fitted; measure the button again.
                v.post { v.requestLayout() }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment adds the returned root to its container
        // itself.
        _binding = QbuDialogLabsRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, since every step below reads viewModel.
        viewModel = provideViewModel()

        // Title names the rated feature.
        binding.tvRatingTitle.text = getString(
            R.string.qbu_labs_rating_title,
            getString(viewModel.featureTitleRes),
        )

        // Initial paint from the current state.
        render(viewModel.uiState.value)

        // RatingBar → snaps back to the ViewModel's rating when it differs from what the user set.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (fromUser) {
                // The state is read right after this call, so a snap-back only happens if the view
                // model updates synchronously; for example, if the user drags to 2 while the state
                // stays at 3, the bar is reset to 3. toInt truncates half stars, so 2.5 becomes 2.
                viewModel.onRatingChanged(rating.toInt())
                val snapped = viewModel.uiState.value.rating
                if (ratingBar.rating.toInt() != snapped) ratingBar.rating = snapped.toFloat()
            }
        }

        // RadioGroup → retention answer.
        retentionButtons().forEach { button ->
            button.buttonDrawable = null
            // Autosizing off; the text is fitted by retentionTextFitListener instead.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                button,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE,
            )
            // The same listener instance is removed in onDestroyView.
            button.addOnLayoutChangeListener(retentionTextFitListener)
        }
        // retentionOf maps NO_ID (from clearCheck) to null, so clearing the group sends nothing to
        // the view model.
        binding.rgRetention.setOnCheckedChangeListener { _, checkedId ->
            retentionOf(checkedId)?.let { viewModel.onRetentionChanged(it) }
        }

        // EditText → counter and VM.
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty comment.
                val text = s?.toString().orEmpty()
                updateCounter(text.length)
                viewModel.onCommentChanged(text)
            }
        })

        // Only forwards the tap; whether it can be tapped is decided in renderSubmitButton.
        binding.btnSubmit.setOnClickListener { viewModel.onSubmit() }
        renderSubmitButton(viewModel.uiState.value)

        // Observe the ViewModel while the view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            // Starts the block each time the view reaches STARTED, cancels it when the view drops
            // below STARTED, and suspends until the view lifecycle is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                QBULabsRatingBottomSheetDialogFragmentOnViewCreatedClosure6x1(this@QBU_LabsRatingBottomSheetDialogFragment),
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Returns early when no dialog exists or it is not a bottom sheet dialog.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val behavior = bottomSheetDialog.behavior ?: return
        // Open fully expanded, skipping the collapsed state.
        behavior.skipCollapsed = true
        // With skipCollapsed set, dragging down from expanded hides the sheet instead of stopping
        // at collapsed.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        // Detach the listeners and stop the progress drawable before the binding is dropped.
        _binding?.let { b -> retentionButtons(b).forEach {
            it.removeOnLayoutChangeListener(retentionTextFitListener)
        } }
        // Stops the spinner animation at once, so it does not outlive the view.
        submitProgressIcon?.hideNow()
        _binding?.btnSubmit?.icon = null
        submitProgressIcon = null
        // Cleared before super so nothing can reach stale views afterwards.
        _binding = null
        super.onDestroyView()
    }

    // ----- render -----

    internal fun render(state: QBU_LabsRatingUiState) {
        // RatingBar
        if (binding.ratingBar.rating.toInt() != state.rating) {
            // setRating fires the change listener with fromUser false, which the listener ignores.
            binding.ratingBar.rating = state.rating.toFloat()
        }
        // RadioGroup
        val checkedId = state.retention?.let(::idOf) ?: View.NO_ID
        // check and clearCheck fire the listener on rgRetention, which sends the value back to the
        // view model, so they are called only on a real mismatch.
        if (binding.rgRetention.checkedRadioButtonId != checkedId) {
            if (checkedId == View.NO_ID) binding.rgRetention.clearCheck()
            else binding.rgRetention.check(checkedId)
        }
        // Only rewrite the comment when it differs, so the TextWatcher does not feed back into
        // itself and the cursor is not moved for an unchanged text.
        if (binding.etComment.text?.toString().orEmpty() != state.comment) {
            // setText fires afterTextChanged, which updates the counter and calls onCommentChanged
            // with the same text.
            binding.etComment.setText(state.comment)
            // Puts the cursor at the end of the new text, or at 0 if the text is null.
            binding.etComment.setSelection(binding.etComment.text?.length ?: 0)
        }
        // Runs on every render, even when the text was left unchanged.
        updateCounter(state.comment.length)

        // Input views follow the state's input-enabled flag together.
        val enabled = state.isInputEnabled
        // Indicator mode makes the bar read-only without disabling it.
        binding.ratingBar.setIsIndicator(!enabled)
        retentionButtons().forEach { it.isEnabled = enabled }
        binding.tilComment.isEnabled = enabled
        binding.etComment.isEnabled = enabled

        renderSubmitButton(state)
    }

    private fun renderSubmitButton(state: QBU_LabsRatingUiState) {
        val button = binding.btnSubmit
        // The button's enabled, clickable, progress and announcement flags all come from
        // QBU_LabsSubmitButtonState.of for this state.
        val buttonState = QBU_LabsSubmitButtonState.of(state)
        button.isEnabled = buttonState.isEnabled
        // Set separately from isEnabled, because the state carries both flags.
        button.isClickable = buttonState.isClickable

        if (buttonState.showProgressIcon) {
            // Assign only when absent, so a running spinner is not replaced.
            if (button.icon == null) button.icon = progressIcon(button.context)
        } else if (button.icon != null) {
            button.icon = null
            // The drawable stays cached for the next time progress is shown.
            submitProgressIcon?.hideNow()
        }
        // Accessibility: announce processing only while the state asks for it.
        ViewCompat.setStateDescription(
            button,
            if (buttonState.announceProcessing) {
                // This string comes from the common library's resources, not this module's.
                getString(com.lanmetro.common.library.R.string.dialogProcessing)
            } else {
                // Null clears any earlier description.
                null
            },
        )
    }

    /** Lazily creates and caches the submit button's progress drawable. */
    private fun progressIcon(context: Context): IndeterminateDrawable<CircularProgressIndicatorSpec> {
        submitProgressIcon?.let { return it }
        // Built with no attribute set, defStyleAttr 0 and the extra-small style.
        val spec = CircularProgressIndicatorSpec(
            context,
            null,
            0,
            com.google.android.material.R.style.Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall,
        ).apply {
            // A single colour, so the indicator does not cycle through colours.
            indicatorColors = intArrayOf(
                ContextCompat.getColor(context, R.color.qbu_labs_submit_progress_color),
            )
        }
        return IndeterminateDrawable.createCircularDrawable(context, spec).also {
            submitProgressIcon = it
        }
    }

    private fun updateCounter(length: Int) {
        // The limit is read from resources on every call.
        val max = resources.getInteger(R.integer.qbu_labs_comment_max_length)
        binding.tvCommentCounter.text =
            getString(R.string.qbu_labs_comment_counter, length, max)
        // The check uses >=, so reaching the limit already turns the counter to the error colour:
        // with a limit of 500, 500 shows red and 499 shows secondary.
        val colorRes = if (length >= max) R.color.qbu_labs_error_text
        else R.color.qbu_labs_text_secondary
        binding.tvCommentCounter.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    // ----- RadioGroup mapping -----

    private fun retentionButtons(b: QbuDialogLabsRatingBinding = binding): List<RadioButton> =
        listOf(
            b.rbRetentionYes,
            b.rbRetentionNo,
            b.rbRetentionNotSure,
        )

    /**
     * Inverse of retentionOf; both must change together. Because this when is exhaustive, adding a
     * retention value breaks compilation until it is mapped here.
     */
    private fun idOf(retention: QBU_LabsRetention): Int = when (retention) {
        QBU_LabsRetention.YES -> R.id.rb_retention_yes
        QBU_LabsRetention.NO -> R.id.rb_retention_no
        QBU_LabsRetention.UNDECIDED -> R.id.rb_retention_not_sure
    }

    /**
     * Any id outside the three buttons, including NO_ID, gives null.
     */
    private fun retentionOf(checkedId: Int): QBU_LabsRetention? = when (checkedId) {
        R.id.rb_retention_yes -> QBU_LabsRetention.YES
        R.id.rb_retention_no -> QBU_LabsRetention.NO
        R.id.rb_retention_not_sure -> QBU_LabsRetention.UNDECIDED
        else -> null
    }
}
