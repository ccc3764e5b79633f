/*
 * Lists suggested event albums, each row with a token-authenticated cover loaded by Glide, part of
 * its location name, a date or date range, and a marker for items flagged as copying. A boolean
 * action mode switches rows between plain tap and long-press handling and checkbox selection. The
 * selections live in an internal list that taps toggle, that callers can read, and that is cleared
 * whenever action mode is turned on. Each selection change is reported through
 * OnItemClickListener, which must be set before any row is touched.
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
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder.MyAlbumViewHolder
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsAlbumItem

class QuMagieSuggestEventsAdapter : ListAdapter<SuggestsAlbumItem, MyAlbumViewHolder> {
    // 上下文
    private val mContext: Context

    /**
     * setOnItemClickListener must run before the first tap or long press, otherwise reading this
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener
    /**
     * This is read on every bind, so a change only shows once rows rebind; enterActionMode forces
     * that.
     */
    private var mActionModeOn = false
    private var mLongClickPos = -1
    /**
     * Membership is tested with contains, so selection depends on SuggestsAlbumItem's equals.
     */
    private val mSelectedItemListSuggests: ArrayList<SuggestsAlbumItem> = ArrayList()

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SuggestsAlbumItem>
                = object : DiffUtil.ItemCallback<SuggestsAlbumItem>() {

            override fun areItemsTheSame(oldItemSuggests: SuggestsAlbumItem, newItemSuggests: SuggestsAlbumItem): Boolean {
                return false
            }

            // Items match only when both the album id and the copy state are equal, so a change in
            // copy state redraws the processing marker.
            override fun areContentsTheSame(oldItemSuggests: SuggestsAlbumItem, newItemSuggests: SuggestsAlbumItem): Boolean {
                return oldItemSuggests.iPhotoAlbumId == newItemSuggests.iPhotoAlbumId && oldItemSuggests.isCopy() == newItemSuggests.isCopy()
            }
        }
    }

    constructor(context: Context): super(DIFF_CALLBACK) {
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAlbumViewHolder {
        val inflater = LayoutInflater.from(mContext)

        // attachToRoot is false because the RecyclerView attaches the row itself.
        val myAlbumItemView = inflater.inflate(R.layout.suggest_events_list_item, parent, false)
        return MyAlbumViewHolder(myAlbumItemView)
    }

    override fun onBindViewHolder(holder: MyAlbumViewHolder, position: Int) {
        val itemSuggests = getItem(position)
        //set up cover image
        val session = CommonResource.getSelectedSession()
        // The cover URL is built from the currently selected session and the item's cover field;
        // GlideUrlWithToken wraps it for Glide.
        val url = GetAlbumAPI.getAlbumCoverToken(session, itemSuggests?.iAlbumCover)
        val imageUrl = GlideUrlWithToken(url)

        // Center-cropped, with a 40% size thumbnail first, a 10 second timeout, original and
        // transformed images cached on disk, and a colour placeholder until the load finishes.
        GlideApp.with(mContext)
                .load(imageUrl)
                .centerCrop()
                .thumbnail(0.4f)
                .timeout(10000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.album_cover_background_color)
                .into(holder.ivMyAlbumCover)
        // The !! throws if locationName is null; only the text before the first comma is shown,
        // e.g. "Lakeside, North" gives "Lakeside", and a name without commas is shown whole.
        val parts = itemSuggests?.locationName!!.split(",")

        val tvMyAlbumName = parts[0]
        holder.tvMyAlbumName.setText(tvMyAlbumName)

        // Equal bounds give a single value; otherwise timeStart "A" and timeEnd "B" give "A~B".
        val strCount = if ( itemSuggests.timeStart.equals( itemSuggests.timeEnd )){
            itemSuggests.timeStart
        } else {
            itemSuggests.timeStart+"~"+itemSuggests.timeEnd
        }
        holder.tvMyAlbumCount.setText( strCount )
        holder.clProcessing.visibility = if (itemSuggests.isCopy) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Outside action mode the checkboxes are hidden; a tap hands the item to the listener and
        // a long press starts selection.
        if (!mActionModeOn) {
            //If in actionMode is false
            holder.bgCheckbox.visibility = View.GONE
            holder.ivMyAlbumCheck.visibility = View.GONE
            holder.itemView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    mOnItemClickListener.onItemClick(itemSuggests)
                }

            })

            holder.itemView.setOnLongClickListener(object: View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    //Record the position of the long-clicked item
                    mLongClickPos = holder.getAdapterPosition()

                    // The listener hears the long press before the toggle, so if it turns action
                    // mode on (which clears the selection), the pressed item is then added to the
                    // new, empty selection.
                    mOnItemClickListener.onItemLongClick(position)

                    updateSelectedItems(itemSuggests, position)
                    return true
                }

            })

        } else {

            //If in actionMode is true
            holder.bgCheckbox.visibility = View.VISIBLE
            // Rows flagged isCopy hide their check icon, yet a tap on the row itself still toggles
            // them.
            holder.ivMyAlbumCheck.visibility = if (itemSuggests.isCopy) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The icon mirrors whether the item is in the selection list at bind time.
            holder.ivMyAlbumCheck.setImageResource(if (mSelectedItemListSuggests.contains(itemSuggests)) {
                R.drawable.icons_system_checkbox_selected
            } else {
                R.drawable.icons_system_checkbox_normal
            })
            holder.ivMyAlbumCheck.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    updateSelectedItems(itemSuggests,position)
                }
            })

            holder.itemView.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    updateSelectedItems(itemSuggests,position)
                }
            })

            // In action mode a long press still notifies the listener, but it can only add the
            // item, never remove it.
            holder.itemView.setOnLongClickListener(object: View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    mOnItemClickListener.onItemLongClick(position)
                    //If item has been selected then don't need to responds to the action.
                    if (!mSelectedItemListSuggests.contains(itemSuggests))
                        updateSelectedItems(itemSuggests, position)
                    return true
                }

            })

        }

    }

    /**
     * Toggles the item and rebinds only its row so the icon updates, then notifies the listener so
     * it can read the new selection. The position is the one captured when the row was bound.
     */
    private fun updateSelectedItems(fileItemSuggests: SuggestsAlbumItem, position: Int) {
        if (mSelectedItemListSuggests.contains(fileItemSuggests)) {
            mSelectedItemListSuggests.remove(fileItemSuggests)
        } else {
            mSelectedItemListSuggests.add(fileItemSuggests)
        }
        notifyItemChanged(position)

        mOnItemClickListener.onActionModeItemClicked()
    }

    /**
     * Turning the mode on discards earlier selections; turning it off keeps them, so
     * getSelectedItemList still returns them. Every row is rebound because each row's listeners
     * and checkbox depend on the mode.
     */
    fun enterActionMode(actionModeOn: Boolean) {
        mActionModeOn = actionModeOn

        if (actionModeOn) {
            mSelectedItemListSuggests.clear()
        }

        //When user enter checkbox mode, checkbox button will show up
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, so later toggles appear in it and a caller's edits change
     * the adapter's selection.
     */
    fun getSelectedItemList(): ArrayList<SuggestsAlbumItem> {
        return mSelectedItemListSuggests
    }


    interface OnItemClickListener {
        fun onItemClick(eventsItemSuggests: SuggestsAlbumItem)
        /**
         * Receives the position captured when the row was last bound.
         */
        fun onItemLongClick(position: Int)
        fun onActionModeItemClicked()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.mOnItemClickListener = onItemClickListener
    }
}
