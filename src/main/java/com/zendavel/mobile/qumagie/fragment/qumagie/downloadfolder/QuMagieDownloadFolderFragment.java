/*
 * Shows the media entries that a presenter supplies in a vertical list, plays an entry when it is
 * tapped, and lets the user select several entries to delete or share them. onAttach keeps the
 * host activity, and onCreate builds the presenter from it. onCreateView inflates the layout once,
 * sets up the list and asks for storage permission. A grant triggers the first load. The presenter
 * then calls back through the contract methods (updateData, showLoadingProgress, showNoContent,
 * the player methods and shareFiles). The adapter holds the selection, and the action mode, the
 * delete dialog, the share path and the drag processor all read it from there.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.downloadfolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.Interface.DragSelectListener;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.zendavel.mobile.qumagie.photoplay.QphotoListNativePlayerActivityV2;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.HashSet;
import com.zendavel.mobile.qumagieV2.util.PermissionCallback;

/**
 * Serves as the presenter's view, as a fragment callback for viewer deletes, and as the source of
 * the drag-selection processor.
 */
public class QuMagieDownloadFolderFragment extends Fragment implements QuMagieDownloadFolderContract.View, QuMagieFragmentCallback, DragSelectListener.View {
    /**
     * Request code for the player activity. A RESULT_OK coming back under this code reloads the
     * list.
     */
    private static final int REQ_VIEWER_DELETE = 10;
    private DownloadFolderAdapter mFolderAdapter;
    private QuMagieDownloadFolderContract.Presenter mFolderPresenter;
    private View mBaseView;
    /**
     * Set only when the host activity is a QuMagie_Toolbar. onCreate and almost every later method
     * use it for context, permissions, the snackbar and the action mode.
     */
    private QuMagie_Toolbar mActivity;
    private RelativeLayout mRlNoPhoto;
    private ProgressBar mLlLoading;
    /**
     * Non-null only while the selection action mode is open. startActionMode sets it and
     * onDestroyActionMode clears it, so its nullness is what the code checks to decide whether
     * that mode is active.
     */
    private ActionMode mActionMode;
    private RecyclerView mRvDownloadFolder;
    /**
     * Kept as a field so that a long-press can tell it where a drag selection starts.
     */
    private DragSelectTouchListener mDragSelectListener;

    public QuMagieDownloadFolderFragment() {
        // Required empty public constructor
    }

    public static QuMagieDownloadFolderFragment newInstance() {
        return new QuMagieDownloadFolderFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof QuMagie_Toolbar) {
            mActivity = (QuMagie_Toolbar) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.setActionBarTitle(getString(R.string.local_list));
        setHasOptionsMenu(true);
        // The presenter is created only if none exists, and its MIME type map is prepared before
        // any load can run.
        if(mFolderPresenter == null) {
            mFolderPresenter = new QuMagieDownloadFolderPresenter(mActivity, this);
            mFolderPresenter.prepareMimeTypeMap();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again if the view is recreated, so initView and
        // the permission check run once per fragment instance.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_qumagie_download_folder, container, false);
            initView(mBaseView);
            checkStoragePermission();
        }
        return mBaseView;
    }

    private void initView(View view) {
        mRlNoPhoto = view.findViewById(R.id.noFileLayoutAll);
        mLlLoading = view.findViewById(R.id.loading_progress);
        mRvDownloadFolder = view.findViewById(R.id.rv_download_folder);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRvDownloadFolder.setLayoutManager(layoutManager);
        mRvDownloadFolder.setHasFixedSize(true);
        mRvDownloadFolder.setItemAnimator(new DefaultItemAnimator());

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        mRvDownloadFolder.addItemDecoration(dividerItemDecoration);

        // Drag gestures on the list go to the processor built by getDragSelectTouchListener, which
        // writes index ranges into the adapter's selection.
        mDragSelectListener = new DragSelectTouchListener().withSelectListener(getDragSelectTouchListener());
        mRvDownloadFolder.addOnItemTouchListener(mDragSelectListener);

        this.mFolderAdapter = new DownloadFolderAdapter(mActivity);
        this.mFolderAdapter.setClickListener(new DownloadFolderAdapter.ClickListener() {
            @Override
            public void onFileClicked(int position) {
                // The presenter maps the position to a playlist entry and answers through
                // showVLCPlayer or showPlayerSelectDialog.
                mFolderPresenter.playFile(position);
            }

            @Override
            public void onDeleteClicked() {
                showDeleteConfirmDialog();
            }

            @Override
            public void onActionModeItemClicked() {
                // Refreshes the count in the title. The invalidate inside updateActionModeTitle
                // also re-runs onPrepareActionMode, which shows or hides the action items.
                updateActionModeTitle(mActionMode);
            }

            @Override
            public void onItemLongClicked(int selectedPosition) {
                // A long-press opens the action mode only if it is not already open, then anchors
                // the drag listener at the pressed position so that dragging extends the selection
                // from there.
                if (mActionMode == null) {
                    startActionMode();
                }
                if (mDragSelectListener != null) {
                    mDragSelectListener.setStartSelectPosition(selectedPosition);
                }
            }
        });

        mRvDownloadFolder.setAdapter(mFolderAdapter);
    }

    private void checkStoragePermission() {
        ArrayList<Integer> permissionsList = new ArrayList<>();
        // The list holds the single value 200, and the host's checkPermissions acts on it.
        permissionsList.add(200);
        mActivity.checkPermissions(permissionsList, new QuMagie_Toolbar.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Files load only after the permission is granted. A denial shows a toast and
                // leaves the list unloaded.
                mFolderPresenter.loadFiles(false);
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(mActivity, getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateData(ArrayList<QCL_MediaEntry> downloadFiles) {
        mFolderAdapter.updateData(downloadFiles);
    }

    @Override
    public void showLoadingProgress(int visibility) {
        mLlLoading.setVisibility(visibility);
    }

    @Override
    public void showVLCPlayer(MediaPlayListV2 mPlayList, int position) {
        // The playlist and start position go to the player through its static setter, not through
        // the intent. The activity is started for a result so that a delete done inside it can
        // trigger a reload.
        QphotoListNativePlayerActivityV2.setPlayList(mPlayList, position);
        Intent intent = new Intent(mActivity, QphotoListNativePlayerActivityV2.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("IsFromQphoto", true);
        startActivityForResult(intent, REQ_VIEWER_DELETE);
    }

    @Override
    public void showPlayerSelectDialog(MediaPlayListV2 mPlayList, int position) {
        // The numbers 64 and 0 are passed to the dialog as they are. In the callback, choice 0
        // opens the built-in player activity and any other value hands the entry to an outside
        // player.
        VideoPlayBackUtilV2.showVideoPlayerSelectDialog(mActivity, 64, mPlayList.get(position).entry, 0, which -> {
            if (which == 0) {
                showVLCPlayer(mPlayList, position);
            } else {
                VideoPlayBackUtilV2.playByOtherPlayer(mActivity, mPlayList.get(position));
            }
        });
    }

    @Override
    public void toastMessage(String message) {
        mActivity.setSnackBar(message);
    }

    @Override
    public void showNoContent(boolean isShow) {
        // The empty-state layout and the list are shown in turn, never both: true shows the empty
        // layout and hides the list, and false does the reverse.
        mRlNoPhoto.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRvDownloadFolder.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void shareFiles(ArrayList<Uri> fileUris) {
        ShareManager.INSTANCE.shareFiles(mActivity, fileUris);
        // Closing the action mode after handing the URIs to the share sheet takes the adapter out
        // of selection mode through onDestroyActionMode.
        closeActionMode();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.qumagie_download_folder_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.multiple_select:
                startActionMode();
                return true;
            case R.id.refresh:
                // The refresh item is the only caller that passes true to loadFiles. Every other
                // reload passes false.
                mFolderPresenter.loadFiles(true);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_VIEWER_DELETE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK from the player reloads the list. Cancelled or other
                    // results leave it as it is.
                    mFolderPresenter.loadFiles(false);
                }
                break;
        }
    }

    private void startActionMode() {
        // Both the menu item and a long-press come through here, and the guard keeps a second
        // action mode from being started on top of the first.
        if (mActionMode == null) {
            mActionMode = mActivity.startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mFolderAdapter.enterActionMode(true);
                    mode.getMenuInflater().inflate(R.menu.qumagie_download_folder_actionmode_menu, menu);
                    updateActionModeTitle(mode);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // All action items are hidden while nothing is selected. For example, zero
                    // selected hides delete and share, and one or more selected shows them all.
                    boolean visible = mFolderAdapter.getSelectedEntries().size() > 0;
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        item.setVisible(visible);
                    }
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.delete_menu:
                            showDeleteConfirmDialog();
                            break;
                        case R.id.share:
                            // Of the two choices in the share dialog, only sharing files does
                            // anything here. The create-link choice is left empty.
                            ShareManager.INSTANCE.showSharePhotoDialog(mActivity, true, new OnShareSelectListener() {
                                @Override
                                public void onShareFileSelected() {
                                    prepareShareFiles();
                                }

                                @Override
                                public void onCreateLinkSelected() {
                                }
                            });
                            break;
                    }
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Takes the adapter out of selection mode and clears the field so that the
                    // next startActionMode builds a new mode.
                    mFolderAdapter.enterActionMode(false);
                    mActionMode = null;
                }
            });
        }
    }

    private void closeActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    // 更新actionbar mode 的title
    private void updateActionModeTitle(final ActionMode mode) {
        // The title is just the selected count, for example "3" with three entries chosen.
        // invalidate then re-runs onPrepareActionMode so the items' visibility follows the count.
        mode.setTitle(Integer.toString(mFolderAdapter.getSelectedEntries().size()));
        mode.invalidate();
    }

    private void showDeleteConfirmDialog() {
        // The plural message with the count is built first, then replaced by the single-file
        // message with that entry's name when exactly one entry is selected.
        String confirmMessage = this.getString(R.string.really_delete_multiselect, Integer.toString(mFolderAdapter.getSelectedEntries().size()));
        if (mFolderAdapter.getSelectedEntries().size() == 1) {
            confirmMessage = getString(R.string.really_delete, mFolderAdapter.getSelectedEntries().get(0).getFileName());
        }
        new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme)
                .setTitle(confirmMessage)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                    // User clicked OK button.
                    mFolderPresenter.deleteFiles(mFolderAdapter.getSelectedEntries());
                    // The selected entries are read and handed to the presenter before the action
                    // mode is closed.
                    closeActionMode();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, whichButton) -> {
                    // User clicked Cancel button.
                })
                .create()
                .show();
    }

    private void prepareShareFiles() {
        // Sharing goes through ShareManager's permission step. On a grant the presenter receives
        // the selected entries and calls back shareFiles with their URIs.
        ShareManager.INSTANCE.prepareShareFiles(mActivity, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                mFolderPresenter.shareFiles(mFolderAdapter.getSelectedEntries());
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(mActivity, getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean ignoreDeniedDialog() {
                return false;
            }
        });
    }

    @Override
    public void viewerDeleteCompleted() {
        // After the viewer reports a delete, the list reloads without the refresh flag, the same
        // way as after a RESULT_OK from the player.
        mFolderPresenter.loadFiles(false);
    }

    @Override
    public DragSelectionProcessor getDragSelectTouchListener() {
        // Connects drag gestures to the adapter's set of selected indices. updateSelection ignores
        // calledFromOnStart and applies isSelected to the whole range from start to end, so
        // dragging from index 2 to index 5 selects or clears indices 2 through 5 in a single call.
        return new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
            @Override
            public HashSet<Integer> getSelection() {
                return mFolderAdapter.getSelection();
            }

            @Override
            public boolean isSelected(int index) {
                return mFolderAdapter.getSelection().contains(index);
            }

            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                mFolderAdapter.selectRange(start, end, isSelected);
            }
        }).withMode(Constants.DRAG_SELECTION_MODE);
    }
}
