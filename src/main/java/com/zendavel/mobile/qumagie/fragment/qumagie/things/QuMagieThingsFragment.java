/*
 * onCreate gets a ThingsDataViewModel scoped to this fragment, and onCreateView builds the views
 * once, keeping them in mBaseView. onViewCreated subscribes to the view model's paging flow and
 * status LiveData. Paging data hides the loader and go to the adapter, while the error and empty
 * signals both switch between the no-album layout and the grid. The subtitle is stored in
 * mSubTitle so setupToolbar can show it again.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.things;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager;

/**
 * Grid of "things" albums (objects recognised in the photos), paged by {@link ThingsDataViewModel};
 * a tap opens the album's photos.
 */
public class QuMagieThingsFragment extends QuMagieBaseFragment {
    private ThingsDataViewModel mViewModel;
    private ThingsAlbumAdapter mThingsAdapter;
    private RecyclerView mThingsRecyclerView;
    private View mRlNoAlbum;
    private View mLoadingLayout;
    private View mBaseView;

    public static QuMagieThingsFragment newInstance() {
        return new QuMagieThingsFragment();
    }

    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_ai_album_things));
        if (null != mSubTitle) {
            mActivity.setActionBarSubtitle(mSubTitle);
        }
    }

    @Override
    protected void setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment rather than its view, so the view model outlives a recreated
        // view.
        mViewModel = new ViewModelProvider(this).get(ThingsDataViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same views and adapter instead of inflating again.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_things_album, container, false);
            mRlNoAlbum = mBaseView.findViewById(R.id.noFileLayoutAll);
            mLoadingLayout = mBaseView.findViewById(R.id.loading_progress);
            mThingsRecyclerView = mBaseView.findViewById(R.id.recyclerview_things);
            ((FastScrollRecyclerView) mThingsRecyclerView).setFastScrollerVisility(View.GONE);
            // The column width is a dp resource; GridAutofitLayoutManager turns it into pixels and
            // fits the column count to the list's width.
            mThingsRecyclerView.setLayoutManager(new GridAutofitLayoutManager(mActivity, mActivity.getResources().getInteger(R.integer.grid_things_int_size)));
            mThingsRecyclerView.setHasFixedSize(true);
            // 4dp gaps. The decoration uses the grid's current span count and falls back to this
            // resource count.
            mThingsRecyclerView.addItemDecoration(new ThingsItemDecoration(PhotoUtil.dip2px(4), getResources().getInteger(R.integer.grid_things_count)));
            mThingsAdapter = new ThingsAlbumAdapter(mActivity);
            mThingsAdapter.setOnItemClickListener(thingsItem -> {
                // Null items are ignored; otherwise the album's id, title and cover open its photo
                // grid.
                if (thingsItem != null) {
                    mActivity.replaceFragmentToMainContainer(QuMagiePhotoFragment.newInstance(2, thingsItem.getIPhotoAlbumId(),
                            thingsItem.getCAlbumTitle(), thingsItem.getIAlbumCover(), false), true);
                }
            });
            mThingsRecyclerView.setAdapter(mThingsAdapter);
        }
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader shows until the first paging data arrive or an error or empty signal hides
        // it.
        mLoadingLayout.setVisibility(View.VISIBLE);
        FlowLiveDataConversions.asLiveData(mViewModel.getMThingsAlbumPagingFlow()).observe(getViewLifecycleOwner(), pagingData -> {
            mLoadingLayout.setVisibility(View.GONE);
            // submitData is tied to the fragment's lifecycle, not the view's.
            mThingsAdapter.submitData(getLifecycle(), pagingData);
        });
        mViewModel.getMErrorPage().observe(getViewLifecycleOwner(), this::showNoAlbumLayout);
        mViewModel.getMNoAlbumLayout().observe(getViewLifecycleOwner(), this::showNoAlbumLayout);
        mViewModel.getMActionSubtitle().observe(getViewLifecycleOwner(), subtitle -> {
            // Kept so setupToolbar can show it again when the toolbar is rebuilt.
            mSubTitle = subtitle;
            mActivity.setActionBarSubtitle(subtitle);
        });
        mViewModel.getMSnackBar().observe(getViewLifecycleOwner(), event -> {
            Object content = event.getContentIfNotHandled();
            // Only content that getContentIfNotHandled still returns is shown.
            if (content != null) {
                mActivity.setSnackbar(content);
            }
        });
    }

    /**
     * The loader is always hidden; true shows the no-album layout instead of the grid, and false
     * the reverse.
     */
    private void showNoAlbumLayout(boolean isShow) {
        mLoadingLayout.setVisibility(View.GONE);
        mRlNoAlbum.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mThingsRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
