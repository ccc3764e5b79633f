/*
 * Builds a grouped vertical menu on a supplied RecyclerView. Callers add groups and items through
 * data, then call submitChange, which flattens the non-empty groups into one list for the adapter.
 * It also records the flat index just past each group's last item. The item decoration reads those
 * indexes to reserve space and draw a divider above the first item of each later group. Taps on
 * enabled rows and on their info icons pass the item's attached value to the matching optional
 * callback.
 */
package com.lanmetro.base.uiv2.widget.recyclerview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuListItemMenuBinding

class QBU_ListGroupMenu(private val recyclerView: RecyclerView) {
    inner class MenuGroupList {
        /**
         * Each inner list is one group, and its index is the id that addGroup returned.
         */
        private val groupList = mutableListOf<MutableList<MenuData>>()
        /**
         * Holds flat adapter positions where a divider goes. It is rebuilt only in submitChange,
         * so the decoration sees group edits only after that call.
         */
        val separatorPosition = mutableSetOf<Int>()
        
        /**
         * Ids are sequential from 0, and there is no way to remove a group.
         */
        fun addGroup(): Int {
            val index = groupList.size
            groupList.add(mutableListOf())
            return index
        }

        fun addMenu(groupId:Int, menuData: MenuData) {
            // An id at or beyond the group count is ignored without error.
            if (groupId < groupList.size) {
                groupList[groupId].add(menuData)
            }
        }

        /**
         * Example: groups of sizes 2, 0 and 3 give a 5-item list and positions {2, 5}. The empty
         * group adds nothing, 2 puts a divider above the third item, and 5 matches no item, so
         * nothing is drawn after the last group.
         */
        fun submitChange() {
            val lists = mutableListOf<MenuData>()
            separatorPosition.clear()
            groupList.forEach {
                if (it.size > 0) {
                    lists.addAll(it)
                    separatorPosition.add(lists.size)
                }
            }
            menuAdapter.submitList(lists)
        }
    }

    /**
     * Declared before the init block at the bottom, so it is already set when init attaches it to
     * the RecyclerView.
     */
    private val menuAdapter = MenuAdapter()
    val data = MenuGroupList()

    var enableMenuClickListener: ((attach: Any?) -> Unit)? = null
    var infoIconClickListener: ((attach: Any?) -> Unit)? = null

    /**
     * Being a data class, its generated equality over all fields is what the diff callback
     * compares.
     */
    data class MenuData @JvmOverloads constructor(
        val title: String,
        val icon: Drawable?,
        val attached: Any? = null,
        val iconTintColor: Int = 0, // if 0, R.color.qbu_iconTintColor is used
        val itemListHasIcon: Boolean = false, // if the item has no icon, its icon space is still reserved
        val isItemDisabled: Boolean = false,
        val keepIconOriginalColor: Boolean = false,
        val infoIconResId: Int = 0,
        val infoIconContentDescription: String? = null
    )

    inner class MenuAdapter : ListAdapter<MenuData, MenuHolder>(MenuDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
            val binding = QbuListItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MenuHolder(binding)
        }

        override fun onBindViewHolder(holder: MenuHolder, position: Int) {
            val ctx = holder.itemView.context
            val item = getItem(position)
            holder.title.text = item.title
            // Both branches set the row listener because holders are recycled. Without the null
            // here, a disabled row would keep an earlier row's listener.
            if(item.isItemDisabled) {
                holder.title.setTextColor(ctx.resources.getColor(R.color.qbu_textColorDisable, null))
                holder.itemView.setOnClickListener(null)
            } else {
                holder.title.setTextColor(ctx.resources.getColor(R.color.qbu_textColorPrimary, null))
                holder.itemView.setOnClickListener {
                    enableMenuClickListener?.invoke(item.attached)
                }
            }
            if(item.icon != null) {
                holder.binding.ivIcon.visibility = View.VISIBLE
                // Tint precedence: disabled grey first, then the untinted original, then the
                // caller's color, then the default tint.
                if(item.isItemDisabled) {
                    holder.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.qbu_textColorDisable))
                } else if(item.keepIconOriginalColor) {
                    holder.icon.imageTintList = null
                } else if(item.iconTintColor != 0) {
                    // iconTintColor is resolved as a color resource id, not as a raw color value.
                    holder.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, item.iconTintColor))
                } else {
                    holder.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.qbu_iconTintColor))
                }
                holder.icon.setImageDrawable(item.icon)
            } else {
                // INVISIBLE keeps the icon's space so titles line up with rows that have icons.
                // GONE collapses it.
                holder.binding.ivIcon.visibility = if(item.itemListHasIcon) View.INVISIBLE else View.GONE
            }

            if(item.infoIconResId != 0) {
                holder.infoIcon.visibility = View.VISIBLE
                holder.infoIcon.setImageResource(item.infoIconResId)
                holder.infoIcon.contentDescription = item.infoIconContentDescription
                if(item.isItemDisabled) {
                    holder.infoIcon.setOnClickListener(null)
                } else {
                    holder.infoIcon.setOnClickListener {
                        infoIconClickListener?.invoke(item.attached)
                    }
                }
            } else {
                // Resets every info-icon property so a recycled holder shows nothing from its
                // previous item.
                holder.infoIcon.visibility = View.GONE
                holder.infoIcon.contentDescription = null
                holder.infoIcon.setOnClickListener(null)
            }
            holder.binding.executePendingBindings()
        }
    }

    inner class MenuHolder(val binding: QbuListItemMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.tvTitle
        val icon: AppCompatImageView = binding.ivIcon
        val infoIcon: AppCompatImageView = binding.ivInfo
    }

    inner class MenuDiffCallback : DiffUtil.ItemCallback<MenuData>() {
        /**
         * Both checks use full equality, so an item with any changed field is treated as a removal
         * plus an insertion rather than an update.
         */
        override fun areItemsTheSame(oldItem: MenuData, newItem: MenuData): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: MenuData, newItem: MenuData): Boolean = oldItem == newItem
    }

    inner class MenuItemDecorator(ctx: Context) : RecyclerView.ItemDecoration() {
        private val mDivider: Drawable? = ctx.getDrawable(R.drawable.qbu_list_item_divider)

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // Children being removed can report NO_POSITION (-1), which the set never holds,
                // so they get no divider.
                val pos = parent.getChildAdapterPosition(child)
                if(data.separatorPosition.contains(pos)) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // Places the divider in the gap that getItemOffsets added above the child,
                    // outside its top margin.
                    val top = child.top - params.topMargin - mDivider!!.intrinsicHeight
                    val bottom = top + mDivider.intrinsicHeight
                    mDivider.setBounds(left, top, right, bottom)
                    mDivider.draw(c)
                }
            }
        }
        /**
         * Example: with a 1px divider, the item at flat position 2 is pushed down 1px. A missing
         * drawable adds 0.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            if(data.separatorPosition.contains(pos))
                outRect.top += mDivider?.intrinsicHeight ?: 0
        }
    }

    init {
        with(recyclerView) {
            // Sets up the layout, the adapter and the divider decoration once, when the menu is
            // constructed.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = menuAdapter
            addItemDecoration(MenuItemDecorator(context))
        }
    }
}
