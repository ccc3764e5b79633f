/*
 * Shows a list of path strings in a RecyclerView, one row per path with a title and a cancel icon.
 * updateData swaps in a whole new list and rebinds every row. Tapping a row's cancel icon hands
 * that row's path to the ClickListener given at construction, which is expected to change the list
 * and call updateData again. Focus highlighting uses partial binds: a caller notifies an item with
 * one of the two companion payload strings, and only that row's background is redrawn.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R

class SmartAlbumSettingSourcePathAdapter(private val clickListener: ClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by updateData, which stores the reference it is given rather than a copy.
     */
    private var mSelectedSourcePath : List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return SourcePathViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_selected_source_path, parent, false), clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val path = mSelectedSourcePath[position]
        (holder as SourcePathViewHolder).bind(path)
    }

    /**
     * With no payloads this falls through to the full two-argument bind. Otherwise only the first
     * payload is read, and it must be a String or the cast throws a ClassCastException. The text
     * and listener from the last full bind stay as they are.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>)
    {
        if(payloads.isEmpty())
        {
            super.onBindViewHolder(holder, position, payloads)
        }
        else
        {
            val payload = payloads[0] as String
            (holder as SourcePathViewHolder).updateBackground(payload)
        }
    }

    override fun getItemCount(): Int
    {
        return mSelectedSourcePath.size
    }

    fun updateData(sourcePaths : List<String>)
    {
        mSelectedSourcePath = sourcePaths
        notifyDataSetChanged()
    }

    inner class SourcePathViewHolder(view : View, private val listener: ClickListener) : RecyclerView.ViewHolder(view)
    {
        private val mTvSourcePath = view.findViewById<TextView>(R.id.tv_source_path_title)
        private val mIvCancel = view.findViewById<ImageView>(R.id.iv_source_path_cancel)

        /**
         * The click listener is set again on each bind, so a recycled holder reports the path it
         * shows now, not the one it showed before.
         */
        fun bind(path : String)
        {
            mTvSourcePath.text = path
            mIvCancel.setOnClickListener { listener.onSourcePathRemove(path) }
        }


        /**
         * Strings other than the two companion constants leave the background unchanged.
         */
        fun updateBackground(payload : String)
        {
            if(payload == PAYLOAD_UPDATE_SOURCE_PATH_FOCUSED_BACKGROUND)
            {
                itemView.setBackgroundResource(R.drawable.qumagie_search_tag_bg_focused)
            }
            else if(payload == PAYLOAD_UPDATE_SOURCE_PATH_UNFOCUSED_BACKGROUND)
            {
                itemView.setBackgroundResource(R.drawable.qumagie_search_tag_bg)
            }
        }
    }

    interface ClickListener
    {
        fun onSourcePathRemove(path : String)
    }

    companion object
    {
        const val PAYLOAD_UPDATE_SOURCE_PATH_FOCUSED_BACKGROUND = "PAYLOAD_UPDATE_SOURCE_PATH_FOCUSED_BACKGROUND"
        const val PAYLOAD_UPDATE_SOURCE_PATH_UNFOCUSED_BACKGROUND = "PAYLOAD_UPDATE_SOURCE_PATH_UNFOCUSED_BACKGROUND"
    }
}
