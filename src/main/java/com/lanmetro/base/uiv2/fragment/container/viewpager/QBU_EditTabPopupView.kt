/*
 * Shows a drop-down popup with two tab lists: visible tabs, which can be picked, reordered by drag
 * and removed, and hidden tabs, which can be added back. The constructor wires the list views
 * once, and show copies the caller's lists, refreshes both views and opens a new PopupWindow. Each
 * add, remove or mode change edits visibleTabs or hidingTabs and then rebuilds both list views
 * from them. The view holders read their highlight, edit and delete flags from companion
 * variables, so this class sets those flags before each rebuild. Titles and uids come from the
 * TabDataCallback, which also receives selection, show, dismiss and edit results.
 */
package com.lanmetro.base.uiv2.fragment.container.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuPopupWindowBinding
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_FolderView
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder
import java.util.Collections

@SuppressLint("NotifyDataSetChanged")
class QBU_EditTabPopupView<TabData>(val ctx: Context, val cb: TabDataCallback<TabData>) {

    @SuppressLint("SetTextI18n")
    private fun prepare(){
        binding = QbuPopupWindowBinding.inflate(LayoutInflater.from(ctx))
        binding.displayListView.prepare()
        binding.displayListView.registerCustomViewType(QBU_FolderView.ViewType.VIEW_TYPE_FILE.ordinal, 1, R.layout.qbu_base_popup_window_item, DisplayItemViewHolder::class.java)
        binding.displayListView.setOnDragDropListener(object : QBU_RecycleView.OnDragDropListener {

            override fun OnDragDropFinish() {
                updateDisplayCategoryListView()
            }

            override fun OnDragDropSwapIdx(fromPos: Int, toPos: Int) {
                // Bubbles the dragged tab one step at a time so the tabs in between shift by one.
                // For example, moving 0 to 2 in [A,B,C] gives [B,A,C] and then [B,C,A].
                if (fromPos < toPos){
                    for(i in fromPos until toPos){
                        Collections.swap(visibleTabs, i, i + 1)
                    }
                } else {
                    for(i in fromPos downTo toPos + 1){
                        Collections.swap(visibleTabs, i, i - 1)
                    }
                }
            }
        })
        binding.displayListView.setOnItemInfoClickListener { viewType, itemDataName, extraData ->
            val (tab, _uid) = extraData as Pair<TabData, *>
            // A remove tap on the last visible tab is ignored, so at least one visible tab stays,
            // matching the disabled clear icon.
            if(visibleTabs.size > 1){
                hidingTabs.add(tab)
                visibleTabs.remove(tab)
                showOtherCategory()
                updateOtherCategoryListView()
                updateDisplayCategoryListView()
            }
        }
        binding.displayListView.setOnItemClickListener { position, _extraData ->
            if(!isEditMode){
                cb.select(position)
                dismiss()
            }
        }
        updateDisplayCategoryListView()

        binding.othersListView.prepare()
        binding.othersListView.registerCustomViewType(QBU_FolderView.ViewType.VIEW_TYPE_FILE.ordinal, 1, R.layout.qbu_base_popup_window_item, OtherItemViewHolder::class.java)
        binding.othersListView.setOnItemInfoClickListener { viewType, itemDataName, extraData ->
            val (tab, _uid) = extraData as Pair<TabData, *>
            visibleTabs.add(tab)
            hidingTabs.remove(tab)
            showOtherCategory()
            updateOtherCategoryListView()
            updateDisplayCategoryListView()
        }

        updateOtherCategoryListView()

        binding.editSaveBtn.setOnClickListener {
            isEditMode = !isEditMode
            updateEditButton()
            updateDragSortMode()
            if(!isEditMode){
                var moveToFirst = false
                // If the current tab was hidden during editing, the first visible tab becomes
                // current and highlighted, and the callback learns this through focusLost.
                if (!visibleTabs.contains(currentTab)){
                    moveToFirst = true
                    currentTab = visibleTabs.first()
                    currentTab?.let { DisplayItemViewHolder.highlightId = cb.getUid(it) }
                }
                cb.onEditFinished(visibleTabs, hidingTabs, moveToFirst)
            } else {
                cb.enterEditMode()
            }
            updateDisplayCategoryListView()
            showOtherCategory()
        }
    }

    private fun updateDisplayCategoryListView() {
        // With only one visible tab, the clear icon is drawn disabled.
        DisplayItemViewHolder.isAllowDeleteMode = visibleTabs.size > 1
        // The list is rebuilt in full, so its rows always follow the current order of visibleTabs.
        binding.displayListView.clearAllChild()
        visibleTabs.forEach { tab ->
            binding.displayListView.addItem(
                QBU_FolderView.ViewType.VIEW_TYPE_FILE.ordinal, cb.getTitle(tab),
                true, Pair(tab, cb.getUid(tab)), false, true, 0
            )
        }
        binding.displayListView.notifyDataSetChanged()
    }

    private fun updateOtherCategoryListView() {
        binding.othersListView.clearAllChild()
        hidingTabs.forEach { tab ->
            binding.othersListView.addItem(
                QBU_FolderView.ViewType.VIEW_TYPE_FILE.ordinal, cb.getTitle(tab),
                true, Pair(tab, cb.getUid(tab)), false, true, 0
            )
        }
        binding.othersListView.notifyDataSetChanged()
    }

    private fun initPopupWindow(){
        // The last argument makes the window focusable.
        val w = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        w.setAttachedInDecor(true)
        popUpWindow = w
        // Runs on any dismissal. It leaves edit mode, forgets the window and notifies the
        // callback.
        popUpWindow?.setOnDismissListener {
            isEditMode = false
            popUpWindow = null
            cb.onDismiss()
        }
    }

    private var isEditMode = false

    private fun updateEditButton(){
        binding.editSaveBtn.text = if(isEditMode) ctx.getString(R.string.save) else ctx.getString(R.string.edit)
        DisplayItemViewHolder.isEditMode = isEditMode
        showOtherCategory()
    }

    private fun updateDragSortMode(){
        binding.displayListView.setDragSortMode(isEditMode)
    }

    private fun showOtherCategory(){
        val shouldVisible = isEditMode && hidingTabs.isNotEmpty()
        binding.othersListView.visibility =  if(shouldVisible) View.VISIBLE else View.GONE
        binding.othersCategory.visibility =  if(shouldVisible) View.VISIBLE else View.GONE
    }

    private val visibleTabs = mutableListOf<TabData>()
    private val hidingTabs = mutableListOf<TabData>()
    private var currentTab: TabData? = null

    /**
     * The companion flags are shared by every holder of every popup, so the values set most
     * recently are the ones a bind sees.
     */
    open class DisplayItemViewHolder(itemView: View) : QBU_BaseViewHolder(itemView) {
        companion object{
            var highlightId: Int = 0
            var isEditMode: Boolean = false
            var isAllowDeleteMode: Boolean = true
        }

        override fun createNewHolder(rootItemView: View): QBU_BaseViewHolder {
            return DisplayItemViewHolder(rootItemView)
        }

        override fun extraDataBind(extraData: Any) {
            mTitle.setTextColor(itemView.resources.getColor(R.color.qbu_textColorPrimary))
            if(isEditMode){
                mInfoIcon.setImageResource(if(isAllowDeleteMode) R.drawable.qbu_icon_tab_clear_normal else R.drawable.qbu_icon_tab_clear_disable)
            } else {
                // A tab is highlighted when its uid, taken from the row's (tab, uid) pair, equals
                // highlightId.
                val (_tab, _uid) = extraData as Pair<*, Int>
                if(_uid == highlightId){
                    mTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.qbu_popup_window_item_highlight_color))
                }
            }
            mInfoIcon.visibility = if(isEditMode) View.VISIBLE else View.GONE
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.qbu_popup_window_item_round_background)
        }

    }

    /**
     * Hidden-tab rows keep the base title colour and background and show only an add icon while
     * editing.
     */
    class OtherItemViewHolder(itemView: View) : DisplayItemViewHolder(itemView){
        override fun extraDataBind(extraData: Any) {
            if(isEditMode){
                mInfoIcon.setImageResource(R.drawable.qbu_icon_tab_add)
            }
            mInfoIcon.visibility = if(isEditMode) View.VISIBLE else View.GONE
        }
    }

    private var popUpWindow: PopupWindow? = null

    private lateinit var binding: QbuPopupWindowBinding

    /**
     * Runs after the property initializers above it, so the tab lists, isEditMode and popUpWindow
     * already exist when prepare uses them.
     */
    init {
        prepare()
    }

    /**
     * Copies the given lists into this popup's own lists, so later edits change only those
     * internal lists.
     */
    fun show(anchor: View, visibleTabs: List<TabData>, currentTab: TabData, hidingTabs: List<TabData>, inEditMode: Boolean){
        this.visibleTabs.clear()
        this.visibleTabs.addAll(visibleTabs)
        this.hidingTabs.clear()
        this.hidingTabs.addAll(hidingTabs)
        this.currentTab = currentTab
        DisplayItemViewHolder.highlightId = cb.getUid(currentTab)
        isEditMode = inEditMode
        updateDisplayCategoryListView()
        updateOtherCategoryListView()
        updateEditButton()
        updateDragSortMode()
        showOtherCategory()
        initPopupWindow()
        // The y offset of minus the anchor height lines the popup's top up with the anchor's top,
        // and the popup is aligned to the right.
        PopupWindowCompat.showAsDropDown(popUpWindow!!, anchor, 0, -anchor.height, Gravity.RIGHT)
        cb.onShow()
    }

    fun dismiss(){
        val w = popUpWindow
        w?.dismiss()
        popUpWindow = null
        // When a window was open, its dismiss listener has already called cb.onDismiss.
        if (w == null) cb.onDismiss()
    }

    /**
     * Returns the live internal lists, so later edits also show through the returned pair.
     */
    fun getCurrentTabs() = Pair<List<TabData>, List<TabData>>(visibleTabs, hidingTabs)

    /**
     * The host supplies each tab's title and a uid that identifies it for highlighting. The host
     * also receives the index of a selected visible tab, the show and dismiss events, and the
     * final visible and hidden lists when editing is saved.
     */
    interface TabDataCallback<TabData> {
        fun getTitle(tab: TabData): String
        fun getUid(tab: TabData): Int
        fun select(idx: Int)
        fun onShow()
        fun onDismiss()
        fun enterEditMode()
        fun onEditFinished(visible: List<TabData>, hiding: List<TabData>, focusLost: Boolean)
    }
}
