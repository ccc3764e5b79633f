/*
 * Shows background tasks as a grouped RecyclerView list in an abstract fragment, where each group
 * has an optional header row followed by swipeable child rows. Callers add groups and children
 * through the public methods into a private pool that keys everything by uid. notifyDataSetChanged
 * then flattens the pool into one list, which the inner adapter reads for counts, view types, ids
 * and binding. A group's uid doubles as the view type of its children, so creating a child holder
 * looks the group back up for its front, left and right layout pairs, and each panel holder is
 * built by reflection. Listeners set on the fragment reach holders only when those holders are
 * created, and subclasses can supply a refresh listener, stable ids, animation choice and bottom
 * text.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview.fragment;

import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_ViewHolder_Interface;
import com.lanmetro.base.ui.widget.swipeview.QBU_SwipeRecyclerView;
import com.lanmetro.base.ui.widget.swipeview.QBU_SwipeView;
import com.lanmetro.base.ui.widget.swipeview.R;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionResponseInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * The public data methods act on the pool built in init, so before init they return -1 or null or
 * do nothing.
 */
public abstract class QBU_BaseBGTask_SwipeDetailFragment extends QBU_BaseFragment
{

    /**
     * View type reserved for group header rows. A child row's view type is its group's uid, so no
     * group may take uid 0, and both addGroup and getAvailableUid reject it.
     */
    private static final int VIEW_TYPE_HEADER = 0;

    /**
     * A front-panel holder that implements this receives the fragment's image loading listener
     * when the holder is created.
     */
    public interface TransferItemImageLoadingInterface
    {
        public void setOnImageLoadingListener(OnImageLoadingListener listener);
    }

    /**
     * A front-panel holder that implements this receives the fragment's status callback when the
     * holder is created.
     */
    public interface TransferStatusInterface
    {
        public void setOnTransferStatusInfoCallback(OnTransferStatusChangeCallback callback);
    }

    public interface OnImageLoadingListener
    {
        public void onImageLoadingRequest(ImageView imageView,Object data);
    }

    /**
     * The fragment itself never calls these methods; it only passes the callback to front holders
     * that implement TransferStatusInterface.
     */
    public interface OnTransferStatusChangeCallback
    {
        public String OnAcquireStatusString(String defaultString,int status,QBU_BGTaskStatus itemStatus,Object object);
        public int OnAcquireStatusColor(int defaultColor,int status, QBU_BGTaskStatus itemStatus);

        public Boolean OnCheckStatusItemFreshness(int status,QBU_BGTaskStatus itemStatus,Object controlView);

        public QBU_BGTaskStatus OnCreateNewStatusItem(int status,Object controllerView);
    }

    /**
     * Given, when non-null, to each panel holder (front, left or right) that implements
     * QBU_TransferActionResponseInterface, at holder creation only.
     */
    private QBU_TransferActionNotifyListenerV2 actionNotifyListener;

    /**
     * Set this before rows are created, because holders already built keep whatever listener they
     * received.
     */
    protected void setTransferActionNotifyListener(QBU_TransferActionNotifyListenerV2 listener)
    {
        actionNotifyListener= listener;
    }

    protected QBU_SwipeRecyclerView mRecycleView= null;
    protected TextView mBottomTextView= null;
    protected RecyclerView.Adapter mAdapter= null;
    protected LinearLayoutManager mLayoutManager= null;
    protected QBU_HolderLayoutPair mHeaderLayoutPair= null;
    /**
     * Created in init and null until then, which is why the public data methods check it.
     */
    private GroupDataPool mGroupDataPool= null;
    /**
     * These start at -1 so the first layout after a configuration change always counts as a size
     * change.
     */
    private int mOldHeight= -1;
    private int mOldWidth= -1;
    protected SwipeRefreshLayout mSwipeRefreshLayout= null;
    private OnImageLoadingListener mImageLoadingListener= null;
    private OnTransferStatusChangeCallback mTransferStatusChangeCallback= null;

    /**
     * true keeps the current animator but turns off its change animations, so notifyItemChanged
     * redraws a row in place rather than cross-fading. false removes item animation entirely.
     */
    public void enableAnimatior(boolean enable)
    {
        if(mRecycleView!=null)
        {
            if(enable)
            {
                RecyclerView.ItemAnimator animator= mRecycleView.getItemAnimator();
                if(animator instanceof SimpleItemAnimator)
                {
                    ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                }
            }
            else
            {
                mRecycleView.setItemAnimator(null);
            }
        }
    }

    protected void setBottomText(String str)
    {
        if(mBottomTextView!=null)
        {
            mBottomTextView.setText(str);
        }
    }

    protected void setBottomTextStatus(boolean visible)
    {
        if(mBottomTextView!=null)
        {
            mBottomTextView.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    /**
     * RecyclerView refuses setHasStableIds while the adapter has registered observers, so the
     * adapter is detached first and attached again afterwards. With stable ids on, getItemId
     * returns pool uids.
     */
    protected void setUseStableID(boolean used)
    {
        if(mRecycleView!=null && mAdapter!=null)
        {
            if(mAdapter.hasObservers())
            {
                mRecycleView.setAdapter(null);
            }
            mAdapter.setHasStableIds(used);
            mRecycleView.setAdapter(mAdapter);
        }
    }

    @Override
    protected int getIdFragmentContentLayout()
    {
        return R.layout.qbu_fragment_background_task_swipe_detail;
    }

    @Override
    protected boolean init(ViewGroup rootView)
    {
        Log.i("QBU_BGTask_SwipeDetail","init()");

        mSwipeRefreshLayout= rootView.findViewById(R.id.filelist_swipeRefresh);
        if(mSwipeRefreshLayout!=null)
        {
            // Subclasses opt into pull-to-refresh by overriding getRefreshListener; a null
            // listener leaves the layout disabled.
            SwipeRefreshLayout.OnRefreshListener listener= getRefreshListener();
            if(listener!=null)
            {
                mSwipeRefreshLayout.setOnRefreshListener(listener);
            }
            else
            {
                // disable refresh layout
                mSwipeRefreshLayout.setEnabled(false);
            }
        }

        mRecycleView= rootView.findViewById(R.id.qbu_background_task_detail_recycle_view);
        mRecycleView.setNestedScrollingEnabled(false);
        mBottomTextView= rootView.findViewById(R.id.qbu_background_task_detail_bottom_textview);
        // The adapter is an inner class that reads mGroupDataPool, mHeaderLayoutPair and the
        // listener fields of this fragment.
        mAdapter= new qbu_bg_task_swipe_view_adapter();

        mGroupDataPool= new GroupDataPool();
        mLayoutManager= new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mAdapter);

        // Passing true turns off change animations on the default animator rather than adding any
        // animation.
        enableAnimatior(true);

        return true;
    }

    /**
     * Hook for subclasses; the base returns null, so pull-to-refresh stays disabled.
     */
    protected SwipeRefreshLayout.OnRefreshListener getRefreshListener()
    {
        return null;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfiguration)
    {
        final int height= mRecycleView.getHeight();
        final int width= mRecycleView.getWidth();
        // Sizes are read now and compared once layout finishes; the listener removes itself after
        // the first layout and redraws only when both height and width differ from the last
        // stored sizes.
        mRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                mRecycleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(height!=mOldHeight && width!=mOldWidth)
                {
                    mOldHeight= height;
                    mOldWidth= width;
                    reDrawItem();
                }
            }
        });
    }

    /**
     * Setting the adapter again discards all bound views, so every row is recreated at the current
     * sizes, but it also resets scrolling. The first visible position is therefore saved
     * beforehand and restored afterwards. findFirstVisibleItemPosition gives -1 when no row is
     * visible, and then nothing is restored.
     */
    protected void reDrawItem()
    {
        if(mRecycleView!=null && mAdapter!=null)
        {
            int oldFirstItemPosition= mLayoutManager.findFirstVisibleItemPosition();
            if(mAdapter.hasObservers())
            {
                mRecycleView.setAdapter(null);
            }
            mRecycleView.setAdapter(mAdapter);

            if(oldFirstItemPosition>-1)
            {
                setFirstVisibleItemPosition(oldFirstItemPosition);
            }
        }
    }

    /**
     * Does nothing when the list has no items or the position is negative.
     */
    public void setFirstVisibleItemPosition(int position)
    {
        if(mAdapter.getItemCount()>0 && position>-1)
        {
            if(mRecycleView!=null)
            {
                mRecycleView.scrollToPosition(position);
            }
        }
    }

    /**
     * Draws a random free uid for the group. Returns that uid, which also becomes the view type of
     * the group's children, or -1 before init.
     */
    public long addGroupParent(Object data,boolean showHeader,BG_Task_SwipeView_Config config)
    {
        if(mGroupDataPool!=null)
        {
            return mGroupDataPool.addGroup(data,showHeader,config);
        }
        return -1;
    }

    /**
     * Returns -1 if the uid is already used by a group or child, is 0, or is outside int range.
     */
    public long addGroupParent(Object data,long uid,boolean showHeader,BG_Task_SwipeView_Config config)
    {
        if(mGroupDataPool!=null)
        {
            return mGroupDataPool.addGroup(data,uid,showHeader,config);
        }
        return -1;
    }

    /**
     * Empties the groups, children, uid index and flattened list; call notifyDataSetChanged
     * afterwards so the adapter redraws.
     */
    public void clearAllData()
    {
        if(mGroupDataPool!=null)
        {
            mGroupDataPool.clearAllData();
        }
    }

    public void setGroupHeaderLayout(QBU_HolderLayoutPair layoutPair)
    {
        mHeaderLayoutPair= layoutPair;
    }

    /**
     * The int uid is widened to long for the lookup. The group's rows stay in the adapter's list
     * until notifyDataSetChanged rebuilds it.
     */
    public void removeGroupParent(int groupUid)
    {
        if(mGroupDataPool!=null)
        {
            mGroupDataPool.removeGroup(groupUid);
        }
    }

    /**
     * Gives the child a random uid that is free among both group and child uids. Returns -1 if the
     * group is unknown or before init.
     */
    public long addGroupChild(long groupUid, Object data)
    {
        if(mGroupDataPool!=null)
        {
           return mGroupDataPool.addGroupChild(groupUid,data);
        }
        return -1;
    }

    /**
     * Returns -1 if the group is unknown or if childID is already taken by any group or child.
     */
    public long addGroupChild(long groupUid,long childID,Object data)
    {
        if(mGroupDataPool!=null)
        {
           return mGroupDataPool.addGroupChild(groupUid,childID,data);
        }
        return -1;
    }

    /**
     * Returns the pool's own flattened list, not a copy: headers as BG_GroupParent and rows as
     * BG_GroupChild, as of the last notifyDataSetChanged. The lock covers only reading the
     * reference.
     */
    public ArrayList<Object> getUIList()
    {
        GroupDataPool poolTmp= mGroupDataPool;
        if(poolTmp!=null)
        {
            synchronized (poolTmp.mUIMapList)
            {
                return poolTmp.mUIMapList;
            }
        }
        return null;
    }

    /**
     * groupUid is not consulted here. The child is found from its own uid through the pool's uid
     * index, since child uids are unique across all groups.
     */
    public BG_GroupChild getGroupChild(long groupUid,long childItemUid)
    {
        if(mGroupDataPool!=null)
        {
            return mGroupDataPool.getChildItemById(childItemUid);
        }

        return null;
    }

    public Object getGroupChildData(long groupUid,long childItemUid)
    {
        BG_GroupChild child= getGroupChild(groupUid,childItemUid);
        if(child!=null)
        {
            return child.data;
        }
        return null;
    }

    public BG_GroupParent getGroupParent(long groupUid)
    {
        if(mGroupDataPool!=null)
        {
            return mGroupDataPool.getGroupParent(groupUid);
        }

        return null;
    }

    public Object getGroupParentData(long groupUid)
    {
        BG_GroupParent parent= getGroupParent(groupUid);
        if(parent!=null)
        {
            return parent.data;
        }
        return null;
    }

    /**
     * Removes the child from the data only; its row stays in the list the adapter reads until
     * notifyDataSetChanged.
     */
    public void removeGroupChild(long childItemUid)
    {
        if(mGroupDataPool!=null)
        {
            mGroupDataPool.removeChild(childItemUid);
        }

    }

    /**
     * The adapter reads only the flattened list, so adds and removals appear only after this
     * rebuild. Before init mAdapter is null and nothing happens.
     */
    public void notifyDataSetChanged()
    {
        if(mAdapter!=null)
        {
            // reload mUiList
            mGroupDataPool.updateTotalItem();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(long childItemUid)
    {
        notifyItemChanged(childItemUid, false);
    }

    /**
     * The position is the item's index in the flattened list from the last rebuild. isGroupItem
     * selects the header lookup for a group uid instead of the child lookup.
     */
    public void notifyItemChanged(long childItemUid,boolean isGroupItem)
    {
        if(mAdapter!=null)
        {
            GroupDataPool poolTmp= mGroupDataPool;
            if(poolTmp!=null)
            {
                int position;
                if(isGroupItem)
                {
                    position= poolTmp.getGroupItemUIPositionById(childItemUid);
                }
                else
                {
                    position= poolTmp.getChildItemUIPositionById(childItemUid);
                }
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    public void setImageLoadingListener(OnImageLoadingListener listener)
    {
        mImageLoadingListener= listener;
    }

    public void setTransferStatusResponseInterface(OnTransferStatusChangeCallback callback)
    {
        mTransferStatusChangeCallback= callback;
    }

    /**
     * Holds one row's data. The parent reference lets the adapter derive the row's view type from
     * the group uid.
     */
    protected static class BG_GroupChild
    {
        public BG_GroupParent parent;
        public long uid;
        public Object data;
        public BG_GroupChild(BG_GroupParent parent,long uid,Object data)
        {
            this.parent= parent;
            this.uid= uid;
            this.data= data;
        }
    }

    /**
     * Layout pairs for a group's swipe panels: front, right and left. A null pair means that panel
     * gets no layout and no holder.
     */
    public static class BG_Task_SwipeView_Config
    {
        QBU_HolderLayoutPair frontViewLayoutPair= null;
        QBU_HolderLayoutPair rightSwipeViewLayoutPair= null;
        QBU_HolderLayoutPair leftWipeViewLayoutPair= null;

        public BG_Task_SwipeView_Config(QBU_HolderLayoutPair front)
        {
            frontViewLayoutPair= front;
        }

        public BG_Task_SwipeView_Config(QBU_HolderLayoutPair front,QBU_HolderLayoutPair right)
        {
            frontViewLayoutPair= front;
            rightSwipeViewLayoutPair= right;
        }

        public BG_Task_SwipeView_Config(QBU_HolderLayoutPair front,QBU_HolderLayoutPair right,QBU_HolderLayoutPair left)
        {
            frontViewLayoutPair= front;
            rightSwipeViewLayoutPair= right;
            leftWipeViewLayoutPair= left;
        }

        public QBU_HolderLayoutPair getFrontViewLayoutPair()
        {
            return frontViewLayoutPair;
        }

        public QBU_HolderLayoutPair getRightViewLayoutPair()
        {
            return rightSwipeViewLayoutPair;
        }

        public QBU_HolderLayoutPair getLeftViewLayoutPair()
        {
            return leftWipeViewLayoutPair;
        }
    }

    /**
     * One group: its header data, its uid, whether the header row is shown, and its children keyed
     * by uid. The map keeps insertion order, which is the order in which the children appear.
     */
    protected static class BG_GroupParent
    {
        public Object data= "";
        public long groupUid= -1;
        public boolean showHeader= true;

        private BG_Task_SwipeView_Config config= null;
        private LinkedHashMap<Long,BG_GroupChild> mDataList= new LinkedHashMap<>();

        public BG_GroupParent(long uid,boolean showHeader,Object data,BG_Task_SwipeView_Config config)
        {
            this.groupUid= uid;
            this.showHeader= showHeader;
            this.data= data;
            this.config= config;
        }

        /**
         * Adding an existing uid replaces that child but keeps its original place in the order, as
         * LinkedHashMap put does.
         */
        public synchronized long addChildItem(long uid,Object data)
        {
            if(mDataList!=null)
            {
                BG_GroupChild child= new BG_GroupChild(this,uid,data);
                mDataList.put(Long.valueOf(uid),child);
            }
            return uid;
        }

        /**
         * The removed child's data and uid are cleared because the same object can still sit in
         * the pool's flattened list until the next rebuild.
         */
        public synchronized void removeChildItem(long uid)
        {
            if(mDataList!=null)
            {
                BG_GroupChild child= mDataList.remove(uid);
                child.data= null;
                child.uid= -1;
            }
        }

        public synchronized BG_GroupChild getGroupChild(long uid)
        {
            if(mDataList!=null)
            {
                return mDataList.get(uid);
            }
            return null;
        }

        /**
         * Counts children in insertion order until the uid matches, which gives the child's index
         * within this group; for example, 0 for the first child added.
         */
        public synchronized int getChildPositionById(long uid)
        {
            int pos= 0;
            if(mDataList!=null)
            {
                synchronized (mDataList)
                {
                    for(BG_GroupChild child: mDataList.values())
                    {
                        if(child.uid==uid)
                        {
                            return pos;
                        }
                        pos++;
                    }
                }
            }
            return pos;
        }

        public synchronized void clearList()
        {
            if(mDataList!=null)
            {
                mDataList.clear();
            }
        }

        /**
         * Returns the live values view of the map, so later adds and removals show through it;
         * updateTotalItem copies it with addAll.
         */
        public synchronized Collection<BG_GroupChild> getChildList()
        {
            if(mDataList!=null)
            {
                return mDataList.values();
            }
            return null;
        }

        public BG_Task_SwipeView_Config getConfig()
        {
            return config;
        }

        public synchronized int getListSize()
        {
            if(mDataList!=null)
            {
                return mDataList.size();
            }

            return 0;
        }

    }

    /**
     * Holds all groups and children plus the flat list the adapter shows. mUsedUid indexes every
     * uid in use, whether group or child, to its owning group. Group and child uids therefore
     * never collide and can serve as one stable-id space.
     */
    private class GroupDataPool
    {
        /**
         * The insertion order of groups is their display order.
         */
        LinkedHashMap<Long,BG_GroupParent> mGroupListMap= null;
        /**
         * A group uid maps to the group itself; a child uid maps to its parent group.
         */
        HashMap<Long,Object> mUsedUid= new HashMap<>();
        /**
         * Rebuilt by updateTotalItem and read by every adapter query.
         */
        ArrayList<Object> mUIMapList=new ArrayList<>();

        public GroupDataPool()
        {
            mGroupListMap= new LinkedHashMap<>();
        }

        /**
         * Picks a random non-negative int as a uid, drawing again while it equals the header view
         * type or is already in mUsedUid.
         */
        private Long getAvailableUid()
        {
            Random r= new Random();
            // nextInt with this bound yields 0 to Integer.MAX_VALUE - 1, so the uid always fits an
            // int and passes addGroup's range check.
            int tmp= r.nextInt(Integer.MAX_VALUE);
            while(tmp==VIEW_TYPE_HEADER || mUsedUid.get(Long.valueOf(tmp))!=null)
            {
                tmp= r.nextInt(Integer.MAX_VALUE);
            }
            return Long.valueOf(tmp);
        }

        /**
         * Returns -1 when the uid is already taken, cannot serve as a child view type, or the
         * insert throws.
         */
        public Long addGroup(Object data,boolean showHeader,BG_Task_SwipeView_Config config)
        {
            return addGroup(data,getAvailableUid(),showHeader,config);
        }

        public Long addGroup(Object data,Long uid,boolean showHeader,BG_Task_SwipeView_Config config)
        {
            try
            {
                // The cast test rejects uids outside int range, because the uid becomes an int
                // view type. For example, 4294967338 cast to int is 42, which differs, so that uid
                // is refused. A null uid throws here and ends in the catch, which returns -1.
                if(mUsedUid.get(uid)!=null || uid.longValue()==VIEW_TYPE_HEADER
                        || uid.longValue()!=(int) uid.longValue())
                {
                    return Long.valueOf(-1);
                }

                BG_GroupParent parent= new BG_GroupParent(uid.longValue(),showHeader,data,config);
                // The group goes into both the ordered group map and the uid index; the index
                // entry is what stops the uid from being reused.
                mGroupListMap.put(uid,parent);
                mUsedUid.put(uid,parent);
                return uid;
            }
            catch (Exception e)
            {
                Log.e("GroupDataPool","addGroup fail");
                e.printStackTrace();
            }
            return Long.valueOf(-1);
        }

        public void removeGroup(long groupUID)
        {
            try
            {
                // An unknown uid returns null here and the NullPointerException is caught and
                // printed, leaving mUsedUid unchanged. Child uids of the removed group leave
                // mUsedUid with it.
                BG_GroupParent parent= mGroupListMap.remove(Long.valueOf(groupUID));
                for(BG_GroupChild child : parent.getChildList())
                {
                    mUsedUid.remove(child.uid);
                }
                parent.clearList();
                mUsedUid.remove(groupUID);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        public void removeChild(long uid)
        {
            try
            {
                // mUsedUid gives the parent of a child uid directly, so no search over the groups
                // is needed.
                BG_GroupParent parent= (BG_GroupParent)mUsedUid.get(Long.valueOf(uid));
                if(parent!=null)
                {
                    // The child uid leaves mUsedUid too, so addGroupChild can reuse it.
                    parent.removeChildItem(uid);
                    mUsedUid.remove(Long.valueOf(uid));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        public BG_GroupParent getGroupParent(long groupUID)
        {
            if(mGroupListMap!=null)
            {
                return mGroupListMap.get(Long.valueOf(groupUID));
            }
            return null;
        }

        public long addGroupChild(long groupUID,Object child)
        {
            // The uid is drawn before the group lookup, and nothing is recorded if the group is
            // missing.
            Long newChildUid= getAvailableUid();
            BG_GroupParent parent= mGroupListMap.get(Long.valueOf(groupUID));
            if(parent!=null)
            {
                parent.addChildItem(newChildUid.longValue(),child);
                // Recording the uid in the index lets later draws skip it and lets
                // getChildItemById find the child.
                mUsedUid.put(newChildUid,parent);
                return newChildUid.longValue();
            }
            return -1;
        }

        public long addGroupChild(long groupUID,long childUid,Object child)
        {
            BG_GroupParent parent= mGroupListMap.get(Long.valueOf(groupUID));
            if(parent!=null)
            {
                if(mUsedUid.get(Long.valueOf(childUid))!=null)
                {
                    // not using this child uid
                    return -1;
                }

                parent.addChildItem(childUid,child);
                mUsedUid.put(Long.valueOf(childUid),parent);

                return childUid;
            }
            return -1;
        }

        /**
         * Flattens the groups in insertion order, and a group with no children adds nothing, not
         * even its header. For example, group A with a header and children a1 and a2, an empty
         * group B, and group C with a hidden header and child c1 give [A, a1, a2, c1].
         */
        public void updateTotalItem()
        {
            synchronized (mUIMapList)
            {
                if(mUIMapList!=null)
                {
                    mUIMapList.clear();
                }

                for(BG_GroupParent parent: mGroupListMap.values())
                {
                    if(parent.getListSize()>0)
                    {
                        if(mUIMapList!=null)
                        {
                            if(parent.showHeader)
                            {
                                mUIMapList.add(parent);
                            }
                            mUIMapList.addAll(parent.getChildList());
                        }
                    }
                }
            }
        }

        public int getTotalItemCount()
        {
            synchronized (mUIMapList)
            {
                return mUIMapList.size();
            }
        }

        /**
         * Header rows are view type 0. Child rows use their group's uid as an int, so all children
         * of one group share a view type and therefore a layout. An out-of-range position falls
         * back to the header type.
         */
        public int getItemViewTypeByPosition(int position)
        {
            synchronized (mUIMapList)
            {
                if(position>=0 && position<mUIMapList.size())
                {
                    Object object= mUIMapList.get(position);
                    if(object instanceof BG_GroupParent)
                    {
                        return VIEW_TYPE_HEADER;
                    }
                    else if(object instanceof BG_GroupChild)
                    {
                        return (int) ((BG_GroupChild)object).parent.groupUid;
                    }
                }
            }
            return VIEW_TYPE_HEADER;
        }

        /**
         * Group and child uids come from one index, so ids do not collide between headers and
         * rows. An out-of-range position gives -1.
         */
        public long getItemIdByPosition(int position)
        {
            synchronized (mUIMapList)
            {
                if(position>=0 && position<mUIMapList.size())
                {
                    Object object= mUIMapList.get(position);
                    if(object instanceof BG_GroupParent)
                    {
                        return ((BG_GroupParent)object).groupUid;
                    }
                    else if(object instanceof BG_GroupChild)
                    {
                        return ((BG_GroupChild)object).uid;
                    }
                }
            }
            return -1;
        }

        public BG_GroupChild getChildItemByPosition(int position)
        {
            synchronized (mUIMapList)
            {
                if(position>=0 && position<mUIMapList.size())
                {
                    Object object= mUIMapList.get(position);
                    if(object instanceof BG_GroupChild)
                    {
                        return (BG_GroupChild) object;
                    }
                }
            }
            return null;
        }

        public BG_GroupParent getParentGroupByPosition(int position)
        {
            synchronized (mUIMapList)
            {
                if(position>=0 && position<mUIMapList.size())
                {
                    Object object= mUIMapList.get(position);
                    if(object instanceof BG_GroupParent)
                    {
                        return (BG_GroupParent) object;
                    }
                }
            }
            return null;
        }

        /**
         * Finds the child object through the uid index, then its index in the flattened list by
         * object identity.
         */
        public int getChildItemUIPositionById(long uid)
        {
            int position= 0;
            synchronized (mUIMapList)
            {
                BG_GroupChild child= getChildItemById(uid);
                position= mUIMapList.indexOf(child);
            }
            return position;
        }

        /**
         * A group uid maps to the group itself in mUsedUid, so that entry is the header object to
         * search for.
         */
        public int getGroupItemUIPositionById(long uid)
        {
            int position= 0;
            synchronized (mUIMapList)
            {
                BG_GroupParent parent= (BG_GroupParent)mUsedUid.get(Long.valueOf(uid));
                position= mUIMapList.indexOf(parent);
            }
            return position;
        }

        /**
         * Works in two steps: the uid index gives the parent group, then the parent's own child
         * map gives the child.
         */
        public BG_GroupChild getChildItemById(long uid)
        {
            synchronized (mUsedUid)
            {
                BG_GroupParent parent= (BG_GroupParent)mUsedUid.get(Long.valueOf(uid));
                if(parent!=null)
                {
                    return parent.getGroupChild(uid);
                }
            }
            return null;
        }

        /**
         * Each group's child map is emptied before the group map is cleared, so BG_GroupParent
         * objects still held elsewhere also lose their children.
         */
        public void clearAllData()
        {
            synchronized (mGroupListMap)
            {
                for(BG_GroupParent parent: mGroupListMap.values())
                {
                    parent.clearList();
                }
                mGroupListMap.clear();
                mUIMapList.clear();
                mUsedUid.clear();
            }
        }
    }

    /**
     * Holder for a child row: the QBU_SwipeView is the item view, and up to three inner holders
     * bind the front, left and right panels. itemUid records which child was last bound and starts
     * at -1.
     */
    private static class BG_TaskBaseSwipeHolder extends RecyclerView.ViewHolder
    {
        QBU_SwipeView mSwipeView= null;
        private int mSwipeOpenStatus= 0;
        public long itemUid= -1;

        public QBU_ViewHolder_Interface mainViewHolder= null;
        public QBU_ViewHolder_Interface leftLayoutViewHolder= null;
        public QBU_ViewHolder_Interface rightViewHolder= null;

        public BG_TaskBaseSwipeHolder(View itemView)
        {
            super(itemView);

            if(itemView instanceof QBU_SwipeView)
            {
                mSwipeView= (QBU_SwipeView) itemView;
            }
        }

        public void setFrontViewHolder(QBU_ViewHolder_Interface holder)
        {
            mainViewHolder= holder;
        }

        public void setLeftLayoutViewHolder(QBU_ViewHolder_Interface holder)
        {
            leftLayoutViewHolder= holder;
        }

        public void setRightViewHolder(QBU_ViewHolder_Interface holder)
        {
            rightViewHolder= holder;
        }

        /**
         * All panels receive the same child data object.
         */
        public void bindChildViewHolder(Object obj)
        {
            if(mainViewHolder!=null)
            {
                mainViewHolder.extraDataBind(obj);
            }

            if(leftLayoutViewHolder!=null)
            {
                leftLayoutViewHolder.extraDataBind(obj);
            }

            if(rightViewHolder!=null)
            {
                rightViewHolder.extraDataBind(obj);
            }
        }

        public QBU_SwipeView getSwipeView()
        {
            return mSwipeView;
        }
    }

    /**
     * Reads everything from the pool's flattened list; each view type is either the header type or
     * a group uid.
     */
    private class qbu_bg_task_swipe_view_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public qbu_bg_task_swipe_view_adapter()
        {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Header rows use the layout and holder class given to setGroupHeaderLayout.
            if(viewType==VIEW_TYPE_HEADER)
            {
                Log.i("GroupDataPool","Create Header ViewHolder");
                if(mHeaderLayoutPair!=null)
                {
                    int headerLayoutID= mHeaderLayoutPair.getResId();
                    Class headerHolderClass= mHeaderLayoutPair.getHolderClass();

                    View headerView= LayoutInflater.from(parent.getContext()).inflate(headerLayoutID,parent,false);
                    return createHolderWithViewInitialized(headerView,headerHolderClass);
                }
            }
            else
            {
                GroupDataPool groupDataPoolTmp= mGroupDataPool;
                if(groupDataPoolTmp!=null)
                {
                    Log.i("GroupDataPool","Create ChildViewHolder :"+viewType);
                    // viewType here is a group uid as produced by getItemViewTypeByPosition; for
                    // example, view type 42 finds group 42 and its config.
                    BG_Task_SwipeView_Config config= mGroupDataPool.getGroupParent(viewType).config;
                    QBU_HolderLayoutPair frontLayoutPair= config.getFrontViewLayoutPair();
                    QBU_HolderLayoutPair leftLayoutPair= config.getLeftViewLayoutPair();
                    QBU_HolderLayoutPair rightLayoutPair= config.getRightViewLayoutPair();

                    // Passes the panel layout res ids, with 0 for any panel whose pair is null.
                    QBU_SwipeView swipeView= new QBU_SwipeView(parent.getContext(),true
                            ,frontLayoutPair!=null? frontLayoutPair.getResId(): 0
                            ,leftLayoutPair!=null? leftLayoutPair.getResId(): 0,1
                            ,0,rightLayoutPair!=null? rightLayoutPair.getResId(): 0, 1,0);

                    BG_TaskBaseSwipeHolder swipeHolder= new BG_TaskBaseSwipeHolder(swipeView);

                    // Each panel's holder class is instantiated reflectively around the panel view
                    // and stored on the swipe holder. Only the front holder can receive the image
                    // loading listener and the status callback, while all three can receive the
                    // action listener. Listeners are attached only here, at creation.
                    if(frontLayoutPair!=null)
                    {
                        View view= swipeView.getSwipeFrontView();
                        Class holderClass= frontLayoutPair.getHolderClass();
                        QBU_ViewHolder_Interface bgTaskHolder= (QBU_ViewHolder_Interface) createHolderWithViewInitialized(view,holderClass);
                        swipeHolder.setFrontViewHolder(bgTaskHolder);
                        if(bgTaskHolder instanceof QBU_TransferActionResponseInterface)
                        {
                            if(actionNotifyListener!=null)
                            {
                                ((QBU_TransferActionResponseInterface)bgTaskHolder).setTransferActionListener(actionNotifyListener);
                            }
                        }
                        if(bgTaskHolder instanceof TransferItemImageLoadingInterface)
                        {
                            if(mImageLoadingListener!=null)
                            {
                                ((TransferItemImageLoadingInterface)bgTaskHolder).setOnImageLoadingListener(mImageLoadingListener);
                            }
                        }

                        if(bgTaskHolder instanceof TransferStatusInterface)
                        {
                            if(mTransferStatusChangeCallback!=null)
                            {
                                ((TransferStatusInterface)bgTaskHolder).setOnTransferStatusInfoCallback(mTransferStatusChangeCallback);
                            }
                        }

                    }

                    if(leftLayoutPair!=null)
                    {
                        View view= swipeView.getSwipeLeftView();
                        Class holderClass= leftLayoutPair.getHolderClass();
                        QBU_ViewHolder_Interface bgTaskHolder= (QBU_ViewHolder_Interface) createHolderWithViewInitialized(view,holderClass);
                        swipeHolder.setLeftLayoutViewHolder(bgTaskHolder);
                        if(bgTaskHolder instanceof QBU_TransferActionResponseInterface)
                        {
                            if(actionNotifyListener!=null)
                            {
                                ((QBU_TransferActionResponseInterface)bgTaskHolder).setTransferActionListener(actionNotifyListener);
                            }
                        }
                    }

                    if(rightLayoutPair!=null)
                    {
                        View view= swipeView.getSwipeRightView();
                        Class holderClass= rightLayoutPair.getHolderClass();
                        QBU_ViewHolder_Interface bgTaskHolder= (QBU_ViewHolder_Interface) createHolderWithViewInitialized(view,holderClass);
                        swipeHolder.setRightViewHolder(bgTaskHolder);
                        if(bgTaskHolder instanceof QBU_TransferActionResponseInterface)
                        {
                            if(actionNotifyListener!=null)
                            {
                                ((QBU_TransferActionResponseInterface)bgTaskHolder).setTransferActionListener(actionNotifyListener);
                            }
                        }
                    }

                    return swipeHolder;
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            GroupDataPool poolTmp= mGroupDataPool;
            if(poolTmp!=null && holder!=null)
            {
                // Header holders come from the header pair's holder class and implement
                // QBU_ViewHolder_Interface. Child rows use BG_TaskBaseSwipeHolder, which does not,
                // so the holder's type picks the branch.
                if(holder instanceof QBU_ViewHolder_Interface)
                {
                    BG_GroupParent parent= mGroupDataPool.getParentGroupByPosition(position);
                    if(parent!=null)
                    {
                        ((QBU_ViewHolder_Interface)holder).extraDataBind(parent.data);
                    }
                }
                else if(holder instanceof BG_TaskBaseSwipeHolder)
                {
                    BG_GroupChild child= mGroupDataPool.getChildItemByPosition(position);

                    BG_TaskBaseSwipeHolder swipeHolder= (BG_TaskBaseSwipeHolder)holder;

                    // When a recycled holder is bound to a different child, its swipe panel is
                    // closed so an open state does not carry over to another row.
                    if(swipeHolder.itemUid!=child.uid)
                    {
                        swipeHolder.itemUid= child.uid;
                        swipeHolder.getSwipeView().closeSwipeView();
                    }

                    if(child!=null)
                    {
                        swipeHolder.bindChildViewHolder(child.data);
                    }

                }
            }
        }

        @Override
        public int getItemCount()
        {
            if(mGroupDataPool!=null)
            {
                return mGroupDataPool.getTotalItemCount();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position)
        {
            if(mGroupDataPool!=null)
            {
                return mGroupDataPool.getItemViewTypeByPosition(position);
            }
            return 0;
        }

        /**
         * The holder class must declare a constructor that takes exactly one View. Reflection
         * failures are printed and give null.
         */
        private RecyclerView.ViewHolder createHolderWithViewInitialized(View v,Class<?> holderClass)
        {
            try
            {
                Constructor<?> constructor= holderClass.getDeclaredConstructor(View.class);
                RecyclerView.ViewHolder holder= (RecyclerView.ViewHolder)constructor.newInstance(v);
                return holder;
            }
            catch (java.lang.InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            GroupDataPool poolTmp= mGroupDataPool;
            // Pool uids serve as ids only when stable ids are on, as set by setUseStableID;
            // otherwise the default, RecyclerView.NO_ID, is returned.
            if(poolTmp!=null && mAdapter.hasStableIds())
            {
                return mGroupDataPool.getItemIdByPosition(position);
            }
            return super.getItemId(position);
        }
    }

}
