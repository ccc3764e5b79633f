/*
 * Lists albums chosen by type codes 7, 8, 11 and 12 from a SparseArray keyed by type code, and
 * shows one cover per row. The row name comes from the code. The cover is the first item of that
 * code's list, fetched through Glide from a token URL, or a default icon when the list has no
 * usable item. updateData replaces the data and redraws it, and enterActionMode dims rows and
 * drops their click handlers. A click passes the row's type code to the listener.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder.MediaTypeViewHolder;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumItem;

import java.util.ArrayList;

public class MediaTypeAlbumAdapter extends RecyclerView.Adapter<MediaTypeViewHolder> {

    private Context mContext;
    /**
     * Keyed by type code, and rows follow ascending key order through keyAt. It is null until
     * updateData is called.
     */
    private SparseArray<ArrayList<AiAlbumItem>> mAiAlbums;
    /**
     * Must be set before a row is clicked outside action mode, because the handler calls it
     * without a null check.
     */
    private OnItemClickListener mOnItemClickListener;
    private boolean mActionModeOn = false;

    public MediaTypeAlbumAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MediaTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.media_type_album_list_item, parent, false);
        return new MediaTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaTypeViewHolder holder, int position) {
        // The position maps to the key at that index, so with keys {7, 12} code 12 sits at
        // position 1. Any other code sets no name or cover.
        final int albumTypeCode = mAiAlbums.keyAt(position);
        switch (albumTypeCode) {
            // All four codes share the same default icon.
            case 7:
                holder.tvMediaTypeName.setText(mContext.getString(R.string.str_nav_video));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_recently_imported);
                break;
            case 8:
                holder.tvMediaTypeName.setText(mContext.getString(R.string.str_ai_album_duplicate));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_recently_imported);
                break;
            case 11:
                holder.tvMediaTypeName.setText(mContext.getString(R.string.str_ai_album_360));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_recently_imported);
                break;
            case 12:
                holder.tvMediaTypeName.setText(mContext.getString(R.string.str_ai_album_live_photo));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_recently_imported);
                break;
        }

        if (!mActionModeOn) {
            holder.itemView.setAlpha(1.0f);
            // Passes the type code captured at bind time, not the position.
            holder.itemView.setOnClickListener(view -> mOnItemClickListener.onAiAlbumItemClick(albumTypeCode));
        } else {
            holder.itemView.setAlpha(0.3f);
            // Clears any handler left from an earlier bind of this recycled holder.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null data set shows an empty list.
        return mAiAlbums != null ? mAiAlbums.size() : 0;
    }

    public void updateData(SparseArray<ArrayList<AiAlbumItem>> aiAlbums) {
        // Keeps the caller's array by reference and redraws every row.
        mAiAlbums = aiAlbums;
        notifyDataSetChanged();
    }

    /**
     * For a single item, getId() must not be null. With two or more items only the first one is
     * used, even if its id is empty. A def of -1 paints a plain background color instead of an
     * icon.
     */
    private void updateAlbumCover(ArrayList<AiAlbumItem> aiAlbumItems, MediaTypeViewHolder holder, int def) {
        // A single item with an empty id counts as no cover
        if (aiAlbumItems == null || aiAlbumItems.isEmpty() || (aiAlbumItems.size() == 1 && aiAlbumItems.get(0).getId().isEmpty())) {
            holder.ivMediaTypeDefaultCover.setVisibility(View.VISIBLE);
            if (def == -1) {
                holder.ivMediaTypeDefaultCover.setBackgroundColor(mContext.getResources().getColor(R.color.album_cover_background_color));
            } else {
                holder.ivMediaTypeDefaultCover.setImageResource(def);
            }
        } else {
            holder.ivMediaTypeDefaultCover.setVisibility(View.GONE);
            AiAlbumItem aiAlbumItem = aiAlbumItems.get(0);
            String albumId = aiAlbumItem.getId();
            String albumMediaType = aiAlbumItem.getMediaType();
            // Uses the media-type cover token call, with the first item's id and media type.
            String[] url = GetAlbumAPI.getMediaTypeAlbumCoverToken(CommonResource.getSelectedSession(), albumId, albumMediaType);
            GlideUrlWithToken glideUrl = new GlideUrlWithToken(url);
            // Loads one cover with a thumbnail at 40% size first, a 10000 ms timeout, full disk
            // caching and a plain color placeholder. No cross-fade is applied.
            GlideApp.with(mContext).load(glideUrl)
                    .centerCrop()
                    .thumbnail(0.4f)
                    .timeout(10000)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(mContext, R.color.album_cover_background_color)))
                    .into(holder.ivMediaTypeCover);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void enterActionMode(boolean isEntered) {
        // Redraws all rows so each one gets the new alpha and click state.
        mActionModeOn = isEntered;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        public void onAiAlbumItemClick(int type);
    }
}
