/*
 * Shows the faces that can be picked for a merge as a grid or list of rows, each with a circular
 * thumbnail, a selection icon and, for suggested people, a title. The list can be capped by
 * setShrink; when capped, the last visible row becomes a "+N" tile, and tapping it lifts the cap.
 * shrinkSize is shared state: getItemCount, onBindViewHolder and setShrink all read it, and
 * setShrink and the tile's click both change it and then post matching notify calls. Tapping a
 * face flips its selected flag and rebinds only its icon through the payload 0 path.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.Face

class QuMagiePeopleMergeAdapter(private val mContext: Context, private val isSuggestPeople: Boolean) :
    ListAdapter<Face, QuMagiePeopleMergeAdapter.MergePeopleViewHolder>(DIFF_CALLBACK) {

    private var shrinkSize = -1

    companion object {
        /**
         * Item identity relies on Face.equals. Content sameness compares only iFaceCover, so a
         * change to selected or cAlbumTitle alone does not make a list update rebind the row.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Face> = object : DiffUtil.ItemCallback<Face>() {
            override fun areItemsTheSame(oldItemSuggests: Face, newItemSuggests: Face): Boolean {
                return oldItemSuggests.equals(newItemSuggests)
            }

            override fun areContentsTheSame(oldItemSuggests: Face, newItemSuggests: Face): Boolean {
                return oldItemSuggests.iFaceCover == newItemSuggests.iFaceCover
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MergePeopleViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_merge_people_icon, parent, false)
        return MergePeopleViewHolder(view)
    }

    /**
     * RecyclerView calls the three-argument overload below. The super call there lands here, so
     * all binding happens in that overload.
     */
    override fun onBindViewHolder(holder: MergePeopleViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: MergePeopleViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        if (payloads.isNotEmpty()) {
            // Payload 0 is posted by the face click below. It means only the selection changed, so
            // only the icon is swapped and the thumbnail is not reloaded.
            if (payloads[0].equals(0)) {
                holder.selector.setImageResource(
                    if (!getItem(position).selected) R.drawable.icon_menu_unselected_2 else
                        R.drawable.icon_menu_selected
                )
                return
            }
        }

        // This row becomes the tile only when the cap is on, this is the last visible row, and the
        // list is longer than the cap. With a cap of 6 and 10 faces, row 5 shows "+5": the four
        // hidden faces plus the one the tile covers.
        if (shrinkSize != -1 && shrinkSize - 1 == position && currentList.size > shrinkSize) {
            holder.face.visibility = View.GONE
            holder.faceTitle.visibility = View.GONE
            holder.selector.visibility = View.GONE
            holder.more.visibility = View.VISIBLE
            holder.more.text = "+" + (currentList.size - shrinkSize + 1)
            holder.more.textSize = 20F
            holder.more.setTextColor(mContext.resources.getColor(R.color.textview_color_secondary))
            // Tapping the tile turns the cap off and then fixes the view in place. In the 6-of-10
            // case, row 5 rebinds as a face and rows 6 to 9 are inserted.
            holder.more.setOnClickListener {
                val temp  = shrinkSize
                shrinkSize = -1
                if (temp > -1 && currentList.size > temp) {
                    this@QuMagiePeopleMergeAdapter.notifyItemChanged(temp - 1)
                    this@QuMagiePeopleMergeAdapter.notifyItemRangeInserted(temp, currentList.size - temp)
                }
            }
            return
        }

        val iconURL = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(),
            getItem(position).iFaceCover)
        holder.face.visibility = View.VISIBLE
        holder.faceTitle.visibility = if (isSuggestPeople) View.VISIBLE else View.GONE
        holder.faceTitle.text = getItem(position).cAlbumTitle
        holder.selector.visibility = View.VISIBLE
        holder.more.visibility = View.GONE
        holder.selector.setImageResource(
            if (!getItem(position).selected) R.drawable.icon_menu_unselected_2 else
                R.drawable.icon_menu_selected
        )
        // Flips the flag on the Face itself, so the new value persists in currentList.
        holder.itemView.setOnClickListener {
            getItem(position).selected = !getItem(position).selected
            this@QuMagiePeopleMergeAdapter.notifyItemChanged(position, 0)
        }

        // Loads the thumbnail circle-cropped, with a half-size thumbnail first, a 10 second
        // timeout and a gray placeholder.
        GlideApp.with(mContext).load(iconURL).fitCenter().circleCrop().thumbnail(0.5f).timeout(10000)
            .placeholder(R.color.qbu_gray).into(holder.face)

    }

    override fun getItemCount(): Int {

        // The cap applies only when the list is longer than it. A list of equal or shorter length
        // shows every item and no tile.
        return if (shrinkSize > -1 && currentList.size > shrinkSize) shrinkSize else super.getItemCount()
    }

    fun setShrink(size: Int) {
        // The row limit is twice the given size, so setShrink(3) allows 6 rows.
        val newShrinkSize = size * 2
        // oldCount and newCount are the visible counts before and after the change, worked out the
        // same way as getItemCount. The difference between them drives the insert or remove calls.
        val oldCount = if (shrinkSize > -1 && currentList.size > shrinkSize) shrinkSize else super.getItemCount()
        shrinkSize = newShrinkSize
        val newCount = if (shrinkSize > -1 && currentList.size > shrinkSize) shrinkSize else super.getItemCount()
        when {
            newCount > oldCount -> {
                this@QuMagiePeopleMergeAdapter.notifyItemRangeInserted(oldCount, newCount - oldCount)
                // Row oldCount-1 was the "+N" tile and now has to rebind as a face.
                if (oldCount > 0 && oldCount < currentList.size) {
                    this@QuMagiePeopleMergeAdapter.notifyItemChanged(oldCount - 1)
                }
                // If faces are still hidden, the new last row must rebind as the "+N" tile.
                if (newCount < currentList.size && newCount > 0) {
                    this@QuMagiePeopleMergeAdapter.notifyItemChanged(newCount - 1)
                }
            }
            // Example: showing all 10 faces, then setShrink(2): rows 4 to 9 are removed and row 3
            // rebinds as "+7".
            newCount < oldCount -> {
                this@QuMagiePeopleMergeAdapter.notifyItemRangeRemoved(newCount, oldCount - newCount)
                if (newCount > 0) {
                    this@QuMagiePeopleMergeAdapter.notifyItemChanged(newCount - 1)
                }
            }
        }
    }

    /**
     * Caches the four child views that each bind toggles between the face layout and the tile
     * layout.
     */
    inner class MergePeopleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var selector: ImageView = itemView.findViewById(R.id.quamgie_search_people_selected)
        var face: ImageView = itemView.findViewById(R.id.qumagie_search_people_face)
        var more: TextView = itemView.findViewById(R.id.qumagie_search_people_more)
        var faceTitle: TextView = itemView.findViewById(R.id.qumagie_search_people_title)
    }
}
