/*
 * Shows a horizontal breadcrumb of path segments in a RecyclerView and puts a tinted separator
 * between each pair of neighbouring segments. At construction PathBreadcrumb installs its own
 * layout manager and adapter on the given RecyclerView. Callers change segments through data,
 * which rebuilds the flat item list and refreshes the adapter. The adapter inflates a path or
 * separator view by view type, highlights the last segment, and reports clicks to levelListener as
 * a one-based level plus the segment count.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.filebrowser.breadcrumb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import kotlin.math.roundToInt

class PathBreadcrumb(val recyclerView: RecyclerView) {



    val data = Data()
    val adapter = BreadcrumbAdapter()
    val layoutManager = object : LinearLayoutManager(recyclerView.context, HORIZONTAL, false) {
        // Caps each item's width at 70% of the breadcrumb width
        override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
            lp?.apply {
                // The item's width is rewritten in place when its params are checked, before
                // layout: in a 1000 px wide list an 800 px item becomes 700, while the negative
                // wrap or match constants are never larger, so they stay as they are.
                if(this.width > getWidth() * 0.7) {
                    width = (getWidth() * 0.7).roundToInt()
                }
            }
            return super.checkLayoutParams(lp)
        }
    }
    /**
     * Read once and used to tint each separator when its holder is created, so a later change
     * affects only separator holders created after it.
     */
    var mainColorInt = recyclerView.context.resources.getColor(R.color.breadcrumb_text_unfocused)

    var levelListener: PathLevelClickListener? = null

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }



    sealed class Item(val viewType: Int) {
        object Separator: Item(viewTypeSeparator)
        class Path(val text: String): Item(viewTypePath)
    }

    /**
     * List reads are passed on to all, so the adapter's size and indexing see paths and separators
     * together, while pathData keeps only the segments.
     */
    inner class Data(val all: MutableList<Item> = mutableListOf()) : List<Item> by all {
        val pathData = mutableListOf<Item.Path>()

        fun addPath(text: String) {
            pathData.add(Item.Path(text))

            updateStruct()
        }

        fun removePath(text: String) {
            // Drops the last segment whatever the text is; on an empty list nothing is removed but
            // the adapter is still refreshed.
            pathData.removeLastOrNull()

            updateStruct()
        }

        /**
         * Replaces every existing segment; getPath receives each element together with its index.
         */
        fun<T> updatePaths(list: List<T>, getPath: (i: Int, o: T) -> String) {
            pathData.clear()
            list.forEachIndexed {
                    i, o ->
                pathData.add(Item.Path(getPath(i,o)))
            }
            updateStruct()
        }

        private fun updateStruct() {
            all.clear()
            pathData.forEachIndexed { i, path ->
                all.add(path)
                // Separators go only between segments: three segments give path, sep, path, sep,
                // path (five items), and one segment gives no separator.
                if(i < pathData.size - 1) {
                    all.add(Item.Separator)
                }
            }
            adapter.notifyDataSetChanged()
        }

    }




    inner class BreadcrumbAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            when(viewType) {
                viewTypePath -> {
                    val view = inflater.inflate(pathLayout, parent, false)
                    return PathHolder(view)
                }

                viewTypeSeparator -> {
                    val view = inflater.inflate(separatorLayout, parent, false)
                    return SepHolder(view, mainColorInt)
                }
            }

            // Any view type not matched above also gets a separator holder.
            val view = inflater.inflate(separatorLayout, parent, false)
            return SepHolder(view, mainColorInt)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemViewType(position: Int): Int {
            return data[position].viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? PathHolder)?.apply {
                path.text = (data[position] as Item.Path).text
                // No separator follows the last segment, so only the last item, which is always a
                // path, gets the focused colour.
                val color = holder.itemView.context.getColor(
                    if(position == data.lastIndex) R.color.breadcrumb_text_focused
                    else R.color.breadcrumb_text_unfocused
                )
                this.path.setTextColor(color)

                // For path, sep, path, sep, path, a click at position 4 reports level 3 of 3; the
                // position is captured when the view is bound.
                holder.itemView.setOnClickListener {
                    // Path items sit at even positions, separated by separators
                    this@PathBreadcrumb.levelListener?.onPathLevelClick(
                        position / 2 + 1,
                        data.pathData.size
                    )
                }
            } ?: holder.itemView.setOnClickListener(null)
        }
    }

    class SepHolder(itemView: View, color: Int): RecyclerView.ViewHolder(itemView) {
        init {
            // The separator layout's root view must be an AppCompatImageView, otherwise this cast
            // throws; the tint is applied to its drawable.
            val drawable = (itemView as AppCompatImageView).drawable
            DrawableCompat.setTint(drawable, color)
        }
    }

    class PathHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val path = itemView.findViewById<TextView>(R.id.tv_breadcrumb_path)
    }

    interface PathLevelClickListener {
        fun onPathLevelClick(level: Int, totalLevel: Int)
    }

    companion object {
        const val viewTypePath = 1
        const val viewTypeSeparator = 2

        @JvmField
        val pathLayout = R.layout.base_breadcrumb_path
        @JvmField
        val separatorLayout = R.layout.base_breadcrumb_sep
    }
}
