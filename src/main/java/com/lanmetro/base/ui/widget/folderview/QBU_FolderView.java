/*
 * Shows folder and file entries in a RecyclerView that switches between a staggered grid and a
 * single-column list, with a selection (action) mode, drag-to-reorder, an optional footer and
 * optional fast scrolling. Callers add items through the addItem overloads into an inner item
 * pool. The pool keeps folders and files in separate lists and inserts invisible padding cells so
 * that files start on a fresh grid row. notifyDataSetChanged then rebuilds that structure and the
 * key map before the adapter rebinds, and the adapter reads the pool by adapter position. The
 * adapter picks a layout and holder class per view type and mode, and routes clicks, long clicks,
 * info-icon clicks and image loading to the registered listeners with each item's logical order. A
 * scroll listener fires the end-reached and special-position callbacks once each until the next
 * data-set notification rearms them, and an ItemTouchHelper callback swaps pool entries during
 * drags.
 */
package com.lanmetro.base.ui.widget.folderview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.basetype.QBU_FolderItemInfo;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSBuilder;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSPopupTextProvider;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSScrollingViewOnApplyWindowInsetsListener;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FastScroller;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.view.QBU_DividerItemDecoration;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Two indexes appear throughout this class. The logical order counts folders and then files and
 * skips padding. The adapter position includes the padding cells that follow the folders, plus the
 * footer slot after the last item when a footer is set.
 */
public class QBU_FolderView extends RecyclerView implements QBU_FolderViewInterface {

    /**
     * View modes double as row offsets in the layout and holder tables. A non-folder kind's slot
     * is its kind plus mode times VIEW_TYPE_COUNT, so list-mode slots start at 6.
     */
    public static final int VIEW_MODE_GRID = 0;
    public static final int VIEW_MODE_LIST = 1;
    public static final int VIEW_MODE_COUNT = 2;

    /**
     * Built-in item kinds. The pool files FOLDER entries apart from FILE, PHOTO, VIDEO and MUSIC
     * entries. FOOTER is produced only by getItemViewType, for the slot after the last item.
     */
    public static final int VIEW_TYPE_FOLDER = 0;
    public static final int VIEW_TYPE_FILE = 1;
    public static final int VIEW_TYPE_PHOTO = 2;
    public static final int VIEW_TYPE_VIDEO = 3;
    public static final int VIEW_TYPE_MUSIC = 4;
    public static final int VIEW_TYPE_FOOTER = 5;
    public static final int VIEW_TYPE_COUNT = 6;


    /**
     * Custom view type ids are handed out from this value upward. At bind time, items whose own
     * type is at or above it are bound by the custom layout listener instead of the built-in code.
     */
    private static final int CUSTOM_VIEW_TYPE_SHIFT = 1024;

    /**
     * When true, init installs a fresh DefaultItemAnimator, and change animations are switched off
     * on it at the end of init.
     */
    private static final boolean REMOVE_DEFAULT_ANIMATOR = true;

    /**
     * Check-icon drawables used in selection mode, and the folder icon used when an item asks for
     * the default icon.
     */
    public static final int DEFAULT_CHECKICON_CHECKED = R.drawable.qbu_ic_select_on;
    public static final int DEFAULT_CHECKICON_UNCHECKED = R.drawable.qbu_ic_select_off;
    public static final int DEFAULT_FOLDER_ICON = R.drawable.qbu_ic_filetype_folder;

    /**
     * Popup text modes read by getPopupText: the first character of the title, or the whole title.
     */
    public static final int FS_POPUPTEXT_ONECHAR = 0;
    public static final int FS_POPUPTEXT_FULLNAME = 1;

    public static final String TAG = "QBU_FolderView";

    /**
     * setDisPlayMode stores the new mode before changeDisPlayMode rebuilds the layout, so code
     * running during the switch already sees the new mode.
     */
    private    int        currentViewMode = VIEW_MODE_GRID;


    /**
     * Next custom view type id to hand out. It starts at CUSTOM_VIEW_TYPE_SHIFT and grows by one
     * per registration, so ids are not reused for the lifetime of this view.
     */
    private int CUTOM_VIEW_TYPE_COUNT = CUSTOM_VIEW_TYPE_SHIFT;

    /**
     * Layout resource and holder class per built-in slot, indexed by getViewTypeRepresentNumber.
     * Both are sized VIEW_TYPE_COUNT * VIEW_MODE_COUNT = 12, filled by
     * initBasicViewTypeReferenceArray, and individual entries can be replaced through
     * registerCustomViewType.
     */
    private int[] VIEWTYPE_RES_ARRAY = null;
    private Class<?>[] VIEWTYPE_HOlDER_CLASS_ARRAY = null;

    /**
     * Selection mode flag. While it is set, clicks toggle check state, item long clicks are not
     * wired and drag handles are hidden. Turning it on through setActionMode turns drag sort mode
     * off, and setInDragSortMode does the reverse.
     */
    private boolean  isInActionMode = false;

    /**
     * Passed to setSelected on each title at bind time; a marquee-ellipsized TextView only scrolls
     * while it is selected.
     */
    private boolean enableTitleEllipsizeMarqee = false;


    /**
     * The footer occupies adapter position size() while hasFooter is true. It is shown with
     * footerInfo only after a footer layout has been registered (footerInitialized) and footerInfo
     * is non-null. Otherwise the footer cell is bound invisible.
     */
    private boolean footerInitialized = false;
    private boolean hasFooter = false;
    private Object footerInfo = null;


    /**
     * Span count used in list mode; with one column the pool adds no padding.
     */
    private static final int VIEW_MODE_LIST_COLUMN_COUNT = 1;


    /**
     * Grid column count set by setColumnCount. It is kept while the view is in list mode and
     * applied again when the grid returns. The pool keeps its own count, which is 1 in list mode.
     */
    private int mColumnCount = 2;

    /**
     * Order of the item last long-clicked, or -1 (View.NO_ID) when none is pending. The next bind
     * of that item marks it checked and then clears this value.
     */
    private int longClickID = -1;
    private FileListGridAdapter mFileListGridAdapter = null;
    private StaggeredGridLayoutManager staggeredGridLayoutManager = null;
    private LinearLayoutManager linearLayoutManager = null;

    private QBU_FolderViewListener.OnImageLoadingListener mImageLoadingListener = null;

    private QBU_FolderViewListener.OnItemClickListener mItemClickListener = null;
    private QBU_FolderViewListener.OnItemLongClickListener mItemLongClickListener = null;
    private QBU_FolderViewListener.OnItemSelectListener mItemSelectListener = null;

    private QBU_FolderViewListener.OnItemInfoClickListener mItemInfoClickListener = null;
    /**
     * One shared listener serves every info icon. It finds the holder again through the view tag
     * set at bind time.
     */
    private ItemInfoClickListenerImpl mItemInfoClickListenerImpl = new ItemInfoClickListenerImpl();

    private QBU_FolderViewListener.OnDataEndReachedListener mDataReachEndListener = null;
    private QBU_FolderViewListener.OnCustomLayoutListener mCustomLayoutListener = null;

    private QBU_FolderViewListener.OnDataSpecialPosReachedListener mDataSpecialPosReachedListener = null;
    private QBU_FolderViewListener.OnDragDropListener mDragDropListener = null;

    private QBU_FolderViewListener.OnFastScrollPopupTextListener mFastScrollPopupTextListener = null;



    /**
     * One-shot guards for the special-position and end-reached callbacks. Each is set when its
     * callback fires and cleared by notifyDataSetChanged(boolean), so a caller gets one event per
     * data load.
     */
    private boolean isDataSpecialPosReachedEventFired = false;
    private boolean isDataReachedEndEventFired = false;

    private InternalScrollListenerImpl mOnScrollListener = new InternalScrollListenerImpl();
    /**
     * Last state reported to onScrollStateChanged. onScrolled reads it so that the end of the list
     * is only checked while the user drags or the list settles.
     */
    private volatile int mScrollState = SCROLL_STATE_IDLE;



    private QBU_ItemPool mDataPool = null;

    /**
     * Divider decoration, added when list mode is entered and removed when grid mode is entered.
     */
    private QBU_DividerItemDecoration VerticalItemDecoration = null;

    /**
     * Maps a custom view type id to the layout resource that onCreateViewHolder inflates for it.
     * It is filled by setCustomViewType and registerCustomViewType(int).
     */
    private HashMap<Integer,Integer> customViewTypeMap = null;

    /**
     * Distance from the end, in adapter positions, at which the special-position callback fires.
     * With 1000 items and the default 250, it fires once the last visible position reaches 750.
     * setSpecifyPos refuses negative values.
     */
    private int specifyPos = 250;

    /**
     * Drag helper attached in init. Its callback allows long-press drags only after a drag handle
     * has been long-pressed, while a touch on a handle starts a drag directly.
     */
    private ItemTouchHelperCallback dragSortCallback;
    private ItemTouchHelper itemTouchHelper ;



    /**
     * The fast-scroll flag also gates the special-position check in onScrolled. The scroller
     * itself is built by setFastScrollMode.
     */
    private boolean enableFastScrollMode = false;
    private int scrollPopTextMode = FS_POPUPTEXT_ONECHAR;
    private QBU_FastScroller qbuFastScroller ;

    /**
     * Drag sort mode shows drag handles and disables item long clicks. It and selection mode
     * switch each other off when turned on through their setters.
     */
    private boolean isInDragSortMode = false;




    //----------------------------------------------------------------

    public QBU_FolderView(Context context) {
        super(context);
        // Every constructor ends in init, which needs getContext() and therefore must run after
        // the superclass constructor.
        init();
    }


    public QBU_FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    public QBU_FolderView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Fills the built-in tables. In grid mode folders get the folder layout and FolderHolder,
     * while files, photos, videos and music share the grid file layout with FileHolder. In list
     * mode those four kinds use the list file layout. Folder lookups go to slot 0 in both modes,
     * because getViewTypeRepresentNumber returns VIEW_TYPE_FOLDER for folders whatever the mode.
     */
    private void initBasicViewTypeReferenceArray(){

        VIEWTYPE_RES_ARRAY      = new int[VIEW_TYPE_COUNT * VIEW_MODE_COUNT];

        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FOLDER, VIEW_MODE_GRID)] = R.layout.qbu_base_grid_folder_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FILE, VIEW_MODE_GRID)] = R.layout.qbu_base_grid_file_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_PHOTO, VIEW_MODE_GRID)] = R.layout.qbu_base_grid_file_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_VIDEO, VIEW_MODE_GRID)] = R.layout.qbu_base_grid_file_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_MUSIC, VIEW_MODE_GRID)] = R.layout.qbu_base_grid_file_item;
        // The footer slot pairs the folder layout with FileHolder in both modes until
        // registerCustomViewType replaces it.
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FOOTER, VIEW_MODE_GRID)] = R.layout.qbu_base_grid_folder_item;

        VIEWTYPE_RES_ARRAY[VIEW_TYPE_FOLDER + VIEW_MODE_LIST * VIEW_TYPE_COUNT] = R.layout.qbu_base_grid_folder_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FILE, VIEW_MODE_LIST)] = R.layout.qbu_base_list_file_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_PHOTO, VIEW_MODE_LIST)] = R.layout.qbu_base_list_file_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_VIDEO, VIEW_MODE_LIST)] = R.layout.qbu_base_list_file_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_MUSIC, VIEW_MODE_LIST)] = R.layout.qbu_base_list_file_item;
        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FOOTER, VIEW_MODE_LIST)] = R.layout.qbu_base_grid_folder_item;

        VIEWTYPE_HOlDER_CLASS_ARRAY      = new Class<?>[VIEW_TYPE_COUNT * VIEW_MODE_COUNT];

        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FOLDER, VIEW_MODE_GRID)] = FolderHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FILE, VIEW_MODE_GRID)] = FileHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_PHOTO, VIEW_MODE_GRID)] = FileHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_VIDEO, VIEW_MODE_GRID)] = FileHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_MUSIC, VIEW_MODE_GRID)] = FileHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FOOTER, VIEW_MODE_GRID)] = FileHolder.class;

        VIEWTYPE_HOlDER_CLASS_ARRAY[VIEW_TYPE_FOLDER + VIEW_MODE_LIST * VIEW_TYPE_COUNT] = FolderHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FILE, VIEW_MODE_LIST)] = FileHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_PHOTO, VIEW_MODE_LIST)] = FileHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_VIDEO, VIEW_MODE_LIST)] = FileHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_MUSIC, VIEW_MODE_LIST)] = FileHolder.class;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(VIEW_TYPE_FOOTER, VIEW_MODE_LIST)] = FileHolder.class;

    }

    /**
     * Order matters here. The tables, pool and adapter must exist before setColumnCountInternal
     * runs, because it reads the pool and notifies the adapter.
     */
    private void init() {

        initBasicViewTypeReferenceArray();
        customViewTypeMap = new HashMap<>();
        VerticalItemDecoration = new QBU_DividerItemDecoration(getContext(), 1);
        mFileListGridAdapter = new FileListGridAdapter();
        mDataPool = new QBU_ItemPool();

        // The adapter reads items only through this pool object, and the view mutates the same
        // object. Changes made through the view's methods are therefore what the adapter sees on
        // its next bind.
        mFileListGridAdapter.setDataSource(mDataPool);


        if(REMOVE_DEFAULT_ANIMATOR)
            setItemAnimator(new DefaultItemAnimator());
        // ItemTouchHelperCallback is the callback attached here. It reaches the pool through the
        // adapter's getDataSource.
        dragSortCallback = new ItemTouchHelperCallback(mFileListGridAdapter);
        itemTouchHelper = new ItemTouchHelper(dragSortCallback);

        itemTouchHelper.attachToRecyclerView(this);


        setAdapter(mFileListGridAdapter);



        // Installs the initial StaggeredGridLayoutManager with the default two columns. The pool
        // is still empty at this point, so the scroll-position adjustment inside is skipped.
        setColumnCountInternal(mColumnCount);
        // This listener drives the end-reached and special-position callbacks.
        addOnScrollListener(mOnScrollListener);
        // With change animations off, notifyItemChanged rebinds a cell in place instead of
        // crossfading old and new views.
        final RecyclerView.ItemAnimator animator = getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

    }




    /**
     * Applies a span count in four steps. It tells the pool the count so padding is recomputed,
     * and creates the layout manager for the current mode on first use. It then carries the first
     * visible position over and attaches the manager. Finally it rebuilds the pool and redraws
     * every cell.
     */
    private void setColumnCountInternal(int columnNumber) {
        if(mDataPool != null)
            mDataPool.setColumnNumber(columnNumber);

        if(currentViewMode == VIEW_MODE_LIST){
            if(linearLayoutManager==null)linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            adjustFirstVisibleItemPositionBaseOnSpanCount();
            setLayoutManager(linearLayoutManager);
        }else{
            if(staggeredGridLayoutManager==null)staggeredGridLayoutManager = new StaggeredGridLayoutManager(columnNumber, StaggeredGridLayoutManager.VERTICAL);
            adjustFirstVisibleItemPositionBaseOnSpanCount();
            staggeredGridLayoutManager.setSpanCount(columnNumber);
            staggeredGridLayoutManager.setSpanCount(columnNumber);
            setLayoutManager(staggeredGridLayoutManager);
        }


        // refreshListInfo works only when needUpdateStructure is set, and setColumnNumber above
        // always sets it. Padding, sizes and the key map therefore follow the new count.
        if(mDataPool != null)
            mDataPool.refreshListInfo();
        if (mFileListGridAdapter != null) {
            mFileListGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the user near the same items across a layout change. It takes the first visible
     * position and scrolls the current mode's manager to it, rounded down to a row start by
     * setFirstVisibleItemPosition. If the read fails, the position stays 0, so the view goes back
     * to the top. An empty pool skips the whole step.
     */
    private void adjustFirstVisibleItemPositionBaseOnSpanCount() {
        if(mDataPool.size() > 0 && mFileListGridAdapter.getItemCount()>0){
            try {
                int firstVisibleItemPosition = 0;
                // the position is read from the layout manager of the previous mode, which is still attached here
                try {
                    // currentViewMode already holds the new mode, which is why the managers are
                    // crossed here. For the grid, only the first span's first visible position is
                    // used.
                    if(currentViewMode == VIEW_MODE_LIST){
                        firstVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)[0];
                    }else{
                        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                DebugLog.log("0324 adjustFirstVisibleItemPositionBaseOnSpanCount :"+firstVisibleItemPosition);
                setFirstVisibleItemPosition(firstVisibleItemPosition);
            }catch (Exception e){
                Log.e(TAG, "Can't get first visible item position, ");
            }
        }
    }

    /**
     * Returns true once the last visible position is at or past getItemCount() - specifyPos. With
     * 400 items and specifyPos 250, that is from position 150 on. The count includes padding cells
     * and any footer. In grid mode only the first span's last visible position is checked, and
     * NO_POSITION never counts.
     */
    private boolean isSpecifyPosInLastPage(){

        if(specifyPos < 0){
            return false;
        }

        if(mDataPool.size() > 0 && mFileListGridAdapter.getItemCount()>0) {
            int triggerNextPagePos = -1;
            if (currentViewMode == VIEW_MODE_LIST) {

                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                Log.i(TAG, "checkLastVisibleItemPositionAtEndOfList lastPosition:" + lastVisibleItemPosition);
                triggerNextPagePos = mFileListGridAdapter.getItemCount() - specifyPos;
                if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition >= triggerNextPagePos) {
                    DebugLog.log("0304 ======isHalfOfTheLastPage======");
                    DebugLog.log("0304 triggerNextPagePos :"+triggerNextPagePos);
                    DebugLog.log("0304 mFileListGridAdapter.getItemCount() :"+mFileListGridAdapter.getItemCount());
                    return true;
                }
            } else {
                int[] into = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                if(into!=null){
                    int lastVisibleItemPosition = into[0];
                    Log.i(TAG, "checkLastVisibleItemPositionAtEndOfList lastPosition:" + lastVisibleItemPosition);
                    triggerNextPagePos = mFileListGridAdapter.getItemCount() - specifyPos;
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition >= triggerNextPagePos) {
                        DebugLog.log("0304 ======isHalfOfTheLastPage======");
                        DebugLog.log("0304 triggerNextPagePos :"+triggerNextPagePos);
                        DebugLog.log("0304 mFileListGridAdapter.getItemCount() :"+mFileListGridAdapter.getItemCount());
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns true when the final adapter position is completely visible; that position is the
     * footer when one is set. List mode asks the linear manager directly. Grid mode takes the
     * largest completely visible position across all spans, because the last item may sit in any
     * column.
     */
    private boolean checkLastVisibleItemPositionAtEndOfList() {
        if(mDataPool.size() > 0 && mFileListGridAdapter.getItemCount()>0) {
            if (currentViewMode == VIEW_MODE_LIST) {

                int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if(lastPosition != RecyclerView.NO_POSITION && lastPosition == mFileListGridAdapter.getItemCount() - 1 ){
                    return true;
                }
            } else {
                int[] into = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                if(into!=null){
                    int lastPosition = 0;
                    for (int position:into){
                        if(lastPosition < position)
                            lastPosition = position;
                    }
                    if(lastPosition != RecyclerView.NO_POSITION && lastPosition == mFileListGridAdapter.getItemCount() - 1 ){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Grid mode restores the stored column count and drops the list divider. List mode uses one
     * column and adds the divider. notifyDataSetChanged(false) also rearms the end and
     * special-position callbacks. Mode values other than these two change nothing here.
     */
    private void changeDisPlayMode(int newDisPlayMode) {
        switch (newDisPlayMode) {
            case VIEW_MODE_GRID:
                setColumnCountInternal(mColumnCount);
                notifyDataSetChanged(false);
                removeItemDecoration(VerticalItemDecoration);
                break;
            case VIEW_MODE_LIST:
                setColumnCountInternal(VIEW_MODE_LIST_COLUMN_COUNT);
                notifyDataSetChanged(false);
                addItemDecoration(VerticalItemDecoration);
                break;
            default:
                break;
        }
    }

    /**
     * Sorts only the files and leaves the folders in place, then rebuilds orders and the key map.
     * The adapter is not notified here, so a notifyDataSetChanged call is needed to redraw. Lists
     * with fewer than two files are left unchanged.
     */
    public void sortFileList(Comparator<QBU_FolderItemInfo> comparator) {
        if (mDataPool.mFileList != null && mDataPool.mFileList.size() > 1) {
            Collections.sort(mDataPool.mFileList, comparator);
            // refreshListInfo does nothing unless this flag is set, and the new file order has to
            // reach the order fields and the key map.
            mDataPool.needUpdateStructure = true;
            mDataPool.refreshListInfo();
        }
    }

    /**
     * Item store behind the adapter. Adapter positions run through the folders from 0, then
     * paddingSize invisible cells, then the files. The padding fills the rest of the last folder
     * row so that files start on a new row. Additions and removals only mark the structure dirty,
     * and refreshListInfo recomputes padding, listSize and the key map on the next notification.
     */
    private class QBU_ItemPool {

        /**
         * Active span count: 1 in list mode, otherwise the grid count. It is separate from the
         * outer view's mColumnCount.
         */
        int mColumnCount = 1;
        ArrayList<QBU_FolderItemInfo> mFolderList = null;
        ArrayList<QBU_FolderItemInfo> mFileList= null;
        /**
         * Maps uniqueKey to adapter position and is rebuilt by resetMap. Entries for files include
         * the padding offset.
         */
        HashMap<Integer, Integer> mListPosMap;
        boolean needUpdateStructure = false;

        int listSize = 0;
        int paddingSize = 0;
        /**
         * One shared placeholder, returned by get for every padding position.
         */
        QBU_FolderItemInfo mPaddingItem;



        public QBU_ItemPool(){
            mListPosMap = new HashMap<>();
            mPaddingItem = new QBU_FolderItemInfo(0, "----",null);
            mFolderList = new ArrayList<>();
            mFileList = new ArrayList<>();
        }

        /**
         * Counts below 1 keep the previous count, but the structure is still marked dirty.
         */
        public void setColumnNumber(int columnNumber) {
            if(columnNumber > 0){
                mColumnCount = columnNumber;
            }
            needUpdateStructure = true;
        }


        /**
         * Indexes are treated as folder indexes when both fall inside the folder list, otherwise
         * as file indexes. A pair that crosses the two lists is refused and returns false. The
         * positions come from the adapter, so the folder and padding offset is removed from file
         * indexes before they are used.
         */
        public boolean swap(int idx1, int idx2){
            int fileStart = mFolderList.size() + paddingSize;
            if(idx1 < mFolderList.size() && idx2 < mFolderList.size()){
                Collections.swap(mFolderList, idx1, idx2);
            }else if(idx1 >= fileStart && idx2 >= fileStart && idx1 - fileStart < mFileList.size() && idx2 - fileStart < mFileList.size()){
                Collections.swap(mFileList, idx1 - fileStart, idx2 - fileStart);
            }else{
                return false;
            }
            resetMap();
            return true;
        }

        /**
         * Renumbers order to the logical index, folders first and then files with no gap for
         * padding. It maps each key to its adapter position. With 4 folders and 2 padding cells,
         * the first file gets order 4 and map value 6.
         */
        private void resetMap(){
            mListPosMap.clear();
            int counter = 0;
            for (QBU_FolderItemInfo folderInfo:mFolderList){
                folderInfo.order = counter;
                mListPosMap.put(folderInfo.uniqueKey, counter);
                counter++;
            }

            for (QBU_FolderItemInfo fileInfo:mFileList){
                fileInfo.order = counter;
                mListPosMap.put(fileInfo.uniqueKey, paddingSize+counter);
                counter++;
            }
        }

        /**
         * Sets listSize and paddingSize to 0 directly instead of going through refreshListInfo, so
         * size() is 0 as soon as this returns. Check flags are not touched, because the items
         * themselves are gone.
         */
        public void emptyPool() {
            mFolderList.clear();
            mFileList.clear();
            mListPosMap.clear();
            listSize = 0;
            paddingSize = 0;
        }

        /**
         * Takes a logical index, with no padding. Below the folder count it removes a folder,
         * otherwise a file. An index past both lists removes nothing but still marks the structure
         * dirty.
         */
        public void removePoolItem(int index) {
            if(index < mFolderList.size()){
                mFolderList.remove(index);
            }else if((index-mFolderList.size()) < mFileList.size()){
                mFileList.remove(index-mFolderList.size());
            }
            needUpdateStructure = true;
        }

        /**
         * Clears the check on every stored item. The caller redraws.
         */
        public void removeSelectFlag() {
            for (QBU_FolderItemInfo folderInfo:mFolderList){
                folderInfo.isChecked = false;
            }

            for (QBU_FolderItemInfo fileInfo:mFileList){
                fileInfo.isChecked = false;
            }
        }

        /**
         * Marks every stored item as checked, including items whose canBeCheck is false. The
         * caller redraws.
         */
        public void selectAllFlag() {
            for (QBU_FolderItemInfo folderInfo:mFolderList){
                folderInfo.isChecked = true;
            }

            for (QBU_FolderItemInfo fileInfo:mFileList){
                fileInfo.isChecked = true;
            }
        }

        /**
         * Adds each entry through addItemInternal, so every entry is sorted into the folders or
         * the files by its own view type.
         */
        public void appendList(ArrayList<QBU_FolderItemInfo> appendArray, boolean folderAdd){
            if (mFolderList != null) {
                for (QBU_FolderItemInfo folder : appendArray) {
                    addItemInternal(folder);
                }
            }
            needUpdateStructure = true;
        }

        public void addItem(QBU_FolderItemInfo itemInfo)
        {
            addItemInternal(itemInfo);
            needUpdateStructure = true;
        }

        /**
         * Null items are ignored. order gets the running count as a provisional value until
         * resetMap renumbers it. Folder-type items join the folder list, and FILE, PHOTO, VIDEO
         * and MUSIC items join the file list. Any other type is stored in neither list.
         */
        private void addItemInternal(QBU_FolderItemInfo itemInfo)
        {
            if (itemInfo == null)
                return;
            itemInfo.order = mFolderList.size() + mFileList.size();
            switch (itemInfo.getViewType()) {
                case VIEW_TYPE_FOLDER:
                    mFolderList.add(itemInfo);
                    break;
                case VIEW_TYPE_FILE:
                case VIEW_TYPE_PHOTO:
                case VIEW_TYPE_VIDEO:
                case VIEW_TYPE_MUSIC:
                    mFileList.add(itemInfo);
                    break;
            }

        }

        /**
         * Recomputes padding and size only when the structure is dirty. Padding is (columns -
         * folders % columns) % columns. With 3 columns and 4 folders that gives (3 - 1) % 3 = 2
         * cells; with 6 folders it gives (3 - 0) % 3 = 0; with a single column no padding is
         * added.
         */
        private void refreshListInfo()
        {
            if(!needUpdateStructure)
                return;
            needUpdateStructure = false;

            if(mColumnCount<2){
                paddingSize = 0;
            }else{
                paddingSize = (mColumnCount - (int)(mFolderList.size()) % mColumnCount) % mColumnCount;
            }

            listSize = mFileList.size()+mFolderList.size() + paddingSize;
            resetMap();

        }

        /**
         * True for the adapter positions between the last folder and the first file.
         */
        public boolean isPaddingItem(int idx){
            return (idx >= mFolderList.size() && idx < mFolderList.size() + paddingSize);
        }

        /**
         * Maps an adapter position to its item. Folders come first, then files offset by the
         * folder count and the padding, and mPaddingItem fills any position in between. Positions
         * past the last file throw from ArrayList.get.
         */
        public QBU_FolderItemInfo get(int idx)
        {
            if(idx < mFolderList.size()){
                return mFolderList.get(idx);
            }else if(idx >= mFolderList.size() + paddingSize){
                return mFileList.get(idx-paddingSize-mFolderList.size());
            }
            return mPaddingItem;
        }

        /**
         * Returns -1 when the key is unknown. The map only holds the keys present at the last
         * resetMap.
         */
        public int getPositionByKey(int key) {
            if(mListPosMap.get(key) == null){
                return -1;
            }else{
                return mListPosMap.get(key);
            }
        }

        /**
         * Turns a logical index into an adapter position by adding the padding to file indexes,
         * clamped to the last position. With 4 folders, 2 padding cells and 5 files (listSize 11):
         * 3 stays 3, 4 becomes 6 and 8 becomes 10. 9 would give 11, which is clamped to 10.
         */
        public int getItemRealPosition(int position) {
            if(position < mFolderList.size()){
                return position;
            }else if(position + paddingSize < listSize){
                return position + paddingSize;
            }else{
                return listSize - 1;
            }
        }

        /**
         * Includes padding cells; realSize below counts only stored items.
         */
        public int size() {
            return listSize;
        }

        public int realSize() {
            return mFileList.size() + mFolderList.size();
        }
    }



    /**
     * Reports the item's logical order and its row view. The holder and the item come from tags
     * set in onBindViewHolder.
     */
    private class ItemInfoClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
            QBU_FolderItemInfo info = (QBU_FolderItemInfo) (holder.mTag);
            if (mItemInfoClickListener != null)
                mItemInfoClickListener.OnItemInfoClick(info.order, holder.itemView, info.getAttached());
        }
    }


    /**
     * Adapter over the shared pool. It is also the click, long-click and fast-scroll popup source
     * for every cell it binds.
     */
    private class FileListGridAdapter extends RecyclerView.Adapter<QBU_BaseViewHolder>
            implements View.OnClickListener, View.OnLongClickListener, QBU_FSPopupTextProvider {

        QBU_ItemPool mDataSource = null;


        /**
         * Ids up to CUSTOM_VIEW_TYPE_SHIFT index the built-in tables: the layout is inflated, and
         * the registered holder class is created through its (View) constructor by reflection. If
         * reflection fails, a plain QBU_BaseViewHolder is used and the subclass's own fields are
         * not available. A non-static inner class fails this way because it has no (View)
         * constructor. Larger ids inflate the layout stored in customViewTypeMap and take their
         * holder from the custom layout listener.
         */
        @Override
        public QBU_BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            QBU_BaseViewHolder holder = null;
            View listItem = null;
            if(viewType <= CUSTOM_VIEW_TYPE_SHIFT){
                listItem = LayoutInflater.from(parent.getContext()).inflate(VIEWTYPE_RES_ARRAY[viewType],
                        parent, false);

                final Class<?> cRef = VIEWTYPE_HOlDER_CLASS_ARRAY[viewType];
                try {
                    holder = (QBU_BaseViewHolder) cRef.getDeclaredConstructor(View.class).newInstance(listItem);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    holder = new QBU_BaseViewHolder(listItem);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    holder = new QBU_BaseViewHolder(listItem);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    holder = new QBU_BaseViewHolder(listItem);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    Log.i(TAG, "NoSuchMethodException, If you declare your custom holder as inner class, try to make it \"public static\"");
                    holder = new QBU_BaseViewHolder(listItem);
                }
            }else{
                listItem = LayoutInflater.from(parent.getContext()).inflate(customViewTypeMap.get(viewType),
                        parent, false);
                if(mCustomLayoutListener!= null)
                    holder = mCustomLayoutListener.OnCreateCustomViewHolder(viewType, listItem);
            }

            return holder;
        }


        /**
         * The footer slot at position size() is matched first. For every other cell, shared setup
         * runs for all types: background, margins, padding visibility, listeners and focus.
         * Built-in types then get titles, icons and image requests, custom types are bound by the
         * custom layout listener, and drag handles are wired last.
         */
        @Override
        public void onBindViewHolder(QBU_BaseViewHolder holder, int position) {
            if(hasFooter && position == mDataSource.size()){

                if(footerInfo!=null && footerInitialized){
                    holder.extraDataBind(footerInfo);
                    holder.itemView.setVisibility(View.VISIBLE);
                }else {

                    holder.itemView.setVisibility(View.INVISIBLE);
                }

            }else if (position>=0 && position < getItemCount()) {

                final QBU_FolderItemInfo fi = mDataSource.get(position);
                holder.mTag = fi;


                // Grid cells get the border selector and a uniform margin from
                // qbu_recycle_view_layout_space, while list cells are borderless with no margin.
                // Both are set on every bind, since a recycled holder may carry the other mode's
                // settings.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                if(currentViewMode == VIEW_MODE_LIST){
                    holder.itemView.setBackgroundResource(R.drawable.qbu_selector_base_item_borderless);
                    layoutParams.setMargins(0, 0, 0, 0);
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.qbu_selector_base_item_border);
                    int space = (int)getResources().getDimension(R.dimen.qbu_recycle_view_layout_space);
                    layoutParams.setMargins(space, space, space, space);
                }
                // Padding cells stay in the layout to hold their grid slot, but they are invisible
                // and get no click listener. Long clicks are also off in selection and drag sort
                // modes.
                Boolean isCell = mDataSource.isPaddingItem(position);
                holder.itemView.setVisibility(isCell ? View.INVISIBLE : View.VISIBLE);
                holder.itemView.setTag(holder);
                holder.itemView.setOnClickListener(isCell ? null : this);
                holder.itemView.setOnLongClickListener(isCell || isInActionMode || isInDragSortMode? null : this);

                // Right-key focus moves to the info icon only when the item has one and selection
                // mode is off.
                if(!fi.hasInfoIcon){
                    holder.itemView.setNextFocusRightId(View.NO_ID);
                }else{
                    holder.itemView.setNextFocusRightId(isInActionMode ? View.NO_ID : R.id.qbu_base_item_info);
                }


                // The icon's tag points back to the holder so that the shared info listener can
                // find the item.
                if (holder.mInfoIcon != null) {
                    holder.mInfoIcon.setOnClickListener(fi.hasInfoIcon?mItemInfoClickListenerImpl:null);
                    holder.mInfoIcon.setTag(holder);
                }
                int viewType = fi.getViewType();


                // fi.getViewType() is the item's own kind, not the mode-adjusted id used by
                // getItemViewType.
                if(viewType < CUSTOM_VIEW_TYPE_SHIFT )
                {
                    if (holder.mTittle != null) {
                        holder.mTittle.setText(fi.mTitle);
                        holder.mTittle.setSelected(enableTitleEllipsizeMarqee);
                    }
                    if (isInActionMode)
                    {
                        if(fi.isChecked)
                            holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_CHECKED);
                        else
                            holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_UNCHECKED);
                    }



                    if (holder.mInfoIcon != null) {
                        holder.mInfoIcon.setVisibility((isInActionMode || isInDragSortMode || !fi.hasInfoIcon) ? View.GONE : View.VISIBLE);
                    }

                    if (holder.mCheckIcon != null) {
                        holder.mCheckIcon.setVisibility((isInActionMode && fi.canBeCheck) ? View.VISIBLE : View.GONE);
                    }

                    // Completes a long click. When the item whose order onLongClick stored is next
                    // bound and a select listener is set, the item is marked checked if it is
                    // checkable and reported. The stored order is then cleared, so this happens
                    // only once.
                    if (longClickID != View.NO_ID && longClickID == fi.order && mItemSelectListener != null) {
                        holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_CHECKED);
                        fi.isChecked = fi.canBeCheck ? true : false;
                        mItemSelectListener.onItemSelect(fi.order, fi.isChecked, fi.getAttached());
                        longClickID = View.NO_ID;
                    }

                    // File cells allow one title line in the grid and always ask the image
                    // listener for a thumbnail. Other cells allow two grid lines and request an
                    // image only when the item does not use the default folder icon.
                    if (holder instanceof FileHolder) {
                        if(holder.mTittle!=null){
                            if(currentViewMode == VIEW_MODE_LIST){
                                holder.mTittle.setSingleLine(true);
                            }else
                            {
                                holder.mTittle.setSingleLine(false);
                                holder.mTittle.setMaxLines(1);
                            }
                        }
                        if (mImageLoadingListener != null) {
                            mImageLoadingListener.onImageLoadingRequest(fi.order, ((FileHolder) holder).mItemGraph, fi.getAttached());
                        }
                    } else {
                        if(holder.mTittle!=null){
                            if(currentViewMode == VIEW_MODE_LIST){
                                holder.mTittle.setSingleLine(true);
                            }else
                            {
                                holder.mTittle.setSingleLine(false);
                                holder.mTittle.setMaxLines(2);
                            }
                        }
                        if (!fi.useDefaultIcon){
                            if (holder instanceof FolderHolder) {
                                if (mImageLoadingListener != null) {
                                    mImageLoadingListener.onImageLoadingRequest(fi.order, ((FolderHolder) holder).mItemGraph, fi.getAttached());
                                }
                            }
                        }else{
                            if (holder instanceof FolderHolder && ((FolderHolder) holder).mItemGraph != null) {
                                ((FolderHolder) holder).mItemGraph.setImageResource(DEFAULT_FOLDER_ICON);
                            }
                        }
                        // graphPadding is applied on every bind to folder holders, including those
                        // that show the default icon.
                        if (holder instanceof FolderHolder && ((FolderHolder) holder).mItemGraph != null) {
                            ((FolderHolder) holder).mItemGraph.setPadding(fi.graphPadding,fi.graphPadding,fi.graphPadding,fi.graphPadding);
                        }
                    }

                    // Built-in types pass the item's attached data to the holder's own
                    // extraDataBind.
                    holder.extraDataBind(fi.getAttached());
                }else{
                    if(mCustomLayoutListener!= null)
                        mCustomLayoutListener.OnBindCustomViewHolder(viewType, holder);
                }

                // Handles are shown only in drag sort mode outside selection mode. A long press on
                // a handle enables long-press dragging in the callback. A touch on a handle starts
                // a drag at once through startDrag. The touch listener lets the event through in
                // selection mode; otherwise both listeners consume it.
                if(holder.mDragIcon != null){
                    holder.mDragIcon.setVisibility((isInActionMode || !isInDragSortMode) ? View.GONE : View.VISIBLE);
                    if(isInDragSortMode){
                        holder.mDragIcon.setOnLongClickListener(v -> {
                            if(isInActionMode)
                                return true;
                            if(dragSortCallback!=null)
                                dragSortCallback.setLongPressDragEnabled(true);
                            return true;
                        });

                        holder.mDragIcon.setOnTouchListener((v, event) -> {
                            if(isInActionMode)
                                return false;

                            if(itemTouchHelper!=null)
                                itemTouchHelper.startDrag(holder);

                            return true;
                        });
                    }
                }
            }
        }

        /**
         * A footer takes position size(), or position 0 when the pool is empty, and uses the
         * mode-adjusted footer slot. Every other position maps its item's kind through
         * getViewTypeRepresentNumber, so padding cells take the placeholder item's kind.
         */
        @Override
        public int getItemViewType(int position) {
            if(hasFooter && (mDataSource.size() == 0 || position == mDataSource.size()) )
                return currentViewMode * VIEW_TYPE_COUNT + VIEW_TYPE_FOOTER;
            QBU_FolderItemInfo fi = mDataSource.get(position);
            if(fi==null)
                return VIEW_TYPE_FOLDER;
            else{
                return getViewTypeRepresentNumber(fi.getViewType(), currentViewMode);
            }
        }

        /**
         * Adds one extra slot for the footer. Returns 0 when no pool is set.
         */
        @Override
        public int getItemCount() {
            if(mDataSource == null)
                return 0;

            if(hasFooter)
                return mDataSource.size() + 1;

            return mDataSource.size();
        }




        /**
         * In selection mode, a click toggles the check on checkable items and forces it off on the
         * others, then updates the icon and reports the new state. Otherwise it reports a plain
         * item click. Both pass the logical order, not the adapter position.
         */
        @Override
        public void onClick(View v) {
            QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();

            QBU_FolderItemInfo fi = (QBU_FolderItemInfo) (holder.mTag);

            if (isInActionMode){
                if (fi.canBeCheck)
                    fi.isChecked = !fi.isChecked;
                else
                    fi.isChecked = false;

                if (fi.isChecked)
                    holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_CHECKED);
                else
                    holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_UNCHECKED);
                if (mItemSelectListener != null)
                    mItemSelectListener.onItemSelect(fi.order, fi.isChecked, fi.getAttached());
            }else{
                if(mItemClickListener!=null)
                    mItemClickListener.onItemClick(fi.order, fi.getAttached());
            }
        }

        /**
         * Outside selection mode, and with a listener set, reports the long click and stores the
         * item's order so that the next bind of that item selects it. Always returns true, so the
         * press is consumed even when nothing is reported.
         */
        @Override
        public boolean onLongClick(View v) {
            if (mItemLongClickListener != null) {
                if (!isInActionMode) {
                    QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
                    QBU_FolderItemInfo fi = (QBU_FolderItemInfo) (holder.mTag);
                    mItemLongClickListener.onItemLongClick(fi.order, fi.getAttached());
                    longClickID = fi.order;
                }
            }
            return true;
        }

        public void setDataSource(QBU_ItemPool pool) {
            mDataSource = pool;
        }

        public QBU_ItemPool getDataSource() {
            return mDataSource;
        }




        /**
         * A popup listener, when set, supplies the text. Otherwise the whole title is used in
         * FULLNAME mode or when the title is empty, and its first character in every other case.
         * Any exception, such as an out-of-range position, makes this return null.
         */
        @Override
        public String getPopupText(int position) {
            try {
                QBU_FolderItemInfo fi = mDataSource.get(position);
                if(fi!=null){
                    if(mFastScrollPopupTextListener != null){
                        return mFastScrollPopupTextListener.OnPopupText(position, fi.getAttached());
                    }

                    if(fi.mTitle.isEmpty() || scrollPopTextMode == FS_POPUPTEXT_FULLNAME){
                        return fi.mTitle;
                    }else{
                        return fi.mTitle.substring(0,1);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Maps an item kind and a mode to a table slot. Folders use slot 0; other kinds use kind +
     * mode * 6, so a photo is 2 in grid mode and 8 in list mode. Custom kinds map the same way, so
     * their ids stay above the shift in both modes.
     */
    private int getViewTypeRepresentNumber(int viewType, int viewMode){
        if(viewType == VIEW_TYPE_FOLDER)
            return VIEW_TYPE_FOLDER;
        else
            return viewType + viewMode * VIEW_TYPE_COUNT;
    }

    /**
     * Rebinds only the footer slot, at adapter position size(). Use it after changing the footer
     * data when the footer flag itself stays the same.
     */
    public void notifyDataSetChangedForFooterView() {
        if(mFileListGridAdapter!=null)
            mFileListGridAdapter.notifyItemChanged(mDataPool.size());
    }

    @Override
    public void notifyDataSetChanged() {
        notifyDataSetChanged(false);
    }

    /**
     * Rebuilds the pool if it is dirty, optionally jumps to the top, redraws every cell and rearms
     * both one-shot scroll callbacks. Items added with addItem or removed with dropItem reach the
     * screen through this call.
     */
    @Override
    public void notifyDataSetChanged(boolean scrollToTop) {
        if(mDataPool!=null)
            mDataPool.refreshListInfo();
        if (mFileListGridAdapter != null) {
            if(currentViewMode==VIEW_MODE_LIST){
                if(scrollToTop && linearLayoutManager!=null)
                    linearLayoutManager.scrollToPosition(0);
            }else{
                if(scrollToTop && staggeredGridLayoutManager!=null)
                    staggeredGridLayoutManager.scrollToPosition(0);
            }
            mFileListGridAdapter.notifyDataSetChanged();
        }
        isDataReachedEndEventFired=false;
        isDataSpecialPosReachedEventFired=false;
    }

    /**
     * Takes a logical index and converts it with getItemRealPosition before notifying. Indexes at
     * or past size(), which counts padding, are ignored.
     */
    public void notifyItemChanged(int position)
    {
        if(mDataPool.size() == 0 || position >= mDataPool.size())
            return;
        if(mDataPool!=null)
            mDataPool.refreshListInfo();
        if (mFileListGridAdapter != null) {
            mFileListGridAdapter.notifyItemChanged(mDataPool.getItemRealPosition(position));
        }
    }

    /**
     * Returns the adapter position, padding included, of the item with this uniqueKey. Returns -1
     * when the pool is empty or the key is unknown. The map reflects the last refresh or swap.
     */
    public int getItemPositionByKey(int key) {
        if(mDataPool.size() == 0 )
            return -1;
        return mDataPool.getPositionByKey(key);
    }

    /**
     * Item count without padding or footer; -1 only when there is no pool.
     */
    public int getListSize() {
        if(mDataPool == null)
            return -1;
        return mDataPool.realSize();
    }

    /**
     * Takes an adapter position, not a logical index, and returns the item's attached object.
     * Positions at or past size() give null.
     */
    public Object getItemByPosition(int position) {
        if(mDataPool.size() != 0 && position < mDataPool.size()){
            QBU_FolderItemInfo fi = mDataPool.get(position);
            if(fi!=null)
                return fi.getAttached();
        }
        return null;
    }

    @Override
    public void setOnItemClickListener(QBU_FolderViewListener.OnItemClickListener l) {
        mItemClickListener = l;
    }

    @Override
    public void setOnItemLongClickListener(QBU_FolderViewListener.OnItemLongClickListener l) {
        mItemLongClickListener = l;
    }

    @Override
    public void setOnItemSelectListener(QBU_FolderViewListener.OnItemSelectListener l) {
        mItemSelectListener = l;
    }

    @Override
    public void setOnItemInfoClickListener(QBU_FolderViewListener.OnItemInfoClickListener l) {
        mItemInfoClickListener = l;
    }



    /**
     * Empties the pool and forgets any pending long click. The adapter is not notified here, so
     * call notifyDataSetChanged afterwards.
     */
    @Override
    public void dropItemList() {
        if(mDataPool != null)
            mDataPool.emptyPool();
        longClickID = View.NO_ID;
    }



    /**
     * index is logical and is converted to an adapter position first. Only the title data changes,
     * so notifyItemChanged is needed to redraw.
     */
    public void setItemTitle(int index, String text) {
        if(mDataPool != null){
            QBU_FolderItemInfo fi = mDataPool.get(mDataPool.getItemRealPosition(index));
            if(fi!=null){
                fi.setTitle(text);
            }
        }
    }

    /**
     * index is logical, as in removePoolItem. The removal shows after the next
     * notifyDataSetChanged.
     */
    @Override
    public void dropItem(int index) {
        if(mDataPool != null)
            mDataPool.removePoolItem(index);
    }




    @Override
    public void setOnImageLoadingListener(QBU_FolderViewListener.OnImageLoadingListener l) {
        mImageLoadingListener = l;
    }


    public interface Listener {
        void setEmptyList(boolean isListEmpty);
    }

    public int getCurrentViewMode() {
        return currentViewMode;
    }


    /**
     * Grid mode reports the first span's first visible position. Returns 0 when the current mode's
     * manager does not exist yet.
     */
    public int getFirstVisibleItemPosition() {
        if(currentViewMode == VIEW_MODE_LIST){
            if(linearLayoutManager!=null)
                return linearLayoutManager.findFirstVisibleItemPosition();
        }else{
            if(staggeredGridLayoutManager!=null)
                return staggeredGridLayoutManager.findFirstVisibleItemPositions(null)[0];

        }
        return 0;
    }

    /**
     * Rounds down to the start of a grid row using the grid column count, then scrolls so that row
     * sits at the top; with 3 columns, 7 becomes 6. The grid count is used for this rounding in
     * list mode too. Ignored for an empty pool or NO_POSITION.
     */
    public void setFirstVisibleItemPosition(int position) {
        if(mDataPool.size() > 0 && mFileListGridAdapter.getItemCount()>0 && position != NO_POSITION){
            position -= (position % mColumnCount);
            if(currentViewMode == VIEW_MODE_LIST){

                linearLayoutManager.scrollToPositionWithOffset(position,0);
            }else{
                staggeredGridLayoutManager.scrollToPositionWithOffset(position,0);
            }

        }

    }

    @Override
    public void setTitleTextEllipsizeMarqueeEnable(boolean enable) {
        enableTitleEllipsizeMarqee = enable;
    }

    @Override
    public void setOnDataEndReachedListener(QBU_FolderViewListener.OnDataEndReachedListener l) {
        mDataReachEndListener = l;
    }

    @Override
    public void setOnDataSpecialPosReachedListener(QBU_FolderViewListener.OnDataSpecialPosReachedListener l) {
        mDataSpecialPosReachedListener = l;
    }

    @Override
    public void setOnCustomLayoutListener(QBU_FolderViewListener.OnCustomLayoutListener l) {
        mCustomLayoutListener = l;
    }

    /**
     * The argument is stored as a layout resource under the next free id, and that id is returned.
     * The first call returns CUSTOM_VIEW_TYPE_SHIFT and each later call returns one more.
     */
    @Override
    public int setCustomViewType(int count) {
        if(customViewTypeMap!=null)
            customViewTypeMap.put(CUTOM_VIEW_TYPE_COUNT,count);
        return CUTOM_VIEW_TYPE_COUNT++;
    }

    /**
     * Behaves exactly like setCustomViewType, sharing the same counter and map.
     */
    @Override
    public int registerCustomViewType(int count) {
        if(customViewTypeMap!=null)
            customViewTypeMap.put(CUTOM_VIEW_TYPE_COUNT,count);
        return CUTOM_VIEW_TYPE_COUNT++;
    }

    /**
     * Replaces the built-in layout and holder for one kind and mode. A kind or mode beyond the
     * built-in ranges, or a holder class not derived from QBU_BaseViewHolder, is refused with a
     * log line. Registering the footer also enables footer binding with footerInfo.
     * onCreateViewHolder creates the holder class through a (View) constructor by reflection, so
     * the class needs one.
     */
    @Override
    public void registerCustomViewType(int viewType, int viewMode, int res, Class<?> holderClass) {
        if(viewType >= VIEW_TYPE_COUNT || viewMode >= VIEW_MODE_COUNT || !QBU_BaseViewHolder.class.isAssignableFrom(holderClass)){
            Log.i(TAG,"registerCustomViewType fail: Check if you use the wrong display type, view type, or your registered holder class doesn't inherit from QBU_BaseViewHolder");
            return;
        }

        if(viewType == VIEW_TYPE_FOOTER)
            footerInitialized  = true;

        VIEWTYPE_RES_ARRAY[getViewTypeRepresentNumber(viewType,viewMode)] = res;
        VIEWTYPE_HOlDER_CLASS_ARRAY[getViewTypeRepresentNumber(viewType,viewMode)] = holderClass;
        Log.i(TAG,"registerCustomViewType success: ViewType "+viewType+" ViewMode :"+viewMode+" Resource :"+res+" Class:"+holderClass);
    }

    /**
     * footerInfo is always replaced, but the adapter is refreshed only when the flag flips. For
     * new footer data alone, call notifyDataSetChangedForFooterView.
     */
    public void setHasFooterView(boolean hasFooter, Object footerInfo) {
        this.footerInfo = footerInfo;
        if(this.hasFooter != hasFooter){
            this.hasFooter = hasFooter;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns at once for the current mode. Otherwise it stores the mode before changeDisPlayMode,
     * which relies on it.
     */
    @Override
    public void setDisPlayMode(int newDisPlayMode) {
        if(currentViewMode == newDisPlayMode)
            return;

        currentViewMode = newDisPlayMode;
        changeDisPlayMode(newDisPlayMode);
    }

    @Override
    public void setSpecifyPos(int specifyPos) {
        if(specifyPos < 0)
            return;
        this.specifyPos = specifyPos;
    }


    /**
     * Counts below 1, and the current count, are ignored. In list mode the count is only stored
     * and is applied on the next switch to grid.
     */
    @Override
    public void setColumnCount(int count) {
        if (count > 0 && count != mColumnCount){
            mColumnCount = count;
            if(currentViewMode == VIEW_MODE_GRID)setColumnCountInternal(count);
        }

    }

    /**
     * Each addItem overload builds an item, sets the optional fields it takes and adds it to the
     * pool. The redraw is left to notifyDataSetChanged. Overloads without viewType use the
     * three-argument item constructor.
     */
    @Override
    public void addItem(int order, String title, Object attachedData) {
        if (mDataPool != null) {
            QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
            mDataPool.addItem(itemInfo);
        }
    }

    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, Object attachedData) {
        if (mDataPool != null) {
            QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
            itemInfo.canBeCheck = hasCheckFlag;
            mDataPool.addItem(itemInfo);
        }
    }

    /**
     * isChecked is applied only in selection mode, and it is forced false for items that cannot be
     * checked. Outside selection mode the call falls through to the overload without it, so the
     * item keeps the check state its constructor gives it.
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, Object attachedData, boolean isChecked) {
        if (mDataPool != null) {
            if(isInActionMode){
                QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
                itemInfo.canBeCheck = hasCheckFlag;
                itemInfo.isChecked = (!itemInfo.canBeCheck) ? false : isChecked;
                mDataPool.addItem(itemInfo);
            }else{
                addItem(order, title,hasCheckFlag, attachedData);
            }
        }
    }

    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, Object attachedData) {
        if (mDataPool != null) {
            QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
            itemInfo.canBeCheck = hasCheckFlag;
            itemInfo.hasInfoIcon = hasInfoIcon;
            mDataPool.addItem(itemInfo);
        }
    }

    /**
     * viewType decides whether the item joins the folders, the files or neither list (see
     * addItemInternal).
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, Object attachedData, int viewType) {
        if (mDataPool != null) {
            QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData, viewType);
            itemInfo.canBeCheck = hasCheckFlag;
            itemInfo.hasInfoIcon = hasInfoIcon;
            mDataPool.addItem(itemInfo);
        }
    }

    /**
     * Same selection-mode rule for isChecked as the overload without hasInfoIcon.
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, Object attachedData, boolean isChecked) {
        if (mDataPool != null) {
            if(isInActionMode){
                QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
                itemInfo.canBeCheck = hasCheckFlag;
                itemInfo.hasInfoIcon = hasInfoIcon;
                itemInfo.isChecked = (!itemInfo.canBeCheck) ? false : isChecked;
                mDataPool.addItem(itemInfo);
            }else{
                addItem(order, title,hasCheckFlag, hasInfoIcon, attachedData);
            }
        }
    }

    /**
     * Outside selection mode this delegates to the viewType overload, so the item is still sorted
     * by its given kind.
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, Object attachedData, boolean isChecked, int viewType) {
        if(mDataPool!=null){
            if(isInActionMode){
                QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData, viewType);
                itemInfo.canBeCheck = hasCheckFlag;
                itemInfo.hasInfoIcon = hasInfoIcon;
                itemInfo.isChecked = !itemInfo.canBeCheck  ? false : isChecked;
                mDataPool.addItem(itemInfo);
            }else{
                addItem(order, title,hasCheckFlag,hasInfoIcon, attachedData,viewType);
            }
        }
    }

    /**
     * useDefaultIcon makes folder cells show DEFAULT_FOLDER_ICON instead of asking the image
     * listener.
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, boolean useDefaultIcon, Object attachedData) {
        if (mDataPool != null) {
            QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
            itemInfo.useDefaultIcon = useDefaultIcon;
            itemInfo.canBeCheck = hasCheckFlag;
            itemInfo.hasInfoIcon = hasInfoIcon;
            mDataPool.addItem(itemInfo);
        }
    }

    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, boolean useDefaultIcon, Object attachedData, int viewType) {
        if (mDataPool != null) {
            QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData, viewType);
            itemInfo.useDefaultIcon = useDefaultIcon;
            itemInfo.canBeCheck = hasCheckFlag;
            itemInfo.hasInfoIcon = hasInfoIcon;
            mDataPool.addItem(itemInfo);
        }
    }

    /**
     * isChecked is honoured only while selection mode is on; otherwise the call falls through to
     * the matching overload without it.
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, boolean useDefaultIcon, Object attachedData, boolean isChecked) {
        if (mDataPool != null) {
            if(isInActionMode){
                QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
                itemInfo.useDefaultIcon = useDefaultIcon;
                itemInfo.canBeCheck = hasCheckFlag;
                itemInfo.hasInfoIcon = hasInfoIcon;
                itemInfo.isChecked = (!itemInfo.canBeCheck) ? false : isChecked;
                mDataPool.addItem(itemInfo);
            }else{
                addItem(order, title,hasCheckFlag,hasInfoIcon, useDefaultIcon,attachedData);
            }
        }
    }

    /**
     * Combines the viewType routing with the selection-mode rule for isChecked.
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, boolean useDefaultIcon, Object attachedData, boolean isChecked, int viewType) {
        if(mDataPool!=null){
            if(isInActionMode){
                QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData, viewType);
                itemInfo.useDefaultIcon = useDefaultIcon;
                itemInfo.canBeCheck = hasCheckFlag;
                itemInfo.hasInfoIcon = hasInfoIcon;
                itemInfo.isChecked = !itemInfo.canBeCheck  ? false : isChecked;
                mDataPool.addItem(itemInfo);
            }else{
                addItem(order, title,hasCheckFlag,hasInfoIcon,useDefaultIcon, attachedData,viewType);
            }
        }
    }

    /**
     * graphPadding becomes the image padding on all four sides of folder cells.
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, boolean useDefaultIcon, int graphPadding, Object attachedData) {
        if (mDataPool != null) {
            QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
            itemInfo.useDefaultIcon = useDefaultIcon;
            itemInfo.canBeCheck = hasCheckFlag;
            itemInfo.hasInfoIcon = hasInfoIcon;
            itemInfo.graphPadding = graphPadding;
            mDataPool.addItem(itemInfo);
        }
    }

    /**
     * Same selection-mode rule for isChecked; graphPadding is set in both paths.
     */
    @Override
    public void addItem(int order, String title, boolean hasCheckFlag, boolean hasInfoIcon, boolean useDefaultIcon, int graphPadding, Object attachedData, boolean isChecked) {
        if (mDataPool != null) {
            if(isInActionMode){
                QBU_FolderItemInfo itemInfo = new QBU_FolderItemInfo(order, title, attachedData);
                itemInfo.useDefaultIcon = useDefaultIcon;
                itemInfo.canBeCheck = hasCheckFlag;
                itemInfo.hasInfoIcon = hasInfoIcon;
                itemInfo.isChecked = (!itemInfo.canBeCheck) ? false : isChecked;
                itemInfo.graphPadding = graphPadding;
                mDataPool.addItem(itemInfo);
            }else{
                addItem(order, title,hasCheckFlag,hasInfoIcon, useDefaultIcon,graphPadding,attachedData);
            }
        }
    }


    /**
     * Entering selection mode turns drag sort off, and leaving it clears every check flag. The
     * whole list is rebound in either case, so check, info and drag icons follow the mode.
     */
    @Override
    public void setActionMode(boolean mode) {
        isInActionMode = mode;
        if(isInActionMode)isInDragSortMode= false;
        if (mFileListGridAdapter != null) {
            mFileListGridAdapter.notifyDataSetChanged();
        }
        if(!isInActionMode){
            if(mDataPool!=null)
                mDataPool.removeSelectFlag();
        }
    }

    /**
     * Acts only in selection mode. Selecting marks even items that cannot be checked, and the list
     * is rebound to show the result.
     */
    @Override
    public void selectAll(boolean isSelect) {

        if (isInActionMode) {

            if (mDataPool != null){

                if (isSelect) {
                    mDataPool.selectAllFlag();
                } else {
                    mDataPool.removeSelectFlag();
                }

                if (mFileListGridAdapter != null) {
                    mFileListGridAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Holders for the built-in tables. Both look up qbu_base_item_graph, which is null if the
     * layout lacks that view, and onBindViewHolder checks for null on folder cells.
     */
    public static class FolderHolder extends QBU_BaseViewHolder {
        public ImageView mItemGraph = null;

        public FolderHolder(View itemView) {
            super(itemView);
            mItemGraph = (ImageView) itemView.findViewById(R.id.qbu_base_item_graph);
        }

        @Override
        public QBU_BaseViewHolder createNewHolder(View v) {
            return new FolderHolder(v);
        }
    }

    public static class FileHolder extends QBU_BaseViewHolder {
        public ImageView mItemGraph = null;

        public FileHolder(View itemView) {
            super(itemView);
            mItemGraph = (ImageView) itemView.findViewById(R.id.qbu_base_item_graph);
        }

        @Override
        public QBU_BaseViewHolder createNewHolder(View v) {
            return new FileHolder(v);
        }
    }

    /**
     * Adds play-icon and duration views to FileHolder. No built-in table entry uses it, but
     * registerCustomViewType can put it into one.
     */
    public static class MediaHolder extends FileHolder {
        public ImageView mPlayIcon = null;
        public TextView mDuration = null;

        public MediaHolder(View itemView) {
            super(itemView);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mDuration = (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
        }
    }




    /**
     * Fires the end-reached callback when the last position is completely visible; this is checked
     * both on settling to idle and during movement. During scrolling in fast-scroll mode it also
     * fires the special-position callback. Each callback receives the count of stored items
     * without padding and fires once until the guards are rearmed.
     */
    private class InternalScrollListenerImpl extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            mScrollState = newState;

            if(mScrollState == SCROLL_STATE_IDLE){


                if (!isDataReachedEndEventFired && mDataReachEndListener != null){
                    if(checkLastVisibleItemPositionAtEndOfList()){
                        isDataReachedEndEventFired = true;
                        mDataReachEndListener.OnDataEndReached(mDataPool.realSize());
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
            // Only scrolls driven by the user or settling from a fling are checked here.
            // onScrolled calls that arrive while idle, such as after a layout pass, are skipped.
            switch (mScrollState) {
                case SCROLL_STATE_DRAGGING:
                case SCROLL_STATE_SETTLING:
                    if (!isDataReachedEndEventFired && mDataReachEndListener != null) {

                        if(checkLastVisibleItemPositionAtEndOfList()){
                            isDataReachedEndEventFired=true;
                            mDataReachEndListener.OnDataEndReached(mDataPool.realSize());
                        }
                    }
                    break;
            }


            if(enableFastScrollMode){
                if (!isDataSpecialPosReachedEventFired && mDataSpecialPosReachedListener != null){
                    if(isSpecifyPosInLastPage()){
                        isDataSpecialPosReachedEventFired = true;
                        mDataSpecialPosReachedListener.OnDataSpecialPosReached(mDataPool.realSize());
                    }
                }
            }


        }
    }


    /**
     * Alternative drag-and-swipe callback. Grid layouts get four-way drags only, while other
     * layouts also get swipes to either side. isDragEnable inverts long-press dragging: while it
     * is true, long press does not start drags and onMove refuses moves.
     */
    public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {



        RecyclerView.Adapter mAdapter;
        boolean isSwipeEnable = true;
        boolean isDragEnable = false;

        public RecyItemTouchHelperCallback(RecyclerView.Adapter adapter){
            mAdapter = adapter;
            isSwipeEnable = true;
            isDragEnable = false;
        }

        public RecyItemTouchHelperCallback(RecyclerView.Adapter adapter, boolean swiped, boolean drag){
            mAdapter = adapter;
            isSwipeEnable = swiped;
            isDragEnable = drag;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {

            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            DebugLog.log("onMove --------");
            DebugLog.log("onMove fromPosition "+fromPosition);
            DebugLog.log("onMove toPosition "+toPosition);

            if(isDragEnable)
                return false;

            //swap index one by one
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    ((FileListGridAdapter)mAdapter).getDataSource().swap(i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    ((FileListGridAdapter)mAdapter).getDataSource().swap(i, i - 1);
                }
            }

            mDragDropListener.OnDragDropSwapIdx(fromPosition,toPosition);

            mAdapter.notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        /**
         * Notifies the removal first, then removes the pool entry at the same position.
         */
        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            mAdapter.notifyItemRemoved(position);
            ((FileListGridAdapter)mAdapter).getDataSource().removePoolItem(position);
        }

        //這個方法會在手勢動作改變時調用
        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            //拖曳或滑動時改變背景顏色
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }

            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //回復背景色
            viewHolder.itemView.setBackgroundColor(Color.WHITE);

            mDragDropListener.OnDragDropFinish();
        }


        //是否能拖動
        @Override
        public boolean isLongPressDragEnabled() {
            return !isDragEnable;
        }


        //狀態為刪除事件時能否被滑動
        @Override
        public boolean isItemViewSwipeEnabled() {
            return isSwipeEnable;
        }

        public void setDragEnable(boolean bDrag){
            isDragEnable = bDrag;
        }
    }




    /**
     * Drag callback attached in init. It allows vertical drags only and no swipes, and long-press
     * dragging stays off until a drag handle's long press enables it through
     * setLongPressDragEnabled.
     */
    public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

        RecyclerView.Adapter mAdapter;
        private boolean isLongPressDrag;


        public ItemTouchHelperCallback(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlag, 0);
        }

        /**
         * Moves the item one neighbour at a time, so the items in between shift by one instead of
         * trading places with the end item; from 2 to 5 the swaps are (2,3), (3,4) and (4,5). The
         * positions are adapter positions, which swap maps to folder or file indexes. A pair that
         * crosses folders and files is left unchanged.
         */
        @Override
        public boolean onMove(
                RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            DebugLog.log("0323 onMove --------");
            DebugLog.log("0323 onMove fromPosition "+fromPosition);
            DebugLog.log("0323 onMove toPosition "+toPosition);
            // Remembered for the current drag and reset to -1 in clearView.
            lastFrom = fromPosition;
            lastTo = toPosition;

            //swap index one by one
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    ((FileListGridAdapter)mAdapter).getDataSource().swap(i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    ((FileListGridAdapter)mAdapter).getDataSource().swap(i, i - 1);
                }
            }

            // The drag-drop listener is optional and is called only when set.
            if(mDragDropListener != null)
                mDragDropListener.OnDragDropSwapIdx(fromPosition,toPosition);

            mAdapter.notifyItemMoved(fromPosition, toPosition);


            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        private int lastFrom = -1;
        private int lastTo   = -1;

        /**
         * The picked-up cell turns light gray while it is dragged; clearView paints it white
         * afterwards.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * Runs when a drag ends. The drag-drop listener is told once per drag, after any swap
         * callbacks.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            DebugLog.log("0323 clearView --------!!");
            viewHolder.itemView.setBackgroundColor(Color.WHITE);

            lastFrom = -1;
            lastTo = -1;

            if(mDragDropListener != null)
                mDragDropListener.OnDragDropFinish();
        }

        /**
         * Stays false until a drag handle is long-pressed.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return isLongPressDrag;
        }

        public void setLongPressDragEnabled(boolean isLongPressDrag) {
            this.isLongPressDrag = isLongPressDrag;
        }

    }

    @Override
    public void setOnDragDropListener(QBU_FolderViewListener.OnDragDropListener l) {
        mDragDropListener = l;
    }




    public boolean isInDragSortMode() {
        return isInDragSortMode;
    }

    /**
     * Passing the current value returns at once. Entering drag sort turns selection mode off.
     * notifyDataSetChanged then rebinds, so handles and listeners follow the mode, and it rearms
     * the scroll callbacks.
     */
    public void setInDragSortMode(boolean sortMode) {
        if(isInDragSortMode == sortMode)
            return;
        this.isInDragSortMode = sortMode;
        if(isInDragSortMode)isInActionMode= false;
        notifyDataSetChanged();
    }

    @Override
    public void setScrollPopTextMode(int mode) {
        scrollPopTextMode = mode;
    }

    /**
     * Negative styles become 0. Enabling builds a fast scroller for this view with that style and
     * installs a window-insets listener for it. A builder error is printed and leaves the previous
     * scroller in place. The flag also decides whether onScrolled checks the special position.
     */
    @Override
    public void setFastScrollMode(boolean enable, int style) {
        enableFastScrollMode = enable;

        style = (style < 0) ? 0 : style;
        try{
            if(enable){
                addOnScrollListener(mOnScrollListener);
                try{
                    qbuFastScroller = new QBU_FSBuilder(this)
                            .setUIStyle(style)
                            .build();

                    setOnApplyWindowInsetsListener(new QBU_FSScrollingViewOnApplyWindowInsetsListener(this, qbuFastScroller));

                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                addOnScrollListener(mOnScrollListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isEnableFastScrollMode() {
        return enableFastScrollMode;
    }

    /**
     * Has no effect until setFastScrollMode has built a scroller.
     */
    public void setHideFastScroll(boolean hide){
        if(qbuFastScroller!=null){
            qbuFastScroller.setHideScrollbar(hide);
        }
    }

    /**
     * When set, this listener replaces the title-based popup text in getPopupText.
     */
    @Override
    public void setOnFastScrollPopupTextListener(QBU_FolderViewListener.OnFastScrollPopupTextListener l) {
        mFastScrollPopupTextListener = l;
    }

}
