/*
 * Feeds a RecyclerView with crop aspect-ratio labels from string-array resources, picking the
 * portrait or landscape array by mOrientation. submitItems rebuilds the whole list and marks the
 * row whose index equals the selected ratio, and ListAdapter's diffing decides which rows rebind.
 * A tap stores the position, reports it to the listener and resubmits. mCurrentSelectedView
 * follows the row view last bound as selected or clicked.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.TextviewCropAspectRatioBinding

class AspectRatioAdapter(val mContext: Context) :
    ListAdapter<AspectRatioAdapter.AspectRatioItem, AspectRatioAdapter.AspectRatioViewHolder>(
        AspectRatioDiffCallback()
    ) {
    companion object {
        const val ORIENTATION_PORTRAIT = 0
            const val ORIENTATION_LANDSCAPE = 1
            /**
             * Index 1 is FREEFORM in both enums, so this default fits either orientation.
             */
            val Default_Aspect_Ratio = ASPECT_RATIO_PORTRAIT.FREEFORM.index
        /**
         * Both enums use indices 0 to 6, so one stored Int keeps its slot across an orientation
         * switch; for example, 3 is _9_TO_16 here and _16_TO_9 in landscape.
         */
        enum class ASPECT_RATIO_PORTRAIT(val index: Int) {
            ORIGINAL(0),
            FREEFORM(1),
            SQUARE(2),
            _9_TO_16(3),
            _4_TO_5(4),
            _5_TO_7(5),
            _3_TO_4(6)
        }

        enum class ASPECT_RATIO_LANDSCAPE(val index: Int) {
            ORIGINAL(0),
            FREEFORM(1),
            SQUARE(2),
            _16_TO_9(3),
            _5_TO_4(4),
            _7_TO_5(5),
            _4_TO_3(6)
        }
    }
    interface AspectRatioSelectListener {
        fun getCurrentAspectRatio(): Int
        fun selectAspectRatio(position: Int)
    }

    var aspectRatioPortraitItems: Array<String>? =
        mContext.resources.getStringArray(R.array.crop_aspect_ration_portrait)
    var aspectRatioLandscapeItems: Array<String>? =
        mContext.resources.getStringArray(R.array.crop_aspect_ration_landscape)

    var mAspectRatioSelectListener: AspectRatioSelectListener? = null
    var mCurrentSelectedView: View? = null

    var mOrientation: Int = 0
    var mAspectRatioSelected = Default_Aspect_Ratio // Default to Freeform

    data class AspectRatioItem(val text: String, val isSelected: Boolean, val position: Int)

    class AspectRatioDiffCallback : DiffUtil.ItemCallback<AspectRatioItem>() {
        override fun areItemsTheSame(oldItem: AspectRatioItem, newItem: AspectRatioItem): Boolean {
            // Rows are matched by index, so after an orientation switch only the text or selection
            // changes cause rebinds.
            return oldItem.position == newItem.position
        }

        override fun areContentsTheSame(oldItem: AspectRatioItem, newItem: AspectRatioItem): Boolean {
            return oldItem == newItem
        }
    }

    init {
        // Property initializers run first, so the arrays are loaded. No listener is set yet, so
        // the selection comes from mAspectRatioSelected.
        submitItems()
    }

    private fun submitItems() {
        val items = if (mOrientation == ORIENTATION_PORTRAIT) aspectRatioPortraitItems else aspectRatioLandscapeItems
        // The listener's value wins. If it returns 2, the SQUARE row is marked even while
        // mAspectRatioSelected is 1.
        val selectedItem = mAspectRatioSelectListener?.getCurrentAspectRatio() ?: mAspectRatioSelected

        val newItems = items?.mapIndexed { index, text ->
            AspectRatioItem(
                text = text,
                isSelected = selectedItem == index,
                position = index
            )
        } ?: emptyList()
        submitList(newItems)
    }

    inner class AspectRatioViewHolder(private val binding: TextviewCropAspectRatioBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(aspectRatio: String, isSelected: Boolean) {
            binding.aspectRatio = aspectRatio
            binding.isSelected = isSelected
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AspectRatioViewHolder {
        val binding = TextviewCropAspectRatioBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AspectRatioViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AspectRatioViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item.text, item.isSelected)

        // The click listener is replaced on every bind and captures the position from bind time.
        holder.itemView.setOnClickListener { view ->
            mAspectRatioSelected = position
            mAspectRatioSelectListener?.selectAspectRatio(position)
            mCurrentSelectedView = view
            submitItems() // Refresh list with new selection
        }

        // A recycled view may now show a different row, so the tracked view is cleared when it no
        // longer holds the selection.
        if (item.isSelected) {
            mCurrentSelectedView = holder.itemView
        } else if (mCurrentSelectedView === holder.itemView) {
            mCurrentSelectedView = null
        }
    }

    fun setAspectRatioListener(aspectRatioSelectListener: AspectRatioSelectListener) {
        mAspectRatioSelectListener = aspectRatioSelectListener
        // Resubmits so the marked row matches the listener's getCurrentAspectRatio.
        submitItems()
    }

    fun updateOrientation(orientation: Int) {
        mOrientation = orientation
        // performClick runs the click listener above. It stores the clicked row's position and
        // reports it to the listener under the new orientation. If no selected view is bound,
        // nothing is reported, and submitItems below still rebuilds from the new array.
        mCurrentSelectedView?.performClick() // Simulate click to trigger selection
        submitItems()
    }
}
