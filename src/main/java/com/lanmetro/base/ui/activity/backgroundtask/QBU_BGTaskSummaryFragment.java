/*
 * Shows background-task summaries in a vertical RecyclerView, one row for each addTaskSummaryItem
 * call. Each row wraps a layout and ViewHolder class chosen by the caller inside a shared header
 * frame. Each distinct pair of layout id and holder class gets its own view type, and
 * onCreateViewHolder uses that type to inflate the layout and build the child holder by
 * reflection. On bind, the caller's refresh listener receives the child holder and the row index
 * and fills in the content. refreshSummary re-binds one row and can be called from any thread, and
 * clicks are passed to OnSummaryItemClicked.
 */
package com.lanmetro.base.ui.activity.backgroundtask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

 //
 //QBU_BGTaskSummaryFragment for display all background tasks status (tasks only execute without any UI )
 //Param1: tittle text of the summary item
 //Param2: layout resource id , inflated as the custom content of the item
 //Param3: holder class (extend recycleview.ViewHolder) , use it bind information from task executor
 //Param4: OnCustomLayoutRefreshListener , called when the item is bound so the viewholder can update information
 //
public abstract class QBU_BGTaskSummaryFragment extends QBU_BaseFragment {

    /**
     * Maps each view type to its layout id and holder class; a key is only added at the current
     * size, so the keys run 0, 1, 2 without gaps.
     */
    private HashMap<Integer, QBU_HolderLayoutPair> mLayoutViewTypeList = new HashMap<>();
    /**
     * Rows appear in list order, and a row's index here is the id that addTaskSummaryItem returns
     * and refreshSummary takes.
     */
    private ArrayList<SummaryItem> mSummaryList                     = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager               = null;
    private RecyclerView mRecycleView                               = null;
    private Qbu_background_task_adapter mAdapter                    = null;

    public static class DefaultChildViewHolder extends RecyclerView.ViewHolder{
        public TextView summaryTittle1      = null;
        public TextView summaryContent1     = null;
        public TextView summaryTittle2      = null;
        public TextView summaryContent2     = null;

        public DefaultChildViewHolder(View itemLayoutView){
            super(itemLayoutView);
            summaryTittle1  = itemLayoutView.findViewById(R.id.qbu_base_bg_task_summary_tittle1);
            summaryTittle2  = itemLayoutView.findViewById(R.id.qbu_base_bg_task_summary_tittle2);
            summaryContent1 = itemLayoutView.findViewById(R.id.qbu_base_bg_task_summary_content1);
            summaryContent2 = itemLayoutView.findViewById(R.id.qbu_base_bg_task_summary_content2);
        }
    }

    public interface OnCustomLayoutRefreshListener{
        void OnCustomLayoutRefresh(RecyclerView.ViewHolder holder , int summaryIndex);
    }

    /**
     * childHolder is the caller's holder built over the custom content, and it is handed to the
     * refresh listener on every bind.
     */
    public static class BaseTransferSummaryParentViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText                          = null;
        public ViewGroup customLayoutContainer              = null;
        public RecyclerView.ViewHolder childHolder          = null;

        public BaseTransferSummaryParentViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            headerText              = itemLayoutView.findViewById(R.id.qbu_background_task_summay_tittle);
            customLayoutContainer   = itemLayoutView.findViewById(R.id.qbu_background_task_custom_content_frame_layout);
        }
    }

    private class Qbu_background_task_adapter extends RecyclerView.Adapter<BaseTransferSummaryParentViewHolder> implements View.OnClickListener{
        @Override
        public BaseTransferSummaryParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qbu_widget_background_task_summary, parent, false);

            BaseTransferSummaryParentViewHolder parentViewHolder = new BaseTransferSummaryParentViewHolder(parentView);
            int nLayoutId = mLayoutViewTypeList.get(viewType).getResId();
            // With attachToRoot true, inflate returns the container it attached to rather than the
            // layout's own root, so the child holder is built on the container and finds its views
            // beneath it.
            View customContentView = LayoutInflater.from(parent.getContext()).inflate(nLayoutId, parentViewHolder.customLayoutContainer, true);
            Class<?> viewHolderClazz = mLayoutViewTypeList.get(viewType).getHolderClass();
            try {
                Constructor<?> ctor = null;
                // The holder class must declare a constructor taking one View (an inner class of
                // this fragment takes its outer instance first); otherwise the exception is
                // printed and childHolder stays null, which is then passed to the refresh listener.
                if (viewHolderClazz.isMemberClass() && !Modifier.isStatic(viewHolderClazz.getModifiers())
                        && viewHolderClazz.getEnclosingClass().isInstance(QBU_BGTaskSummaryFragment.this)) {
                    ctor = viewHolderClazz.getDeclaredConstructor(viewHolderClazz.getEnclosingClass(), View.class);
                    ctor.setAccessible(true);
                    parentViewHolder.childHolder = (RecyclerView.ViewHolder) ctor.newInstance(QBU_BGTaskSummaryFragment.this, customContentView);
                } else {
                    ctor = viewHolderClazz.getDeclaredConstructor(View.class);
                    ctor.setAccessible(true);
                    parentViewHolder.childHolder = (RecyclerView.ViewHolder) ctor.newInstance(customContentView);
                }
            }catch (java.lang.InstantiationException e){                
                e.printStackTrace();
            }catch (IllegalAccessException e){
                e.printStackTrace();
            }
            catch (InvocationTargetException e){                
                e.printStackTrace();
            }
            catch (NoSuchMethodException e){
                e.printStackTrace();
            }
            return parentViewHolder;
        }

        @Override
        public void onBindViewHolder(BaseTransferSummaryParentViewHolder holder, int position) {

            SummaryItem summaryItem = mSummaryList.get(position);
            // The adapter itself handles clicks; onClick maps the clicked row view back to its
            // layout position.
            holder.itemView.setOnClickListener(this);
            holder.headerText.setText(summaryItem.tittle);
            if(summaryItem.listener != null){
                // Without a listener only the title is updated, and the custom content keeps
                // whatever the holder last showed.
                summaryItem.listener.OnCustomLayoutRefresh(holder.childHolder,position);
            }
        }

        @Override
        public int getItemCount() {
            if(mSummaryList != null){
                return mSummaryList.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if(mSummaryList!=null && position < mSummaryList.size() ) {
                // Returns the view type stored when the item was added; it is a key of
                // mLayoutViewTypeList and selects the layout in onCreateViewHolder.
                return mSummaryList.get(position).viewType;
            }
            return 0;
        }

        @Override
        public void onClick(View v) {
            int nPosition = mRecycleView.getChildLayoutPosition(v);
            OnSummaryItemClicked(nPosition);
        }
    }

    public abstract void OnSummaryItemClicked(int index);

    private class SummaryItem{
        public String tittle = "";
        public int layoutId = 0;
        public int viewType = 0;
        public OnCustomLayoutRefreshListener listener = null;
        public Class customViewHolderClass = null;
        public SummaryItem(String tittle, int layoutId, Class customViewHolderClass,int viewType, OnCustomLayoutRefreshListener listener){
            this.tittle                     = tittle;
            this.layoutId                   = layoutId;
            this.customViewHolderClass      = customViewHolderClass;
            this.viewType                   = viewType;
            this.listener                   = listener;
        }
    }

    /**
     * mAdapter stays null until this runs, so refreshSummary does nothing before it.
     */
    protected boolean init(ViewGroup layoutView){
        mRecycleView                    = layoutView.findViewById(R.id.qbu_background_task_summary_recycle_view);
        mLayoutManager                  = new LinearLayoutManager( getActivity() , LinearLayoutManager.VERTICAL , false);
        mAdapter                        = new Qbu_background_task_adapter();

        RecyclerView.ItemAnimator animator = mRecycleView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        return true;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_fragment_background_task_summary;
    }

    /**
     * Returns -1 when the class is not a RecyclerView.ViewHolder, and a null class makes
     * isAssignableFrom throw NullPointerException. The item is only appended to the list; the
     * adapter is not notified here.
     */
    public int addTaskSummaryItem(String strTittle, int nCustomLayoutId , Class<?> customViewHolderClass , OnCustomLayoutRefreshListener refreshListener){
        if(!RecyclerView.ViewHolder.class.isAssignableFrom(customViewHolderClass)){
            return -1;
        }

        // Counts the pairs visited before one with the same layout id and holder class. If none
        // matches, the count ends at the map size and is stored as a new view type. For example,
        // adding (A, H) to an empty map stores type 0, and then (B, H) finds no match and stores
        // type 1.
        int nIndex = 0;
        for(QBU_HolderLayoutPair layoutPair:mLayoutViewTypeList.values()){
            if(layoutPair.getResId()==nCustomLayoutId && layoutPair.getHolderClass()==customViewHolderClass){
                break;
            }
            nIndex++;
        }
        if(mLayoutViewTypeList.size()==nIndex){
            mLayoutViewTypeList.put(nIndex , new QBU_HolderLayoutPair(customViewHolderClass,nCustomLayoutId));
        }

        SummaryItem item = new SummaryItem(strTittle,nCustomLayoutId ,customViewHolderClass,nIndex,refreshListener);

        if(mSummaryList!=null){
            mSummaryList.add(item);
        }
        // Returns the new item's index, so the third item added returns 2; this is the summaryId
        // that refreshSummary expects.
        if(mSummaryList.size()>0){
            return mSummaryList.size()-1;
        }
        return 0;
    }

    /**
     * Posts the change to the UI thread, so background task code can call it directly. Ids at or
     * past the item count are ignored. If the fragment is detached, getActivity() returns null,
     * and the resulting exception is caught and printed.
     */
    public void refreshSummary(final int summaryId){
        try{
            if(mAdapter!=null && summaryId < mAdapter.getItemCount()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(summaryId);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
