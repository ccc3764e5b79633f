/*
 * Turns a header/grid list view into a file browser. prepare() registers view holders and layouts,
 * creates a fixed set of header groups and stores the id each group call returns. The groups are
 * local, remote, cloud, favorites, my NAS, plain folders, plain files, optional time ranges and
 * bottom padding. The add methods then put each FileItem into one of those groups, with a display
 * config picked from the public config fields. The local, remote and cloud headers collapse
 * through an expand icon or collapseAll, and both paths report when every visible group shares one
 * state; decorators set list gaps and grid column spacing, and scroll, fast-scroll and image
 * events go to optional callbacks.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.filebrowser

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.ui.main.home.recent.RecordTimeGroup
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder
import kotlin.math.roundToInt

class FileBrowserRecyclerView : QBU_HeaderGridListViewV2{

    /**
     * Tags passed as the second value of a header's Pair, so ExpandableGroupHeader can tell which
     * group it is binding; only GROUP_NAS, GROUP_REMOTE and GROUP_CLOUD get a collapse icon.
     */
    companion object{
        const val GROUP_NAS    = 1
        const val GROUP_REMOTE = 2
        const val GROUP_CLOUD  = 3
        const val GROUP_MY_NAS = 4
        const val GROUP_MY_FAVORITE = 5
    }
    interface CustomImageLoadListener{
        /**
         * This callback will be called while you attach file object to item view, and it is used to ask you to load custom
         * image to ImageView
         * @param viewMode the view mode of the list
         * @param holder the object of ViewHolder created by your code
         * @param attached the object which is attached with item view
         */
        fun onCustomImageLoadRequest(viewMode: Int, holder: Any?, attached: Any?)
    }
    /**
     * Group ids returned by addHeaderGroup in prepare(). They stay -1 until then, so the add
     * methods must run only after prepare(); the time-range ids stay -1 unless addTimeGroup was
     * true when prepare() ran.
     */
    private var nasFolderGroup       : Int = -1
    private var remoteFolderGroup    : Int = -1
    private var cloudFolderGroup     : Int = -1
    private var normalFolderGroup    : Int = -1
    private var normalFileGroup      : Int = -1
    private var myNasFolderGroup      : Int = -1
    private var myFavoriteFolderGroup : Int = -1
    private var timeRangeTodayGroup: Int = -1
    private var timeRangeThisWeekGroup: Int = -1
    private var timeRangeLastWeekGroup: Int = -1
    private var timeRangePreviousGroup: Int = -1
    private var timeRangeOthersGroup: Int = -1
    private var bottomPaddingGroup   : Int = -1

    /**
     * Passed by value to ListItemDecorator when createVerticalItemDecorator builds it, so changing
     * it afterwards does not reach an existing decorator.
     */
    var addFileListPadding : Boolean = true
    /**
     * Read only inside prepare(), so it must be set before prepare() runs for the time-range
     * groups to exist.
     */
    var addTimeGroup : Boolean = false
    var customImageListener: CustomImageLoadListener? = null
    var onFastScrollIconDraggingCallback : ((Boolean)->Unit)? = null
    var onScrollingCallback : ((Boolean)->Unit)? = null
    /**
     * Called with the new state after a header click or collapseAll, and only when the data list
     * reports that every visible group has that same collapse state.
     */
    var allVisibleGroupHasSameCollapseStateListener : ((Boolean)->Unit)? = null
    /**
     * Display configs handed to addHeaderGroup and addItem; the add methods below choose which one
     * each item gets.
     */
    var headerConfig : QBU_DisplayConfig = QBU_DisplayConfig(false, false)
    var configRoot : QBU_DisplayConfig = QBU_DisplayConfig(false, false)
    var configFolder : QBU_DisplayConfig = QBU_DisplayConfig(true, true)
    var configFile   : QBU_DisplayConfig = QBU_DisplayConfig(true, true)
    var configNoInfo : QBU_DisplayConfig = QBU_DisplayConfig(false, true)
    var configNotSelectable : QBU_DisplayConfig = QBU_DisplayConfig(true, false)
    var configPadding : QBU_DisplayConfig = QBU_DisplayConfig(true)

    constructor(context: Context) : super(context){}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){}

    /**
     * List-mode decoration that adds the vertical_list_gap dimension to every item's top offset.
     */
    inner class ListItemDecorator(ctx:Context, addFileListPadding : Boolean) : RecyclerView.ItemDecoration(){
        private val padding : Int = ctx.resources.getDimension(R.dimen.vertical_list_gap).toInt()
        private val fileListPadding : Int = ctx.resources.getDimension(R.dimen.file_horizontal_padding).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            // Added rather than assigned, so it stacks on any offset already in outRect.
            outRect.top += padding
            mDataList.getItemInfoByPosition(pos)?.let{
                if(addFileListPadding && (it is QBU_HeaderGridListViewV2.QBU_GroupChild)){
                }
            }
        }
    }
    /**
     * Header holder for groups created with headerViewType; it expects its extra data as
     * Pair(title, GROUP_* tag).
     */
    inner class ExpandableGroupHeader(itemView : View) : QBU_BaseViewHolder(itemView){
        private var expandIcon : ImageView? = null
        override fun bindView(itemView: View?) {
            mTitle = itemView?.findViewById(R.id.tv_group_title)
            expandIcon = itemView?.findViewById(R.id.iv_expand)
        }

        override fun extraDataBind(ext: Any?) {
            // Extras that are not a Pair are ignored. A Pair whose first value is not a
            // CharSequence, or whose second is not a Number, throws on the casts.
            ext?.let { item ->
                ((item as? Pair<*,*>)?.let { pairItem ->
                    mTitle?.setText(pairItem.first as CharSequence)

                    when(((pairItem.second)as Number).toInt()){
                        // Collapsible groups get the header background and an expand icon whose
                        // rotation shows state: 0° when collapsed, 180° when expanded. The MY_NAS
                        // and MY_FAVORITE headers fall to the else branch and get no icon.
                        GROUP_NAS, GROUP_REMOTE, GROUP_CLOUD->{
                            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.dn_flielist_headerBackground))
                            expandIcon?.visibility = View.VISIBLE

                            val group = when(((pairItem.second) as Number).toInt()){
                                GROUP_NAS -> nasFolderGroup
                                GROUP_REMOTE -> remoteFolderGroup
                                GROUP_CLOUD -> cloudFolderGroup
                                else -> nasFolderGroup
                            }
                            // If isGroupCollapse returns null, the icon keeps whatever rotation
                            // the reused view already had.
                            isGroupCollapse(group)?.let { collapse->
                                expandIcon?.setRotation(if(collapse) 0f else 180f)
                            }

                            // The listener is replaced on every bind, so it always acts on the
                            // group of the header that is bound now. A click reads the state
                            // fresh, rotates the icon to the new state and then toggles it. For
                            // example, expanded (false) gives rotation 0 and collapseGroup(true).
                            expandIcon?.setOnClickListener {
                                isGroupCollapse(group)?.let { collapse->
                                    expandIcon?.setRotation(if(!collapse) 0f else 180f)
                                    collapseGroup(!collapse, group)

                                    if(mDataList.isAllVisibleGroupHasSameCollapseState(!collapse)){
                                        allVisibleGroupHasSameCollapseStateListener?.invoke(!collapse)
                                    }
                                }
                            }
                        }
                        else->{
                            // Non-collapsible headers get the settings-header color and a gone
                            // icon, so a holder reused from a collapsible header shows no icon.
                            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.dn_color_setting_header))
                            expandIcon?.visibility = View.GONE
                        }
                    }
                })
            }
        }
    }
    /**
     * Header for the time-range groups; it binds only the title and ignores extra data.
     */
    inner class SimpleTextHeader(itemView : View) : QBU_BaseViewHolder(itemView){
        override fun bindView(itemView: View?) {
            mTitle = itemView?.findViewById(R.id.tv_group_title)
        }
        override fun extraDataBind(ext: Any?) {
        }

    }
    /**
     * Grid-mode decoration for StaggeredGridLayoutManager cells: equal gaps between columns, an
     * extra border on the outer columns and group top/bottom padding.
     */
    inner class FileGridItemDecorator : RecyclerView.ItemDecoration{
        private var userSpacing : Int
        private var spacing : Int
        private var spanCount : Int
        private var leftRightBorder : Int
        /**
         * Spacing is rounded to a multiple of spanCount so the integer divisions in getItemOffsets
         * come out exact. With spanCount 3, spacing 9 stays 9; 10 gives 10/3 ≈ 3.33, which rounds
         * to 3 and yields 9; 2 gives 0.67 < 1, which yields 3.
         */
        constructor(spanCount : Int, spacing : Int) : super(){
            this.userSpacing = spanCount
            if(spacing % spanCount == 0) {
                this.spacing = spacing
            }else{
                val rowCount = spacing / spanCount.toFloat()
                if(rowCount < 1) this.spacing = spanCount
                else this.spacing = rowCount.roundToInt() * spanCount
            }
            this.spanCount = spanCount
            // Horizontal border added only to the first and last column.
            this.leftRightBorder = context.resources.getDimension(R.dimen.file_horizontal_padding).toInt()
        }
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            val itemInfo = mDataList.getItemInfoByPosition(pos)
            var topPadding = 0
            var bottomPadding = 0
            // Only group children get padding. The group's first row takes topPadding; otherwise
            // its last row, or an item whose config marks it as padding, takes bottomPadding. Top
            // wins when both apply, as in a single-row group.
            if(itemInfo is QBU_HeaderGridListViewV2.QBU_GroupChild){
                val group = mDataList.getHeaderGroup(itemInfo.groupId)
                if(group.topPadding > 0 && group.isFirstRowOfGroup(itemInfo.orderInGroup, this.spanCount)){
                    topPadding = group.topPadding
                    bottomPadding = 0
                }else if(group.bottomPadding > 0 && (itemInfo.config.isPaddingItem || group.isLastRowOfGroup(itemInfo.orderInGroup, this.spanCount))){
                    bottomPadding = group.bottomPadding
                }
            }
            // The cast throws ClassCastException unless the layout manager is a
            // StaggeredGridLayoutManager.
            val pam = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val spanIndex = pam.spanIndex
            // Full-span items keep the offsets already in outRect and get no spacing or padding.
            if(!pam.isFullSpan) {
                // Left is spacing*i/n and right is spacing − spacing*(i+1)/n, so a cell's right
                // plus the next cell's left always equals spacing. With spacing 9 and spanCount 3,
                // columns 0, 1 and 2 get left/right of 0/6, 3/3 and 6/0, so every cell loses 6 px
                // of width.
                outRect.left = spacing * spanIndex / spanCount
                if(spanIndex == 0){
                    outRect.left += leftRightBorder
                }

                outRect.right = spacing - spacing * (spanIndex + 1) / spanCount
                if(spanIndex == spanCount - 1){
                    outRect.right += leftRightBorder
                }

                // Every cell's bottom carries the row gap, and group padding is added on top of
                // it.
                outRect.bottom = spacing
                if(topPadding > 0) {
                    outRect.top += topPadding
                }

                if(bottomPadding > 0){
                    outRect.bottom += bottomPadding
                }
            }
        }
    }


    override fun getListDividerDrawable(): Drawable {
        return context.getDrawable(R.drawable.file_insect_divider)!!
    }

    /**
     * Captures addFileListPadding's current value when the decorator is created.
     */
    override fun createVerticalItemDecorator() : ItemDecoration{
        return ListItemDecorator(context, addFileListPadding)
    }

    /**
     * isShowGridItemDecoration is set before super.prepare() so the base setup sees it. Layouts
     * must be registered before view types map them, and view types must exist before the groups
     * use them.
     */
    override fun prepare() {
        isShowGridItemDecoration = false
        super.prepare()
        enableTouchDrag(true)
        setFastScrollMode(true, View.VISIBLE, 1)
        addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports true while the list is dragging or settling and false once it is idle.
                onScrollingCallback?.invoke(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })

        val folderListLayoutId = registerLayoutPair(FolderListHolder::class.java, R.layout.base_file_item)
        val folderGridLayoutId = registerLayoutPair(FolderGridHolder::class.java, R.layout.base_folder_item_grid)
        val fileListLayoutId = registerLayoutPair(FileListHolder::class.java, R.layout.base_file_item)
        val fileGridLayoutId = registerLayoutPair(FileGridHolder::class.java, R.layout.base_file_item_grid)
        val groupHeaderLayoutId = registerLayoutPair(ExpandableGroupHeader::class.java, R.layout.base_file_group_header)


        // Each mapping takes (grid layout, list layout). Headers look the same in both modes,
        // folders and files switch layouts, and folderListViewType keeps the list layout in both.
        val headerViewType = registerViewModeLayoutMapping(groupHeaderLayoutId, groupHeaderLayoutId)
        val folderViewType = registerViewModeLayoutMapping(folderGridLayoutId, folderListLayoutId)
        val fileViewType = registerViewModeLayoutMapping(fileGridLayoutId, fileListLayoutId)
        val folderListViewType = registerViewModeLayoutMapping(folderListLayoutId, folderListLayoutId)
        // Groups with a header view type and a Pair extra use ExpandableGroupHeader; the Pair's
        // title matches the group title, and the tag selects the header styling.
        nasFolderGroup = addHeaderGroup(
            context.getString(R.string.str_local),
            headerViewType,
            folderViewType,
            headerConfig,
                Pair(context.getString(R.string.str_local), FileBrowserRecyclerView.GROUP_NAS),
            null
        )
        remoteFolderGroup = addHeaderGroup(
            context.getString(R.string.str_remote),
            headerViewType,
            folderViewType,
            headerConfig,
                Pair(context.getString(R.string.str_remote), FileBrowserRecyclerView.GROUP_REMOTE),
            null
        )
        cloudFolderGroup = addHeaderGroup(
            context.getString(R.string.str_cloud),
            headerViewType,
            folderViewType,
            headerConfig,
                Pair(context.getString(R.string.str_cloud), FileBrowserRecyclerView.GROUP_CLOUD),
            null
        )
        myFavoriteFolderGroup = addHeaderGroup(
            context.getString(com.zendavel.media.R.string.qcl_my_favorite),
            headerViewType,
            folderViewType,
            headerConfig,
            Pair(context.getString(com.zendavel.media.R.string.qcl_my_favorite), FileBrowserRecyclerView.GROUP_MY_FAVORITE),
            null
        )
        myNasFolderGroup = addHeaderGroup(
            context.getString(R.string.my_nas),
            headerViewType,
            folderViewType,
            headerConfig,
            Pair(context.getString(R.string.my_nas), FileBrowserRecyclerView.GROUP_MY_NAS),
            null
        )
        // These calls pass no header view type, unlike the groups above.
        normalFolderGroup = addHeaderGroup("", folderViewType,  headerConfig, null, null)
        normalFileGroup   = addHeaderGroup("", fileViewType, headerConfig, null, null)

        // Time-range groups use SimpleTextHeader and hold files; their header layout is registered
        // only in this branch.
        if(addTimeGroup){
            val timeHeaderLayoutId = registerLayoutPair(SimpleTextHeader::class.java, R.layout.base_simple_group_header)
            val timeHeaderViewType = registerViewModeLayoutMapping(timeHeaderLayoutId, timeHeaderLayoutId)
            timeRangeTodayGroup = addHeaderGroup(context.getString(com.zendavel.media.R.string.str_today), timeHeaderViewType, fileViewType, headerConfig, null, null)
            timeRangeThisWeekGroup = addHeaderGroup(context.getString(R.string.this_week), timeHeaderViewType, fileViewType, headerConfig, null, null)
            timeRangeLastWeekGroup = addHeaderGroup(context.getString(R.string.last_week), timeHeaderViewType, fileViewType, headerConfig, null, null)
            timeRangePreviousGroup = addHeaderGroup(context.getString(R.string.prevous), timeHeaderViewType, fileViewType, headerConfig, null, null)
            timeRangeOthersGroup = addHeaderGroup(context.getString(com.zendavel.media.R.string.others), timeHeaderViewType, fileViewType, headerConfig, null, null)
        }

        // Created last of all groups; it uses configRoot and the list-only view type.
        bottomPaddingGroup = addHeaderGroup("", folderListViewType, configRoot, null, null)

    }
    /**
     * Each of these methods routes an item to a fixed group with a fixed config and uses file.name
     * as the label; called before prepare(), they pass group id -1.
     */
    fun addLocalFolders(file : FileItem, isSelect:Boolean = false){
        addItem(file.name, isSelect, file, configRoot, nasFolderGroup)
    }
    fun addRemoteFolders(file : FileItem, isSelect:Boolean = false){
        addItem(file.name, isSelect, file, configRoot, remoteFolderGroup)
    }
    fun addCloudFolders(file : FileItem, isSelect:Boolean = false){
        addItem(file.name, isSelect, file, configRoot, cloudFolderGroup)
    }

    /**
     * Config choice: without info, configNoInfo whatever isSelectable is; with info and
     * selectable, configFolder; with info but not selectable, configNotSelectable.
     */
    fun addFolders(file: FileItem, hasInfo : Boolean = true, isSelect:Boolean = false, isSelectable:Boolean = true){
        var cfg : QBU_DisplayConfig
        if(hasInfo){
            if(isSelectable){
                cfg = configFolder
            }else{
                cfg = configNotSelectable
            }
        }else{
            cfg = configNoInfo
        }
        addItem(file.name, isSelect, file, cfg, normalFolderGroup)
    }
    fun addFiles(file : FileItem, isSelect:Boolean = false, isSelectable:Boolean = true){
        addItem(file.name, isSelect, file, if(isSelectable) configFile else configNotSelectable, normalFileGroup)
    }
    /**
     * Team folders share the normal folder group but use configRoot and are never pre-selected.
     */
    fun addTeamFolders(file : FileItem){
        addItem(file.name, false, file, configRoot, normalFolderGroup)
    }
    fun addNasFolderGroup(file : FileItem, isSelect:Boolean = false){
        addItem(file.name, isSelect, file, configRoot, myNasFolderGroup)
    }
    fun addMyfavoriteFolderGroup(file : FileItem, isSelect:Boolean = false){
        addItem(file.name, isSelect, file, configRoot, myFavoriteFolderGroup)
    }
    fun collapseAll(isCollapse: Boolean){
        // Only the local, cloud and remote groups change here; the same-state check then runs over
        // mDataList.
        collapseGroup(isCollapse, nasFolderGroup, cloudFolderGroup, remoteFolderGroup)

        if(mDataList.isAllVisibleGroupHasSameCollapseState(isCollapse)){
            allVisibleGroupHasSameCollapseStateListener?.invoke(isCollapse)
        }
    }
    fun addBottomPadding(){
        // Adds an unselected item with an empty label and no file to the bottom-padding group.
        addItem("", false, null, configPadding, bottomPaddingGroup, null)
    }

    fun getLastVisiblePosition(): Int {
        return getLastVisibleItemPosition()
    }

    override fun getActionSelectNormalIcon(): Int {
        return com.lanmetro.base.uiv2.R.drawable.icon_radio_button_off
    }

    override fun getActionSelectedIcon(): Int {
        return com.lanmetro.base.uiv2.R.drawable.icon_select_on
    }

    /**
     * Maps the time range to its group, giving -1 if the time groups were not created in
     * prepare(); items here are never selected and always use configNotSelectable.
     */
    fun addTimeGroup(timeGroup : RecordTimeGroup, file : FileItem) {
        var groupId = 0
        when(timeGroup){
            RecordTimeGroup.Today->{
                groupId = timeRangeTodayGroup
            }
            RecordTimeGroup.ThisWeek->{
                groupId = timeRangeThisWeekGroup
            }
            RecordTimeGroup.LastWeek->{
                groupId = timeRangeLastWeekGroup
            }
            RecordTimeGroup.Previous->{
                groupId = timeRangePreviousGroup
            }
            RecordTimeGroup.Others->{
                groupId = timeRangeOthersGroup
            }
        }
        addItem(file.name, false, file, configNotSelectable, groupId)
    }

    override fun onCustomHolderImageBinding(mode: Int, holder: Any?, attached: Any?) {
        // Forwards holder image binding to customImageListener; if no listener is set, no custom
        // image is loaded.
        customImageListener?.onCustomImageLoadRequest(mode, holder, attached)
    }

    override fun onFastScrollDragging(isDragging: Boolean) {
        // Passes the fast-scroll drag state to the optional callback.
        onFastScrollIconDraggingCallback?.invoke(isDragging)
    }

}
