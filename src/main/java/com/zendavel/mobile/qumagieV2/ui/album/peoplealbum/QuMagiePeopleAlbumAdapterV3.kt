/*
 * Feeds paged people albums into a RecyclerView, where each row shows a face icon, a title and a
 * selection checkbox. The host sends action-mode create and destroy events to actionModeOnChanged.
 * That method stores the mode and rebinds every row with a payload, so only the checkboxes change
 * and the images are not reloaded. Taps and long presses go to the listener set by
 * setOnItemClickListener, which must be set before the first click. getSelection collects the
 * selected flags from the current snapshot.
 */
package com.zendavel.mobile.qumagieV2.ui.album.peoplealbum

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.view.ActionMode
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem

class QuMagiePeopleAlbumAdapterV3(private val mContext: Context) :
    PagingDataAdapter<PeopleItem, PeopleViewHolderV3>(peopleAlbumDiffCallback), OnActionModeChanged {


    /**
     * A non-null value means selection mode is on; updateActionUi reads it to show or hide each
     * checkbox.
     */
    private var mActionMode: ActionMode? = null
    /**
     * Assigned only through setOnItemClickListener; a click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener

    companion object {
        /**
         * When this marker is among the payloads, a rebind refreshes only the checkbox.
         */
        private const val PAYLOAD_ACTION_MODE = "ACTION_MODE"

        val peopleAlbumDiffCallback = object : DiffUtil.ItemCallback<PeopleItem>() {
            override fun areItemsTheSame(
                oldItem: PeopleItem,
                newItem: PeopleItem
            ): Boolean {
                // Identity is the album id alone, so a new title or cover under the same id
                // updates that row instead of being treated as a removal plus an insert.
                return oldItem.photoAlbumId == newItem.photoAlbumId
            }

            override fun areContentsTheSame(
                oldItem: PeopleItem,
                newItem: PeopleItem
            ): Boolean {
                // selected is not compared, so a change in selection alone causes no diff rebind;
                // the checkboxes are refreshed through the payload path instead.
                return oldItem.albumCover == newItem.albumCover &&
                        oldItem.albumTitle == newItem.albumTitle &&
                        oldItem.faceId == newItem.faceId &&
                        oldItem.faceCover == newItem.faceCover
            }
        }
    }

    interface OnItemClickListener {
        fun onPeopleItemClick(peopleItem: PeopleItem, position: Int)
        fun onPeopleItemLongClick(peopleItem: PeopleItem, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolderV3 {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.people_album_list_item_v3, parent, false)
        return PeopleViewHolderV3(view)
    }

    override fun onBindViewHolder(holder: PeopleViewHolderV3, position: Int) {
        // getItem returns null for placeholder rows; the icon then gets null and the title uses
        // the fallback string.
        val item = getItem(position)
        PhotoDisplayUtil.instance?.DisplayUserIcon(
            item?.faceCover, holder.mIvPeople
        )
        // A null or empty title shows str_ai_album_people_who.
        holder.mTvTitle.text = if (!item?.albumTitle.isNullOrEmpty()) {
            item?.albumTitle
        } else {
            mContext.getString(R.string.str_ai_album_people_who)
        }
        updateActionUi(holder, item)
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not taken from bind time, because rows
            // can shift after binding; NO_POSITION means the holder is being removed.
            val currentPosition = holder.absoluteAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                getItem(currentPosition)?.let { peopleItem ->
                    mOnItemClickListener.onPeopleItemClick(peopleItem, currentPosition)
                }
            }
        }
        holder.itemView.setOnLongClickListener {
            val currentPosition = holder.absoluteAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                // The long press counts as handled only when a loaded item exists; a null item
                // gives false.
                getItem(currentPosition)?.let { peopleItem ->
                    mOnItemClickListener.onPeopleItemLongClick(peopleItem, currentPosition)
                    true
                } == true
            } else {
                false
            }
        }
    }

    fun setOnItemClickListener(onItemClickListerner: OnItemClickListener) {
        mOnItemClickListener = onItemClickListerner
    }

    fun updateItem(position: Int, peopleItem: PeopleItem) {
        notifyItemChanged(position)
    }

    private fun updateActionUi(holder: PeopleViewHolderV3, peopleItem: PeopleItem?) {
        // 只有在 ActionMode 下才顯示 checkbox
        holder.mIvCheck.isVisible = mActionMode != null
        if (mActionMode != null) {
            holder.mIvCheck.setImageResource(
                if (peopleItem?.selected == true) R.drawable.icons_system_checkbox_selected
                else R.drawable.icon_menu_unselected_2
            )
        }
    }

    override fun onBindViewHolder(
        holder: PeopleViewHolderV3,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The payload-only bind skips the icon and the title; any other payload goes to super,
        // which runs the full two-argument bind.
        if (payloads.contains(PAYLOAD_ACTION_MODE)) {
            val item = getItem(position)
            updateActionUi(holder, item)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun actionModeOnChanged(actionMode: ActionMode?, action: Constants.ActionMode?) {
        when (action) {
            Constants.ActionMode.CREATE -> {
                mActionMode = actionMode
                // Rebinds all rows with the payload so that the checkboxes appear.
                notifyItemRangeChanged(0, itemCount, PAYLOAD_ACTION_MODE)
            }
            Constants.ActionMode.DESTORY -> {
                mActionMode = null
                // Clears selected on every loaded item, so the next action mode starts empty, then
                // rebinds so the checkboxes hide.
                val snapshot = snapshot()
                val items = snapshot.items
                items?.forEach {
                    it.selected = false
                }
                notifyItemRangeChanged(0, itemCount, PAYLOAD_ACTION_MODE)
            }
            else -> {
            }
        }
    }

    /**
     * Returns indices into snapshot.items of the selected items, or an empty set when nothing is
     * loaded; for example, items A, B, C with only B selected give {1}.
     */
    fun getSelection(): HashSet<Int> {
        val set = HashSet<Int>()
        val snapshot = snapshot()
        val items = snapshot.items
        if (!items.isNullOrEmpty()) {
            for (item in items) {
                if (item.selected) {
                    set.add(items.indexOf(item))
                }
            }
        }
        return set
    }


}
