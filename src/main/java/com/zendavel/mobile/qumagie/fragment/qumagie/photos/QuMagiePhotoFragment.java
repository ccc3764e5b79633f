/*
 * Fragment arguments fix the album type, id, name, cover and refresh flag. onCreate turns them
 * into presenter state, and onViewCreated loads photos only when asked to refresh or when the
 * presenter has no data yet. The presenter then calls back through the view methods to fill the
 * grid, set counts in the subtitle and toggle the progress and empty layouts. Photos can be
 * selected by dragging, through DragSelectTouchListener into adapter ranges, or inside a support
 * action mode whose menu clicks go to an OnActionModeChanged callback. Subclasses can replace the
 * presenter through createPresenter and the load call through loadPhotos.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList;
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem;
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * V1 photo grid: the whole timeline, or the photos of one album (album type and id from the
 * arguments), loaded page by page through {@link QuMagiePhotoPresenter}.
 */
public class QuMagiePhotoFragment extends QuMagieBaseFragment implements QuMagiePhotoContract.View {
    /**
     * Bundle keys; position and photo count are written only by the people-album newInstance.
     */
    private static final String ARG_ALBUM_TYPE = "album_type";
    private static final String ARG_ALBUM_ID = "album_id";
    private static final String ARG_ALBUM_NAME = "album_name";
    private static final String ARG_ALBUM_COVER = "album_cover";
    private static final String ARG_REFRESH = "refresh";
    private static final String ARG_CAN_MANAGE = "can_manage";
    private static final String ARG_PHOTO_COUNT = "photo_count";
    private static final String ARG_POSITION = "position";

    protected QuMagiePhotoContract.Presenter mPresenter;
    private PhotosGridViewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ProgressBar mLoadingProgress;
    private View mNoFileLayout;
    private View mBaseView;
    /**
     * The empty string stands for no album; onCreate turns a null id into "".
     */
    private String mAlbumId = "";
    private String mTitle;
    /**
     * Told of cover changes, together with the people-list row taken from ARG_POSITION.
     */
    private UpdateAlbumCover mUpdateAlbumCoverListener;
    private DragSelectTouchListener mDragSelectTouchListener;
    /**
     * Non-null only while an action mode runs; startActionMode uses this to avoid starting a
     * second one.
     */
    private ActionMode mActionMode;

    public static QuMagiePhotoFragment newInstance() {
        // Album type -1 is the whole timeline, the only case where setupBottomNavigation shows the
        // bottom bar.
        return newInstance(-1);
    }

    public static QuMagiePhotoFragment newInstance(int albumType) {
        return newInstance(albumType, null);
    }

    public static QuMagiePhotoFragment newInstance(int albumType, String title) {
        return newInstance(albumType, null, title, null, false);
    }

    public static QuMagiePhotoFragment newInstance(int albumType, String albumId, String albumName, String albumCover, boolean refresh) {
        // Managing is allowed by default.
        return newInstance(albumType, albumId, albumName, albumCover, refresh, true);
    }

    public static QuMagiePhotoFragment newInstance(int albumType, String albumId, String albumName, String albumCover, boolean refresh, boolean canManage) {
        QuMagiePhotoFragment fragment = new QuMagiePhotoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ALBUM_TYPE, albumType);
        args.putString(ARG_ALBUM_ID, albumId);
        args.putString(ARG_ALBUM_NAME, albumName);
        args.putString(ARG_ALBUM_COVER, albumCover);
        args.putBoolean(ARG_REFRESH, refresh);
        args.putBoolean(ARG_CAN_MANAGE, canManage);
        fragment.setArguments(args);
        return fragment;
    }

    /** A people album: its photo count and its row in the people list come along. */
    public static QuMagiePhotoFragment newInstance(int albumType, String albumId, String albumName, String albumCover, String photoCount, int position) {
        // The arguments exist here because the called newInstance has just set them.
        QuMagiePhotoFragment fragment = newInstance(albumType, albumId, albumName, albumCover, false);
        fragment.getArguments().putString(ARG_PHOTO_COUNT, photoCount);
        fragment.getArguments().putInt(ARG_POSITION, position);
        return fragment;
    }

    public void setUpdataAlbumCoverListener(UpdateAlbumCover listener) {
        mUpdateAlbumCoverListener = listener;
    }

    /** Reloads the grid from the server. */
    public void renewData() {
        // Before onCreate the presenter is null, so an early call does nothing.
        if (mPresenter != null) {
            loadPhotos(true);
        }
    }

    /**
     * Called once in onCreate, before the album type and cover are set on the result.
     */
    protected QuMagiePhotoContract.Presenter createPresenter() {
        return new QuMagiePhotoPresenter(mActivity, this);
    }

    /**
     * Hook for subclasses; passes the refresh flag and the album id ("" for the timeline).
     */
    protected void loadPhotos(boolean refresh) {
        mPresenter.loadPhotos(refresh, mAlbumId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments act as an empty bundle: type -1, id "", no title and no cover.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mAlbumId = args.getString(ARG_ALBUM_ID) == null ? "" : args.getString(ARG_ALBUM_ID);
        mTitle = args.getString(ARG_ALBUM_NAME);
        mPresenter = createPresenter();
        mPresenter.setAlbumType(args.getInt(ARG_ALBUM_TYPE, -1));
        // An empty or missing cover leaves the presenter's cover as it was.
        if (!TextUtils.isEmpty(args.getString(ARG_ALBUM_COVER))) {
            mPresenter.setCoverId(args.getString(ARG_ALBUM_COVER));
        }
    }

    @Override
    protected void setupToolbar() {
        // mSubTitle keeps the last count written by setActionBarSubtitle, so redoing the toolbar
        // brings the subtitle back.
        mActivity.setActionBarTitle(TextUtils.isEmpty(mTitle) ? getString(R.string.str_photos) : mTitle);
        if (null != mSubTitle) {
            mActivity.setActionBarSubtitle(mSubTitle);
        }
    }

    @Override
    protected void setupBottomNavigation() {
        // The bottom bar shows only for the timeline, album type -1.
        mActivity.setBottomNavigationViewVisible(mPresenter.getAlbumType() == -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once and kept, so a fragment back from the back stack reuses its grid, adapter and
        // drag listener.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_things_album, container, false);
            mLoadingProgress = mBaseView.findViewById(R.id.loading_progress);
            mNoFileLayout = mBaseView.findViewById(R.id.noFileLayoutAll);
            mRecyclerView = mBaseView.findViewById(R.id.recyclerview_things);
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, getResources().getInteger(R.integer.grid_things_count));
            mAdapter = new PhotosGridViewAdapter(mActivity);
            mAdapter.setPresenter(mPresenter);
            // Title rows and the footer take the whole row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 0 is a photo cell taking one column; any other type spans all of
                    // them, so with 4 columns a title row gets span 4.
                    return mAdapter.getItemViewType(position) == 0 ? 1 : layoutManager.getSpanCount();
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // A long press starts selecting; dragging on selects the photos passed over.
            mDragSelectTouchListener = new DragSelectTouchListener().withSelectListener(
                    new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
                        @Override
                        public HashSet<Integer> getSelection() {
                            // The drag processor reads and changes selection only through the
                            // adapter's index set.
                            return mAdapter.getSelection();
                        }

                        @Override
                        public boolean isSelected(int index) {
                            return mAdapter.getSelection().contains(index);
                        }

                        @Override
                        public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                            // The adapter marks or clears the whole range from start to end in one
                            // call.
                            mAdapter.selectRange(start, end, isSelected);
                        }
                    }).withMode(Constants.DRAG_SELECTION_MODE));
            mRecyclerView.addOnItemTouchListener(mDragSelectTouchListener);
        }
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With refresh false and data already in the presenter, nothing is loaded and the loading
        // bar stays as it is.
        boolean refresh = getArguments() != null && getArguments().getBoolean(ARG_REFRESH, false);
        if (refresh || !mPresenter.checkDataExist()) {
            setLoadingProgress(View.VISIBLE);
            loadPhotos(refresh);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests on the shared RetrofitManager are cancelled when the fragment pauses; a
        // cut-off load is not restarted here.
        RetrofitManager.getInstance().cancelAllRequest();
    }

    @Override
    public void updateData(ArrayList<SimpleData> data) {
        // The loading bar is hidden first, then an empty list swaps the grid for the empty layout.
        setLoadingProgress(View.GONE);
        showNoFileLayout(data.isEmpty());
        mAdapter.updateData(data);
    }

    @Override
    public void updatePlayerData(ArrayList<SimpleData> data) {
        // Unlike updateData, this leaves the progress bar and the empty layout alone.
        mAdapter.updateData(data);
    }

    @Override
    public void fullData(ArrayList<SimpleData> data) {
        updateData(data);
    }

    @Override
    public void showDeletingProgress(int deletedCount) {
        // Any count above zero shows the bar; zero or less hides it.
        setProgressBar(deletedCount > 0 ? View.VISIBLE : View.GONE);
    }

    /** With actionMode false this only tells whether an action mode is running. */
    @Override
    public boolean startActionMode(boolean actionMode, OnActionModeChanged changed) {
        // A new mode starts only when one is asked for and none runs; the return value says
        // whether one is running, so a call with false just checks.
        if (actionMode && mActionMode == null) {
            mActionMode = mActivity.startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.action_menu_qumagie_photo_actionmode, menu);
                    // Of the inflated menu, only add to album, download and delete stay visible.
                    for (int i = 0; i < menu.size(); i++) {
                        int id = menu.getItem(i).getItemId();
                        menu.getItem(i).setVisible(id == R.id.add_to_album || id == R.id.download || id == R.id.delete);
                    }
                    // The adapter enters selection mode before the callback is told CREATE.
                    mAdapter.enterActionMode(true);
                    changed.actionModeOnChanged(mode, Constants.ActionMode.CREATE);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
                    // False means the menu is left unchanged.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.add_to_album) {
                        changed.actionModeOnChanged(mode, Constants.ActionMode.ADD_TO_ALBUM);
                    } else if (id == R.id.download) {
                        changed.actionModeOnChanged(mode, Constants.ActionMode.DOWNLOAD);
                    } else if (id == R.id.delete) {
                        changed.actionModeOnChanged(mode, Constants.ActionMode.DELETE);
                    }
                    // Every click counts as handled, even for an id not matched above.
                    return true;
                }

                @Override
                public void onDestroyActionMode(@NonNull ActionMode mode) {
                    // Cleared before the callback runs, so the callback can start a new action
                    // mode straight away.
                    mActionMode = null;
                    mAdapter.enterActionMode(false);
                    changed.actionModeOnChanged(mode, Constants.ActionMode.DESTORY);
                }
            });
        }
        return mActionMode != null;
    }

    @Override
    public void stopActionMode() {
        if (mActionMode != null) {
            // finish leads to onDestroyActionMode, which does the cleanup; with no mode running
            // nothing happens.
            mActionMode.finish();
        }
    }

    @Override
    public void updateTitle(String title) {
        // Kept so a later setupToolbar shows the new title, not the one from the arguments.
        mTitle = title;
        mActivity.setActionBarTitle(title);
    }

    @Override
    public void updateAlbumCover(String uuid) {
        mPresenter.setCoverId(uuid);
        if (mUpdateAlbumCoverListener != null && getArguments() != null) {
            // The position is -1 when the fragment wasn't made by the people-album newInstance.
            mUpdateAlbumCoverListener.onUpdateAlbumCoverListener(uuid, getArguments().getInt(ARG_POSITION, -1));
        }
    }

    @Override
    public void setDragStartPosition(int position) {
        mDragSelectTouchListener.setStartSelectPosition(position);
    }

    @Override
    public void refreshMyAlbumItem() {
        renewData();
    }

    @Override
    public int getTimeLapseVideoCount() {
        // The time-lapse video count is held by the adapter, read here and set by
        // updateTimeLapseVideoCount.
        return mAdapter.getTimelapseVideoCount();
    }

    @Override
    public void updateBurstPhotoCountUI(int count) {
        setActionBarSubtitle(count);
    }

    @Override
    public void updatePhotoCountUI(ArrayList<SimpleData> data) {
        // The subtitle counts every entry of the list as given.
        setActionBarSubtitle(data.size());
    }

    @Override
    public void updateTimeLapseVideoCount(int count) {
        mAdapter.updateTimelapseVideoCount(count);
    }

    @Override
    public void showBurstPhotoCountUI(int count) {
        setActionBarSubtitle(count);
    }

    @Override
    public void showNoSourceContent(boolean isShow) {
        // Loading ends either way; isShow picks the empty layout or the grid.
        setLoadingProgress(View.GONE);
        showNoFileLayout(isShow);
    }

    @Override
    public void showBackgroundTask() {
        toastMessage(getString(R.string.str_background_task));
    }

    @Override
    public void deleteViewerItemComplete() {
        // A deletion from the viewer reloads the whole grid from the server.
        renewData();
    }

    @Override
    public void notifyUpdate(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateCoverPhotoInViewer(QCL_MediaEntry media) {
        // Redraws every cell, not just the one whose cover changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectResolutionDialog(ArrayList<String> selectedItems, boolean shouldConvertAudioToMp3) {
        // Downloads at the first resolution of the settings list.
        mPresenter.downloadItems(selectedItems, getResources().getStringArray(R.array.image_download_resolution_value_set)[0], shouldConvertAudioToMp3);
    }

    @Override
    public void showDownloadPathDialog(ArrayList<String> selectedItems) {
        // No path dialog here; the presenter's resolution check runs straight away.
        mPresenter.checkDownloadResolution(selectedItems, false);
    }

    @Override
    public void showSelectAlbum(ArrayList<String> selectedItems) {
        // Only a toast; no album picker is shown.
        toastMessage(getString(R.string.str_add_to_album));
    }

    @Override
    public void showStackDisplayDialog() {
        renewData();
    }

    @Override
    public void setSnackBar(Object snackBar) {
        // The loading bar is hidden even when there is no snackbar to show.
        setLoadingProgress(View.GONE);
        if (snackBar != null) {
            mActivity.setSnackbar(snackBar);
        }
    }

    @Override
    public void setErrorPageString(String string) {
        toastMessage(string);
    }

    @Override
    public void setErrorPage(boolean visibility) {
        setLoadingProgress(View.GONE);
        // The error page reuses the empty layout.
        showNoFileLayout(visibility);
    }

    @Override
    public void setErrorCode(String error) {
        toastMessage(error);
    }

    @Override
    public void popupPhotoFragmentFromStack() {
        // Pops the top entry of the parent manager's back stack.
        getParentFragmentManager().popBackStack();
    }

    /** With a people list the user picks the person to move the faces to; else the action goes on. */
    @Override
    public void showFaceDialog(Constants.ActionMode actionMode, Object entry, QuMagiePhotoPresenter.FaceDialogCallback callback) {
        // instanceof is false for null, so a null entry, another type or a missing list all call
        // back with no person and let the action go on.
        if (!(entry instanceof PeopleList) || ((PeopleList) entry).getDataList() == null) {
            callback.onCallback(null, actionMode);
            return;
        }
        ArrayList<PeopleItem> people = new ArrayList<>();
        for (PeopleDataList data : ((PeopleList) entry).getDataList()) {
            people.add(data.getPeopleItem());
        }
        // Names keep the list order, so the tapped index picks the matching person; cancel closes
        // the dialog without calling back.
        String[] names = new String[people.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = people.get(i).getAlbumTitle();
        }
        new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme)
                .setItems(names, (dialog, which) -> callback.onCallback(people.get(which), actionMode))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void shareFiles(ArrayList<Uri> pathList) {
        // Same share intent as elsewhere: several URIs, any MIME type, with read access granted to
        // the chosen app.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pathList);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void showShareDialog(ArrayList<String> paths) {
        mPresenter.shareFiles(paths);
    }

    @Override
    public void setLoadingProgress(int visibility) {
        // The bar is null before onCreateView, so early presenter calls are ignored.
        if (mLoadingProgress != null) {
            mLoadingProgress.setVisibility(visibility);
        }
    }

    @Override
    public void toastMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setProgressBar(int visibility) {
        // Shares the loading bar, so either call can hide what the other showed.
        setLoadingProgress(visibility);
    }

    private void setActionBarSubtitle(int count) {
        // The count goes into the resource as text, so 12 becomes "12"; it is stored in mSubTitle
        // so setupToolbar can restore it.
        mSubTitle = String.format(mActivity.getString(R.string.str_album_total_item), String.valueOf(count));
        mActivity.setActionBarSubtitle(mSubTitle);
    }

    private void showNoFileLayout(boolean isShow) {
        // The empty layout and the grid always get opposite visibility; before the view exists
        // nothing happens.
        if (mNoFileLayout != null) {
            mNoFileLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }
}
