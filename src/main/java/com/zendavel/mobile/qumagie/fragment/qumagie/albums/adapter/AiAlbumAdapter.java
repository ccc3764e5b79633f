/*
 * Shows album categories as a list where each row is one entry of a SparseArray keyed by album
 * type code. The code picks the row's name string and default icon, and the entry's item list
 * supplies up to four cover images, loaded through Glide from a session token URL. updateData
 * swaps the whole data set and redraws it. enterActionMode dims every row and removes its click
 * handler, and restores both when turned off. A click reports the row's type code, not its
 * position, to the listener given through setOnItemClickListener.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder.AiAlbumViewHolder;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumItem;

import java.util.ArrayList;

public class AiAlbumAdapter extends RecyclerView.Adapter<AiAlbumViewHolder> {

    private Context mContext;
    /**
     * Keyed by album type code. SparseArray keeps its keys in ascending order, so row order
     * follows the codes: keys {0, 3, 13} give rows for codes 0, 3 and 13 in that order. It is null
     * until updateData is called.
     */
    private SparseArray<ArrayList<AiAlbumItem>> mAiAlbums;
    /**
     * Must be set before a row is clicked outside action mode, because the click handler calls it
     * without a null check.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, rows are drawn at 30% opacity and ignore clicks.
     */
    private boolean mActionModeOn = false;

    public AiAlbumAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public AiAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.ai_album_list_item, parent, false);
        return new AiAlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AiAlbumViewHolder holder, int position) {
        // The position is turned into a key with keyAt, so with keys {0, 3, 13} position 1 is code
        // 3. A code not listed below sets no name or cover.
        final int albumTypeCode = mAiAlbums.keyAt(position);
        switch (albumTypeCode) {
            case 0:
                holder.tvAiAlbumName.setText(mContext.getString(R.string.str_ai_album_people));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_people_default_dark);
                break;
            case 1:
                holder.tvAiAlbumName.setText(mContext.getString(R.string.str_ai_album_things));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_things_default_dark);
                break;
            case 2:
                holder.tvAiAlbumName.setText(mContext.getString(R.string.str_ai_album_tags));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_keyword_default);
                break;
            case 3:
                holder.tvAiAlbumName.setText(mContext.getString(R.string.str_ai_album_places));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_place_default_dark);
                break;
            case 4:
                // Uses the resource-id overload of setText, which resolves the same string that
                // getString would.
                holder.tvAiAlbumName.setText(R.string.str_ai_album_events);
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_recently_imported);
                break;
            case 13:
                holder.tvAiAlbumName.setText(mContext.getString(R.string.menu_recently_import));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_recently_imported);
                break;
            case 14:
                holder.tvAiAlbumName.setText(mContext.getString(R.string.qcl_my_favorite));
                updateAlbumCover(mAiAlbums.get(albumTypeCode), holder, R.drawable.icons_album_people_default_dark);
                break;
        }

        if (!mActionModeOn) {
            holder.itemView.setAlpha(1.0f);
            // The listener receives the album type code captured at bind time rather than the
            // adapter position.
            holder.itemView.setOnClickListener(view -> mOnItemClickListener.onAiAlbumItemClick(albumTypeCode));
        } else {
            holder.itemView.setAlpha(0.3f);
            // Holders are recycled, so the handler must be cleared; otherwise a handler from an
            // earlier bind would still fire.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null data set shows an empty list instead of failing.
        return mAiAlbums != null ? mAiAlbums.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions. RecyclerView only uses them when stable ids are enabled.
        return position;
    }

    public void updateData(SparseArray<ArrayList<AiAlbumItem>> aiAlbums) {
        // Keeps the caller's array by reference and redraws every row, since any key may have been
        // added or removed.
        mAiAlbums = aiAlbums;
        notifyDataSetChanged();
    }

    /**
     * def is a drawable id shown when the list is null or empty, and -1 means paint a plain
     * background color instead. Otherwise the default cover is hidden and the cover views are
     * shown.
     */
    private void updateAlbumCover(ArrayList<AiAlbumItem> aiAlbumItems, AiAlbumViewHolder holder, int def) {
        if (aiAlbumItems == null || aiAlbumItems.isEmpty()) {
            holder.ivAiAlbumDefaultCover.setVisibility(View.VISIBLE);
            if (def == -1) {
                holder.ivAiAlbumDefaultCover.setBackgroundColor(mContext.getResources().getColor(R.color.album_cover_background_color));
            } else {
                holder.ivAiAlbumDefaultCover.setImageResource(def);
            }
            // Hides every cover view so that only the default icon remains.
            for (int i = 0; i < holder.imageViewList.size(); i++) {
                holder.imageViewList.get(i).setVisibility(View.GONE);
            }
        } else {
            holder.ivAiAlbumDefaultCover.setVisibility(View.GONE);
            for (int i = 0; i < holder.imageViewList.size(); i++) {
                holder.imageViewList.get(i).setVisibility(View.VISIBLE);
            }
            // Up to four covers; missing items fall back to a plain background
            for (int i = 0; i < 4; i++) {
                // Reading past the end of the list throws IndexOutOfBoundsException, which is
                // caught below. With 2 items, slots 0 and 1 load covers and slots 2 and 3 get the
                // plain color. The holder needs at least four cover views.
                try {
                    AiAlbumItem aiAlbumItem = aiAlbumItems.get(i);
                    String albumId = aiAlbumItem.getId();
                    String albumMediaType = aiAlbumItem.getMediaType();
                    // Builds the cover URL parts from the selected session, the album id and the
                    // media type.
                    String[] url = GetAlbumAPI.getAiAlbumCoverToken(CommonResource.getSelectedSession(), albumId, albumMediaType);
                    GlideUrlWithToken glideUrl = new GlideUrlWithToken(url);
                    // Glide shows a thumbnail at 40% size first, gives up after 10000 ms, caches
                    // both source and transformed images on disk, and shows the background color
                    // while loading before cross-fading to the result.
                    GlideApp.with(mContext).load(glideUrl)
                            .centerCrop()
                            .thumbnail(0.4f)
                            .timeout(10000)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(new ColorDrawable(ContextCompat.getColor(mContext, R.color.album_cover_background_color)))
                            .into(holder.imageViewList.get(i));
                } catch (IndexOutOfBoundsException e) {
                    // Also replaces any image a recycled holder may still show in this slot.
                    holder.imageViewList.get(i).setImageDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.album_cover_background_color)));
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Redraws all rows so each one gets the new alpha and click state.
     */
    public void enterActionMode(boolean isEntered) {
        mActionModeOn = isEntered;
        notifyDataSetChanged();
    }

    /**
     * Receives the album type code of the clicked row.
     */
    public interface OnItemClickListener {
        public void onAiAlbumItemClick(int type);
    }
}
