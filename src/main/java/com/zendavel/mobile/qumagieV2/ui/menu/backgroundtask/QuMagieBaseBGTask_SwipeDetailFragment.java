/*
 * Shows background tasks as grouped rows in a vertical RecyclerView, where each child row is a
 * swipeable view whose front, left and right layouts come from its group's
 * BG_Task_SwipeView_Config. Data lives in the inner GroupDataPool: groups in insertion order, each
 * holding its children in insertion order, plus one map from every uid in use to the group that
 * owns it. Callers add or remove groups and children through the fragment's public methods, then
 * call notifyDataSetChanged, which flattens the groups into a list of header and child rows that
 * the adapter reads for counts, view types, ids and binding. A child row's view type is its
 * group's uid, so onCreateViewHolder can look up that group's config, build holders for it by
 * reflection and attach whatever listeners are set. onCreateView must run first, since init
 * creates the pool, adapter and views the other methods use.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSBuilder;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSScrollingViewOnApplyWindowInsetsListener;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FastScroller;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_ViewHolder_Interface;
import com.lanmetro.base.ui.widget.swipeview.QBU_SwipeRecyclerView;
import com.lanmetro.base.ui.widget.swipeview.QBU_SwipeView;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionResponseInterface;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Random;

public abstract class QuMagieBaseBGTask_SwipeDetailFragment extends QBU_BaseFragment {

    /**
     * Passed to the base fragment's config builder in createConfig.
     */
    private String TAG = "QuMagieBaseBGTask_SwipeDetailFragment";
    protected QBU_SwipeRecyclerView mRecycleView;
    /**
     * Read only in onCreateViewHolder, so it reaches a front, left or right holder only if set
     * before that holder is created.
     */
    private QBU_TransferActionNotifyListenerV2 actionNotifyListener;

    protected TextView mBottomTextView;
    protected RecyclerView.Adapter  mAdapter;
    protected LinearLayoutManager mLayoutManager;
    /**
     * Read when the first header holder is created, so setGroupHeaderLayout has to be called
     * before groups with headers are shown.
     */
    protected QBU_HolderLayoutPair mHeaderLayoutPair;

    /**
     * Created in init; until then the data methods do nothing and return -1 or null.
     */
    private GroupDataPool mGroupDataPool;
    /**
     * Last recycler size that triggered a redraw; the -1 start values make any measured size count
     * as new on the first configuration change.
     */
    private int mOldHeight = -1;
    private int mOldWidth = -1;
    /**
     * Header rows of all groups share this view type; group uids exclude 0 so child rows, whose
     * view type is their group uid, never collide with it.
     */
    private  final static int VIEW_TYPE_HEADER=0;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ConstraintLayout mNoTaskLayout;

    protected ImageView mIvMenu;
    protected TextView mTaskAmount;

    private OnImageLoadingListener mImageLoadingListener;
    private OnTransferStatusChangeCallback mTransferStatusChangeCallback;
    /**
     * Handed at creation to front-view holders that implement TransferItemImageLoadingInterface;
     * the fragment itself never calls it.
     */
    public interface OnImageLoadingListener{
        //should exect download thumbnail. please trigger thumbnail download action.
        public void onImageLoadingRequest(ImageView targetView,Object data);
    }
    /**
     * Handed at creation to front-view holders that implement TransferStatusInterface; the
     * fragment itself calls none of these methods.
     */
    public interface OnTransferStatusChangeCallback
    {
        //Event of creating new QBU_BGTaskStatus item
        public QBU_BGTaskStatus OnCreateNewStatusItem(int statusType, Object data);
        //checking if QBU_BGTaskStatus is old or not
        public Boolean OnCheckStatusItemFreshness(int statusType, QBU_BGTaskStatus oldItem, Object data);
        //return status string
        public String OnAcquireStatusString(String messageFormat,int statusType, QBU_BGTaskStatus oldItem, Object data);

         //return status color
        public int OnAcquireStatusColor(int statusType, int defaultStatusColor, QBU_BGTaskStatus oldItem);
    }

    /**
     * Layouts for every child row of one group: the front view is shown, the left and right views
     * are revealed by swiping. A null side pair makes the swipe view receive resource id 0 for it
     * and no holder is created for that side.
     */
    public static class BG_Task_SwipeView_Config{
        QBU_HolderLayoutPair frontViewLayoutPair;
        QBU_HolderLayoutPair rightSwipeViewLayoutPair=null;
        QBU_HolderLayoutPair leftWipeViewLayoutPair=null;
        public BG_Task_SwipeView_Config(QBU_HolderLayoutPair frontViewLayoutPair){
            this.frontViewLayoutPair=frontViewLayoutPair;
        }

        public BG_Task_SwipeView_Config(QBU_HolderLayoutPair frontViewLayoutPair, QBU_HolderLayoutPair rightSwipeViewLayoutPair)
        {
            this.frontViewLayoutPair=frontViewLayoutPair;
            this.rightSwipeViewLayoutPair=rightSwipeViewLayoutPair;

        }
        public BG_Task_SwipeView_Config(QBU_HolderLayoutPair frontViewLayoutPair,QBU_HolderLayoutPair rightSwipeViewLayoutPair, QBU_HolderLayoutPair leftWipeViewLayoutPair){
            this.frontViewLayoutPair=frontViewLayoutPair;
            this.rightSwipeViewLayoutPair=rightSwipeViewLayoutPair;
            this.leftWipeViewLayoutPair=leftWipeViewLayoutPair;
        }
        public QBU_HolderLayoutPair getFrontViewLayoutPair(){
            return frontViewLayoutPair;
        }

        public QBU_HolderLayoutPair getRightViewLayoutPair(){
            return rightSwipeViewLayoutPair;
        }
        public QBU_HolderLayoutPair getLeftViewLayoutPair(){
            return leftWipeViewLayoutPair;
        }
    }


    /**
     * One child row. The parent link is what getItemViewTypeByPosition reads to give the row its
     * group's uid as view type.
     */
    protected static class BG_GroupChild{
        public long uid;
        public Object data;
        public BG_GroupParent parent;
        public BG_GroupChild(BG_GroupParent parent,long uid,Object data){
            this.parent=parent;
            this.uid=uid;
            this.data=data;
        }
    }

    /**
     * Children are kept in a LinkedHashMap, so their insertion order is the order they appear
     * under the header after a rebuild.
     */
    protected static class BG_GroupParent{
        public Object data ="";
        public long groupUid = -1;
        public boolean showHeader=true;
        private BG_Task_SwipeView_Config config= null ;
        private LinkedHashMap<Long, BG_GroupChild> mDataList;

        public BG_GroupParent(long groupUid,boolean showHeader,Object data,BG_Task_SwipeView_Config config){
            this.groupUid=groupUid;
            this.showHeader=showHeader;
            this.data=data;
            this.config=config;
            this.mDataList = new LinkedHashMap<>();
        }
        /**
         * Putting an existing uid replaces that child's object but keeps its original position in
         * the order; the uid passed in is returned unchanged.
         */
        public synchronized long addChildItem(long childUid,Object data){
            if(mDataList!=null){
                BG_GroupChild newChild = new BG_GroupChild(this,childUid,data);
                mDataList.put(childUid,newChild);
            }
            return childUid;
        }
        public synchronized void removeChildItem(long childUid){
            if(mDataList!=null){
                // The removed object may still sit in the pool's flat row list until the next
                // rebuild; it is left there with null data and uid -1.
                BG_GroupChild removeItem = mDataList.remove(childUid);
                removeItem.data=null;
                removeItem.uid=-1;
            }
        }
        public synchronized BG_GroupChild  getGroupChild(long childUid){
            if(mDataList!=null){
                return mDataList.get(childUid);
            }
            return  null;
        }
        /**
         * Counts children in insertion order and returns the zero-based index of the match; when
         * no child matches, the loop has counted all of them, so the list size comes back, e.g.
         * three children and an unknown uid give 3.
         */
        public synchronized int getChildPositionById(long childUid){
            int index=0;
            if(mDataList!=null){
                synchronized (mDataList) {
                    for (BG_GroupChild gc : mDataList.values()) {
                        if (gc.uid == childUid)
                        {
                            return index;
                        }
                        index++;
                    }
                }
            }
            return index;
        }
        public synchronized void clearList(){
            if(mDataList !=null){
                mDataList.clear();
            }
        }
        /**
         * Returns the map's live values view, so later adds and removes show through it;
         * updateTotalItem copies the references out at rebuild time.
         */
        public synchronized Collection<BG_GroupChild> getChildList(){
            if(mDataList!=null){
                return mDataList.values();
            }
            return null;
        }

        public BG_Task_SwipeView_Config getConfig(){
            return this.config;
        }
        public synchronized int getListSize(){
            if(mDataList!=null){
                return mDataList.size();
            }else{
                return 0;
            }
        }
    }
    @Override
    protected void doOnViewCreated(View rootView, Bundle savedInstanceState){
    }
    @Override
    protected void doOnViewDestroyed(){
    }
    /**
     * Only holders created after this call receive the listener.
     */
    protected void setTransferActionNotifyListener(QBU_TransferActionNotifyListenerV2 actionNotifyListener)
    {
        this.actionNotifyListener=actionNotifyListener;
    }

    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        return builder.setTag(TAG);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init looks up its views by id inside this inflated layout, so it has to run before the
        // view is returned.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_background_task_swipe_detail, container, false);
        init(v);
        return v;
    }
    /**
     * Subclasses return a listener to enable pull-to-refresh; the default null makes init disable
     * the SwipeRefreshLayout.
     */
    protected SwipeRefreshLayout.OnRefreshListener getRefreshListener(){
        return null;
    }

    /**
     * Creates the adapter, the data pool and the layout manager and attaches them; the recycler
     * starts with zero rows until data is added and notifyDataSetChanged rebuilds the flat list.
     * Returns true in every case.
     */
    protected boolean init(ViewGroup rootView){
        Log.i("QBU_BGTask_SwipeDetail","init()");
        mSwipeRefreshLayout = rootView.findViewById(com.zendavel.media.R.id.filelist_swipeRefresh);
        if (mSwipeRefreshLayout !=null){
            SwipeRefreshLayout.OnRefreshListener listener =getRefreshListener();
            if (listener!=null && mSwipeRefreshLayout !=null){
                mSwipeRefreshLayout.setOnRefreshListener(listener);
            }else{
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
        mRecycleView = rootView.findViewById(R.id.qbu_background_task_detail_recycle_view);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setTouchEvent(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(),RecyclerView.VERTICAL);
        mRecycleView.addItemDecoration(dividerItemDecoration);
        mBottomTextView = rootView.findViewById(R.id.qbu_background_task_detail_bottom_textview);
        // The fast scroller is tied to the recycler's window insets through the listener set on
        // the next line.
        QBU_FastScroller mFastScroller = new QBU_FSBuilder(mRecycleView).setUIStyle(0).build();
        mRecycleView.setOnApplyWindowInsetsListener(new QBU_FSScrollingViewOnApplyWindowInsetsListener(mRecycleView, mFastScroller));

        mAdapter = new BgTaskSwipeViewAdapter();
        mGroupDataPool= new GroupDataPool();
        mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        // Keeps the default animator but with change animations turned off.
        enableAnimatior(true);

        mNoTaskLayout =  rootView.findViewById(R.id.qbu_background_no_task);
        // Sets the empty-state title and hides its subtitle; the shown code does not toggle this
        // layout's visibility.
        TextView tvTitle = mNoTaskLayout.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.empty_bg_task_title);

        TextView tvSubtitle = mNoTaskLayout.findViewById(com.lanmetro.base.uiv2.R.id.tv_subTitle);
        tvSubtitle.setVisibility(View.GONE);

        mIvMenu = rootView.findViewById(R.id.iv_topbar_info);
        mTaskAmount = rootView.findViewById(R.id.tv_task_amount);

        return true;
    }

    /**
     * With true, the current animator stays and only change animations are disabled, so
     * notifyItemChanged rebinds a row in place without a cross-fade; an animator removed by an
     * earlier false call is not restored. With false, no animator is left, so inserts and removals
     * are not animated either.
     */
    public void enableAnimatior(boolean enable){
        if (mRecycleView!=null){
            RecyclerView.ItemAnimator itemAnimator ;
            if (enable){
                itemAnimator = mRecycleView.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
            }else{
                mRecycleView.setItemAnimator(null);
            }
        }
    }
    protected void setBottomText(String source){
        if (mBottomTextView !=null)
            mBottomTextView.setText(source);
    }

    protected void setBottomTextStatus(boolean enable){
        if (mBottomTextView !=null)
            mBottomTextView.setVisibility(enable?View.VISIBLE:View.GONE);
    }
    /**
     * RecyclerView refuses to change the stable-id flag while the adapter has registered observers
     * and throws IllegalStateException, so the adapter is detached first and reattached after the
     * change.
     */
    protected void setUseStableID(boolean enable){

        if (mRecycleView !=null&& mAdapter !=null) {

            if (mAdapter.hasObservers())
                mRecycleView.setAdapter(null);

            mAdapter.setHasStableIds(enable);
            mRecycleView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The size is read now, before the layout for the new configuration has run.
        final int height = mRecycleView.getHeight();
        final int width = mRecycleView.getWidth();
        mRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself after the first layout and redraws only when
                        // both the captured height and width differ from the last stored pair.
                        mRecycleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (height!= mOldHeight &&width != mOldWidth){
                            mOldHeight=height;
                            mOldWidth=width;
                            reDrawItem();
                        }
                    }
                });
    }
    /**
     * Detaching and reattaching the same adapter makes the recycler drop its current rows and
     * create and bind them again; the first visible position is captured beforehand and scrolled
     * back to afterwards. It is -1 when no row is visible, and then no scroll is made.
     */
    protected void reDrawItem(){
        if (mRecycleView!=null &&mAdapter !=null ){
            int visibleCount= mLayoutManager.findFirstVisibleItemPosition();

            if (mAdapter.hasObservers())
                mRecycleView.setAdapter(null);

            mRecycleView.setAdapter(mAdapter);

            if (visibleCount>-1){
                setFirstVisibleItemPosition(visibleCount);
            }

        }
    }

    /**
     * Ignored when the adapter has no rows or the position is negative.
     */
    public void setFirstVisibleItemPosition(int position){
        if ( mAdapter.getItemCount()>0 && position> -1 && mRecycleView!=null){
            mRecycleView.scrollToPosition(position);
        }
    }

    /**
     * The group uid is chosen at random by the pool; -1 comes back only before init.
     */
    public long addGroupParent(Object data,boolean showHeader,BG_Task_SwipeView_Config config){
        if(mGroupDataPool !=null){
            return mGroupDataPool.addGroup(data,showHeader,config);
        }
        return -1;
    }
    /**
     * The uid is used as the RecyclerView view type of this group's child rows (cast to int), so
     * it must fit in an int and must not be 0, the header view type. Returns -1 when it does not,
     * or when the uid is already registered as a group or child uid.
     */
    public long addGroupParent(Object data,long uid,boolean showHeader,BG_Task_SwipeView_Config config){
        if(mGroupDataPool !=null){
            long groupUid = mGroupDataPool.addGroup(data,uid,showHeader,config);
            return groupUid;
        }
        return -1;
    }

    /**
     * Clears the flat row list too, so the adapter's count drops to 0 at once, but the
     * RecyclerView is not notified here.
     */
    public void clearAllData(){
        if (mGroupDataPool!=null)
        {
            mGroupDataPool.clearAllData();
        }
    }
    /**
     * The holder class needs a constructor taking a single View, and it is bound only if it
     * implements QBU_ViewHolder_Interface.
     */
    public void setGroupHeaderLayout(QBU_HolderLayoutPair holderLayoutPair){
        this.mHeaderLayoutPair = holderLayoutPair;
    }

    /**
     * Group uids fit in an int, so the int parameter covers them. The group's children are freed
     * as well; nothing is redrawn until notifyDataSetChanged.
     */
    public void removeGroupParent(int groupUid){
        if(mGroupDataPool !=null){
            mGroupDataPool.removeGroup(groupUid);

        }
    }
    /**
     * The child uid is chosen at random; -1 when no group has that uid.
     */
    public long addGroupChild(long groupUid,Object data){
        if (mGroupDataPool!=null){
            long createUid = mGroupDataPool.addGroupChild(groupUid,data);
            return createUid;
        }
        return -1;
    }
    /**
     * Returns -1 when the group is unknown or the uid is already used by any group or child; child
     * uids get no int-range check because they serve only as item ids, not view types.
     */
    public long addGroupChild(long groupUid,long uid,Object data){
        if (mGroupDataPool!=null){
            long createUid = mGroupDataPool.addGroupChild(groupUid,uid,data);
            return createUid;
        }
        return -1;
    }

    /**
     * Returns the pool's own list, not a copy; the lock covers only reading the reference, so a
     * caller iterating the list does so outside it.
     */
    public ArrayList<Object> getUIList(){
        GroupDataPool poolTmp = mGroupDataPool;
        if (poolTmp != null) {
            synchronized (poolTmp.mUIMapList) {
                return poolTmp.mUIMapList;
            }
        }
        return null;
    }
    /**
     * The group uid is not used; the child is found through the pool's uid map by its own uid.
     */
    public BG_GroupChild getGroupChild(long groupUid,long childUid){

        if(mGroupDataPool!=null) {
            return mGroupDataPool.getChildItemById(childUid);
        }
        return null;
    }
    public Object getGroupChildData(long groupUid,long childUid){
        BG_GroupChild groupChild = getGroupChild(groupUid,childUid);
        if (groupChild!=null){
            return groupChild.data;
        }else{
            return null;
        }
    }

    public BG_GroupParent getGroupParent(long groupUid){
        if (mGroupDataPool!=null){
            return mGroupDataPool.getGroupParent(groupUid);
        }
        return null;
    }

    public Object getGroupParentData(long groupUid){
        BG_GroupParent groupParent = getGroupParent(groupUid);
        if (groupParent!=null){
            return groupParent.data;
        }else{
            return null;
        }
    }

    /**
     * An unknown uid is ignored. The flat row list still holds the removed child until
     * notifyDataSetChanged rebuilds it.
     */
    public void removeGroupChild(long uid){
        if (mGroupDataPool!=null){
            mGroupDataPool.removeChild(uid);
        }
    }

    /**
     * The adapter takes its count, positions and view types only from the flat row list, so adds
     * and removes take effect on screen only after this rebuild.
     */
    public void notifyDataSetChanged(){
        if (mAdapter !=null){
            mGroupDataPool.updateTotalItem();
            mAdapter.notifyDataSetChanged();
        }
    }
    public void notifyItemChanged(long uid){
        notifyItemChanged(uid,false);
    }
    /**
     * Does not rebuild the flat list, so it suits data changes of rows already shown. The position
     * is -1 for a child not in the flat list, or for a group whose header is not in it.
     */
    public void notifyItemChanged(long uid,boolean isParent){
        if (mAdapter !=null&&mGroupDataPool!=null) {
            int uiPosition = isParent? mGroupDataPool.getGroupItemUIPositionById(uid):mGroupDataPool.getChildItemUIPositionById(uid);
            mAdapter.notifyItemChanged(uiPosition);
        }
    }

    /**
     * Read only when holders are created, so it must be set before rows appear.
     */
    public void setImageLoadingListener(OnImageLoadingListener mImageLoadingListener){
        this.mImageLoadingListener = mImageLoadingListener;
    }

    public void setTransferStatusResponseInterface(OnTransferStatusChangeCallback transferStatusResponseInterface){
        this.mTransferStatusChangeCallback = transferStatusResponseInterface;
    }

    /**
     * Implemented by front-view holders that want the status callback set on the fragment.
     */
    public interface TransferStatusInterface{
        void setOnTransferStatusInfoCallback(OnTransferStatusChangeCallback callback);
    }

    /**
     * Implemented by front-view holders that want the image loading listener set on the fragment.
     */
    public interface TransferItemImageLoadingInterface{
        void setOnImageLoadingListener(OnImageLoadingListener listener);
    }

    /**
     * Every count, view type, id and bind is answered from the pool's flat row list.
     */
    private class BgTaskSwipeViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // All headers share this one view type, so they use the same layout and holder class.
            if (viewType==VIEW_TYPE_HEADER){
                Log.i("GroupDataPool","Create Header ViewHolder");
                if (mHeaderLayoutPair !=null){
                    int headerViewResId = mHeaderLayoutPair.getResId();
                    Class<?> holderClass= mHeaderLayoutPair.getHolderClass();
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(headerViewResId,parent,false);
                    RecyclerView.ViewHolder holder = createHolderWithViewInitialized(headerView,holderClass);
                    return  holder;
                }
            }else if (mGroupDataPool !=null){
                Log.i("GroupDataPool","Create ChildViewHolder :"+viewType);
                // For child rows the view type is the group uid, which always fits in an int, so
                // widening it back to long finds that group and its layout config.
                BG_Task_SwipeView_Config config =  mGroupDataPool.getGroupParent(viewType).getConfig();

                BG_TaskBaseSwipeHolder swipeHolder;
                QBU_HolderLayoutPair frontLayoutPair = config.getFrontViewLayoutPair();
                QBU_HolderLayoutPair leftLayoutPair = config.getLeftViewLayoutPair();
                QBU_HolderLayoutPair rightLayoutPair = config.getRightViewLayoutPair();
                // A side without a layout pair passes 0 as its resource id.
                QBU_SwipeView swipeView = new QBU_SwipeView(parent.getContext(), true,
                        frontLayoutPair !=null? frontLayoutPair.getResId():0, // Main Layout
                        leftLayoutPair !=null? leftLayoutPair.getResId():0, 1,
                        0,
                        rightLayoutPair !=null? rightLayoutPair.getResId():0, 1,
                        0);
                swipeHolder=new BG_TaskBaseSwipeHolder(swipeView);
                if (frontLayoutPair !=null){
                    View mainLayout = swipeView.getSwipeFrontView();
                    // The holder class must declare a constructor taking a single View and must
                    // implement QBU_ViewHolder_Interface for this cast.
                    QBU_ViewHolder_Interface viewHolder = (QBU_ViewHolder_Interface)createHolderWithViewInitialized(mainLayout,frontLayoutPair.getHolderClass());
                    swipeHolder.setFrontViewHolder(viewHolder);
                    // The front holder can receive all three listeners; the left and right holders
                    // receive only the transfer action listener.
                    if (viewHolder instanceof QBU_TransferActionResponseInterface && actionNotifyListener!=null) {
                        ((QBU_TransferActionResponseInterface)viewHolder).setTransferActionListener(actionNotifyListener);
                    }

                    if (viewHolder instanceof TransferItemImageLoadingInterface && mImageLoadingListener!=null) {
                        ((TransferItemImageLoadingInterface)viewHolder).setOnImageLoadingListener(mImageLoadingListener);
                    }
                    if (viewHolder instanceof TransferStatusInterface && mTransferStatusChangeCallback!=null) {
                        ((TransferStatusInterface)viewHolder).setOnTransferStatusInfoCallback(mTransferStatusChangeCallback);
                    }
                }
                if(leftLayoutPair!=null){
                    View leftLayout =swipeView.getSwipeLeftView();
                    QBU_ViewHolder_Interface viewHolder = (QBU_ViewHolder_Interface)createHolderWithViewInitialized(leftLayout,leftLayoutPair.getHolderClass());
                    swipeHolder.setLeftLayoutViewHolder(viewHolder);
                    if (viewHolder instanceof QBU_TransferActionResponseInterface && actionNotifyListener!=null) {
                        ((QBU_TransferActionResponseInterface)viewHolder).setTransferActionListener(actionNotifyListener);
                    }
                }
                if(rightLayoutPair!=null){
                    View rightLayout;

                    rightLayout=swipeView.getSwipeRightView();
                    QBU_ViewHolder_Interface viewHolder = (QBU_ViewHolder_Interface)createHolderWithViewInitialized(rightLayout,rightLayoutPair.getHolderClass());
                    swipeHolder.setRightViewHolder(viewHolder);
                    if (viewHolder instanceof QBU_TransferActionResponseInterface && actionNotifyListener!=null) {
                        ((QBU_TransferActionResponseInterface)viewHolder).setTransferActionListener(actionNotifyListener);
                    }
                }
                return swipeHolder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (mGroupDataPool!=null){
                if (holder!=null){
                    // Header holders are recognised by QBU_ViewHolder_Interface; the swipe holder
                    // does not implement it, so child rows fall to the second branch.
                    if (holder instanceof QBU_ViewHolder_Interface){
                        BG_GroupParent parentGroup = mGroupDataPool.getParentGroupByPosition(position);
                        if (parentGroup!=null){
                            ((QBU_ViewHolder_Interface)holder).extraDataBind(parentGroup.data);
                        }
                    }else if (holder instanceof BG_TaskBaseSwipeHolder){
                        BG_GroupChild groupItem = mGroupDataPool.getChildItemByPosition(position);
                        BG_TaskBaseSwipeHolder swipeViewHolder = (BG_TaskBaseSwipeHolder)holder;
                        // Swipe state belongs to the holder, not the data. Closing it when the
                        // holder moves to a different child stops a recycled row from showing the
                        // previous item's open swipe; rebinding the same uid leaves it as it is.
                        if (groupItem!=null && swipeViewHolder.itemUid != groupItem.uid){
                            swipeViewHolder.itemUid=groupItem.uid;
                            swipeViewHolder.getSwipeView().closeSwipeView();
                        }
                        if (groupItem!=null){
                            // A child removed since the last rebuild is still found here and binds
                            // null data.
                            swipeViewHolder.bindChildViewHolder(groupItem.data);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            if(mGroupDataPool !=null){
                // Read from the flat row list, not the group maps, so the count changes only when
                // updateTotalItem runs.
                return mGroupDataPool.getTotalItemCount();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position){
            if(mGroupDataPool !=null){
                return mGroupDataPool.getItemViewTypeByPosition(position);
            }
            return 0;
        }

        /**
         * Builds the holder by reflection through its declared single-View constructor; any
         * reflective failure is logged and null is returned.
         */
        private  RecyclerView.ViewHolder createHolderWithViewInitialized(View rootView, Class<?> holderClass){
            Constructor<?> ct = null;
            try {
                ct =holderClass.getDeclaredConstructor(View.class);
                RecyclerView.ViewHolder mHolder = (RecyclerView.ViewHolder)ct.newInstance(rootView);
                return mHolder;
            } catch (java.lang.InstantiationException e) {
                DebugLog.log(e);
            } catch (IllegalAccessException e) {
                DebugLog.log(e);
            } catch (InvocationTargetException e) {
                DebugLog.log(e);
            } catch (NoSuchMethodException e) {
                DebugLog.log(e);
            }
            return null;
        }
        @Override
        public long getItemId(int position){
            // With stable ids, a header's id is its group uid and a child's id is its own uid;
            // both come from the one used-uid map, so no header and child share an id.
            if(mGroupDataPool !=null && mAdapter.hasStableIds()){
                return mGroupDataPool.getItemIdByPosition(position);
            }
            return super.getItemId(position);
        }
    }
    /**
     * Wraps a QBU_SwipeView row with up to three inner holders, one for each of its front, left
     * and right views.
     */
    private static class BG_TaskBaseSwipeHolder extends RecyclerView.ViewHolder{
        QBU_SwipeView mSwipeView=null;
        private  int mSwipeOpenStatus=0;
        /**
         * Uid of the child last bound to this holder; -1 before the first bind.
         */
        public long itemUid =-1;
        public QBU_ViewHolder_Interface mainViewHolder=null;
        public QBU_ViewHolder_Interface leftLayoutViewHolder=null;
        public QBU_ViewHolder_Interface rightViewHolder=null;
        public BG_TaskBaseSwipeHolder(@NonNull View itemView) {
            super(itemView);
            // mSwipeView stays null for any other view; the adapter always passes a QBU_SwipeView.
            if(itemView instanceof QBU_SwipeView){
                mSwipeView = ((QBU_SwipeView)itemView);
            }

        }
        public void setFrontViewHolder(QBU_ViewHolder_Interface holder){
            this.mainViewHolder = holder;
        }
        public void setLeftLayoutViewHolder(QBU_ViewHolder_Interface holder){
            this.leftLayoutViewHolder = holder;
        }
        public void setRightViewHolder(QBU_ViewHolder_Interface holder){
            this.rightViewHolder = holder;
        }
        /**
         * All three side holders receive the same child data.
         */
        public void bindChildViewHolder(Object data){
            if (mainViewHolder!=null)
                mainViewHolder.extraDataBind(data);

            if (leftLayoutViewHolder!=null)
                leftLayoutViewHolder.extraDataBind(data);

            if (rightViewHolder!=null)
                rightViewHolder.extraDataBind(data);
        }
        public QBU_SwipeView getSwipeView(){
            return mSwipeView;
        }
    }

    private class GroupDataPool{
        LinkedHashMap<Long,BG_GroupParent> mGroupListMap=null;
        /**
         * Maps every uid in use to the group that owns it: a group uid maps to the group itself, a
         * child uid maps to its parent group. It serves the duplicate check for both roles, child
         * lookup by uid, and removal.
         */
        HashMap<Long,Object> mUsedUid =new HashMap<>();

        /**
         * Flattened header and child rows rebuilt by updateTotalItem; adapter positions are
         * indexes into this list.
         */
        ArrayList<Object> mUIMapList=new ArrayList<>();


        public GroupDataPool(){
            mGroupListMap=new LinkedHashMap<>();
        }

        /**
         * nextInt(Integer.MAX_VALUE) gives a value from 0 up to Integer.MAX_VALUE - 1, so every
         * generated uid fits in an int view type; 0 and uids already in use are drawn again.
         */
        private Long getAvailableUid(){
            Random r = new Random();
            int candidate = r.nextInt(Integer.MAX_VALUE);
            while (candidate==VIEW_TYPE_HEADER || mUsedUid.get(Long.valueOf(candidate))!=null){
                candidate = r.nextInt(Integer.MAX_VALUE);
            }
            return Long.valueOf(candidate);
        }
        public Long addGroup(Object data,boolean showHeader,BG_Task_SwipeView_Config config){
            return addGroup(data,getAvailableUid(),showHeader,config);
        }
        /**
         * The uid check and the insert go into both maps together; a uid already present in either
         * role, 0 or one outside int range is rejected with -1.
         */
        public Long addGroup(Object data,Long uid,boolean showHeader,BG_Task_SwipeView_Config config){
            try{
                // The int range test compares the uid with its int cast: 4294967296L casts to 0,
                // the two differ, and the uid is rejected.
                if (mUsedUid.get(uid)==null && uid.longValue()!=VIEW_TYPE_HEADER && uid.longValue()==(int) uid.longValue()){
                    BG_GroupParent newGroup=new BG_GroupParent(uid,showHeader,data,config);
                    mGroupListMap.put(uid,newGroup);
                    mUsedUid.put(uid,newGroup);
                }else{
                    return -1L;
                }
            }catch (Exception e){
                Log.e("GroupDataPool","addGroup fail");
                DebugLog.log(e);
                return -1L;
            }
            return uid;
        }
        public void removeGroup(long groupUid){
            try {

                // Child uids are freed before clearList because the loop reads the collection
                // clearList empties. An unknown group uid yields null here; the exception is
                // caught and logged and nothing is changed.
                BG_GroupParent removed = mGroupListMap.remove(groupUid);
                for (BG_GroupChild child : removed.getChildList()) {
                    mUsedUid.remove(child.uid);
                }
                removed.clearList();
                mUsedUid.remove(groupUid);
            }catch (Exception e){
                DebugLog.log(e);
            }

        }

        public void removeChild(long uid){
            try {
                // A child uid maps to its parent group; an unknown uid finds null and nothing
                // happens.
                BG_GroupParent parent = (BG_GroupParent)mUsedUid.get(uid);
                if (parent!=null) {
                    parent.removeChildItem(uid);
                    mUsedUid.remove(uid);
                }
            }catch (Exception e){
                DebugLog.log(e);
            }
        }

        public BG_GroupParent getGroupParent(long groupUid){
            if (mGroupListMap !=null){
                return mGroupListMap.get(groupUid);
            }
            return null;
        }
        public long addGroupChild(long parentGroupUid,Object data){
            // No check that the group exists happens first, so a random uid is drawn even when -1
            // is returned.
            Long uid = getAvailableUid();

            BG_GroupParent groupObj = mGroupListMap.get(parentGroupUid);
            if(groupObj!=null){
                groupObj.addChildItem(uid,data);
                mUsedUid.put(uid,groupObj);
            }else{
                return -1;
            }
            return uid;
        }
        public long addGroupChild(long parentGroupUid,long childUid,Object data){
            BG_GroupParent groupObj = mGroupListMap.get(parentGroupUid);
            if(groupObj!=null){
                if(mUsedUid.get(childUid)==null){
                    groupObj.addChildItem(childUid,data);
                    mUsedUid.put(childUid,groupObj);
                }else{
                    return -1;
                }

            }else{
                return -1;
            }
            return childUid;
        }
        /**
         * For group A with header and two children, group B with showHeader false and one child,
         * and group C with no children, the list becomes A, a1, a2, b1: four rows, where position
         * 0 has view type 0, positions 1 and 2 have A's uid and position 3 has B's uid.
         */
        public void updateTotalItem(){
            synchronized (mUIMapList) {
                if (mUIMapList !=null){
                    mUIMapList.clear();
                }
                Iterator<BG_GroupParent> pIter = mGroupListMap.values().iterator();
                while (pIter.hasNext()) {

                    BG_GroupParent parent = pIter.next();
                    // A group without children adds no rows at all, not even its header.
                    if(parent.getListSize()>0 &&mUIMapList !=null){
                        if (parent.showHeader){
                            mUIMapList.add(parent);
                        }
                        mUIMapList.addAll(parent.getChildList());
                    }
                }
            }
        }

        public int getTotalItemCount(){
            synchronized (mUIMapList){
                return mUIMapList.size();
            }
        }

        // child rows use their group uid as view type
        public int getItemViewTypeByPosition(int position){
            synchronized (mUIMapList){
                if (position>=0 && position< mUIMapList.size()) {
                    Object obj = mUIMapList.get(position);
                    if (obj instanceof BG_GroupParent){
                        return VIEW_TYPE_HEADER;
                    }else if (obj instanceof BG_GroupChild){
                        return (int) ((BG_GroupChild) obj).parent.groupUid;
                    }
                }
            }
            // Positions outside the list also report the header type.
            return VIEW_TYPE_HEADER;
        }

        public long getItemIdByPosition(int position){
            synchronized (mUIMapList){
                if (position>=0 && position< mUIMapList.size()) {
                    Object obj = mUIMapList.get(position);
                    if (obj instanceof BG_GroupParent){
                        return  ((BG_GroupParent) obj).groupUid;
                    }else if (obj instanceof BG_GroupChild){
                        return  ((BG_GroupChild) obj).uid;
                    }
                }
            }
            // -1 for positions outside the list.
            return -1;
        }

        public BG_GroupChild getChildItemByPosition(int position){
            synchronized (mUIMapList){
                if (position>=0 && position< mUIMapList.size()){
                    Object obj = mUIMapList.get(position);
                    if (obj instanceof BG_GroupChild){
                        return (BG_GroupChild)obj;
                    }
                }
            }
            return null;
        }

        public BG_GroupParent getParentGroupByPosition(int position){
            synchronized (mUIMapList){
                if (position>=0 && position< mUIMapList.size()){
                    Object obj = mUIMapList.get(position);
                    if (obj instanceof BG_GroupParent){
                        return (BG_GroupParent)obj;
                    }
                }
            }
            return null;
        }
        /**
         * indexOf finds the very child object; -1 when the child is not in the list, e.g. added
         * since the last rebuild.
         */
        public int getChildItemUIPositionById(long uid){
            synchronized (mUIMapList){
                BG_GroupChild child = getChildItemById(uid);
                return mUIMapList.indexOf(child);
            }
        }

        public int getGroupItemUIPositionById(long uid){
            synchronized (mUIMapList){
                // A child uid maps to its parent, so this also yields that parent's header
                // position; -1 when the header is not in the list.
                BG_GroupParent parent = (BG_GroupParent)mUsedUid.get(uid);
                return mUIMapList.indexOf(parent);
            }
        }

        public BG_GroupChild getChildItemById(long uid){
            synchronized (mUsedUid){
                BG_GroupParent parent = ((BG_GroupParent)mUsedUid.get(uid));
                if (parent!=null){
                    return parent.getGroupChild(uid);
                }
            }
            return null;
        }

        /**
         * Each group's children are cleared, then the group map, the flat row list and the
         * used-uid map, so every uid becomes free for reuse.
         */
        public void clearAllData(){
            synchronized (mGroupListMap){
                Iterator<BG_GroupParent> parentIter = mGroupListMap.values().iterator();
                while (parentIter.hasNext()){
                     parentIter.next().clearList();
                }
                mGroupListMap.clear();
                mUIMapList.clear();
                mUsedUid.clear();
            }
        }


    }


}
