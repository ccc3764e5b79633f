/*
 * Shows the trash-can list of media entries and forwards user actions to a presenter, which
 * answers through the contract's view callbacks. The fragment creates the presenter once and
 * inflates and wires its view once. It starts an initial load only when the presenter has no data
 * and a selected session has a non-empty sid. Long press, the multi-select menu item and drag
 * gestures drive a selection held in the adapter, and an action mode shows the selected count and
 * offers recover and delete. Either action asks for confirmation, hands the presenter a copy of
 * the selection and then ends the action mode.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.Interface.DragSelectListener;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.HashSet;

public class QuMagieTrashCanFragment extends QuMagieBaseFragment implements QuMagieTrashCanContract.View, DragSelectListener.View{

    private View mBaseView;
    private RecyclerView mRvTrashCan;
    private TrashCanAdapter mTrashCanAdapter;
    private RelativeLayout mRlNoTrashCan;
    private ProgressBar mLlLoading;
    private QuMagieTrashCanContract.Presenter mTrashCanPresenter;

    /**
     * Non-null only while the action mode is shown; onDestroyActionMode resets it, and
     * startActionMode and the long-click handler check it to avoid opening a second one.
     */
    private ActionMode mActionMode;
    private DragSelectTouchListener mDragSelectListener;

    public static QuMagieTrashCanFragment newInstance() {
        return new QuMagieTrashCanFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing presenter if this fragment instance runs onCreate
        // again.
        if (mTrashCanPresenter == null)
            mTrashCanPresenter = new QuMagieTrashCanPresenter(mActivity, this);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field and returned on later calls, so initView and the
        // adapter setup run only once per fragment instance even when the view is recreated.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_qumagie_trash_can, container, false);
            initView(mBaseView);
        }
        return mBaseView;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips the request when the presenter already reports data or when no session with a
        // non-empty sid is selected; the refresh menu item is the path that reloads regardless.
        if (mTrashCanPresenter.checkDataExist() == false
                && CommonResource.getSelectedSession() != null
                && !TextUtils.isEmpty(CommonResource.getSelectedSession().getSid())) {
            mTrashCanPresenter.loadTrashCan(false);
        }
    }

    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.menu_trash_can));
    }

    @Override
    protected void setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request held by the shared RetrofitManager, not only this screen's, then
        // stops the presenter's item update task.
        RetrofitManager.getInstance().cancelAllRequest();
        mTrashCanPresenter.stopUpdateItemTask();
    }

    private void initView(android.view.View view) {
        mRlNoTrashCan = view.findViewById(R.id.noFileLayoutAll);
        mLlLoading = view.findViewById(R.id.loading_progress);
        mRvTrashCan = view.findViewById(R.id.recyclerview_trash_can);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        ((FastScrollRecyclerView)mRvTrashCan).setFastScrollerVisility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRvTrashCan.setLayoutManager(layoutManager);
        mRvTrashCan.setHasFixedSize(true);
        mRvTrashCan.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL);
        mRvTrashCan.addItemDecoration(dividerItemDecoration);

        // The selection handler reads the mTrashCanAdapter field only when a drag reports changes,
        // so building it before the adapter is created below works.
        mDragSelectListener = new DragSelectTouchListener().withSelectListener(getDragSelectTouchListener());
        mRvTrashCan.addOnItemTouchListener(mDragSelectListener);

        mTrashCanAdapter = new TrashCanAdapter(mActivity, mTrashCanPresenter);

        mTrashCanAdapter.setClickedListener(new TrashCanAdapter.ClickedListener() {
            @Override
            public void onRecoverClicked() {
                showRecoverConfirmDialog();
            }

            @Override
            public void onDeleteClicked() {
                showCleanConfirmDialog();
            }

            @Override
            public void onActionModeItemClicked() {
                updateActionModeTitle(mActionMode);
            }

            @Override
            public void onItemLongClicked(int position) {
                // A long press opens the action mode if none is open (startActionMode still needs
                // data to exist) and marks the pressed row as the anchor for a following drag
                // selection.
                if (mActionMode == null) {
                    startActionMode();
                }
                if(mDragSelectListener != null){
                    mDragSelectListener.setStartSelectPosition(position);
                }
            }
        });

        mRvTrashCan.setAdapter(mTrashCanAdapter);
    }

    @Override
    public void updateData(ArrayList<QCL_MediaEntry> landscapeLinkFilesInfo) {
        mTrashCanAdapter.updateData(landscapeLinkFilesInfo);
    }

    @Override
    public void setLoadingProgress(int visibility) {
        mLlLoading.setVisibility(visibility);
    }

    @Override
    public void setSnackBar(VolleyError volleyError) {
        // Without an error object it falls back to the activity's network snackbar; in both cases
        // the loading progress bar is hidden afterwards.
        if(volleyError != null){
            mActivity.setSnackbar(volleyError);
        } else {
            mActivity.setNetWorkSnackBar(false);
        }
        setLoadingProgress(View.GONE);
    }

    @Override
    public void setErrorPage(boolean isErrorPageVisible) {
        showNoItemLayout(isErrorPageVisible);
    }

    @Override
    public void showRemovingProgress(int visibility) {
        // Uses the activity-wide loading indicator rather than this fragment's own progress bar.
        mActivity.setLoading(visibility);
    }

    @Override
    public void toastMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRecoverCompleted() {
        // Sets the activity's photo refresh flag once the presenter reports a finished recovery.
        mActivity.setPhotoRefresh(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.qumagie_trash_can_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // Passes true, unlike the initial load in onViewCreated, and reloads even when
                // data already exists.
                mTrashCanPresenter.loadTrashCan(true);
                return true;
            case R.id.multiple_select:
                startActionMode();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public DragSelectionProcessor getDragSelectTouchListener() {
        DragSelectionProcessor dragSelectTouchListener = new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
            @Override
            public HashSet<Integer> getSelection() {
                return mTrashCanAdapter.getSelection();
            }

            @Override
            public boolean isSelected(int index) {
                // Drag positions are adapter indices, checked against the adapter's selection set.
                return mTrashCanAdapter.getSelection().contains(index);
            }

            @Override
            public void updateSelection(int start, int end, boolean isSelected,
                                        boolean calledFromOnStart) {
                // calledFromOnStart is ignored; every range update, for example start 2, end 5,
                // selected true, goes to the adapter as one selectRange call.
                mTrashCanAdapter.selectRange(start, end, isSelected);
            }
        }).withMode(Constants.DRAG_SELECTION_MODE);
        return dragSelectTouchListener;
    }

    private void showNoItemLayout(boolean isErrorPageVisible) {
        mRlNoTrashCan.setVisibility(isErrorPageVisible ? View.VISIBLE : View.GONE);
    }

    private void startActionMode() {
        // Does nothing when the presenter has no data or an action mode is already open, so the
        // multi-select item on an empty trash can has no effect.
        if(mTrashCanPresenter.checkDataExist() && mActionMode == null){
            mActionMode = mActivity.startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
                    mTrashCanAdapter.enterActionMode(true);
                    mode.getMenuInflater().inflate(R.menu.qumagie_trash_can_actionmode_menu, menu);
                    updateActionModeTitle(mode);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
                    // Recover and delete are shown only while at least one entry is selected, for
                    // example hidden at 0 and visible at 1.
                    boolean needDelete = mTrashCanAdapter.getSelectedMediaEntryList().size() > 0;
                    menu.findItem(R.id.delete_menu).setVisible(needDelete);
                    menu.findItem(R.id.recover_menu).setVisible(needDelete);
                    return true;
                }

                @Override
                public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {

                    int itemId = item.getItemId();
                    switch (itemId) {
                        case R.id.recover_menu:
                            showRecoverConfirmDialog();
                            break;
                        case R.id.delete_menu:
                            showCleanConfirmDialog();
                            break;

                    }
                    return true;
                }

                @Override
                public void onDestroyActionMode(@NonNull ActionMode mode) {
                    // Leaves adapter action mode and clears the field so a later long press or
                    // menu tap can open a new action mode.
                    mTrashCanAdapter.enterActionMode(false);
                    mActionMode = null;
                }
            });
        }
    }
    private void closeActionMode(){
        if(mActionMode != null){
            // finish leads to onDestroyActionMode, which resets mActionMode to null.
            mActionMode.finish();
        }
    }

    private void updateActionModeTitle(ActionMode mode){
        // The title is the number of selected entries as text, for example "3"; invalidate makes
        // the mode call onPrepareActionMode again so the menu items follow the count.
        mode.setTitle(Integer.toString(mTrashCanAdapter.getSelectedMediaEntryList().size()));
        mode.invalidate();
    }

    private void showRecoverConfirmDialog() {
        // Not cancelable by back press or outside touch, so only OK or Cancel closes it; Cancel
        // leaves the action mode and selection as they are.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setMessage(R.string.str_trashcan_recover_select)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, id)-> {
                    // The new ArrayList is separate from the adapter's list, so later changes to
                    // the adapter's selection do not alter what the presenter received; the action
                    // mode is closed only after the hand-off.
                    mTrashCanPresenter.recoverItems(new ArrayList<>(mTrashCanAdapter.getSelectedMediaEntryList()));
                    closeActionMode();
                })
                .setNegativeButton(R.string.cancel, (dialog, id)-> dialog.cancel())
                .show();
    }

    private void showCleanConfirmDialog() {
        // Same flow as the recover dialog, but the confirmed selection goes to cleanItems.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setMessage(R.string.str_trashcan_delete_select)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, id)-> {
                    mTrashCanPresenter.cleanItems(new ArrayList<>(mTrashCanAdapter.getSelectedMediaEntryList()));
                    closeActionMode();
                })
                .setNegativeButton(R.string.cancel, (dialog, id)-> dialog.cancel())
                .show();
    }
}
