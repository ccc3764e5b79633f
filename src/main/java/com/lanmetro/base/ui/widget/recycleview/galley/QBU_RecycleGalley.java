/*
 * A horizontal or vertical gallery built on RecyclerView. prepare installs an internal adapter, an
 * equal-divide layout manager with square cells, a LinearSnapHelper and a scroll listener.
 * setGalleyLayout must run before any holder is created. Items are added through data() and stored
 * as wrappers in DataWrapperList, which keeps each item's insertion index and the selected
 * position and notifies the adapter of every change. The adapter calls onDataBind only when a
 * holder shows a different wrapper, but refreshes selection on every bind. The scroll listener
 * reports drag and idle states and fires the end-reached callback once per data change.
 */
package com.lanmetro.base.ui.widget.recycleview.galley;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanmetro.base.ui.widget.recycleview.LayoutManager.EqualDivideILinearLayoutManager;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class QBU_RecycleGalley extends RecyclerView {

    /**
     * Null until prepare runs. The notify helpers skip adapter calls while it is null.
     */
    private RecyclerView.Adapter<GalleryHolderBase> mAdapter;
    /**
     * Payload marker sent by update(). When a partial bind finds this value as the first payload,
     * it only calls onDataBind again.
     */
    private final int updateInternal = 9527;

    /**
     * Replaced on each orientation change. checkLastVisibleItemPositionAtEndOfList reads it, so it
     * must be set before scroll events arrive.
     */
    private EqualDivideILinearLayoutManager mLayoutManager = null;
    private LinearSnapHelper mLinearSnapHelper = null;
    private DataWrapperList mDataList = new DataWrapperList();

    /**
     * -1 matches neither LinearLayout orientation, so the first changeGalleryOrientation call
     * always goes ahead.
     */
    int mOrientation = -1;
    QBU_HolderLayoutPair mGalleyLayout=null;
    private OnItemClickListener mOnItemClickListener = null;

    private OnDataEndReachedListener mDataReachEndListener = null;
    /**
     * Blocks repeated end-reached callbacks until the data changes.
     */
    private boolean isDataReachedEndEventFired = false;
    private OnGalleryScrollListener mGalleryScrollListenr;

    public QBU_RecycleGalley(Context context) {
        super(context);
    }

    public QBU_RecycleGalley(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_RecycleGalley(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs layout params to be set already, because changeGalleryOrientation edits the object
     * returned by getLayoutParams().
     */
    public void prepare() {
        mAdapter = new GalleySimpleAdapter();
        changeGalleryOrientation(LinearLayout.HORIZONTAL);

        mLinearSnapHelper = new LinearSnapHelper();
        mLinearSnapHelper.attachToRecyclerView(this);

        // Item ids come from the index stored in each wrapper, so every item in the list gets its
        // own stable id.
        mAdapter.setHasStableIds(true);
        this.setAdapter(mAdapter);
        this.setHasFixedSize(true);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) this.getItemAnimator();
        // With change animations off, selection updates through notifyItemChanged redraw in place
        // instead of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);

        this.addOnScrollListener(mGalleryScroll);
    }

    private boolean checkLastVisibleItemPositionAtEndOfList() {
        // True only when the last adapter position is fully visible. For example, with 10 items,
        // true if position 9 is completely shown and false if it is only partly shown.
        // NO_POSITION, returned when no item is completely shown, is rejected.
        if (this.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();

            if (lastVisibleItemPosition != RecyclerView.NO_POSITION &&
                    lastVisibleItemPosition == this.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }

    private RecyclerView.OnScrollListener mGalleryScroll = new GalleryScrollListener();
    private class GalleryScrollListener extends OnScrollListener {
        /**
         * Last state seen, so the gallery-scroll callback fires only on a real change. The
         * settling state is recorded but not reported.
         */
        int scrollState = SCROLL_STATE_IDLE;
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == SCROLL_STATE_IDLE) {
                // Fires once per data change; the flag is cleared by notifyDataSetChanged,
                // notifyItemRangeRemove and addItem.
                if (!isDataReachedEndEventFired && mDataReachEndListener != null) {
                    if (checkLastVisibleItemPositionAtEndOfList()) {
                        isDataReachedEndEventFired = true;
                        // Passes the current item count.
                        mDataReachEndListener.OnDataEndReached(mDataList.size());
                    }
                }
            }

            if(scrollState!=newState) {
                scrollState = newState;
                switch (newState) {
                    case SCROLL_STATE_IDLE:
                        if(mGalleryScrollListenr!=null)
                            mGalleryScrollListenr.OnGalleryScroll(false);
                        break;
                    case SCROLL_STATE_DRAGGING:
                        if(mGalleryScrollListenr!=null)
                            mGalleryScrollListenr.OnGalleryScroll(true);
                        break;
                    case SCROLL_STATE_SETTLING:
                        break;
                }
            }
        }
    }

    public void setGalleyLayout(QBU_HolderLayoutPair galleyLayout) {
        // A pair whose holder class does not extend GalleryHolderBase is ignored, and the previous
        // layout stays.
        if(GalleryHolderBase.class.isAssignableFrom(galleyLayout.getHolderClass())) {
            mGalleyLayout = galleyLayout;
        }
    }

    /**
     * Horizontal galleries match the parent's width and wrap their height; vertical ones do the
     * reverse. A new square-item layout manager is installed each time. For example, a 1000 px
     * wide horizontal gallery with the default 5 items gets 200 px squares.
     */
    public void changeGalleryOrientation(int orient) {

        if(this.mOrientation == orient)
            return;

        mOrientation = orient;
        if(mOrientation==LinearLayout.HORIZONTAL) {
            ViewGroup.LayoutParams journeyViewLayoutParam = getLayoutParams();
            journeyViewLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            journeyViewLayoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(journeyViewLayoutParam);
        } else {
            ViewGroup.LayoutParams journeyViewLayoutParam = getLayoutParams();
            journeyViewLayoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            journeyViewLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.setLayoutParams(journeyViewLayoutParam);
        }

        mLayoutManager = new EqualDivideILinearLayoutManager(getContext(), mOrientation, false);
        mLayoutManager.setSquareItem(true);
        setLayoutManager(mLayoutManager);
    }

    private void notifyDataSetChanged() {
        if(mAdapter!=null) {
            mAdapter.notifyDataSetChanged();
        }
        isDataReachedEndEventFired = false;
    }

    private void notifyItemRangeRemove(int pos, int count) {
        if(mAdapter!=null) {
            mAdapter.notifyItemRangeRemoved(pos, count);
        }
        isDataReachedEndEventFired = false;
    }

    /**
     * Unlike the two helpers above, item updates leave the end-reached flag as it is.
     */
    private void notifyItemChanged(int pos) {
        if(mAdapter!=null) {
            mAdapter.notifyItemChanged(pos);
        }
    }

    private void notifyItemChanged(int pos, Object extra) {
        if(mAdapter!=null) {
            mAdapter.notifyItemChanged(pos, extra);
        }
    }

    /**
     * index is the position at insertion time and restarts from 0 once the list is cleared.
     */
    private class GalleryItemWrapper {
        public int index = 0;
        public Object attached;
        public boolean isSelect;
        public GalleryItemWrapper(Object data) {
            this.attached = data;
        }
        public GalleryItemWrapper(int index, Object data) {
            this.index = index;
            this.attached = data;
        }
    }

    /**
     * Backs both the adapter and the public DataControl. selectIndex is an adapter position and
     * starts at 0.
     */
    private class DataWrapperList implements DataControl {
        ArrayList<GalleryItemWrapper> data = new ArrayList<>();
        int selectIndex=0;

        public synchronized int size() {
            return data.size();
        }
        synchronized GalleryItemWrapper get(int index) {
            return data.get(index);
        }
        long getItemId(int index) {
            return data.get(index).index;
        }
        boolean isSelectIndex(int index) {
            return selectIndex == index;
        }

        public synchronized void addItem(Object item) {
            int cnt = data.size();
            // Only the new item's position is reported as inserted, so existing views keep their
            // bindings.
            data.add(new GalleryItemWrapper(cnt, item));
            // Reports the new item's position as an insertion.
            if(mAdapter!=null) {
                mAdapter.notifyItemInserted(cnt);
            }
            isDataReachedEndEventFired = false;
        }

        @Override
        public synchronized void addList(List<?> list) {
            // Numbering continues from the current size. For example, 3 items followed by a list
            // of 2 gives indices 3 and 4. The whole set is then refreshed instead of an inserted
            // range.
            int cnt = data.size();
            data.ensureCapacity(cnt+list.size());
            for(Object temp: list) {
                data.add(new GalleryItemWrapper(cnt, temp));
                cnt++;
            }
            notifyDataSetChanged();
        }

        @Override
        public synchronized void addList(List<?> list, boolean autoClear) {
            // Unlike clear(), this keeps selectIndex, so the same position shows as selected in
            // the new list.
            if(autoClear) {
                data.clear();
            }
            addList(list);
        }


        @Override
        public synchronized void clear() {
            // The size is taken before clearing so the removal range covers every old item.
            int size = data.size();
            data.clear();
            selectIndex=0;
            notifyItemRangeRemove(0, size);
            requestLayout();
        }

        @Override
        public void setSelect(int index, boolean scroll) {
            // The jump happens before the selection change and is not animated. Rebinding only the
            // old and new positions redraws both selection states through onItemGetSelectionFocus.
            if(scroll) {
                QBU_RecycleGalley.this.scrollToPosition(index);
            }

            if(index!=selectIndex) {
                int lastIndex = this.selectIndex;
                this.selectIndex = index;
                notifyItemChanged(lastIndex);
                notifyItemChanged(this.selectIndex);
            }
        }

        @Override
        public void update(int index) {
            // Out-of-range indexes are ignored. An in-range index rebinds data through the payload
            // path and leaves selection untouched.
            if(index>=0 && index<data.size()) {
                notifyItemChanged(index, updateInternal);
            }
        }
    }

    private class GalleySimpleAdapter extends RecyclerView.Adapter<GalleryHolderBase> implements OnClickListener{

        @NonNull
        @Override
        public GalleryHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One layout serves every view type. This line is outside the try, so a null
            // mGalleyLayout is not caught here.
            Class targetHolderClass = mGalleyLayout.getHolderClass();

            try {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(mGalleyLayout.getResId(), parent, false);
                Constructor constructor = targetHolderClass.getDeclaredConstructor(View.class);
               return (GalleryHolderBase) constructor.newInstance(inflate);
            } catch (Exception e) {
                e.printStackTrace();
                if(e instanceof NoSuchMethodException) {
                    Log.i("QBU_Base", "NoSuchMethodException, If you declare your custom holder as inner class, try to make it \"public static\"");
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull GalleryHolderBase holder, int position) {

            GalleryItemWrapper item = mDataList.get(position);

            // The tag holds the wrapper bound last, and onClick reads it back. Selection
            // notifications carry no payload, so they end here with the same tag and only refresh
            // selection.
            if(item != holder.itemView.getTag()) {
                holder.itemView.setTag(item);
                holder.onDataBind(item.attached);
            }

            holder.onItemGetSelectionFocus(item.attached, mDataList.isSelectIndex(position));
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void onBindViewHolder(@NonNull GalleryHolderBase holder, int position, @NonNull List<Object> payloads) {
            if(!payloads.isEmpty()){
                // Only the first payload is checked, and it is cast to int, so any payload sent to
                // this adapter must be an Integer. Without a payload, or with another value, the
                // full bind runs through super.
                int internal = (int) payloads.get(0);
                if(internal == updateInternal) {
                    GalleryItemWrapper galleryItemWrapper = mDataList.get(position);
                    holder.onDataBind(galleryItemWrapper.attached);
                    return;
                }
            }
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public long getItemId(int position) {
            // The wrapper's insertion index serves as the stable id.
            return mDataList.getItemId(position);
        }

        @Override
        public void onClick(View v) {
            if(mOnItemClickListener!=null) {
                GalleryItemWrapper temp = (GalleryItemWrapper) v.getTag();
                // Items are only appended or cleared, so this insertion index equals the adapter
                // position.
                mOnItemClickListener.onItemClick(temp.index, temp.attached);
            }
        }
    }

    public interface DataControl {
        void addItem(Object item);
        void addList(List<?> list);
        void addList(List<?> list, boolean autoClear);
        void clear();
        void setSelect(int index, boolean scroll);
        void update(int index);
    }

    public interface OnItemClickListener{
        void onItemClick(int position,Object data);
    }

    public interface OnDataEndReachedListener {
        void OnDataEndReached(int size);
    }

    public interface OnGalleryScrollListener {
        void OnGalleryScroll(boolean isScroll);
    }

    public DataControl data() {
        // Returns the live list. Changes made through it notify the adapter at once.
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setOnDataEndReachedListener(OnDataEndReachedListener notifyDataEndReachedListener) {
        mDataReachEndListener = notifyDataEndReachedListener;
    }

    public void setScrollStateListener(OnGalleryScrollListener scrollListener){
        this.mGalleryScrollListenr = scrollListener;
    }

    /**
     * Subclasses need a constructor that takes only a View, which the adapter finds with
     * getDeclaredConstructor.
     */
    public static abstract class GalleryHolderBase extends RecyclerView.ViewHolder {

        public GalleryHolderBase(@NonNull View itemView) {
            super(itemView);
        }

        public Object attached = null;
        public abstract void onItemGetSelectionFocus(Object data, boolean isSelect);
        public abstract void onDataBind(Object data);
    }

}
