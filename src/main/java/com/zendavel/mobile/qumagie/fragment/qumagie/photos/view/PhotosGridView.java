/*
 * Shows photos as a grid, picking one of four adapter classes by the presenter's album type.
 * Calling setPresenter initializes the view and registers it on the default EventBus. From then
 * on, PlayStateEvent posts scroll the grid to the playing item when it lies off screen. The grid
 * layout manager is cached, and its span lookup widens headers and, in timelapse albums, the
 * leading video items. Drag selection reads and changes the adapter's selection set, and
 * configuration changes rebuild the margin decoration for the new column count.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.BurstAlbumPhotosGridViewAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.DuplicateAlbumPhotosGridViewAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosBaseAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.TimelapseAlbumPhotosGridViewAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.squareup.otto.Subscribe;
import com.thekhaeng.recyclerviewmargin.LayoutMarginDecoration;

import de.greenrobot.event.EventBus;

import java.util.HashSet;

public class PhotosGridView extends BasePhotoView {

    private GridLayoutManager mLayoutManager;

    public PhotosGridView(Context context) {
        super(context);
    }

    /**
     * Keeps the contract view so the base class can toggle its FaBs menu; the one-argument
     * constructor leaves it null.
     */
    public PhotosGridView(Context context, QuMagiePhotoContract.View view) {
        super(context);
        mView =view;
    }

    @Override
    public void setPresenter(QuMagiePhotoContract.Presenter presenter) {
        super.setPresenter(presenter);
        initView();


        // Registration lets the default EventBus deliver PlayStateEvent to onEvent.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(PlayStateEvent playStateEvent){
        int playIdx=playStateEvent.playIdx;
        // The bound check uses the raw play index, before it is mapped to an adapter position.
        if(mRecyclerView != null && getAdapter() != null && playIdx < getAdapter().getItemCount()) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if(layoutManager instanceof  GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int realIdx = getAdapter().getRealPosition(playIdx);
                // The grid scrolls only when the item is off screen. For example, with items 10 to
                // 30 visible, a real index of 45 scrolls the grid, and 20 leaves it still.
                if(realIdx > gridLayoutManager.findLastVisibleItemPosition()
                        || realIdx < gridLayoutManager.findFirstVisibleItemPosition()){
                    mRecyclerView.smoothScrollToPosition(getAdapter().getRealPosition(playIdx));
                }
            }
        }

    }

    @Override
    public DragSelectionProcessor getDragSelectTouchListener() {

        // The selection handler works directly on the adapter's HashSet of selected indices, and a
        // dragged range is applied by selectRange.
        DragSelectionProcessor dragSelectionProcessor =  new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
            @Override
            public HashSet<Integer> getSelection() {
                return getAdapter().getSelection();
            }

            @Override
            public boolean isSelected(int index) {
                return getAdapter().getSelection().contains(index);
            }


            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                // calledFromOnStart is ignored, so the first drag update is handled like any later
                // one.
                getAdapter().selectRange(start, end, isSelected);
            }
        }).withMode(Constants.DRAG_SELECTION_MODE);

        return dragSelectionProcessor;
    }

    @Override
    protected GridLayoutManager getLayoutManager() {
        // Created once and reused, since the base class calls getLayoutManager again on every
        // layout change.
        if(mLayoutManager == null){
            mLayoutManager = new GridAutofitLayoutManager(context, context.getResources().getInteger(R.integer.gridview_image_int_size));
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int index) {
                    // An ordinary item (view type 0) takes one span, and any other view type fills
                    // the whole row.
                    int spanSize = 1;
                    if (mPresenter.getAlbumType() == 10) {
                        // Timelapse album: the leading video items get wider spans
                        if (mAdapter.getItemViewType(index) == 1) {
                            // In timelapse albums (type 10), view type 1 fills the row.
                            spanSize = mLayoutManager.getSpanCount();
                        } else if (mAdapter.getItemViewType(index) == 0) {
                            int orientation = context.getResources().getConfiguration().orientation;
                            int videoCount = mAdapter.getTimelapseVideoCount();


                            // Only the first videoCount + 2 type-0 items get wider spans. For
                            // example, with 2 videos in portrait, indices 0 to 3 use
                            // timelapse_2_video_span and later photos take one span. With 0
                            // videos, no branch matches and the span stays 1.
                            if (index < (videoCount + 2)) {
                                if (videoCount == 1) {//for 1 timelapse
                                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        spanSize = context.getResources().getInteger(R.integer.timelapse_1_video_span);
                                    } else {
                                        // A single video in landscape fills the whole row.
                                        spanSize = mLayoutManager.getSpanCount();
                                    }
                                } else if (videoCount == 2) { //for 2 video
                                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        spanSize = context.getResources().getInteger(R.integer.timelapse_2_video_span);
                                    } else {
                                        spanSize = context.getResources().getInteger(R.integer.timelapse_2_video_landscape_span);
                                    }
                                } else if(videoCount > 2){ //for >= 3 video
                                    spanSize = context.getResources().getInteger(R.integer.timelapse_other_video_count_span);
                                }
                            }
                        } else {
                            if (mAdapter.getItemViewType(index) != 0) {
                                spanSize = mLayoutManager.getSpanCount();
                            }
                        }
                    } else {
                        if (mAdapter.getItemViewType(index) != 0) {
                            spanSize = mLayoutManager.getSpanCount();
                        }
                    }

                    return spanSize;
                }
            });
        }

        return mLayoutManager;
    }


    /**
     * Catches IndexOutOfBoundsException during layout and logs it, so such a layout pass returns
     * without an exception.
     */
    static  class  GridViewLayoutManger extends  GridLayoutManager{
        public GridViewLayoutManger(Context context, int spanCount) {
            super(context, spanCount);
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("TAG", "meet a IOOBE in RecyclerView");
            }
        }
    }

    @Override
    public PhotosBaseAdapter getAdapter() {

        // The adapter class is chosen by the album type seen on the first call. Later calls return
        // the cached instance, cast to that type's class.
        switch (mPresenter.getAlbumType()) {
            case 8:
                if (mAdapter == null) {
                    mAdapter =  new DuplicateAlbumPhotosGridViewAdapter(context);
                }
                return (DuplicateAlbumPhotosGridViewAdapter) mAdapter;
            case 9:
                if (mAdapter == null) {
                    mAdapter =  new BurstAlbumPhotosGridViewAdapter(context);
                }
                return (BurstAlbumPhotosGridViewAdapter) mAdapter;
            case 10:
                if (mAdapter == null) {
                    mAdapter =   new TimelapseAlbumPhotosGridViewAdapter(context);
                }
                return (TimelapseAlbumPhotosGridViewAdapter) mAdapter;
            default:
                if (mAdapter == null) {
                    mAdapter =  new PhotosGridViewAdapter(context);
                }
                return  (PhotosGridViewAdapter) mAdapter;
        }
    }

    @Override
    protected Constants.ViewType getViewType() {
        return Constants.ViewType.GRID;
    }

    public void onConfigurationChanged() {
        if (mRecyclerView != null && mPresenter != null) {
            // Every decoration is removed first, so the margin decoration is never stacked twice.
            while (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }

            // The column count is recomputed for the new screen width.
            mRecyclerView.addItemDecoration(new LayoutMarginDecoration(Utils.calculateNoOfColumns(context, context.getResources().getDimension(R.dimen.gridview_image_size)), Utils.convertDpToPixels(context, 1)));

            // recalculate easy grid decoration after RecyclerView finish layout processing
            new Handler().postDelayed(() -> mRecyclerView.invalidateItemDecorations(), 300);

            // The fast scroller and scrollbar are refreshed only when the adapter has items.
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                ((FastScrollRecyclerView) mRecyclerView).refreshFastScroller();
                getAdapter().updateScrollbar();
            }
        }
    }

    public void setResultCount(String resultCount){
        // mResultCount is found only in the GRID layout, which is the view type this class always
        // reports.
        mResultCount.setVisibility(View.VISIBLE);
        mResultCount.setText(resultCount);
    }

    public TextView getResultCountUI(){
        return mResultCount;
    }

    /**
     * Moves the drag-select start to the given position; before initView has run, the listener is
     * null and nothing happens.
     */
    public void setDragSelectPosition(int position){
        if(mDragSelectTouchListener!=null)
            mDragSelectTouchListener.setStartSelectPosition(position);
    }
}
