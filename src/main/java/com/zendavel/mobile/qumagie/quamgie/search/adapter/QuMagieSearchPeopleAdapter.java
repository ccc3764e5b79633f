/*
 * Shows the chosen faces in a strip capped at two rows of rowItemCount slots. Slot 0 is always an
 * add button. When faces overflow, the last slot shows "+N" instead of a face. updateData records
 * the full list size and submits only the visible slice. onBindViewHolder then uses that size and
 * rowItemCount to decide which slot gets which role. Taps are routed back to PeoploView along with
 * this adapter.
 */
package com.zendavel.mobile.qumagie.quamgie.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.mapbox.android.gestures.Utils;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;

import java.util.ArrayList;
import java.util.List;

public class QuMagieSearchPeopleAdapter extends ListAdapter<SearchPeople.FileItem, QuMagieSearchPeopleAdapter.PeopleViewHolder> {

    private Context mContext;
    private QuMagieSearchContract.PeoploView mView;
    /**
     * Self reference handed to the view from click listeners, where an anonymous class's this
     * would be the listener.
     */
    private QuMagieSearchPeopleAdapter mAdapter;
    /**
     * Faces per row, set by updateData; two rows are the visible limit.
     */
    private int mRowItemCount;
    /**
     * Size of the full list given to updateData, before trimming, used to count hidden faces.
     */
    private int mFullSelectedFacesSize = 0;

    /**
     * Items match by face cover id when both ids are present, and otherwise only when they are the
     * same object. Contents match when face cover and album title are both equal or both null.
     */
    private static final DiffUtil.ItemCallback<SearchPeople.FileItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchPeople.FileItem>() {
        @Override
        public boolean areItemsTheSame(SearchPeople.FileItem oldItem, SearchPeople.FileItem newItem) {
            if (oldItem.getiFaceCover() != null && newItem.getiFaceCover() != null) {
                return oldItem.getiFaceCover().equals(newItem.getiFaceCover());
            }

            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(SearchPeople.FileItem oldItem, SearchPeople.FileItem newItem) {
            boolean isIFaceCoverTheSame = oldItem.getiFaceCover() == null && newItem.getiFaceCover() == null || oldItem.getiFaceCover() != null && oldItem.getiFaceCover().equals(newItem.getiFaceCover());
            boolean isCAlbumTitleTheSame = oldItem.getcAlbumTitle() == null && newItem.getcAlbumTitle() == null || oldItem.getcAlbumTitle() != null && oldItem.getcAlbumTitle().equals(newItem.getcAlbumTitle());

            return isIFaceCoverTheSame && isCAlbumTitleTheSame;
        }
    };


    public QuMagieSearchPeopleAdapter(Context context, QuMagieSearchContract.PeoploView view) {
        super(DIFF_CALLBACK);
        mContext = context;
        mView = view;

        mAdapter = this;
    }

    class PeopleViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout mFacesField;
        ImageView add;
        ImageView face;
        ImageView cancel;
        TextView more;

        public PeopleViewHolder(View itemView) {
            super(itemView);

            mFacesField = itemView.findViewById(R.id.qumagie_search_people_face_field);
            add = itemView.findViewById(R.id.qumagie_search_people_add);
            face = itemView.findViewById(R.id.qumagie_search_people_face);
            cancel = itemView.findViewById(R.id.qumagie_search_people_cancel);
            more = itemView.findViewById(R.id.qumagie_search_people_more);
        }
    }

    @Override
    public PeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_people_icon, parent, false);
        return new PeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeopleViewHolder holder, int position) {
        // Recycled holders keep the visibility from their last binding, so every optional part is
        // hidden first.
        holder.add.setVisibility(View.GONE);
        holder.more.setVisibility(View.GONE);

        holder.mFacesField.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only applies when laid out by FlexboxLayoutManager; caps each cell at 56 dp in both
        // directions.
        if (params instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexParams = (FlexboxLayoutManager.LayoutParams) params;
            flexParams.setMaxHeight((int) Utils.dpToPx(56));
            flexParams.setMaxWidth((int) Utils.dpToPx(56));
            holder.itemView.setLayoutParams(flexParams);
        }

        // Whatever item sits at position 0 is never drawn as a face; that slot always opens the
        // selector.
        if(position == 0) {
            holder.add.setVisibility(View.VISIBLE);

            holder.add.setOnClickListener(v -> {
                mView.setSelectFace(mAdapter);
            });

            return;
        } else if(mFullSelectedFacesSize > mRowItemCount*2 && position == mRowItemCount*2-1) {
            // Last visible slot shows how many faces are hidden
            holder.more.setVisibility(View.VISIBLE);
            // Example: rowItemCount 4 and 10 items. The list is trimmed to 8, slot 0 is add, slots
            // 1 to 6 show faces, and slot 7 shows "+" with 10-1-6 = 3. That is the 9 real faces
            // minus the 6 drawn.
            String count = String.valueOf(mFullSelectedFacesSize-1-(mRowItemCount*2-2));
            holder.more.setText("+" + count);

            holder.more.setOnClickListener(v -> {
                mView.setSelectFace(mAdapter);
            });

            return;
        }

        SearchPeople.FileItem faceItem = getItem(position);
        String path = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(), faceItem.getiFaceCover());

        holder.mFacesField.setVisibility(View.VISIBLE);

        holder.cancel.setVisibility(View.VISIBLE);
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time rather than the bound position, since diffs may
                // move the item. NO_POSITION means it is mid-update, and the tap is ignored.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mView.deleteSelectFace(mAdapter, getItem(adapterPosition));
                }
            }
        });

        // Loads a circular face thumbnail, gives up after 10 seconds, and shows gray until it
        // arrives.
        GlideApp
                .with(mContext)
                .load(path)
                .fitCenter()
                .circleCrop()
                .thumbnail(0.5f)
                .timeout(10000)
                .placeholder(R.color.qbu_gray)
                .into(holder.face);
    }

    /**
     * data must be non-null. If data.size() equals rowItemCount*2 exactly, nothing is trimmed and
     * no "+N" slot appears.
     */
    public void updateData(ArrayList<SearchPeople.FileItem> data, int rowItemCount) {
        mRowItemCount = rowItemCount;
        mFullSelectedFacesSize = data.size();

        if(data.size() > mRowItemCount*2) {
            List<SearchPeople.FileItem> subData = data.subList(0, mRowItemCount*2);
            // Copies into a new list so ListAdapter sees a new instance to diff and does not hold
            // a view into the caller's list.
            submitList(new ArrayList<>(subData));
        } else {
            submitList(new ArrayList<>(data));
        }
    }
}
