/*
 * Shows the phone's local media entries as a grid in a RecyclerView ListAdapter, diffed by
 * MediaEntryDiffCallback, and tracks which entries the user has selected. Selection is held as
 * entry objects in selectedEntries, with a running count of selected videos, and is turned back
 * into list positions only when getSelection is called for drag-select. Taps, long presses and
 * drag ranges all change the selection, then rebind the affected rows with PAYLOAD_ACTION_MODE so
 * only the check overlay is redrawn. toggleActionMode switches rows between opening a file and
 * selecting it, and ClickedListener receives each click and selection change.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagieV2.ui.folder.viewHolder.FileViewHolder
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class MyPhonePhotoAdapter(private val mContext: Context) :
    ListAdapter<QCL_MediaEntry, FileViewHolder>(MediaEntryDiffCallback()),
    DragSelectListener.Adapter {
    /**
     * Matched by equals on QCL_MediaEntry rather than by position, so the selection stays attached
     * to the right entries when a new list is submitted.
     */
    val selectedEntries = ArrayList<QCL_MediaEntry>()
    /**
     * Number of selected entries whose mediaType is "video". checkIsVideo keeps it in step on
     * every add or remove, and leaving action mode resets it to zero.
     */
    var videoSelectedEntriesCount = 0
    private var mListener: ClickedListener? = null
    private var mActionModeOn = false
    private var mShowInfoArea = false

    /**
     * Position of the last long press made outside action mode. This is the only place it is
     * written.
     */
    private var mLongClickPos = -1
    /**
     * A value of 0 shows the file name under the thumbnail. Any other value, including the default
     * -1, hides it.
     */
    private var mPreferLayout = -1

    interface ClickedListener {
        fun onFileClicked(position: Int)
        fun onActionModeItemClicked()
        fun onItemLongClicked(position: Int)
    }

    /**
     * Start and end are inclusive, and indices outside the current list are skipped. Entries are
     * added only if missing and removed only if present, so the video count never counts an entry
     * twice. For example, start 3 and end 5 visit positions 3, 4 and 5.
     */
    override fun selectRange(start: Int, end: Int, selected: Boolean) {
        val currentItemList = currentList
        for (index in start..end)
        {
            if (index < 0 || index >= currentItemList.size) {
                continue
            }
            val entry = currentItemList[index]
            if (entry != null) {
                if (selected) {
                    if (!selectedEntries.contains(entry)) {
                        selectedEntries.add(entry)
                        checkIsVideo(entry, true)
                    }
                } else {
                    if (selectedEntries.remove(entry)) {
                        checkIsVideo(entry, false)
                    }
                }
            }
        }
        // Uses the partial payload so thumbnails are not reloaded. The listener is told once for
        // the whole range, not once per row.
        notifyItemRangeChanged(start, end - start + 1, PAYLOAD_ACTION_MODE)
        mListener?.onActionModeItemClicked()
    }

    companion object {
        /**
         * Marker payload meaning that only the selection overlay needs refreshing.
         */
        private  const val PAYLOAD_ACTION_MODE = "PAYLOAD_ACTION_MODE"
    }

    // Provide a new view holder
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.qumagie_file_grid_item, viewGroup, false))
    }

    override fun onBindViewHolder(fileViewHolder: FileViewHolder, position: Int) {
        val item = getItem(position)
        val isVideo = (item?.mediaType == "video")
        PhotoDisplayUtil.instance!!.displayLocalThumbImageWithGlide(item, fileViewHolder.mIvFileThumbnail)
        if (mPreferLayout == 0) {
            fileViewHolder.mTvFileTitle.visibility = VISIBLE
            fileViewHolder.mTvFileTitle.text = item?.fileName
        } else {
            fileViewHolder.mTvFileTitle.visibility = GONE
        }


        // Duration is a numeric string in seconds that formatElapsedTime renders, so "75" becomes
        // "01:15". An empty string is treated as 0.
        if (isVideo && item?.duration != null) {
            val duration =  if(!TextUtils.isEmpty(item.duration)) item.duration.toLong() else 0L
            // True only when both width and height are present and neither is the placeholder
            // "--".
            val hasWeight = (item?.height != null && item.width != null && item.height != "--" && item.width != "--")
            // The duration label is hidden only when the duration is zero and there are no
            // dimensions. A zero-length video with known dimensions still shows "00:00".
            if ((duration == 0L) && !hasWeight) {
                mShowInfoArea = false
                fileViewHolder.mTvFileDuration.visibility = GONE
            } else {
                mShowInfoArea = true
                fileViewHolder.mTvFileDuration.visibility = VISIBLE
                fileViewHolder.mTvFileDuration.text = DateUtils.formatElapsedTime(duration)
            }
        } else {
            mShowInfoArea = false
            fileViewHolder.mTvFileDuration.visibility = GONE
        }

        // Live photo/Motion Photo
        if (Utils.isLivePhotoOrMotionPhoto(item)) {
            fileViewHolder.mIvFileCategory.setImageResource(R.drawable.icons_fill_live_photo_w)
            fileViewHolder.mIvFileCategory.visibility = VISIBLE
        } else if (!TextUtils.isEmpty(item?.projectionType) && item?.projectionType ?: "0" == "1") {
            fileViewHolder.mIvFileCategory.setImageResource(R.drawable.icons_360)
            fileViewHolder.mIvFileCategory.visibility = VISIBLE
        } else {
            fileViewHolder.mIvFileCategory.visibility = GONE
        }

        // A transferStatus of 2 shows the upload icon and forces the info area to be visible.
        if (item!=null && item.transferStatus == 2) {
            fileViewHolder.mIvUploadStatus.visibility = VISIBLE
            mShowInfoArea = true
        } else {
            fileViewHolder.mIvUploadStatus.visibility = GONE
        }

        // mShowInfoArea is reassigned on every full bind before it is read here, so no value
        // carries over from another row. The area shows when a duration, an upload icon or a live
        // photo marker is present.
        mShowInfoArea = Utils.isLivePhotoOrMotionPhoto(item) || mShowInfoArea
        fileViewHolder.mVFileInfoArea.visibility = if (mShowInfoArea) VISIBLE else GONE

        // Applies the selection overlay last, using the same code as the payload-only path.
        updateActionUi(fileViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: FileViewHolder,
        position: Int,
        payloads: MutableList<Any>) {

        // Selection-only changes skip the thumbnail and label work. Any other payload goes to
        // super, which falls back to the full bind.
        if(payloads.contains(PAYLOAD_ACTION_MODE)) {
            updateActionUi(holder, position)
            return
        }

        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Click handlers are attached again on every bind, so a row always behaves according to the
     * mode that was active at its last bind. toggleActionMode rebinds every row so the handlers
     * switch over.
     */
    private fun updateActionUi(fileViewHolder: FileViewHolder, position: Int) {
        val item = getItem(position)
        if (mActionModeOn) {
            fileViewHolder.mVFileCheckBg.visibility = VISIBLE
            fileViewHolder.mIvFileCheck.visibility = VISIBLE
            fileViewHolder.mIvFileCheck.setImageResource(
                if (selectedEntries.contains(item))
                    R.drawable.icon_menu_selected
                else
                    R.drawable.icon_menu_unselected_dark
            )
            // These handlers capture the item of this bind and read the holder's current position
            // at click time.
            fileViewHolder.mIvFileCheck.setOnClickListener {
                if (item != null) {
                    updateSelectedList(item, fileViewHolder.bindingAdapterPosition)
                }
            }
            fileViewHolder.itemView.setOnClickListener {
                if (item != null) {
                    updateSelectedList(item, fileViewHolder.bindingAdapterPosition)
                }
            }
            // In action mode a long press reports the position and can only select an entry, never
            // deselect it.
            fileViewHolder.itemView.setOnLongClickListener {
                mListener?.onItemLongClicked(fileViewHolder.bindingAdapterPosition)
                if (item != null) {
                    if (!selectedEntries.contains(item)) {
                        updateSelectedList(item, fileViewHolder.bindingAdapterPosition)
                    }
                }
                true
            }
        } else {
            fileViewHolder.mVFileCheckBg.visibility = GONE
            fileViewHolder.mIvFileCheck.visibility = GONE
            // Outside action mode a tap only reports the position, and the listener decides what
            // to open.
            fileViewHolder.itemView.setOnClickListener {
                mListener?.onFileClicked(fileViewHolder.bindingAdapterPosition)
            }
            // The pressed item is selected even though action mode is still off. If the listener
            // then calls toggleActionMode(true), the selection is kept, so the row shows as
            // checked after the rebind.
            fileViewHolder.itemView.setOnLongClickListener {
                mLongClickPos = fileViewHolder.bindingAdapterPosition
                mListener?.onItemLongClicked(mLongClickPos)
                if (item != null) {
                    if (!selectedEntries.contains(item)) {
                        updateSelectedList(item, mLongClickPos)
                    }
                }
                true
            }
        }

    }

    fun setClickedListener(listener: ClickedListener?) {
        mListener = listener
    }

    /**
     * Calling it with the current mode does nothing. Turning the mode off clears the selection and
     * the video count, while turning it on keeps any existing selection.
     */
    fun toggleActionMode(actionModeOn: Boolean) {
        if (mActionModeOn == actionModeOn) {
            return
        }
        if (!actionModeOn) {
            selectedEntries.clear()
            videoSelectedEntriesCount = 0
        }
        mActionModeOn = actionModeOn
        notifyItemRangeChanged(0, itemCount, PAYLOAD_ACTION_MODE)
    }

    /**
     * Finds each selected entry's position in the current list with indexOf and skips entries that
     * are no longer in the list. Returns a new set on every call.
     */
    override fun getSelection(): HashSet<Int> {
        val selectedPositions = HashSet<Int>()
        if (selectedEntries.size == 0) {
            return selectedPositions
        }
        val currentItems = currentList
        for (mediaEntry in selectedEntries) {
            val position = currentItems.indexOf(mediaEntry)
            if (position != -1) {
                selectedPositions.add(position)
            }
        }

        return selectedPositions
    }

    /**
     * Toggles whether the entry is selected and refreshes only its row with the payload. It
     * expects a listener to have been set, because that listener is called after every toggle.
     */
    private fun updateSelectedList(mediaEntry: QCL_MediaEntry, position: Int) {
        if (selectedEntries.contains(mediaEntry)) {
            selectedEntries.remove(mediaEntry)
            checkIsVideo(mediaEntry, false)
        } else {
            selectedEntries.add(mediaEntry)
            checkIsVideo(mediaEntry, true)
        }
        notifyItemChanged(position, PAYLOAD_ACTION_MODE)
        mListener!!.onActionModeItemClicked()
    }
    /**
     * Only entries whose mediaType is "video" change the count. Passing add as true counts one
     * more video, and false counts one fewer.
     */
    private fun checkIsVideo(mediaEntry: QCL_MediaEntry, add: Boolean) {
        if (mediaEntry.mediaType == "video") {
            if (add) {
                videoSelectedEntriesCount ++
            } else {
                videoSelectedEntriesCount --
            }
        }
    }

    /**
     * Does not notify the adapter, so the new layout value takes effect only when rows are next
     * bound.
     */
    fun setPreferLayout(preferLayout: Int) {
        mPreferLayout = preferLayout
    }

}
