/*
 * Abstract RecyclerView adapter base for photo grids; it keeps the presenter, the attached
 * RecyclerView, the paging and sort entry, and the scroll state. It declares the item-click and
 * action-mode listener interfaces but leaves their methods, together with selection, timelapse
 * count and scrollbar work, to subclasses. Scroll handling is split into two steps:
 * setNowFirstVisibleMedia records a position, and updateScrollStatus later rebinds that item once
 * scrolling stops.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.SortUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosGridViewHolder;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class PhotosBaseAdapter extends RecyclerView.Adapter<PhotosGridViewHolder> implements QBU_RecycleView.OnItemClickListener, OnActionModeChanged {
    protected QuMagiePhotoContract.Presenter mPresenter;
    protected RecyclerView mRecyclerView;
    protected PSPageWrapperEntry mPageInfo = null;
    protected boolean mScrolling = false;
    /**
     * -1 means no position has been recorded; setNowFirstVisibleMedia stores any value unchecked,
     * and the range is checked only when the value is used.
     */
    protected int mNowFirstVisibleMedia = -1;
    protected Context mContext;
    protected PhotosBaseAdapter mBaseAdapter;

    /**
     * Clearing the Glide request on recycle cancels any pending load, so an old image cannot
     * appear in a holder that has been reused for another item.
     */
    @Override
    public void onViewRecycled(PhotosGridViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.ivPhoto != null)
            GlideApp.with(mContext).clear(holder.ivPhoto);
    }

    public PhotosBaseAdapter(Context context){
        mContext = context;
        mBaseAdapter = this;
    }

    public void setPresenter(QuMagiePhotoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The data argument is not used here; this base version only aligns mPageInfo's sort item and
     * order with the current sort settings, and builds the entry on the first call.
     */
    public void updateData(ArrayList<SimpleData> data) {
        if (mPageInfo != null) {
            String mSortOption = SortUtil.getSortOptionString(mContext);
            String mSortOrder = SortUtil.getSortOrderString(mContext);
            mPageInfo.setSortItem(mSortOption);
            mPageInfo.setSortOrder(mSortOrder);
        } else {
            // The policy is read only when the entry is first built, so later changes to
            // NOW_SELECT_POLICY do not reach an existing mPageInfo.
            String mPolicy = SystemConfig.NOW_SELECT_POLICY;
            String mSortOption = SortUtil.getSortOptionString(mContext);
            String mSortOrder = SortUtil.getSortOrderString(mContext);
            mPageInfo = PSPageWrapperEntry.createBuilder(0).setPolicy(mPolicy).setSortItem(mSortOption).setSortOrder(mSortOrder).build();
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stays null until the adapter is attached, so subclasses must not rely on it before then.
        mRecyclerView = recyclerView;
    }

    public int getAlbumType()
    {
        // Throws NullPointerException if setPresenter has not been called yet.
        return mPresenter.getAlbumType();
    }

    public void updateScrollStatus(boolean mScroll)
    {
        mScrolling = mScroll;
        // The position is rebound only when scrolling has stopped; the range check covers data
        // that shrank after the position was recorded, e.g. position 5 with 3 items is skipped.
        if (!mScrolling && mNowFirstVisibleMedia != -1 && mNowFirstVisibleMedia < getItemCount())
            notifyItemChanged(mNowFirstVisibleMedia);
    }

    public void setNowFirstVisibleMedia(int position)
    {
        mNowFirstVisibleMedia = position;
    }

    /**
     * The base class calls none of these itself; each subclass supplies its own selection,
     * position mapping, timelapse count and scrollbar behaviour.
     */
    public abstract void enterActionMode(boolean enable);
    public abstract void selectRange(int startPosition, int endPosition, boolean select);
    public abstract int getRealPosition(int position);
    public abstract HashSet<Integer> getSelection();
    public abstract int getTimelapseVideoCount();
    public abstract void updateTimelapseVideoCount(int timelapseSetVideoCount);
    public abstract void updateScrollbar();
}
