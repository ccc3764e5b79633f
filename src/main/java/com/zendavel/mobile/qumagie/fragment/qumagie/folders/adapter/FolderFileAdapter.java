/*
 * Backs a RecyclerView that mixes folder rows and file tiles from a list of FolderData, filling
 * each row from the media record cached in the database under the entry's id. When a row has no
 * cached title, binding asks the presenter for the page of folders or files that contains that
 * position, so details arrive as rows are bound. New lists are diffed on an AsyncTask and applied
 * on the main thread, but only if no later updateData call has happened meanwhile. In action mode,
 * taps, long presses and drag ranges toggle a selected flag on entries and keep a separate
 * selection list, and the listener hears about each change.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.folders.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavel.mobile.qumagie.Interface.DragSelectListener;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.database.qumagie.media.Media;
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.FolderDiffCallback;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken;
import com.zendavel.mobile.qumagie.fragment.qumagie.folders.QuMagieFolderPresenter;
import com.zendavel.mobile.qumagie.fragment.qumagie.folders.viewHolder.FileViewHolder;
import com.zendavel.mobile.qumagie.fragment.qumagie.folders.viewHolder.FolderViewHolder;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI;
import com.zendavel.mobile.qumagie.network.model.folder.FolderData;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.HashSet;

public class FolderFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragSelectListener.Adapter {
    private QuMagieFolderPresenter mQuMagieFolderPresenter;
    private Context mContext;
    private ArrayList<FolderData> mQcl_MediaEntryArrayList = new ArrayList<>();
    /**
     * Selected entries, matched to rows by id: copyArray builds new row objects after each update,
     * so these objects stop being the ones displayed, and their flags are restored by comparing
     * ids.
     */
    private ArrayList<FolderData> mSelectMediaEntryArrayList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mActionModeOn = false;
    /**
     * Self-reference so the inner UpdateDataTask can dispatch its diff result to this adapter.
     */
    private FolderFileAdapter mAdapter;
    /**
     * Position of the last long-pressed file tile, or -1 for none; entering action mode resets it.
     */
    private int mLongClickPos = -1;
    /**
     * Bumped by every updateData call; each UpdateDataTask records the value when it is created
     * and drops its result if the value has changed since.
     */
    private int mUpdateGeneration = 0;

    public FolderFileAdapter(Context context,QuMagieFolderPresenter presenter) {
        mContext = context;
        mAdapter = this;
        mQuMagieFolderPresenter = presenter;
    }

    /**
     * Applies a drag selection over positions start to end inclusive, both of which must be valid
     * indices. Only type 2 entries change state, while other types in the range are still
     * notified. Selecting adds an entry only if it was not already flagged, so a repeated drag
     * adds no duplicates. The listener is called once per position, so a drag over positions 3 to
     * 7 fires five callbacks.
     */
    @Override
    public void selectRange(int start, int end, boolean isSelected) {
        for (int i = start; i <= end; i++) {
            if (mQcl_MediaEntryArrayList.get(i).getType() == 2) {
                if (!isSelected) {
                    for (FolderData mediaEntry : mSelectMediaEntryArrayList) {
                        if (mediaEntry.getId().equals(mQcl_MediaEntryArrayList.get(i).getId())) {
                            // Breaking right after the removal keeps the for-each loop from
                            // throwing ConcurrentModificationException.
                            mSelectMediaEntryArrayList.remove(mediaEntry);
                            break;
                        }
                    }
                } else {
                    if (!mQcl_MediaEntryArrayList.get(i).isSelected()) {
                        mSelectMediaEntryArrayList.add(mQcl_MediaEntryArrayList.get(i));
                    }
                }
                mQcl_MediaEntryArrayList.get(i).setSelected(isSelected);
            }
            mOnItemClickListener.onActionModeItemClick();
            notifyItemChanged(i);
        }
    }

    /**
     * Queries the media database on each bind, keyed by the entry id at the holder's current
     * adapter position. A record with a non-empty title fills the row; otherwise the row is
     * blanked or hidden and its page is requested.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        Media media = QuMagieDatabase.getInstance(mContext).mediaDao()
                .loadMedia(mQcl_MediaEntryArrayList.get(holder.getAdapterPosition()).getId());
        if (media != null && media.getMediaEntry() != null && !TextUtils.isEmpty(media.getMediaEntry().getPictureTitle())) {
            QCL_MediaEntry photoInfo = media.getMediaEntry();
            if (!(holder instanceof FolderViewHolder)) {
                updateFileViewHolder(photoInfo, (FileViewHolder) holder, holder.getAdapterPosition());
            } else {
                updateFolderViewHolder(photoInfo, (FolderViewHolder) holder);
            }
        } else {
            // Details not cached yet: request the page containing this position
            if (holder instanceof FileViewHolder) {
                FileViewHolder fileViewHolder = (FileViewHolder) holder;
                fileViewHolder.mVFileInfoArea.setVisibility(View.GONE);
                fileViewHolder.mTvFileDuration.setVisibility(View.GONE);
                try {
                    // Pages are one-based: with a page size of 100, positions 0 to 99 map to page
                    // 1 and position 100 maps to page 2. The catch only matters if the page size
                    // is zero.
                    int page = (holder.getAdapterPosition() / Constants.PHOTOAPI_MAX_COUNT) + 1;
                    mQuMagieFolderPresenter.getFileList(String.valueOf(page), String.valueOf(Constants.PHOTOAPI_MAX_COUNT));
                } catch (ArithmeticException e) {
                    // ignored
                }
            } else {
                // Type 1 folder rows without cached details are hidden rather than fetched; only
                // the other folder-layout type, 0, triggers a folder page request.
                if (mQcl_MediaEntryArrayList.get(holder.getAdapterPosition()).getType() == 1) {
                    FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                    folderViewHolder.itemView.setVisibility(View.GONE);
                } else {
                    try {
                        int page = (holder.getAdapterPosition() / Constants.PHOTOAPI_MAX_COUNT) + 1;
                        mQuMagieFolderPresenter.getFolderList(String.valueOf(page), String.valueOf(Constants.PHOTOAPI_MAX_COUNT));
                    } catch (ArithmeticException e) {
                        // ignored
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        View view;
        // getItemViewType only returns 0 or 2, so every non-zero type gets the file layout.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.qumagie_folder_item, parent, false);
            holder = new FolderViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.qumagie_file_item, parent, false);
            holder = new FileViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 share the folder layout; every other type, including 2, gets the file
        // tile.
        if (mQcl_MediaEntryArrayList.get(position).getType() == 0 || mQcl_MediaEntryArrayList.get(position).getType() == 1) {
            return 0;
        } else {
            return 2;
        }
    }

    private void updateFolderViewHolder(QCL_MediaEntry photoInfo, FolderViewHolder holder) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.tvFolder.setText(photoInfo.getPictureTitle());
        // An empty thumb value or the string "0" means there is no cover, so the default icon is
        // set without a network load.
        if (TextUtils.isEmpty(photoInfo.getThumb()) || photoInfo.getThumb().equalsIgnoreCase("0")) {
            holder.ivFolder.setImageResource(R.drawable.icons_folder_default_dark);
        } else {
            // The cover is loaded through a URL wrapper built from a token for the selected
            // session. Glide first shows a copy at 40% of the target size, gives up after 10000
            // ms, and caches both the source and transformed images on disk.
            String[] folderCoverToken = GetFolderAPI.getFolderCoverToken(CommonResource.getSelectedSession(), photoInfo.getId());
            GlideUrlWithToken glideUrl = new GlideUrlWithToken(folderCoverToken);
            GlideApp.with(mContext)
                    .load(glideUrl)
                    .centerCrop()
                    .thumbnail(0.4f)
                    .timeout(10000)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icons_folder_default_dark)
                    .into(holder.ivFolder);
        }
        // Outside action mode a folder is opaque and opens on tap. In action mode it is dimmed to
        // 30% and its click listener is removed, so folders can be neither opened nor tapped into
        // the selection.
        if (!mActionModeOn) {
            holder.itemView.setAlpha(1f);
            holder.itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(photoInfo.getPictureTitle())) {
                    mOnItemClickListener.onFolderItemClick(photoInfo);
                }
            });
        } else {
            holder.itemView.setAlpha(0.3f);
            holder.itemView.setOnClickListener(null);
        }
    }

    private void updateFileViewHolder(QCL_MediaEntry photoInfo, FileViewHolder holder, int pos) {
        PhotoDisplayUtil.getInstance().displayThumbImageWithGlide(photoInfo, holder.mIvFileThumbnail, false);
        // Duration shows only for videos that have one. The string is parsed with Long.valueOf as
        // seconds, so "125" displays as 02:05, and a non-numeric value throws
        // NumberFormatException.
        if (photoInfo.getMediaType().equals("video") && photoInfo.getDuration() != null) {
            holder.mVFileInfoArea.setVisibility(View.VISIBLE);
            holder.mTvFileDuration.setVisibility(View.VISIBLE);
            Long mTime = Long.valueOf(photoInfo.getDuration());
            holder.mTvFileDuration.setText(DateUtils.formatElapsedTime(mTime));
        } else {
            holder.mVFileInfoArea.setVisibility(View.GONE);
            holder.mTvFileDuration.setVisibility(View.GONE);
        }

        // The live-photo badge takes precedence; the 360 badge shows only when there is no live
        // photo and the projection type is "1".
        if (!TextUtils.isEmpty(photoInfo.getLivePhoto())) {
            holder.mIvFileCategory.setImageResource(R.drawable.icons_fill_live_photo_w);
            holder.mIvFileCategory.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(photoInfo.getProjectionType()) && photoInfo.getProjectionType().equals("1")) {
            holder.mIvFileCategory.setImageResource(R.drawable.icons_360);
            holder.mIvFileCategory.setVisibility(View.VISIBLE);
        } else {
            holder.mIvFileCategory.setVisibility(View.GONE);
        }

        if (!mActionModeOn) {
            holder.mVFileCheckBg.setVisibility(View.GONE);
            holder.mIvFileCheck.setVisibility(View.GONE);
            // The listeners read the adapter position when clicked, so rows moved by a diff
            // update act on their current entry.
            holder.itemView.setOnClickListener((v) -> {
                int clickPos = holder.getAdapterPosition();
                if (clickPos != RecyclerView.NO_POSITION)
                    mOnItemClickListener.onFileItemClick(clickPos);
            });

            holder.itemView.setOnLongClickListener(v -> {
                // The position is stored even when it is NO_POSITION, but the listener is called
                // only for a real position.
                mLongClickPos = holder.getAdapterPosition();
                if (mLongClickPos != RecyclerView.NO_POSITION)
                    mOnItemClickListener.onItemLongClick(mLongClickPos);
                return true;
            });

        } else {
            // The checkbox reflects the selected flag at the position captured when the row was
            // bound, while the click handlers read the position again at click time.
            holder.mVFileCheckBg.setVisibility(View.VISIBLE);
            holder.mIvFileCheck.setVisibility(View.VISIBLE);
            holder.mIvFileCheck.setImageResource(mQcl_MediaEntryArrayList.get(pos).isSelected() ? R.drawable.icons_system_checkbox_selected : R.drawable.icons_system_checkbox_normal);

            holder.mIvFileCheck.setOnClickListener((v) ->
                    updateSelectedFileList(holder.getAdapterPosition()));

            holder.itemView.setOnClickListener((v) ->
                    updateSelectedFileList(holder.getAdapterPosition()));

            // A long press in action mode always notifies the listener and then selects the row if
            // it was not selected; it never deselects.
            holder.itemView.setOnLongClickListener(v -> {
                int clickPos = holder.getAdapterPosition();
                if (clickPos == RecyclerView.NO_POSITION)
                    return true;
                mOnItemClickListener.onItemLongClick(clickPos);
                if (!mQcl_MediaEntryArrayList.get(clickPos).isSelected())
                    updateSelectedFileList(clickPos);
                return true;
            });

        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the pending Glide request on the holder's image view when it is recycled; holders
        // of any other type are left alone.
        if (holder instanceof FolderViewHolder) {
            PhotoDisplayUtil.getInstance().clearGlideAppRequest(((FolderViewHolder) holder).ivFolder);
        } else if (holder instanceof FileViewHolder) {
            PhotoDisplayUtil.getInstance().clearGlideAppRequest(((FileViewHolder) holder).mIvFileThumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return mQcl_MediaEntryArrayList.size();
    }

    /**
     * Increments the generation before anything else, so a diff still running from an earlier call
     * is discarded. An empty list clears the rows at once with a full refresh, while a non-empty
     * one goes through the background diff.
     */
    public void updateData(ArrayList<FolderData> newFolderDataList) {
        mUpdateGeneration++;
        if (newFolderDataList.size() != 0) {
            new UpdateDataTask().execute(newFolderDataList);
        } else {
            mQcl_MediaEntryArrayList.clear();
            notifyDataSetChanged();
        }
    }

    class UpdateDataTask extends AsyncTask<ArrayList<FolderData>, Void, DiffUtil.DiffResult> {
        ArrayList<FolderData> mNewFolderData;
        ArrayList<FolderData> mOldFolderData = new ArrayList<>();
        /**
         * Field initialisers run when updateData creates the task, so this holds the generation
         * right after that call's increment.
         */
        int mGeneration = mUpdateGeneration;

        /**
         * Runs on the main thread before the background work and builds the old list from new
         * FolderData instances made from the current rows, so the diff compares against its own
         * list objects.
         */
        @Override
        protected void onPreExecute() {
            for (FolderData folderData : mQcl_MediaEntryArrayList) {
                mOldFolderData.add(new FolderData(folderData));
            }
        }

        @Override
        protected DiffUtil.DiffResult doInBackground(ArrayList<FolderData>[] lists) {
            // Wrapping the argument in a new ArrayList means later adds or removes on the caller's
            // list do not change the list being diffed.
            mNewFolderData = new ArrayList<>(lists[0]);
            return DiffUtil.calculateDiff(
                    new FolderDiffCallback(mOldFolderData, mNewFolderData)
            );
        }

        @Override
        protected void onPostExecute(DiffUtil.DiffResult diffResult) {
            super.onPostExecute(diffResult);
            // A newer updateData call has changed the generation, so this result would overwrite
            // newer data or an emptied list.
            if (mGeneration != mUpdateGeneration) {
                return;
            }
            // The new rows are installed before the updates are dispatched, so any rebinds
            // triggered by the dispatch read the new list.
            copyArray(mNewFolderData);
            diffResult.dispatchUpdatesTo(mAdapter);
        }
    }

    /**
     * Replaces the displayed list with new FolderData instances made from the input, re-flagging
     * any whose id appears in the selection list. A null or empty input leaves the current list
     * untouched. For example, if ids A and C are selected and the new list is A, B, C, then A and
     * C come back flagged.
     */
    private void copyArray(ArrayList<FolderData> newFolderDataList) {
        if (newFolderDataList != null && newFolderDataList.size() != 0) {
            mQcl_MediaEntryArrayList = new ArrayList<>();
            for (FolderData folderData : newFolderDataList) {
                FolderData folderData1 = new FolderData(folderData);
                for (FolderData selectItem : mSelectMediaEntryArrayList) {
                    if (selectItem.getId().equals(folderData1.getId())) {
                        folderData1.setSelected(true);
                        break;
                    }
                }
                mQcl_MediaEntryArrayList.add(folderData1);
            }
        }
    }

    public ArrayList<FolderData> getSelectFileList() {
        return mSelectMediaEntryArrayList;
    }

    /**
     * Enabling clears the selection list and the long-press position but not the rows' flags.
     * Disabling clears every row's flag but leaves the selection list as it is. Either way, all
     * rows are rebound with the new mode.
     */
    public void enterActionMode(boolean isEnable) {
        if (isEnable) {
            mSelectMediaEntryArrayList.clear();
            if (mLongClickPos != -1)
                mLongClickPos = -1;
        } else {
            for (FolderData mQcl_mediaEntry : mQcl_MediaEntryArrayList) {
                mQcl_mediaEntry.setSelected(false);
            }
        }
        mActionModeOn = isEnable;
        notifyDataSetChanged();
    }

    @Override
    public HashSet<Integer> getSelection() {
        // The indices returned are the adapter positions of the rows flagged as selected.
        HashSet<Integer> hashSet = new HashSet<>();
        // Returns an empty set whenever the selection list is empty, even if some rows still carry
        // a selected flag.
        if (mSelectMediaEntryArrayList != null && mSelectMediaEntryArrayList.size() != 0) {
            for (int i = 0; i < mQcl_MediaEntryArrayList.size(); i++) {
                if (mQcl_MediaEntryArrayList.get(i).isSelected()) hashSet.add(i);
            }
        }
        return hashSet;
    }

    /**
     * Toggles the row's flag first and then updates the list to match. A newly selected row is
     * appended, and a deselected one is removed by id. NO_POSITION, from a holder that is no
     * longer bound, is ignored.
     */
    private void updateSelectedFileList(int pos) {
        if (pos == RecyclerView.NO_POSITION)
            return;
        mQcl_MediaEntryArrayList.get(pos).setSelected(!mQcl_MediaEntryArrayList.get(pos).isSelected());
        if (!mQcl_MediaEntryArrayList.get(pos).isSelected()) {
            for (FolderData mediaEntry : mSelectMediaEntryArrayList) {
                if (mediaEntry.getId().equals(mQcl_MediaEntryArrayList.get(pos).getId())) {
                    mSelectMediaEntryArrayList.remove(mediaEntry);
                    break;
                }
            }
        } else {
            mSelectMediaEntryArrayList.add(mQcl_MediaEntryArrayList.get(pos));
        }
        mOnItemClickListener.onActionModeItemClick();
        notifyItemChanged(pos);
    }

    /**
     * Must be set before rows are bound or a range is selected, because the click handlers and
     * selectRange call the listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onFolderItemClick(QCL_MediaEntry photoInfo);
        void onFileItemClick(int pos);
        void onActionModeItemClick();
        void onItemLongClick(int pos);
    }
}
