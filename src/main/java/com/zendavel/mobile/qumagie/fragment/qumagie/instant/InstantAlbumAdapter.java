/*
 * Shows burst or timelapse albums in a grid and handles selecting them while an action mode is
 * open. New album lists arrive through setData, which diffs them against the shown list on a
 * background thread and applies only the newest result on the main thread. Taps, long presses and
 * drag gestures all change two pieces of shared state: the selected flag on each InstantDataList
 * and the mSelectedData list. After each change, updateActionModeTitle refreshes the count and the
 * menu. The presenter decides whether action mode is on and shows the delete and timelapse
 * recreate dialogs.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavel.mobile.qumagie.Interface.DragSelectListener;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantDataList;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantItem;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class InstantAlbumAdapter extends RecyclerView.Adapter<InstantViewHolder> implements OnActionModeChanged, DragSelectListener.Adapter {
    private static final String TAG = "InstantAlbumAdapter";
    /**
     * Albums currently selected. It stays null until action mode is created or a long press starts
     * it, which is why getSelection checks for null.
     */
    private ArrayList<InstantDataList> mSelectedData;
    private Context mContext;
    /**
     * Albums shown in the grid, in adapter order. setData replaces the contents of this list in
     * place and keeps the same reference.
     */
    ArrayList<InstantDataList> mInstantDataList = new ArrayList<>();
    private ActionMode mActionMode;
    private QuMagieInstantContract.Presenter mInstantContractPresenter;
    private DragSelectTouchListener mDragSelectTouchListener;
    public static final String QUMAGIE_WEB_VERSION = "qumagie_web_version";
    private OnItemClickListener mOnItemClickListener;
    /**
     * Refers to this adapter, so the lambdas and the anonymous long-click listener can pass it to
     * the presenter.
     */
    InstantAlbumAdapter mAdapter;
    /**
     * Read once from the presenter in the constructor. 9 selects the burst layout and images, and
     * 10 selects the timelapse ones.
     */
    int albumType;
    /**
     * Counts calls to setData. A diff result is applied only if no newer call has bumped this
     * count since that diff started.
     */
    private int mDataGeneration = 0;

    public InstantAlbumAdapter(Context context, QuMagieInstantContract.Presenter presenter, DragSelectTouchListener dragSelectTouchListener) {
        mContext = context;
        mInstantContractPresenter = presenter;
        mDragSelectTouchListener = dragSelectTouchListener;
        mAdapter = this;
        albumType = mInstantContractPresenter.getAlbumType();
    }

    /**
     * Sets every item from from to to, inclusive and skipping index 0, to selected when b is true
     * or unselected when b is false. The contains check keeps this method from adding an album
     * twice. For each index it redraws the cell and notifies the listener, then refreshes the
     * title once at the end. Unlike dragSelect, which flips each item, this makes the whole range
     * match b.
     */
    @Override
    public void selectRange(int from, int to, boolean b) {
        for (int i = from; i <= to; i++) {
            if (i != 0) {
                if (b) {
                    if (!mSelectedData.contains(mInstantDataList.get(i))) {
                        mSelectedData.add(mInstantDataList.get(i));
                        mInstantDataList.get(i).setSelected(true);
                    }
                } else {
                    mSelectedData.remove(mInstantDataList.get(i));
                    mInstantDataList.get(i).setSelected(false);
                }
                notifyItemChanged(i);
                Log.e(TAG, "[selectRange] index= " + i + ", selected= " + b);
                mOnItemClickListener.onActionModeItemClicked();
            }
        }
        updateActionModeTitle();
    }

    /**
     * Maps each selected album to its index in the shown list, and an album no longer shown yields
     * -1 from indexOf. When nothing is selected, an empty set is returned.
     */
    @Override
    public HashSet<Integer> getSelection() {
        HashSet<Integer> selection = new HashSet<>();

        if (mSelectedData == null || mSelectedData.size() == 0) {
            return selection;
        }

        for (InstantDataList item : mSelectedData) {
            selection.add(mInstantDataList.indexOf(item));
        }

        return selection;
    }

    /**
     * Inflates the burst layout by default, so an album type other than 9 or 10 also gets it. Only
     * type 10 switches to the timelapse layout.
     */
    @NonNull
    @Override
    public InstantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.burst_album_list_item, parent, false);
        // 9 = burst album, 10 = timelapse album
        if (albumType == 9) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.burst_album_list_item, parent, false);
        } else if (albumType == 10) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.timelapse_album_list_item, parent, false);
        }

        return new InstantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InstantViewHolder holder, int position) {
        InstantItem instantItem = mInstantDataList.get(position).getInstantItem();

        mInstantContractPresenter.checkAlbumListUpdate(position);
        //request album cover
        String[] token = GetAlbumAPI.getAlbumCoverToken(CommonResource.getSelectedSession(), instantItem.getIAlbumCover());
        GlideUrlWithToken glideUrlwithToken = new GlideUrlWithToken(token);
        // The main image is sized to the timelapse dimensions for every album type, with a 10000
        // ms timeout and disk caching of both source and transformed results.
        GlideApp.with(mContext).load(glideUrlwithToken)
                .centerCrop()
                .thumbnail(0.4f)
                .timeout(10000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icons_album_my_album_default_dark)
                .override((int)mContext.getResources().getDimension(R.dimen.timelapse_album_gridview_w),(int)mContext.getResources().getDimension(R.dimen.timelapse_album_gridview_h))
                .into(holder.mIvMain);
        // Burst albums load the same cover again into the two layers behind the main image, at two
        // different widths and a shared height.
        if (albumType == 9){
            GlideApp.with(mContext).load(glideUrlwithToken)
                    .centerCrop()
                    .thumbnail(0.4f)
                    .timeout(10000)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icons_album_my_album_default_dark)
                    .override((int) mContext.getResources().getDimension(R.dimen.burst_album_1st_overlap_gridview_w), (int) mContext.getResources().getDimension(R.dimen.burst_album_overlap_gridview_h))
                    .into(holder.mIvSublayer1);
            GlideApp.with(mContext).load(glideUrlwithToken)
                    .centerCrop()
                    .thumbnail(0.4f)
                    .timeout(10000)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icons_album_my_album_default_dark)
                    .override((int) mContext.getResources().getDimension(R.dimen.burst_album_2nd_overlap_gridview_w), (int) mContext.getResources().getDimension(R.dimen.burst_album_overlap_gridview_h))
                    .into(holder.mIvSublayer2);
        }

        // The position is read at click time because the bound position can shift after diff
        // updates. NO_POSITION means the holder is being removed, so the click is ignored.
        holder.itemView.setOnClickListener(v -> {
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                onItemClick(mInstantDataList.get(currentPosition).getInstantItem(), currentPosition);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A false result means action mode is off, so the press starts it with this album
                // as the only selection. Otherwise an unselected album is added to the existing
                // selection, and an already selected album is left unchanged.
                if (!mInstantContractPresenter.startActionMode(false, mAdapter)) {
                    mInstantContractPresenter.startActionMode(true, mAdapter);
                    mInstantDataList.get(holder.getLayoutPosition()).setSelected(true);
                    mSelectedData = new ArrayList<>();
                    mSelectedData.add(mInstantDataList.get(holder.getLayoutPosition()));
                    updateActionModeTitle();
                } else if (!mInstantDataList.get(holder.getLayoutPosition()).isSelected()) {
                    mInstantDataList.get(holder.getLayoutPosition()).setSelected(true);
                    mSelectedData.add(mInstantDataList.get(holder.getLayoutPosition()));
                    updateActionModeTitle();
                    notifyItemChanged(holder.getLayoutPosition());
                }

                if (mDragSelectTouchListener != null) {
                    // Uses the position captured when this holder was bound as the anchor for drag
                    // selection.
                    mDragSelectTouchListener.setStartSelectPosition(position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // The checkbox shows only while action mode is on, and its image follows the item's
        // selected flag.
        holder.selector.setVisibility(mInstantContractPresenter.startActionMode(false, mAdapter) ? View.VISIBLE : View.GONE);
        holder.selector.setImageDrawable(mInstantDataList.get(holder.getAdapterPosition()).isSelected() ? mContext.getDrawable(R.drawable.icons_system_checkbox_selected) : mContext.getDrawable(R.drawable.icons_system_checkbox_normal));

        // The icon is the burst one for type 9 and the timelapse one otherwise, but it is visible
        // only for types 9 and 10.
        holder.mAlbumTypeIcon.setImageResource(albumType == 9 ? R.drawable.icons_time_burts : R.drawable.icons_time_timelapse);
        holder.mAlbumTypeIcon.setVisibility(albumType == 9 || albumType == 10 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mInstantDataList.size();
    }

    /**
     * A non-empty list is diffed asynchronously after a post to the main thread, while an empty
     * list clears the grid at once. dataList is read on the background thread and copied into the
     * shown list afterwards, so the caller must not change it in the meantime.
     */
    public void setData(ArrayList<InstantDataList> dataList) {
        if (dataList.size() != 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // The diff is computed against a copy of the list shown now, and a result that a
                // later call has overtaken is dropped, so only the newest list is applied.
                int generation = ++mDataGeneration;
                ArrayList<InstantDataList> shownList = new ArrayList<>(mInstantDataList);
                new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
                    @Override
                    protected DiffUtil.DiffResult doInBackground(Void... voids) {
                        return DiffUtil.calculateDiff(new InstantAlbumDiffCallback(shownList, dataList));
                    }

                    @Override
                    protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                        super.onPostExecute(diffResult);
                        if (generation != mDataGeneration) {
                            return;
                        }
                        mInstantDataList.clear();
                        mInstantDataList.addAll(dataList);
                        // The shown list is replaced before dispatching, so the adapter's size and
                        // items already match the new list while RecyclerView applies the updates.
                        diffResult.dispatchUpdatesTo(InstantAlbumAdapter.this);
                    }
                }.execute();
            });
        } else {
            // Bumping the generation drops any diff still running from an earlier call, so that
            // diff cannot refill the list cleared here.
            mDataGeneration++;
            mInstantDataList.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * In action mode a tap toggles the album's selection. Otherwise the tap goes to the listener,
     * which must be set before any tap arrives.
     */
    private void onItemClick(InstantItem instantItem, int position) {
        if (mInstantContractPresenter.startActionMode(false, mAdapter)) {
            updateSelectedList(position);
        } else {
            mOnItemClickListener.onItemClick(instantItem, position);
        }
    }

    /**
     * Flips the selection of each item from from to to, inclusive and skipping index 0. Each flip
     * redraws its cell and refreshes the title.
     */
    public void dragSelect(int from, int to) {
        for (int i = from; i <= to; i++) {
            if (i != 0) {
                updateSelectedAlbums(mInstantDataList.get(i), i);
            }
        }
    }

    /**
     * Changes the cover id held by the item and redraws that cell, and the bind then builds a new
     * cover token from it.
     */
    public void updateAlbumCover(String coverId, int position) {
        mInstantDataList.get(position).getInstantItem().setIAlbumCover(coverId);
        notifyItemChanged(position);
    }

    /**
     * Toggles the album's membership in the selection, matched by list equality, and keeps the
     * item's selected flag in step.
     */
    private void updateSelectedAlbums(InstantDataList data, int itemPosition) {
        if (mSelectedData.contains(data)) {
            mSelectedData.remove(data);
            mInstantDataList.get(itemPosition).setSelected(false);
        } else {
            mSelectedData.add(data);
            mInstantDataList.get(itemPosition).setSelected(true);
        }
        notifyItemChanged(itemPosition);
        updateActionModeTitle();
    }

    /**
     * Flips the flag first, then either adds the album or removes the first selected entry with
     * the same album id. The loop breaks right after the remove, because iterating further after
     * removing from the list would throw ConcurrentModificationException.
     */
    private void updateSelectedList(int position) {
        boolean selected = mInstantDataList.get(position).isSelected();
        mInstantDataList.get(position).setSelected(!selected);
        if (mInstantDataList.get(position).isSelected()) {
            mSelectedData.add(mInstantDataList.get(position));
        } else {
            for (InstantDataList data : mSelectedData) {
                if (data.getInstantItem().getIPhotoAlbumId().equals(mInstantDataList.get(position).getInstantItem().getIPhotoAlbumId())) {
                    mSelectedData.remove(data);
                    break;
                }
            }
        }

        updateActionModeTitle();
        notifyItemChanged(position);
    }

    /**
     * CREATE stores the mode, starts an empty selection and redraws every cell so the checkboxes
     * appear. DESTORY clears every selected flag and redraws, leaving mSelectedData to be replaced
     * at the next CREATE. DELETE hands a non-empty selection to the presenter's dialog.
     * RECREATE_TIMELAPSE uses the first selected album, and the menu offers that entry only when
     * exactly one album is selected.
     */
    @Override
    public void actionModeOnChanged(ActionMode activeMode, Constants.ActionMode actionMode) {
        switch (actionMode) {
            case CREATE:
                mActionMode = activeMode;
                mSelectedData = new ArrayList<>();
                updateActionModeTitle();
                notifyDataSetChanged();
                break;
            case DESTORY:
                if (mInstantDataList == null || mInstantDataList.size() == 0) {
                    return;
                }
                for (InstantDataList data : mInstantDataList) {
                    data.setSelected(false);
                }
                notifyDataSetChanged();
                break;
            case DELETE:
                if (mSelectedData == null || mSelectedData.size() == 0) {
                    return;
                }
                mInstantContractPresenter.showDeleteAlbumDialog(mSelectedData);
                break;
            case RECREATE_TIMELAPSE:
                mInstantContractPresenter.showRecreateTimelapseDialog(mSelectedData.get(0).getInstantItem().getIPhotoAlbumId());
                break;
        }
    }

    /**
     * Reads the stored web version, falling back to an empty string when none is stored, and asks
     * the firmware parser whether it meets 1.6.0.
     */
    private boolean isSupportRemakeTimelapseVideoFeature() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "qumagie_preferences", Context.MODE_PRIVATE);

        String qumagie_web_version = sharedPreferences.getString(QUMAGIE_WEB_VERSION, "");
        return QCL_FirmwareParserUtil.validNASFWversion("1.6.0", qumagie_web_version);
    }

    /**
     * Does nothing outside action mode. The title is set to the selection count, and with nothing
     * selected every menu item is hidden. Otherwise the more item and its delete entry show, and
     * recreate_timelapse shows only for exactly one selected album of type 10 when the version
     * check passes. For example, two selected timelapse albums show delete but not recreate.
     */
    private void updateActionModeTitle() {
        if (mInstantContractPresenter.startActionMode(false, mAdapter)) {
            mActionMode.setTitle(String.valueOf(mSelectedData.size()));
            if (mSelectedData.size() == 0) {
                for (int i = 0; i < mActionMode.getMenu().size(); i++) {
                    mActionMode.getMenu().getItem(i).setVisible(false);
                }
            } else {
                for (int i = 0; i < mActionMode.getMenu().size(); i++) {
                    if (mActionMode.getMenu().getItem(i).getItemId() == R.id.more) {
                        mActionMode.getMenu().getItem(i).setVisible(true);
                        mActionMode.getMenu().getItem(i).getSubMenu().findItem(R.id.delete).setVisible(true);
                        mActionMode.getMenu().getItem(i).getSubMenu().findItem(R.id.recreate_timelapse).setVisible(mSelectedData.size() <= 1 && mInstantContractPresenter.getAlbumType() == 10 && isSupportRemakeTimelapseVideoFeature());
                    }
                }
            }
        }
    }

    /**
     * Receives taps made outside action mode, plus a notice for each item changed by range
     * selection.
     */
    public interface OnItemClickListener {
        void onItemClick(InstantItem item, int position);

        void onItemLongClick(int position);

        void onActionModeItemClicked();
    }

    /**
     * Lets DiffUtil match albums by album id and treat a matched album as unchanged when
     * InstantDataList.equals holds. A null list counts as empty.
     */
    class InstantAlbumDiffCallback extends DiffUtil.Callback {
        private ArrayList<InstantDataList> mOldInstantDataList;
        private ArrayList<InstantDataList> mNewInstantDataList;

        public InstantAlbumDiffCallback(ArrayList<InstantDataList> oldList, ArrayList<InstantDataList> newList) {
            mOldInstantDataList = oldList;
            mNewInstantDataList = newList;
        }

        @Override
        public int getOldListSize() {
            return mOldInstantDataList != null ? mOldInstantDataList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return mNewInstantDataList != null ? mNewInstantDataList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldInstantDataList.get(oldItemPosition).getInstantItem().getIPhotoAlbumId().equals(mNewInstantDataList.get(newItemPosition).getInstantItem().getIPhotoAlbumId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldInstantDataList.get(oldItemPosition).equals(mNewInstantDataList.get(newItemPosition));
        }
    }
}
