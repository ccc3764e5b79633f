/*
 * Shows the burst albums in an autofit grid and carries out the View side of
 * QuMagieInstantContract. A presenter, made in onCreate, loads the pages and calls back with the
 * first page (setData), later pages (updateData), loading and error states. Drag selection reads
 * and writes the adapter's selection through DragSelectionProcessor. startActionMode opens an
 * action mode that has only a delete item and reports create, delete and destroy to the
 * OnActionModeChanged it is given. Tapping an album opens its photos in the main container, and
 * onPause cancels requests and stops the paging.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantDataList;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantItem;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Grid of the burst albums; a tap opens the album's photos, a long press starts selecting albums
 * to delete.
 */
public class QuMagieBurstFragment extends QuMagieBaseFragment implements QuMagieInstantContract.View {
    /**
     * Made by createPresenter, which a subclass can override to load another kind of album into
     * the same screen.
     */
    private QuMagieInstantContract.Presenter mPresenter;
    private InstantAlbumAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mRlNoAlbum;
    private View mLoadingLayout;
    /**
     * Inflated once and returned again by later onCreateView calls, so the grid, the adapter and
     * its selection outlive a view rebuild.
     */
    private View mBaseView;
    /**
     * Non-null only while an action mode runs; onDestroyActionMode clears it.
     */
    private ActionMode mActionMode;

    public static QuMagieBurstFragment newInstance() {
        return new QuMagieBurstFragment();
    }

    protected QuMagieInstantContract.Presenter createPresenter() {
        return new QuMagieInstantPresenter(mActivity, this);
    }

    protected String getTitle() {
        return getString(R.string.str_burst);
    }

    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(getTitle());
    }

    @Override
    protected void setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so onViewCreated and the adapter both have it.
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_things_album, container, false);
            mRlNoAlbum = mBaseView.findViewById(R.id.noFileLayoutAll);
            mLoadingLayout = mBaseView.findViewById(R.id.loading_progress);
            mRecyclerView = mBaseView.findViewById(R.id.recyclerview_things);
            mRecyclerView.setLayoutManager(new GridAutofitLayoutManager(mActivity, mActivity.getResources().getInteger(R.integer.grid_things_int_size)));
            // Spaces the albums 4 dp apart.
            mRecyclerView.addItemDecoration(new InstantItemDecoration(PhotoUtil.dip2px(4), getResources().getInteger(R.integer.grid_things_count)));
            // The processor keeps no selection of its own; each call goes to the adapter's
            // selection set.
            DragSelectTouchListener dragSelectTouchListener = new DragSelectTouchListener().withSelectListener(
                    new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
                        @Override
                        public HashSet<Integer> getSelection() {
                            return mAdapter.getSelection();
                        }

                        @Override
                        public boolean isSelected(int index) {
                            return mAdapter.getSelection().contains(index);
                        }

                        @Override
                        public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                            // A dragged range from start to end is set to isSelected in one call;
                            // calledFromOnStart is not used.
                            mAdapter.selectRange(start, end, isSelected);
                        }
                    }).withMode(Constants.DRAG_SELECTION_MODE));
            mRecyclerView.addOnItemTouchListener(dragSelectTouchListener);
            mAdapter = new InstantAlbumAdapter(mActivity, mPresenter, dragSelectTouchListener);
            mAdapter.setOnItemClickListener(new InstantAlbumAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(InstantItem item, int position) {
                    // Passes the presenter's album type together with the tapped album's id, title
                    // and cover to the photo page.
                    mActivity.replaceFragmentToMainContainer(QuMagiePhotoFragment.newInstance(mPresenter.getAlbumType(),
                            item.getIPhotoAlbumId(), item.getCAlbumTitle(), item.getIAlbumCover(), false), true);
                }

                @Override
                public void onItemLongClick(int position) {
                }

                @Override
                public void onActionModeItemClicked() {
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when no albums are held yet and a session is selected, so returning to a
        // reused view keeps the list.
        if (!mPresenter.checkDataExist() && CommonResource.getSelectedSession() != null) {
            mPresenter.loadAlbums();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every request on the shared RetrofitManager, not just this screen's.
        RetrofitManager.getInstance().cancelAllRequest();
        // Stops further pages; scrolling to the end through checkAlbumListUpdate starts them
        // again.
        mPresenter.stopUpdateAlbumsTask();
    }

    @Override
    public void setData(ArrayList<InstantDataList> list) {
        // First page: hides the loading view and shows the empty layout instead of the grid when
        // the list is empty.
        setLoadingProgress(View.GONE);
        showNoAlbumLayout(list.isEmpty());
        mAdapter.setData(list);
    }

    @Override
    public void updateData(ArrayList<InstantDataList> list) {
        // Later pages never show the empty layout.
        showNoAlbumLayout(false);
        mAdapter.setData(list);
    }

    @Override
    public void setErrorPage(boolean isFailed) {
        setLoadingProgress(View.GONE);
        // The empty layout is shown only when isFailed is true.
        showNoAlbumLayout(isFailed);
    }

    @Override
    public void setSnackBar(VolleyError error) {
        setLoadingProgress(View.GONE);
        mActivity.setSnackbar(error);
    }

    @Override
    public void setLoadingProgress(int visibility) {
        mLoadingLayout.setVisibility(visibility);
    }

    @Override
    public void setProgressBar(int visibility) {
        // Both progress calls drive the same loading view.
        setLoadingProgress(visibility);
    }

    @Override
    public boolean startActionMode(boolean actionMode, OnActionModeChanged changed) {
        // A mode is started only when one is asked for and none is running; the return value says
        // whether one runs now.
        if (actionMode && mActionMode == null) {
            mActionMode = mActivity.startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.album_action_mode, menu);
                    for (int i = 0; i < menu.size(); i++) {
                        // The action-mode menu resource is shared with other album screens; here
                        // only delete stays visible.
                        menu.getItem(i).setVisible(menu.getItem(i).getItemId() == R.id.delete_menu);
                    }
                    changed.actionModeOnChanged(mode, Constants.ActionMode.CREATE);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
                    // Returning false means the menu is not changed after creation.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
                    if (item.getItemId() == R.id.delete_menu) {
                        // Delete is only reported to the caller; the mode stays open, and every
                        // item counts as handled.
                        changed.actionModeOnChanged(mode, Constants.ActionMode.DELETE);
                    }
                    return true;
                }

                @Override
                public void onDestroyActionMode(@NonNull ActionMode mode) {
                    // Cleared before the caller hears of it, so a new mode can start from that
                    // callback.
                    mActionMode = null;
                    changed.actionModeOnChanged(mode, Constants.ActionMode.DESTORY);
                }
            });
        }
        return mActionMode != null;
    }

    @Override
    public void stopActionMode() {
        if (mActionMode != null) {
            // finish triggers onDestroyActionMode, which clears mActionMode.
            mActionMode.finish();
        }
    }

    @Override
    public void toastMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private void showNoAlbumLayout(boolean isShow) {
        // The empty layout and the grid are never visible at the same time.
        mRlNoAlbum.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
