/*
 * RecyclerView adapter for the download-folder grid, with a browse mode and a selection (action)
 * mode. In browse mode a tap opens a file, the info icon opens a delete popup, and a long press
 * records its position so enterActionMode(true) can preselect that row. In selection mode taps,
 * checkbox clicks and drag ranges toggle entries in mSelectedEntries, and every change is reported
 * through ClickListener.onActionModeItemClicked. The list is replaced through updateData with a
 * DiffUtil pass on the main thread, and getSelection maps the selected entries back to current
 * positions.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.downloadfolder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.Interface.DragSelectListener;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.MediaEntryDiffCallback;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.HashSet;

public class DownloadFolderAdapter extends RecyclerView.Adapter<DownloadFolderViewHolder> implements DragSelectListener.Adapter {
    private static final String VIDEO_TYPE = "video";

    private Context mContext;
    private ClickListener mClickListener;
    /**
     * Backing list for positions. updateData clears and refills it in place.
     */
    private ArrayList<QCL_MediaEntry> mMediaEntries = new ArrayList<>();
    /**
     * Selected entries are held as objects, not positions, so the selection survives reordering.
     * Membership uses the entries' equals.
     */
    private ArrayList<QCL_MediaEntry> mSelectedEntries = new ArrayList<>();

    /**
     * Set by a long press in browse mode and consumed by enterActionMode(true), which resets it to
     * NO_POSITION.
     */
    private int mLongClickPos = RecyclerView.NO_POSITION;
    private boolean mActionModeOn = false;

    public DownloadFolderAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void selectRange(int start, int end, boolean isSelected) {
        // Both ends are inclusive, and each row notifies the listener separately. For example
        // selectRange(2, 4, true) adds entries 2, 3 and 4, skipping ones already selected, and
        // fires onActionModeItemClicked three times.
        for (int i = start; i <= end; i++) {
            if (isSelected) {
                if (!mSelectedEntries.contains(mMediaEntries.get(i)))
                    mSelectedEntries.add(mMediaEntries.get(i));
            } else {
                mSelectedEntries.remove(mMediaEntries.get(i));
            }
            notifyItemChanged(i);
            mClickListener.onActionModeItemClicked();
        }
    }

    @NonNull
    @Override
    public DownloadFolderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View photoItem = LayoutInflater.from(mContext).inflate(R.layout.qumagie_download_folder_item, viewGroup, false);
        return new DownloadFolderViewHolder(photoItem);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadFolderViewHolder holder, int position) {
        QCL_MediaEntry mediaEntry = mMediaEntries.get(position);
        // Entries with any other media type, photos included, hide the duration overlay.
        boolean isVideo = mediaEntry.getMediaType().equals(VIDEO_TYPE);

        PhotoDisplayUtil.getInstance().displayLocalThumbImageWithGlide(mediaEntry, holder.mIvDownloadFolderItem);
        // A live-photo badge takes priority over the 360° badge, which is shown only when the
        // projection type is "1".
        if (!TextUtils.isEmpty(mediaEntry.getLivePhoto())) {
            holder.mIvFileCategory.setImageResource(R.drawable.icons_fill_live_photo_w);
            holder.mIvFileCategory.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(mediaEntry.getProjectionType()) && mediaEntry.getProjectionType().equals("1")) {
            holder.mIvFileCategory.setImageResource(R.drawable.icons_360);
            holder.mIvFileCategory.setVisibility(View.VISIBLE);
        } else {
            holder.mIvFileCategory.setVisibility(View.GONE);
        }
        if (isVideo) {
            // The duration string must be numeric, since Long.parseLong throws otherwise. It is
            // shown in seconds: 75 renders as "01:15".
            long videoDuration = Long.parseLong(mediaEntry.getDuration());
            boolean isDimensionExists = mediaEntry.getHeight() != null && mediaEntry.getWidth() != null
                    && !mediaEntry.getHeight().equals("--") && !mediaEntry.getWidth().equals("--");
            // The overlay is hidden only when the duration is 0 and the dimensions are unknown. A
            // 0-second video with real dimensions still shows "00:00".
            if (videoDuration == 0 && !isDimensionExists) {
                holder.mVDownloadFolderItemArea.setVisibility(View.GONE);
                holder.mTvDownloadFolderItemDuration.setVisibility(View.GONE);
            } else {
                holder.mVDownloadFolderItemArea.setVisibility(View.VISIBLE);
                holder.mTvDownloadFolderItemDuration.setVisibility(View.VISIBLE);
                holder.mTvDownloadFolderItemDuration.setText(DateUtils.formatElapsedTime(videoDuration));
            }
        } else {
            holder.mVDownloadFolderItemArea.setVisibility(View.GONE);
            holder.mTvDownloadFolderItemDuration.setVisibility(View.GONE);
        }

        holder.mTvDownloadFolderItemName.setText(mediaEntry.getPictureTitle());
        holder.mTvDownloadFolderItemTime.setText(mediaEntry.getDateModified());

        // Both branches set every listener and visibility, because recycled holders keep whatever
        // the previous binding left.
        if (!mActionModeOn) {
            holder.mIvDownloadFolderItemCheck.setVisibility(View.GONE);
            holder.mIvDownloadFolderItemInfo.setVisibility(View.VISIBLE);
            holder.mIvDownloadFolderItemInfo.setOnClickListener(v -> showPopupMenu(holder.mIvDownloadFolderItemInfo, mediaEntry));
            holder.itemView.setOnLongClickListener(v -> {
                // The position is read at click time, not from the bound position, so it stays
                // valid after items move.
                mLongClickPos = holder.getAdapterPosition();
                // The current adapter position is passed here as well, which stays correct after
                // moves.
                mClickListener.onItemLongClicked(holder.getAdapterPosition());
                return true;
            });
            holder.itemView.setOnClickListener(view1 -> {
                mClickListener.onFileClicked(holder.getAdapterPosition());
            });
        } else {
            holder.mIvDownloadFolderItemInfo.setVisibility(View.GONE);
            holder.mIvDownloadFolderItemCheck.setVisibility(View.VISIBLE);
            // The checkbox image reflects object membership in mSelectedEntries, so it redraws
            // correctly after notifyItemChanged.
            holder.mIvDownloadFolderItemCheck.setImageResource(mSelectedEntries.contains(mediaEntry) ?
                    R.drawable.icons_system_checkbox_selected : R.drawable.icons_system_checkbox_normal);
            holder.mIvDownloadFolderItemCheck.setOnClickListener(view1 -> updateSelectedList(mediaEntry, holder.getAdapterPosition()));
            holder.itemView.setOnLongClickListener(v -> {
                mClickListener.onItemLongClicked(holder.getAdapterPosition());
                // A long press in selection mode only adds the row and never deselects it, unlike
                // a tap, which toggles.
                if (!mSelectedEntries.contains(mediaEntry)) {
                    updateSelectedList(mediaEntry, holder.getAdapterPosition());
                }
                return true;
            });
            holder.itemView.setOnClickListener(view1 -> updateSelectedList(mediaEntry, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return mMediaEntries.size();
    }

    public void updateData(ArrayList<QCL_MediaEntry> newList) {
        // The diff and the list swap run on the main looper, so callers may invoke this from any
        // thread. The new list is copied into mMediaEntries, not stored as is.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The diff must be computed against the old contents before they are cleared, or every
            // row would look inserted.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MediaEntryDiffCallback(mMediaEntries, newList));
            mMediaEntries.clear();
            mMediaEntries.addAll(newList);
            diffResult.dispatchUpdatesTo(this);
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Toggles one entry, redraws only its row, and tells the host so it can update counts or
     * menus.
     */
    private void updateSelectedList(QCL_MediaEntry mediaEntry, int position) {
        if (mSelectedEntries.contains(mediaEntry)) {
            mSelectedEntries.remove(mediaEntry);
        } else {
            mSelectedEntries.add(mediaEntry);
        }
        notifyItemChanged(position);
        mClickListener.onActionModeItemClicked();
    }

    public void enterActionMode(boolean isEnter) {
        if (isEnter) {
            mSelectedEntries.clear();
            // Only a long press made before entering selection mode preselects a row. Entering by
            // other means starts with an empty selection.
            if (mLongClickPos != RecyclerView.NO_POSITION) {
                mSelectedEntries.add(mMediaEntries.get(mLongClickPos));
                mLongClickPos = RecyclerView.NO_POSITION;
            }
        }
        mActionModeOn = isEnter;
        // A full refresh is needed because every row switches between info icon and checkbox.
        notifyDataSetChanged();
    }

    /**
     * The indexes are adapter positions of the selected entries; it is empty when nothing is
     * selected.
     */
    @Override
    public HashSet<Integer> getSelection() {
        HashSet<Integer> selection = new HashSet<>();
        // Selected entries no longer in the list, where indexOf gives -1, are dropped from the
        // result.
        if (mSelectedEntries == null || mSelectedEntries.size() == 0) return selection;

        for (QCL_MediaEntry mediaEntry : mSelectedEntries) {
            int index = mMediaEntries.indexOf(mediaEntry);
            if (index >= 0) selection.add(index);
        }
        return selection;
    }

    /**
     * The live list is returned, so the caller sees later toggles and any changes it makes affect
     * the adapter.
     */
    public ArrayList<QCL_MediaEntry> getSelectedEntries() {
        return mSelectedEntries;
    }

    private void showPopupMenu(View view, QCL_MediaEntry mediaEntry) {
        int popupMenuStyle = R.style.PopupMenu;
        // For one manufacturer, matched case-insensitively by Build.MANUFACTURER, the popup uses
        // the no-animation style.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            popupMenuStyle = R.style.PopupMenuNoAnimation;
        }
        Context wrapper = new ContextThemeWrapper(mContext, popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.qumagie_download_folder_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.delete) {
                // Delete from the popup replaces the whole selection with this single entry, so
                // onDeleteClicked can read it via getSelectedEntries.
                mSelectedEntries.clear();
                mSelectedEntries.add(mediaEntry);
                mClickListener.onDeleteClicked();
                return true;
            }
            return false;
        });
        popupMenu.show();
    }

    /**
     * Callbacks to the host screen; positions are the current adapter positions of the rows.
     */
    public interface ClickListener {
        void onFileClicked(int position);

        void onItemLongClicked(int position);

        void onActionModeItemClicked();

        void onDeleteClicked();
    }
}
