/*
 * Shows trash-can media in a paged list as thumbnails with name, size and time, plus duration for
 * videos, and switches between a normal mode and a multi-select action mode. Selection is held as
 * media entries rather than positions. getSelection maps them back to snapshot positions for the
 * drag-select helper, and selectRange selects or clears entries by position. toggleActionMode
 * flips the mode, preselects the last long-pressed item on entry, clears the selection on exit and
 * rebinds every row. The ClickedListener is dereferenced with !!, so it must be set before any
 * long press or selection happens.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia
import com.zendavel.mobile.qumagie.fragment.qumagie.trashcan.TrashCanViewHolder
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_FileSizeConvert

class TrashCanAdapterV3(private val mContext: Context) :
    PagingDataAdapter<TrashcanMedia, TrashCanViewHolder>(
        trashCanItemDiifCallback
    ),
    DragSelectListener.Adapter {
    private var mClickedListener: ClickedListener? = null
    /**
     * Picks which branch onBindViewHolder takes, so it changes only through toggleActionMode,
     * which also rebinds the rows.
     */
    private var mActionModeOn = false
    private var mOnSingleItemMenuClick: OnSingleItemMenuClick? = null
    /**
     * Membership is tested with customContain, which matches on id and title, but removal through
     * customRemove matches on id alone.
     */
    val selectedMediaEntryList: MutableList<QCL_MediaEntry> = ArrayList()
    /**
     * Set by a long press in normal mode and consumed by toggleActionMode(true), which preselects
     * that row and then resets this to NO_POSITION.
     */
    private var mLongClickPos = RecyclerView.NO_POSITION

    /**
     * The range is inclusive, so start 2 and end 4 visit positions 2, 3 and 4. Positions index
     * snapshot().items directly. Selecting skips entries that are already present, and the
     * listener is notified once per position rather than once per call.
     */
    override fun selectRange(start: Int, end: Int, selected: Boolean) {
        for (pos in start..end) {
            if (selected) {
                if (!customContain(
                        selectedMediaEntryList,
                        snapshot().items[pos].mediaEntry
                    )
                ) {
                    selectedMediaEntryList.add(snapshot().items[pos].mediaEntry)
                }
            } else {
                customRemove(
                    selectedMediaEntryList,
                    snapshot().items[pos].mediaEntry
                )
            }
            notifyItemChanged(pos)
            mClickedListener!!.onActionModeItemClicked()
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TrashCanViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.qumagie_trash_can_item, viewGroup, false)
        return TrashCanViewHolder(view)
    }

    override fun onBindViewHolder(trashCanViewHolder: TrashCanViewHolder, position: Int) {
        // A null item from getItem leaves the holder as it is.
        val mediaEntry = getItem(position)?.mediaEntry
        if (mediaEntry != null) {
            // The trash token is attached to the entry before the thumbnail request, which
            // receives the entry.
            mediaEntry.thumbToken =
                ThumbnailTokenStore.getTrashToken(mediaEntry.uid)
            PhotoDisplayUtil.instance!!.displayThumbImageWithGlide(
                mediaEntry,
                trashCanViewHolder.mIvTrashCanItem
            )

            if (mediaEntry.mediaType == "video") {
                trashCanViewHolder.mVTrashCanItemArea.visibility = View.VISIBLE
                trashCanViewHolder.mTvTrashcanItemDuration.visibility = View.VISIBLE
                // The duration text is parsed as a double and then truncated, so "83.6" becomes 83
                // seconds and shows as "01:23". A null or unparseable value shows "00:00".
                trashCanViewHolder.mTvTrashcanItemDuration.text =
                    DateUtils.formatElapsedTime(mediaEntry.duration?.toDoubleOrNull()?.toLong() ?: 0L)
            } else {
                trashCanViewHolder.mVTrashCanItemArea.visibility = View.GONE
                trashCanViewHolder.mTvTrashcanItemDuration.visibility = View.GONE
            }

            trashCanViewHolder.mTvTrashCanItemName.text = mediaEntry.pictureTitle
            trashCanViewHolder.mTvTrashCanItemSize.text = QCL_FileSizeConvert.convertToStringRepresentation(
                mContext,
                java.lang.Long.valueOf(mediaEntry.fileSize)
            )
            trashCanViewHolder.mTvTrashCanItemTime.text = mediaEntry.dateTime

            // In normal mode the info icon opens the item menu and a long press records its
            // position. The row click is cleared so that a recycled holder does not keep the
            // action-mode toggle.
            if (!mActionModeOn) {
                trashCanViewHolder.mIvTrashCanItemCheck.visibility = View.GONE
                trashCanViewHolder.mIvTrashCanItemInfo.visibility = View.VISIBLE
                trashCanViewHolder.mIvTrashCanItemInfo.setOnClickListener {
                    mOnSingleItemMenuClick?.onItemMenuClick(mediaEntry) }
                trashCanViewHolder.itemView.setOnLongClickListener {
                    mLongClickPos = trashCanViewHolder.bindingAdapterPosition
                    mClickedListener!!.onItemLongClicked(trashCanViewHolder.bindingAdapterPosition)
                    true
                }
                trashCanViewHolder.itemView.setOnClickListener(null)
            } else {
                // In action mode the checkbox reflects membership, and both the checkbox and a row
                // click toggle selection.
                trashCanViewHolder.mIvTrashCanItemInfo.visibility = View.GONE
                trashCanViewHolder.mIvTrashCanItemCheck.visibility = View.VISIBLE
                trashCanViewHolder.mIvTrashCanItemCheck.setImageResource(
                    if (customContain(selectedMediaEntryList, mediaEntry))
                        R.drawable.icons_system_checkbox_selected else R.drawable.icons_system_checkbox_normal
                )
                // The click handlers read the holder's current adapter position. The item is redrawn
                // through notifyItemChanged at that position.
                trashCanViewHolder.mIvTrashCanItemCheck.setOnClickListener { updateSelectedList(mediaEntry,trashCanViewHolder.bindingAdapterPosition) }
                trashCanViewHolder.itemView.setOnLongClickListener {
                    // The listener is told first, then the row is selected if it is not already. A
                    // long press here never deselects.
                    mClickedListener!!.onItemLongClicked(trashCanViewHolder.bindingAdapterPosition)
                    if (!customContain(selectedMediaEntryList, mediaEntry))
                        updateSelectedList(mediaEntry, trashCanViewHolder.bindingAdapterPosition)
                    true
                }
                trashCanViewHolder.itemView.setOnClickListener { updateSelectedList(mediaEntry,trashCanViewHolder.bindingAdapterPosition) }
            }
        }
    }
    fun setClickedListener(clickedListener: ClickedListener?) {
        mClickedListener = clickedListener
    }

    fun toggleActionMode(actionModeOn: Boolean) {
        // Calls that do not change the mode return without rebinding.
        if (mActionModeOn != actionModeOn) {
            if (actionModeOn) {
                if (mLongClickPos != RecyclerView.NO_POSITION) {
                    // The entry is added without a containment check.
                    selectedMediaEntryList.add(snapshot().items[mLongClickPos].mediaEntry)
                    mLongClickPos = RecyclerView.NO_POSITION
                }
            } else {
                selectedMediaEntryList.clear()
            }
            mActionModeOn = actionModeOn
            // Every row is rebound because each one swaps between the info icon and the checkbox.
            if (itemCount > 0) {
                notifyItemRangeChanged(0, itemCount)
            }
        }
    }
    override fun getSelection(): HashSet<Int> {
        val selection =
            HashSet<Int>()
        // An empty selection returns an empty set without reading the snapshot. An entry whose id
        // is no longer in the snapshot contributes -1.
        if (selectedMediaEntryList.size != 0) {
            val items = snapshot()
            for (mediaEntry in selectedMediaEntryList) {
                // Each entry yields its adapter position, found by id in the current snapshot.
                val pos = items.indexOfFirst { it?.mediaEntry?.id == mediaEntry.id }
                selection.add(pos)
            }
        }
        return selection
    }

    private fun updateSelectedList(mediaEntry: QCL_MediaEntry, position: Int) {
        // Toggles membership, then redraws only that row before notifying the listener.
        if (customContain(selectedMediaEntryList, mediaEntry)) {
            customRemove(selectedMediaEntryList, mediaEntry)
        } else {
            selectedMediaEntryList.add(mediaEntry)
        }
        notifyItemChanged(position)
        mClickedListener!!.onActionModeItemClicked()
    }

    fun setSingleItemMenuClickListener(onSingleItemMenuClick: OnSingleItemMenuClick) {
        mOnSingleItemMenuClick = onSingleItemMenuClick
    }

    // Entries match when both id and picture title are equal
    fun <T> customContain(list: List<T>, element: T): Boolean {
        // Each list item is cast with as?. An entry with the same id but a different title counts
        // as absent here, although customRemove would still remove it.
        for (item in list) {
            if ((item as? QCL_MediaEntry)?.id == (element as? QCL_MediaEntry)?.id &&
                (item as? QCL_MediaEntry)?.pictureTitle == (element as? QCL_MediaEntry)?.pictureTitle) {
                return true
            }
        }
        return false
    }

    // Removes the first entry with the same id
    fun <T> customRemove(list: MutableList<T>, element: T) {
        // If nothing matches, pos ends equal to list.size, and the size check below skips the
        // removal.
        var pos = 0

        for (item in list) {
            if ((item as? QCL_MediaEntry)?.id == (element as? QCL_MediaEntry)?.id) {
                break
            }
            pos++
        }
        if (pos < list.size) {
            list.removeAt(pos)
        }
    }

    /**
     * onActionModeItemClicked follows every selection change. onItemLongClicked receives the
     * holder's position on a long press in either mode.
     */
    interface ClickedListener {
        fun onActionModeItemClicked()
        fun onItemLongClicked(pos: Int)
    }

    /**
     * Called only from the info icon, which is shown only outside action mode.
     */
    interface OnSingleItemMenuClick {
        fun onItemMenuClick(qclMediaEntry: QCL_MediaEntry)
    }

    companion object {
        /**
         * Items count as the same when their ids match, and as unchanged when their uids match. A
         * change in other fields alone does not trigger a rebind.
         */
        val trashCanItemDiifCallback: DiffUtil.ItemCallback<TrashcanMedia> =
            object : DiffUtil.ItemCallback<TrashcanMedia>() {
                override fun areItemsTheSame(
                    oldItem: TrashcanMedia,
                    newItem: TrashcanMedia
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: TrashcanMedia,
                    newItem: TrashcanMedia
                ): Boolean {
                    return oldItem.uid == newItem.uid
                }
            }
    }
}
