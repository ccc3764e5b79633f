/*
 * Shows trash-can media entries in a paged list, one row per entry with thumbnail, name, size,
 * time and, for videos, a duration. Rows work in two modes. In normal mode an info button opens a
 * recover/delete popup. In action mode, which enterActionMode switches on, rows show checkboxes
 * and clicks toggle selection. The selection lives in selectedMediaEntryList as entry objects, not
 * positions, and getSelection and selectRange translate between entries and snapshot indexes for
 * drag selection. Every user action is reported through ClickedListener, which must be set before
 * rows are touched because each callback dereferences it with !!.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_FileSizeConvert

class TrashCanAdapter
    (private val mContext: Context) : PagingDataAdapter<QCL_MediaEntry, TrashCanViewHolder>(trashCanItemDiifCallback), DragSelectListener.Adapter {
    private var mClickedListener: ClickedListener? = null
    // Holds what the listener acts on. The popup menu replaces its contents with a single entry
    // before calling onRecoverClicked or onDeleteClicked, so the listener can read this list in
    // every case.
    val selectedMediaEntryList: MutableList<QCL_MediaEntry?> = ArrayList()
    private var mPresenter: QuMagieTrashCanContract.Presenter? = null

    /** Fed whole lists through updateData by a presenter that pages the items in itself. */
    constructor(context: Context, presenter: QuMagieTrashCanContract.Presenter) : this(context) {
        mPresenter = presenter
    }

    /** Shows the presenter's items; the context must be the hosting activity. */
    fun updateData(list: ArrayList<QCL_MediaEntry>) {
        // PagingData.from wraps a fixed list with no further loading. The cast throws
        // ClassCastException unless the context passed in implements LifecycleOwner.
        submitData((mContext as LifecycleOwner).lifecycle, PagingData.from(list.toList()))
    }
    private var mActionModeOn = false
    // -1 means no long press is pending. Otherwise it holds the row position recorded by the
    // normal-mode long-press listener.
    private var mLongClickPos = -1

    fun setClickedListener(clickedListener: ClickedListener?) {
        mClickedListener = clickedListener
    }

    // Entering clears the old selection and seeds it with the long-pressed row, if any. Leaving
    // keeps the list as it is. notifyDataSetChanged is needed because every row must be rebound to
    // swap the info button for the checkbox or back.
    fun enterActionMode(actionModeOn: Boolean) {
        if (actionModeOn) {
            selectedMediaEntryList.clear()

            // Add the checked photo when long click.
            if (mLongClickPos != -1) {
                // Resetting to -1 right after use means a later entry without a fresh long press
                // starts with an empty selection.
                selectedMediaEntryList.add(snapshot().items.get(mLongClickPos))
                mLongClickPos = -1
            }
        }

        mActionModeOn = actionModeOn
        notifyDataSetChanged()
    }

    // Maps each selected entry to its index in the current snapshot, so selecting the entries at
    // positions 2 and 5 yields {2, 5}. An entry no longer in the snapshot maps to -1 through
    // indexOf, and equal entries collapse in the set.
    override fun getSelection(): HashSet<Int> {
        val selection = HashSet<Int>()

        if (selectedMediaEntryList!!.size != 0) {
            val items = snapshot()
            for (mediaEntry in selectedMediaEntryList) {
                selection.add(items.indexOf(mediaEntry))
            }
        }

        return selection
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TrashCanViewHolder {
        val trashCanItemView = LayoutInflater.from(mContext)
            .inflate(R.layout.qumagie_trash_can_item, viewGroup, false)
        return TrashCanViewHolder(trashCanItemView)
    }

    override fun onBindViewHolder(trashCanViewHolder: TrashCanViewHolder, position: Int) {
        val mediaEntry = getItem(position)
        // Each bind reports its position to the presenter when one was given. Adapters built with
        // only a context skip this step.
        mPresenter?.checkItemListUpdate(position)
        if (mediaEntry != null) {
            PhotoDisplayUtil.instance!!
                .displayThumbImageWithGlide(mediaEntry, trashCanViewHolder.mIvTrashCanItem)

            if ("video" == mediaEntry.getMediaType()) {
                // formatElapsedTime reads the value as seconds, so a duration of 125 is shown as
                // "02:05".
                val duration = mediaEntry.getDuration().toLong()
                trashCanViewHolder.mVTrashCanItemArea!!.visibility = View.VISIBLE
                trashCanViewHolder.mTvTrashcanItemDuration!!.visibility = View.VISIBLE
                trashCanViewHolder.mTvTrashcanItemDuration!!.text = DateUtils.formatElapsedTime(duration)
            } else {
                trashCanViewHolder.mVTrashCanItemArea!!.visibility = View.GONE
                trashCanViewHolder.mTvTrashcanItemDuration!!.visibility = View.GONE
            }

            trashCanViewHolder.mTvTrashCanItemName!!.text = mediaEntry.getPictureTitle()
            trashCanViewHolder.mTvTrashCanItemSize!!.text =
                mContext.let { QCL_FileSizeConvert.convertToStringRepresentation(it, mediaEntry.getFileSize().toLong()) }
            trashCanViewHolder.mTvTrashCanItemTime!!.text = mediaEntry.getDateTime()

            // Every branch sets both icon visibilities and all three listeners, because recycled
            // holders keep whatever the previous bind left behind.
            if (!mActionModeOn) {
                trashCanViewHolder.mIvTrashCanItemCheck!!.visibility = View.GONE
                trashCanViewHolder.mIvTrashCanItemInfo!!.visibility = View.VISIBLE

                /**
                 * Click on [Info] button will show the pop-up menu to let users to select
                 * "Delete" or "Recover".
                 */
                trashCanViewHolder.mIvTrashCanItemInfo!!
                    .setOnClickListener { view: View? ->
                        showPopupMenu(
                            trashCanViewHolder.mIvTrashCanItemInfo!!,
                            mediaEntry
                        )
                    }

                /**
                 * Long press on item remembers its position and notifies the listener.
                 */
                trashCanViewHolder.itemView.setOnLongClickListener {
                    // Stored before the listener is called, so that if the listener turns action
                    // mode on, enterActionMode can preselect this row.
                    mLongClickPos = trashCanViewHolder.bindingAdapterPosition
                    mClickedListener!!.onItemLongClicked(trashCanViewHolder.bindingAdapterPosition)
                    true
                }

                /**
                 * Click on item will do nothing.
                 */
                trashCanViewHolder.itemView.setOnClickListener(null)
            } else {
                trashCanViewHolder.mIvTrashCanItemInfo!!.visibility = View.GONE
                trashCanViewHolder.mIvTrashCanItemCheck!!.visibility = View.VISIBLE
                val checked = R.drawable.icons_system_checkbox_selected
                val unchecked = R.drawable.icons_system_checkbox_normal

                // contains relies on QCL_MediaEntry equality, the same test that
                // updateSelectedList and getSelection use.
                trashCanViewHolder.mIvTrashCanItemCheck!!.setImageResource(if (selectedMediaEntryList.contains(mediaEntry)) checked else unchecked)

                /**
                 * Click on [Selection] toggle will select/de-select photo.
                 */
                trashCanViewHolder.mIvTrashCanItemCheck!!.setOnClickListener { view: View? ->
                    updateSelectedList(
                        mediaEntry,
                        trashCanViewHolder.bindingAdapterPosition
                    )
                }

                /**
                 * Long press on item notifies the listener and selects the photo if it
                 * is not selected yet.
                 */
                trashCanViewHolder.itemView.setOnLongClickListener {
                    mClickedListener!!.onItemLongClicked(trashCanViewHolder.bindingAdapterPosition)

                    // A long press in action mode only adds to the selection and never removes,
                    // unlike a plain click, which toggles.
                    if (!selectedMediaEntryList.contains(mediaEntry)) {
                        updateSelectedList(mediaEntry, trashCanViewHolder.bindingAdapterPosition)
                    }

                    true
                }

                /**
                 * Click item will toggle selection.
                 */
                trashCanViewHolder.itemView.setOnClickListener { view: View? ->
                    updateSelectedList(
                        mediaEntry,
                        trashCanViewHolder.bindingAdapterPosition
                    )
                }
            }
        }
    }

    // Both ends are inclusive, so start 3 and end 5 touch three rows. A reversed range does
    // nothing. The listener is called once per index, not once per range.
    override fun selectRange(start: Int, end: Int, selected: Boolean) {
        if (start <= end) {
            for (i in start..end) {
                if (selected) {
                    // The contains check keeps the list free of duplicates when a drag passes over
                    // rows that are already selected.
                    if (!selectedMediaEntryList!!.contains(snapshot().items.get(i))) {
                        selectedMediaEntryList.add(snapshot().items.get(i))
                    }
                } else {
                    selectedMediaEntryList.remove(snapshot().items.get(i))
                }
                notifyItemChanged(i)
                mClickedListener!!.onActionModeItemClicked()
            }
        }
    }

    private fun showPopupMenu(view: View, mediaEntry: QCL_MediaEntry) {
        // inflate menu
        val wrapper: Context =
            if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
                ContextThemeWrapper(mContext, R.style.PopupMenuNoAnimation)
            } else {
                ContextThemeWrapper(mContext, R.style.PopupMenu)
            }

        val popup = PopupMenu(wrapper, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.qumagie_trash_can_item_menu, popup.menu)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.recover -> {
                    // Any earlier action-mode selection is discarded, so the recover or delete
                    // that follows applies only to this row's entry.
                    selectedMediaEntryList.clear()
                    selectedMediaEntryList.add(mediaEntry)
                    mClickedListener!!.onRecoverClicked()
                    return@setOnMenuItemClickListener true
                }
                R.id.delete -> {
                    selectedMediaEntryList.clear()
                    selectedMediaEntryList.add(mediaEntry)
                    mClickedListener!!.onDeleteClicked()
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }

        popup.show()
    }

    // Removes the entry if present, otherwise adds it. Only the given row is rebound to refresh
    // its checkbox, then the listener is told that the selection changed.
    private fun updateSelectedList(mediaEntry: QCL_MediaEntry, position: Int) {
        if (selectedMediaEntryList.contains(mediaEntry)) {
            selectedMediaEntryList.remove(mediaEntry)
        } else {
            selectedMediaEntryList.add(mediaEntry)
        }

        notifyItemChanged(position)
        mClickedListener!!.onActionModeItemClicked()
    }

    // Events sent to the hosting screen: long presses with their position, selection changes in
    // action mode, and the recover and delete choices from the popup.
    interface ClickedListener {
        fun onItemLongClicked(pos: Int)
        fun onActionModeItemClicked()
        fun onRecoverClicked()
        fun onDeleteClicked()
    }

    companion object {
        /**
         * Rows count as the same item when getId matches and as unchanged when getUid matches. A
         * change in any other field, such as the title or size, does not rebind the row.
         */
        val trashCanItemDiifCallback: DiffUtil.ItemCallback<QCL_MediaEntry> =
            object : DiffUtil.ItemCallback<QCL_MediaEntry>() {
                override fun areItemsTheSame(oldItem: QCL_MediaEntry, newItem: QCL_MediaEntry): Boolean {
                    return oldItem.getId() == newItem.getId()
                }

                override fun areContentsTheSame(
                    oldItem: QCL_MediaEntry,
                    newItem: QCL_MediaEntry
                ): Boolean {
                    return oldItem.getUid() == newItem.getUid()
                }
            }
    }
}
