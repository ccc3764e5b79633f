/*
 * Shows media entries as featured photo cards, each loaded through Glide from a token URL for the
 * current session and labelled with its title and date. A boolean set by enterActionMode decides
 * at bind time which click handlers each row gets. Outside selection mode a tap goes to the
 * listener, and a long press reports the position and then toggles the entry. Inside it, taps
 * toggle entries in an internal selected list, and each toggle rebinds that row and calls
 * onActionModeItemClicked. setOnItemClickListener must be called before any row is clicked.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.suggest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder.MyAlbumViewHolder
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class QuMagieSuggestFeaturedAdapter(private val mContext: Context) : ListAdapter<QCL_MediaEntry, MyAlbumViewHolder>(
    DIFF_CALLBACK
) {
    companion object {
        /**
         * Rows are matched by uid and count as unchanged while fileName is equal, so a new title
         * or date alone does not rebind a row after submitList.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<QCL_MediaEntry> = object : DiffUtil.ItemCallback<QCL_MediaEntry>() {
            override fun areItemsTheSame(oldItemSuggests: QCL_MediaEntry, newItemSuggests: QCL_MediaEntry): Boolean {
                return oldItemSuggests.uid == newItemSuggests.uid
            }

            override fun areContentsTheSame(
                oldItemSuggests: QCL_MediaEntry,
                newItemSuggests: QCL_MediaEntry
            ): Boolean {
                return oldItemSuggests.fileName == newItemSuggests.fileName
            }
        }
    }

    /**
     * Read only when a row is bound, so a change reaches the screen only once rows are rebound,
     * which enterActionMode forces.
     */
    private var mActionModeOn = false
    /**
     * lateinit: a click before setOnItemClickListener throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener
    /**
     * Adapter position read at click time for the latest long press outside selection mode; -1
     * until one happens.
     */
    private var mLongClickPos = -1
    /**
     * Selected entries in the order they were picked; contains and remove rely on QCL_MediaEntry
     * equality.
     */
    private val mSelectedItemListSuggests = ArrayList<QCL_MediaEntry>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAlbumViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.qumagie_featured_photo_list_item, parent, false)
        return MyAlbumViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyAlbumViewHolder, position: Int) {
        val itemSuggests = getItem(position)
        // The third argument is passed through as given; the URL is wrapped in GlideUrlWithToken
        // before it is handed to Glide.
        val photoUrl = GetPhotoAPI.getPhotoUrlToken(CommonResource.getSelectedSession(), itemSuggests, "1")
        val glideUrl = GlideUrlWithToken(photoUrl)
        // Shows a 40%-size thumbnail first and gives up after 10000 ms; DiskCacheStrategy.ALL
        // caches both the source and the cropped result, and the colour placeholder fills the card
        // while loading.
        GlideApp.with(mContext)
            .load(glideUrl)
            .centerCrop()
            .thumbnail(0.4f)
            .timeout(10000)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.color.album_cover_background_color)
            .into(holder.ivMyAlbumCover)
        val pictureTitle = itemSuggests.pictureTitle
        holder.tvMyAlbumName.text = pictureTitle
        val yearMonthDay = itemSuggests.yearMonthDay
        holder.tvMyAlbumCount.text = yearMonthDay
        // Both branches set the itemView click and long-click listeners, because a recycled holder
        // keeps the listeners from its previous bind; the lambdas capture the bind-time position.
        if (!mActionModeOn) {
            holder.bgCheckbox.visibility = View.GONE
            holder.ivMyAlbumCheck.visibility = View.GONE
            holder.itemView.setOnClickListener(View.OnClickListener { mOnItemClickListener.onItemClick(itemSuggests) })
            holder.itemView.setOnLongClickListener {
                mLongClickPos = holder.adapterPosition
                mOnItemClickListener.onItemLongClick(position)
                updateSelectedItems(itemSuggests, position)
                true
            }
        } else {
            holder.bgCheckbox.visibility = View.VISIBLE
            holder.ivMyAlbumCheck.visibility = View.VISIBLE
            // The icon reflects the selection at bind time; updateSelectedItems refreshes it
            // through notifyItemChanged.
            holder.ivMyAlbumCheck.setImageResource(if (mSelectedItemListSuggests.contains(itemSuggests)) R.drawable.icons_system_checkbox_selected else R.drawable.icons_system_checkbox_normal)
            holder.ivMyAlbumCheck.setOnClickListener(View.OnClickListener { updateSelectedItems(itemSuggests, position) })
            holder.itemView.setOnClickListener(View.OnClickListener {
                if (mActionModeOn) {
                    updateSelectedItems(itemSuggests, position)
                }
            })
            // In selection mode a long press only adds: an already selected entry stays selected
            // instead of being toggled off.
            holder.itemView.setOnLongClickListener {
                mOnItemClickListener.onItemLongClick(position)
                if (!mSelectedItemListSuggests.contains(itemSuggests)) {
                    updateSelectedItems(itemSuggests, position)
                }
                true
            }
        }
    }

    /**
     * Toggles membership: if A is absent the list becomes [A] and A is stored as a Media row; a
     * second call on A empties the list but leaves the database row. The row is then rebound to
     * redraw its check icon, and the listener is told the selection changed.
     */
    private fun updateSelectedItems(fileItemSuggests: QCL_MediaEntry, position: Int) {
        if (mSelectedItemListSuggests.contains(fileItemSuggests)) {
            mSelectedItemListSuggests.remove(fileItemSuggests)
        } else {
            mSelectedItemListSuggests.add(fileItemSuggests)
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMedia(Media(fileItemSuggests))
        }
        notifyItemChanged(position)
        mOnItemClickListener.onActionModeItemClicked()
    }

    /**
     * The selection is cleared only when turning selection mode on, so after it is turned off the
     * last selection can still be read; notifyDataSetChanged rebinds every row so each gets the
     * new visibility and listeners.
     */
    fun enterActionMode(actionModeOn: Boolean) {
        mActionModeOn = actionModeOn
        if (mActionModeOn) {
            mSelectedItemListSuggests.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, so callers see later toggles and any change they make
     * alters the adapter's selection.
     */
    val selectedItemList: ArrayList<QCL_MediaEntry>
        get() = mSelectedItemListSuggests

    /**
     * onItemLongClick fires on every long press in either mode; onActionModeItemClicked fires
     * after each toggle.
     */
    interface OnItemClickListener {
        fun onItemClick(eventsItemSuggests: QCL_MediaEntry)
        fun onItemLongClick(position: Int)
        fun onActionModeItemClicked()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

}
