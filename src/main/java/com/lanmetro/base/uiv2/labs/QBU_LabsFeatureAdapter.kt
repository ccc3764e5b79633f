/*
 * Turns labs feature items into RecyclerView rows and sends user actions to the three caller
 * lambdas, keyed by feature id. The DIFF callback treats rows with the same featureId as the same
 * row and rebinds one only when the item's equals reports a change. Each bind resets the switch
 * state and rebuilds the destination sub-rows from scratch. Destination sub-rows appear only while
 * the feature is enabled and at least one destination is not Hidden.
 */
package com.lanmetro.base.uiv2.labs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lanmetro.base.uiv2.databinding.QbuItemLabsDestinationBinding
import com.lanmetro.base.uiv2.databinding.QbuItemLabsFeatureBinding

/**
 * onToggle receives (featureId, isChecked), onViewClick receives (featureId, destinationKey) and
 * onRatingClick receives featureId. The adapter only forwards these and keeps no state of its own.
 */
class QBU_LabsFeatureAdapter(
    private val onToggle: (String, Boolean) -> Unit,
    private val onViewClick: (String, String) -> Unit,
    private val onRatingClick: (String) -> Unit
) : ListAdapter<QBU_LabsFeatureItem, QBU_LabsFeatureAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: QbuItemLabsFeatureBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<QBU_LabsFeatureItem>() {
            override fun areItemsTheSame(oldItem: QBU_LabsFeatureItem, newItem: QBU_LabsFeatureItem): Boolean =
                oldItem.featureId == newItem.featureId

            // Content equality depends entirely on QBU_LabsFeatureItem's equals. Any field left
            // out of it will not trigger a rebind when it changes.
            override fun areContentsTheSame(oldItem: QBU_LabsFeatureItem, newItem: QBU_LabsFeatureItem): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = QbuItemLabsFeatureBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val featureId = item.featureId
        val context = holder.itemView.context
        val binding = holder.binding

        bindTitle(binding.tvTitle, context.getString(item.titleRes))
        binding.vNewDot.isVisible = item.isNew
        binding.tvDesc.setText(item.descRes)

        // Switch: turning off snaps back to on; the callback decides what happens next.
        binding.switchLabs.setOnCheckedChangeListener(null)
        // Rows are recycled, so the previous row's listener is detached just above. Without that,
        // setting the checked state here could call onToggle for whatever item this holder showed
        // before.
        binding.switchLabs.isChecked = item.isEnabled
        binding.switchLabs.setOnCheckedChangeListener { switchButton, isChecked ->
            if (!isChecked) {
                // Re-checking from inside the listener runs this same listener again with
                // isChecked true. As a result onToggle gets (featureId, true) before the outer
                // call passes false.
                switchButton.isChecked = true
                // Skips the thumb animation, so the switch looks as if it never moved.
                switchButton.jumpDrawablesToCurrentState()
            }
            onToggle(featureId, isChecked)
        }
        binding.switchLabs.contentDescription = context.getString(item.titleRes)

        // A destination with no entry in destinationStatuses gives null here, which is not Hidden,
        // so it is still listed.
        val visibleDestinations = item.destinations.filter { destination ->
            item.destinationStatuses[destination.key] != QBU_LabsDestinationStatus.Hidden
        }
        // For example, a disabled feature with two visible destinations gives false, so
        // bindDestinations clears the container and hides it.
        val showDestinations = item.isEnabled && visibleDestinations.isNotEmpty()

        bindDestinations(binding, item, visibleDestinations, showDestinations)

        // Divider only separates the rating row from visible destinations.
        val showRatingSection = showDestinations && item.showRating
        binding.vRatingDivider.isVisible = showRatingSection
        // Unlike the divider, the rating row ignores the enabled state and whether any
        // destinations are shown.
        binding.llRating.isVisible = item.showRating
        binding.llRating.setOnClickListener {
            onRatingClick(featureId)
        }

        // Hint is shown whenever destinations or the rating row are shown.
        binding.llHint.isVisible = showDestinations || item.showRating
    }

    private fun bindTitle(titleView: TextView, title: String) {
        titleView.text = title
        titleView.contentDescription = title
    }

    private fun bindDestinations(
        binding: QbuItemLabsFeatureBinding,
        item: QBU_LabsFeatureItem,
        visibleDestinations: List<QBU_LabsDestinationRow>,
        showDestinations: Boolean
    ) {
        val destinationContainer = binding.llDestinations
        val context = destinationContainer.context
        // A recycled holder still holds the sub-rows from its last item, so they are cleared
        // before anything else, including when the section is hidden.
        destinationContainer.removeAllViews()
        destinationContainer.isVisible = showDestinations
        if (!showDestinations) return

        // attachToRoot is true, so each inflated sub-row is appended to the container in list
        // order.
        visibleDestinations.forEachIndexed { index, destination ->
            val dvb = QbuItemLabsDestinationBinding.inflate(
                LayoutInflater.from(context),
                destinationContainer, true
            )

            // The first sub-row has no divider, so dividers only appear between sub-rows.
            dvb.vDivider.isVisible = index > 0
            dvb.tvDestinationLabel.setText(destination.labelRes)
            dvb.tvDestinationTag.setText(destination.tagRes)
            val status = item.destinationStatuses[destination.key]
            // Only the Current status supplies subtitle text. Every other status, or a missing
            // one, gives null and hides the subtitle.
            val subtitle = (status as? QBU_LabsDestinationStatus.Current)?.valueText

            dvb.tvDestinationSubtitle.text = subtitle.orEmpty()
            dvb.tvDestinationSubtitle.isVisible = !subtitle.isNullOrEmpty()
            dvb.tvDestinationSubtitle.setTextColor(
                ContextCompat.getColor(context, destination.subtitleColorRes)
            )

            // A setupActionRes of 0 means no resource to show. A NeedsSetup row then falls back to
            // the chevron, just like other statuses.
            val showSetupAction = status == QBU_LabsDestinationStatus.NeedsSetup
                    && destination.setupActionRes != 0
            if (showSetupAction) {
                dvb.tvDestinationView.setText(destination.setupActionRes)
            }
            dvb.tvDestinationView.isVisible = showSetupAction
            dvb.ivDestinationChevron.isVisible = !showSetupAction

            // This lambda captures the item and destination from this bind. That is why the
            // sub-rows are rebuilt on every bind.
            dvb.llDestinationRow.setOnClickListener {
                onViewClick(item.featureId, destination.key)
            }
        }
    }
}
