/*
 * Builds a Material bottom sheet that lists menu entries as rows with a title and an optional
 * icon, and reports the tapped item's id through IMenuBottomSheet. Each show method calls
 * initBottomSheetUI to create a fresh dialog and store its views in the public fields. It then
 * flattens a menu into parallel id, title and icon lists for initListAdapter, which binds
 * RVMenuBottomSheetAdapter and shows the dialog. Each show call overwrites the fields.
 */
package com.lanmetro.base.ui.widget.bottomsheet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanmetro.base.ui.R

class QBU_Utils {
    var bottomSheetDialog: BottomSheetDialog? = null
    var mRecyclerView: RecyclerView? = null
    var divider: LinearLayout? = null
    var headerTitle: TextView? = null

    /**
     * The context must be an Activity, because it is cast to get the inflater; any other context
     * throws ClassCastException. Each call inflates a new layout, so the header and divider start
     * from the layout's defaults.
     */
    private fun initBottomSheetUI(context: Context) {
        bottomSheetDialog = BottomSheetDialog(context, R.style.QBU_QUMAGIE_BottomSheetDialog)

        // inflate bottom sheet layout
        val bottomSheetLayout = (context as Activity).layoutInflater.inflate(R.layout.qbu_bottom_dialog_qumagie_base_ui, null)
        bottomSheetDialog?.setContentView(bottomSheetLayout)

        //init
        headerTitle = bottomSheetLayout.findViewById(R.id.tv_header)
        mRecyclerView = bottomSheetLayout.findViewById(R.id.lv_option)
        divider = bottomSheetLayout.findViewById(R.id.divider)
    }
    /**
     * If this runs before any show call, the fields are still null and every safe call does
     * nothing. The icon list must be empty or as long as the titles, since the adapter indexes it
     * by row.
     */
    fun initListAdapter(context: Context, menuIDList: ArrayList<Int>, menuTitleList: ArrayList<CharSequence>, menuIconList: ArrayList<Drawable>, callback: IMenuBottomSheet, addDecoration: Boolean = false) {
        // set list adapter
        mRecyclerView?.adapter = RVMenuBottomSheetAdapter(context, menuIDList, menuTitleList, menuIconList, callback, bottomSheetDialog)
        if (addDecoration) mRecyclerView?.addItemDecoration(MenuItemDecorator(context))
        bottomSheetDialog?.show()
    }

    /**
     * Takes every item of the menu resource, whether visible or not, with no header and no divider
     * decoration.
     */
    fun showBottomSheetDialog(context: Context, menuID: Int, callback: IMenuBottomSheet) {
        initBottomSheetUI(context)
        val menuIDList = arrayListOf<Int>()
        val titleList = arrayListOf<CharSequence>()
        val iconList = arrayListOf<Drawable?>()

        val menu = MenuBuilder(context)
        MenuInflater(context).inflate(menuID, menu)
        menu.forEach {
            menuIDList.add(it.itemId)
            titleList.add(it.title.toString())
            // Items without an icon get a null entry so icons stay aligned with titles.
            iconList.add(it.icon)
        }
        initListAdapter(context, menuIDList, titleList, alignedIcons(iconList), callback)
    }

    /**
     * Unlike the resource overload, this one skips hidden items and always adds the divider after
     * the first row.
     */
    fun showBottomSheetDialog(context: Context, menuBuilder: MenuBuilder, callback: IMenuBottomSheet) {
        initBottomSheetUI(context)
        val menuIDList = arrayListOf<Int>()
        val titleList = arrayListOf<CharSequence>()
        val iconList = arrayListOf<Drawable?>()

        menuBuilder.forEach {
            if (it.isVisible) {
                menuIDList.add(it.itemId)
                titleList.add(it.title.toString())
                iconList.add(it.icon)
            }
        }
        initListAdapter(context, menuIDList, titleList, alignedIcons(iconList), callback, true)
    }

    /**
     * Same flow as the resource overload, but the header text and the divider view are made
     * visible before the list is bound.
     */
    fun showBottomSheetWithHeaderTextDialog(context: Context, title: String, menuID: Int, callback: IMenuBottomSheet) {
        initBottomSheetUI(context)

        headerTitle?.visibility = View.VISIBLE
        headerTitle?.text = title
        divider?.visibility = View.VISIBLE

        val menuIDList = arrayListOf<Int>()
        val titleList = arrayListOf<CharSequence>()
        val iconList = arrayListOf<Drawable?>()

        val menu = MenuBuilder(context)
        MenuInflater(context).inflate(menuID, menu)
        menu.forEach {
            menuIDList.add(it.itemId)
            titleList.add(it.title.toString())
            iconList.add(it.icon)
        }
        initListAdapter(context, menuIDList, titleList, alignedIcons(iconList), callback)
    }

    /**
     * Visits items by index in menu order and does nothing on an empty menu.
     */
    @SuppressLint("RestrictedApi")
    fun Menu.forEach(action: (MenuItem) -> Unit) {
        for (index in 0 until this.size()) {
            val item = this.getItem(index)
            action(item)
        }
    }

    /**
     * An all-null or empty list becomes empty, which makes the adapter hide every icon view.
     * Otherwise nulls become transparent drawables so that indexes still match the titles: [A,
     * null, B] gives [A, transparent, B], while [null, null] gives [].
     */
    private fun alignedIcons(icons: List<Drawable?>): ArrayList<Drawable> =
        if (icons.all { it == null }) arrayListOf()
        else icons.mapTo(arrayListOf()) { it ?: ColorDrawable(Color.TRANSPARENT) }

    /**
     * res is a theme attribute. If it resolves to a color resource, resourceId is set and the
     * color is loaded from it; an inline color leaves resourceId at 0 and is read from value.data.
     */
    fun getColorFromResource(mContext: Context, res: Int): Int {
        // resolve the theme attribute to either a color resource or a raw color value
        val value = TypedValue()
        mContext.theme.resolveAttribute(res, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(mContext, value.resourceId) else value.data
    }

    /**
     * Multiplies by the display density and truncates, so 16dp at density 2.75 gives 44, and 1.5dp
     * at density 1.5 gives 2 (from 2.25).
     */
    fun convertDpToPixels(context: Context?, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context!!.resources.displayMetrics).toInt()
    }

    /**
     * Reserves and draws a divider only above the row at adapter position 1, so with fewer than
     * two rows nothing is drawn.
     */
    inner class MenuItemDecorator(ctx: Context) : RecyclerView.ItemDecoration() {
        private val mDivider: Drawable? = ctx.getDrawable(R.drawable.qbu_line_divider)
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(child) == 1) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // The line fills the gap made by getItemOffsets: with child top 120, margin 0
                    // and a 2px divider, its bounds run from 118 to 120.
                    val top = child.top - params.topMargin - mDivider!!.intrinsicHeight
                    val bottom = top + mDivider.intrinsicHeight
                    mDivider.setBounds(left, top, right, bottom)
                    mDivider.draw(c)
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 1) {
                // Makes room for the line drawn in onDraw; if the drawable is missing, the gap
                // stays 0.
                outRect.top += mDivider?.intrinsicHeight ?: 0
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): QBU_Utils {
            return QBU_Utils()
        }
    }
}
