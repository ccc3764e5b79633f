/*
 * Shows folder and file entries in a grouped list or grid view: folders go into one header group
 * and files into a second, and each entry gets a display config chosen from its info and
 * selectable flags. prepare sets the view up. It registers a list layout and a grid layout for
 * each kind, creates the two groups and stores their ids, which addFolders and addFiles then use,
 * so those calls only reach a real group after prepare has run. Item events, scroll state,
 * fast-scroll dragging and custom image binding are not handled here; they are passed to nullable
 * callbacks that a caller sets. Two item decorators set the spacing: one adds a top gap above list
 * rows, the other shares a gap evenly between grid columns and adds group padding.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.filebrowser

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import kotlin.math.roundToInt

class MultiSelectableFileBrowserRecyclerView : QBU_HeaderGridListViewV2, QBU_RecycleView.OnItemEventListener {

    /**
     * Group ids returned by addHeaderGroup in prepare. They stay -1 until prepare runs.
     */
    private var normalFolderGroup = -1
    private var normalFileGroup = -1
    var addFileListPadding = true
    /**
     * Passed to both header groups when prepare runs, so assigning a new object later leaves those
     * groups with the one they were given.
     */
    var headerConfig:QBU_DisplayConfig = QBU_DisplayConfig(false, false)
    var configRoot: QBU_DisplayConfig = QBU_DisplayConfig(false, false)
    var configFolder: QBU_DisplayConfig = QBU_DisplayConfig(true, true)
    var configFile: QBU_DisplayConfig = QBU_DisplayConfig(true, true)
    var configNoInfo: QBU_DisplayConfig = QBU_DisplayConfig(false, true)
    var configNotSelectable:QBU_DisplayConfig = QBU_DisplayConfig(true, false)

    /**
     * Receives every item event from OnItemEvent, whatever its event type or action code, with the
     * trigger view and the attached object.
     */
    var enterFolderEvent: ((View?, Any?)->Unit)? = null
    var customImageListener: CustomImageLoadListener? = null
    var allVisibleGroupHasSameCollapseStateListener: ((Boolean)->Unit)? = null
    var onFastScrollIconDraggingCallback: ((Boolean)->Unit)? = null
    /**
     * Gets true when the scroll state leaves idle and false when it returns to idle.
     */
    var onScrollingCallback: ((Boolean)->Unit)? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getListDividerDrawable(): Drawable {
        // The !! throws if the divider drawable cannot be loaded.
        return context.getDrawable(R.drawable.file_insect_divider)!!
    }

    override fun prepare() {
        // Turned off before super.prepare, so the flag is already false while the base setup runs.
        isShowGridItemDecoration = false
        super.prepare()
        // The view listens to its own item events, and OnItemEvent forwards them to
        // enterFolderEvent.
        setOnItemEventListener(this)
        enableTouchDrag(true)
        setFastScrollMode(true, 0, 1)
        addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                onScrollingCallback?.invoke(newState!=RecyclerView.SCROLL_STATE_IDLE)
            }
        })

        // Each registerLayoutPair links a holder class to a layout. registerViewModeLayoutMapping
        // then joins the grid id and the list id into one item id per kind.
        val folderIdTemp = registerLayoutPair(FolderEnterableListHolder::class.java, R.layout.base_file_item)
        val folderIdTemp0 = registerLayoutPair(FolderGridHolder::class.java, R.layout.base_folder_item_grid)
        val fileIdTemp0 = registerLayoutPair(FileListHolder::class.java, R.layout.base_file_item)
        val fileIdTemp1 = registerLayoutPair(FileGridHolder::class.java, R.layout.base_file_item_grid)
        val folderIdItem = registerViewModeLayoutMapping(folderIdTemp0, folderIdTemp)
        val fileIdItem = registerViewModeLayoutMapping(fileIdTemp1, fileIdTemp0)

        // Both groups have empty titles and use headerConfig. Their ids are stored for addFolders
        // and addFiles to target.
        normalFolderGroup = addHeaderGroup("", folderIdItem, headerConfig, null, null)
        normalFileGroup = addHeaderGroup("", fileIdItem, headerConfig, null, null)
    }

    fun addFolders(file: FileItem, hasInfo:Boolean = true, isSelect:Boolean= false, isSelectable:Boolean = true) {
        // Without info the entry always gets configNoInfo, even when isSelectable is false. With
        // info it gets configFolder if selectable, otherwise configNotSelectable.
        addItem(file.name, isSelect, file, if(hasInfo){if(isSelectable){configFolder}else{configNotSelectable} } else configNoInfo, normalFolderGroup)
    }

    fun addFiles(file: FileItem, isSelect:Boolean= false, isSelectable:Boolean = true) {
        // Files have no info flag, so only isSelectable chooses between configFile and
        // configNotSelectable.
        addItem(file.name, isSelect, file, if(isSelectable){configFile}else{configNotSelectable}, normalFileGroup)
    }

    fun getLastVisiblePosition(): Int {
        return getLastVisibleItemPosition()
    }

    override fun onCustomHolderImageBinding(viewMode:Int, holder: Any?, attached: Any?) {
        customImageListener?.onCustomImageLoadRequest(viewMode, holder, attached)
    }

    override fun createVerticalItemDecorator(): RecyclerView.ItemDecoration? {
        // Built with the value addFileListPadding has at the moment the base class asks for the
        // decorator.
        return ListItemDecorator(context, addFileListPadding)
    }

    override fun onFastScrollDragging(isDragging: Boolean) {
        onFastScrollIconDraggingCallback?.invoke(isDragging)
    }

    inner class ListItemDecorator internal constructor(ctx: Context, addFileListPadding: Boolean) : RecyclerView.ItemDecoration() {
        /**
         * getDimension returns pixels as a float, and toInt truncates it, so 7.6 becomes 7.
         */
        private val padding: Int = ctx.resources.getDimension(R.dimen.vertical_list_gap).toInt()
        private val fileListPadding: Int = ctx.resources.getDimension(R.dimen.file_horizontal_padding).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Adds the list gap on top of any top offset already in outRect.
            outRect.top = outRect.top + padding

            val itemInfo = mDataList.getItemInfoByPosition(position)
            val addAddFileListPadding = addFileListPadding
            if (addAddFileListPadding) {
                val isGroupChild = itemInfo is QBU_HeaderGridListViewV2.QBU_GroupChild
            }
        }
    }

    inner class FileGridItemDecorator internal constructor(spanCount: Int, spacing: Int) : RecyclerView.ItemDecoration() {
        private var spacing: Int = 0
        private var spanCount: Int = 0
        private var leftRightBorder: Int = 0
        private var userSpacing: Int = 0

        init {
            this.userSpacing = spanCount
            this.spanCount = spanCount
            leftRightBorder = context.resources.getDimension(R.dimen.file_horizontal_padding).toInt()
            // Rounds spacing to a multiple of spanCount so the per-column shares divide exactly.
            // With spacing 10 and 3 spans, 10/3 rounds to 3, so spacing becomes 9. With spacing 2
            // and 3 spans the ratio is below 1, so spacing becomes 3.
            this.spacing = if (spacing % spanCount == 0) {
                spacing
            } else {
                val result = spacing.toFloat() / spanCount
                if (result < 1) spanCount else result.roundToInt() * spanCount
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            // The cast throws unless the view is laid out by a StaggeredGridLayoutManager.
            val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val position = parent.getChildAdapterPosition(view)
            val itemInfo = mDataList.getItemInfoByPosition(position)
            var extraPaddingTop = 0
            var extraPaddingBot = 0
            // Only group children can get extra padding. All other entries keep zero.
            if (itemInfo is QBU_HeaderGridListViewV2.QBU_GroupChild) {
                val headerGroup = mDataList.getHeaderGroup(itemInfo.groupId)
                // The first row of a group takes only the top padding, never the bottom one
                if (headerGroup.topPadding > 0 && headerGroup.isFirstRowOfGroup(itemInfo.orderInGroup, spanCount)) {
                    extraPaddingTop = headerGroup.topPadding
                } else if (headerGroup.bottomPadding > 0) {
                    // A padding item takes the bottom padding wherever it sits. Other items take
                    // it only in the group's last row.
                    if (itemInfo.config.isPaddingItem) {
                        extraPaddingBot = headerGroup.bottomPadding
                    } else if (headerGroup.isLastRowOfGroup(itemInfo.orderInGroup, spanCount)) {
                        extraPaddingBot = headerGroup.bottomPadding
                    }
                }
            }

            // Full-span items get no offsets from this decorator, so the group padding is not
            // applied to them.
            val column = !params.isFullSpan
            if (column) {
                // With spacing 9 and 3 spans, left/right come out as 0/6, 3/3 and 6/0. Each gap
                // between neighbours is 6+3 = 9, and the outer columns also get leftRightBorder.
                outRect.left = this.spacing * params.spanIndex / this.spanCount
                if (params.spanIndex == 0) {
                    outRect.left = outRect.left + leftRightBorder
                }
                outRect.right = this.spacing - (params.spanIndex + 1) * this.spacing / this.spanCount
                if (params.spanIndex == this.spanCount - 1) {
                    outRect.right = outRect.right + leftRightBorder
                }
                // Every column item gets the full spacing below it, plus any group bottom padding.
                outRect.bottom = this.spacing
                if (extraPaddingTop > 0) {
                    outRect.top = outRect.top + extraPaddingTop
                }
                if (extraPaddingBot > 0) {
                    outRect.bottom = outRect.bottom + extraPaddingBot
                }
            }

        }
    }

    override fun OnItemEvent(eventType: Int, actionCode: Int, triggerView: View?, attached: Any?) {
        // Both eventType and actionCode are ignored, so every event is treated the same.
        enterFolderEvent?.invoke(triggerView, attached)
    }

    /**
     * Icon for an unselected item. getActionSelectedIcon gives the selected one.
     */
    override fun getActionSelectNormalIcon(): Int {
        return com.lanmetro.base.uiv2.R.drawable.icon_radio_button_off
    }

    override fun getActionSelectedIcon(): Int {
        return com.lanmetro.base.uiv2.R.drawable.icon_select_on
    }

    /**
     * Called from onCustomHolderImageBinding with the view mode, the holder and the attached
     * object unchanged.
     */
    interface CustomImageLoadListener {
        fun onCustomImageLoadRequest(viewMode: Int, holder: Any?, attached: Any?)
    }

}
