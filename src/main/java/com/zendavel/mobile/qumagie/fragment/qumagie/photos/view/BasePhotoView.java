/*
 * Builds a photo page around one RecyclerView and asks subclass hooks for the view type, adapter,
 * layout manager and drag-select processor. initView inflates the layout once and attaches the
 * decorations, adapter, presenter, drag-select touch listener and fast-scroll callbacks.
 * refreshView then pushes the holder's data into that adapter. Ordinary and fast scrolling both
 * hide the FaBs menu of the contract view and show it again when motion ends, each time gated by
 * needFabsMenu. The presenter must be set before initView, because the adapter receives it and
 * needFabsMenu reads it.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fivehundredpx.greedolayout.GreedoSpacingItemDecoration;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.l4digital.fastscroll.FastScroller;
import com.zendavel.mobile.qumagie.Interface.DragSelectListener;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosBaseAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnSwitchViewListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.BaseHolder;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;
import com.thekhaeng.recyclerviewmargin.LayoutMarginDecoration;

import java.util.ArrayList;

/**
 * The holder's data is a list of SimpleData, which refreshView hands to the adapter as a whole.
 */
public abstract class BasePhotoView extends BaseHolder<ArrayList<SimpleData>> implements DragSelectListener.View {

    /**
     * Set in initView from the subclass's getAdapter, so it stays null until initView has run.
     */
    protected PhotosBaseAdapter mAdapter;
    protected RecyclerView mRecyclerView ;
    protected TextView     mResultCount;
    /**
     * Read only by the scroll callbacks; while it is null, the FaBs menu is never toggled.
     */
    protected QuMagiePhotoContract.View      mView;
    protected QuMagiePhotoContract.Presenter mPresenter;
    protected DragSelectTouchListener        mDragSelectTouchListener;
    /**
     * Cached so that one scroll listener instance is reused across calls.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    @Deprecated
    private OnSwitchViewListener mSwitchViewListener;

    public BasePhotoView(Context context) {
        super(context);
    }

    public void setSwitchViewListener(OnSwitchViewListener switchViewListener){
        mSwitchViewListener = switchViewListener;
    }
    
    public void setPresenter(QuMagiePhotoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initView() {
        // The view tree is built on the first call only; later calls change nothing.
        if(view == null) {
            switch (getViewType()) {
                case GRID:
                    view = View.inflate(context, R.layout.qumagie_photo_gridview, null);
                    mRecyclerView = view.findViewById(R.id.qumagie_grid_view);
                    // The column count comes from how many gridview_image_size cells fit the
                    // screen, with a 1 dp margin between them.
                    mRecyclerView.addItemDecoration(new LayoutMarginDecoration(Utils.calculateNoOfColumns(context, context.getResources().getDimension(R.dimen.gridview_image_size)), Utils.convertDpToPixels(context, 1)));
                    mResultCount = view.findViewById(R.id.qumagie_result_count);
                    break;
                case MONTH:
                    view = View.inflate(context, R.layout.qumagie_photo_timeline, null);
                    mRecyclerView = view.findViewById(R.id.qumagie_timeline_view);
                    mRecyclerView.addItemDecoration(new GreedoSpacingItemDecoration(Utils.convertDpToPixels(context, 2)));
                    break;
                case DAY:
                    view = View.inflate(context, R.layout.qumagie_photo_timeline, null);
                    mRecyclerView = view.findViewById(R.id.qumagie_timeline_view);
                    mRecyclerView.addItemDecoration(new GreedoSpacingItemDecoration(Utils.convertDpToPixels(context, 2)));
                    break;
                default:
                    break;
            }

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(20);
            mRecyclerView.setDrawingCacheEnabled(true);
            mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setLayoutManager(getLayoutManager());
            // Clearing first means the cached scroll listener is attached once, not once per call.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.removeOnScrollListener(getOnScrollChangeListener());
            mRecyclerView.addOnScrollListener(getOnScrollChangeListener());
            // The adapter must extend PhotosBaseAdapter, or this cast throws.
            mAdapter = (PhotosBaseAdapter) getAdapter();
            mAdapter.setPresenter(mPresenter);
            mRecyclerView.setAdapter(mAdapter);
            // The subclass's selection processor is wrapped in a touch listener, which turns
            // finger drags over items into range selections.
            mDragSelectTouchListener = new DragSelectTouchListener().withSelectListener(getDragSelectTouchListener());
            mRecyclerView.addOnItemTouchListener(mDragSelectTouchListener);
            // The inflated list has to be a FastScrollRecyclerView, because setFastScroller casts
            // to it.
            setFastScroller();
        }
    }

    @Override
    public void refreshView() {
        mAdapter.updateData(data);
    }

    protected abstract Constants.ViewType getViewType();

    @Override
    public abstract DragSelectionProcessor getDragSelectTouchListener();

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * A position of -1 asks for a full refresh; any other value redraws only that item.
     */
    public void notifyUpdate(int position){
        if(position == -1)
            mAdapter.notifyDataSetChanged();
        else
            mAdapter.notifyItemChanged(position);
    }

    private void setFastScroller(){
        // After each layout pass, the adapter is told the first fully visible position, but only
        // when the layout manager is a GridLayoutManager.
        mRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)-> {
            if(getLayoutManager()!=null && getLayoutManager() instanceof GridLayoutManager){
                GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
                int firstIdx = layoutManager.findFirstCompletelyVisibleItemPosition();
                mAdapter.setNowFirstVisibleMedia(firstIdx);
            }
        });
        ((FastScrollRecyclerView)mRecyclerView).setFastScrollListener(new FastScroller.FastScrollListener() {
            @Override
            public void onFastScrollStart(FastScroller fastScroller) {
                if(mView!=null)
                    if(needFabsMenu())
                        mView.setFaBsMenuVisible(View.GONE);
                // The adapter is flagged as fast scrolling until onFastScrollStop clears the flag.
                mAdapter.updateScrollStatus(true);
            }
            @Override
            public void onFastScrollStop(FastScroller fastScroller) {
                mAdapter.updateScrollStatus(false);
                // The menu comes back 1000 ms after the fast scroll ends, not at once.
                new Handler().postDelayed(() -> {
                    if(mView!=null)
                        if(needFabsMenu())
                            mView.setFaBsMenuVisible(View.VISIBLE);
                },1000);
            }
        });
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private RecyclerView.OnScrollListener getOnScrollChangeListener(){
        if(mScrollListener==null){
            mScrollListener =  new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Dragging and settling hide the menu, and idle shows it again, so the menu
                    // stays hidden through a fling until it comes to rest.
                    switch (newState)
                    {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            if(mView!=null)
                                if(needFabsMenu())
                                    mView.setFaBsMenuVisible(View.GONE);
                            break;

                        case RecyclerView.SCROLL_STATE_IDLE:
                            if(mView!=null)
                                if(needFabsMenu())
                                    mView.setFaBsMenuVisible(View.VISIBLE);
                            break;
                    }
                }
            };
        }
        return mScrollListener;
    }

    @Deprecated
    private void setPinchAction(){
    }

    /**
     * The menu is wanted only when the album type is -1 or 5, and also, for a
     * PhotosGridViewAdapter, when the presenter's startActionMode(false, adapter) returns false.
     * For example, album type 8 always gives false, while type 5 with any other adapter gives
     * true.
     */
    private boolean needFabsMenu(){
        return ((mAdapter instanceof PhotosGridViewAdapter)?!mPresenter.startActionMode(false, mAdapter):true)&&
         (mPresenter.getAlbumType() == -1 || mPresenter.getAlbumType() ==5 );
    }
}
