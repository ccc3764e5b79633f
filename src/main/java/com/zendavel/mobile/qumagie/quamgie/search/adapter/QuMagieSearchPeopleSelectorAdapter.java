/*
 * Lists every face in a grid, each with its title and a checkbox. A tap toggles that face in
 * mSelectedFaces and redraws the checkbox at once. updateData swaps in new face and selection
 * lists and computes a diff, so only cells whose identity, title or selection changed are rebound.
 * The selection list stored is the caller's own object, so toggles in the grid add to and remove
 * from that list. Span count is read once when attached, and layout params are cast to the grid's
 * type, so the RecyclerView is expected to use a GridLayoutManager.
 */
package com.zendavel.mobile.qumagie.quamgie.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople;

import java.util.ArrayList;

public class QuMagieSearchPeopleSelectorAdapter extends RecyclerView.Adapter<QuMagieSearchPeopleSelectorAdapter.SelectPeopleViewHolder> {

    private Context mContext;
    private ArrayList<SearchPeople.FileItem> mFaces = new ArrayList<>();
    private ArrayList<SearchPeople.FileItem> mSelectedFaces = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private int mSpanCount;

    class SelectPeopleViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mFacesField;
        ImageView selector;
        ImageView face;
        TextView title;

        public SelectPeopleViewHolder(View itemView) {
            super(itemView);
            mFacesField = itemView.findViewById(R.id.qumagie_search_people_face_field);
            selector = itemView.findViewById(R.id.quamgie_search_people_selected);
            face = itemView.findViewById(R.id.qumagie_search_people_face);
            title = itemView.findViewById(R.id.quamgie_search_people_title);
        }
    }

    public QuMagieSearchPeopleSelectorAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public SelectPeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_people_icon, parent, false);
        return new SelectPeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectPeopleViewHolder holder, int position) {
        int column = holder.getBindingAdapterPosition() % mSpanCount;
        // Every cell gets a 14 dp top margin to space the grid rows.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = Utils.convertDpToPixels(mContext, 14);
        holder.itemView.setLayoutParams(params);

        // Uses the binding position to index mFaces, which updateData keeps in step with the
        // notified changes.
        SearchPeople.FileItem faceItem = mFaces.get(holder.getBindingAdapterPosition());
        String path = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(), faceItem.getiFaceCover());

        holder.mFacesField.setVisibility(View.VISIBLE);

        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(faceItem.getcAlbumTitle());

        holder.selector.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // contains and remove rely on FileItem.equals. Toggling changes only the selection
                // list and this cell's icon; no notify call is made.
                if (mSelectedFaces.contains(mFaces.get(holder.getBindingAdapterPosition()))) {
                    mSelectedFaces.remove(mFaces.get(holder.getBindingAdapterPosition()));
                    holder.selector.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_system_checkbox_search_people));
                } else {
                    mSelectedFaces.add(mFaces.get(holder.getBindingAdapterPosition()));
                    holder.selector.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_system_checkbox_selected));
                }
            }
        });

        // Recycled holders keep the previous drawable, so the checkbox is set on every bind from
        // the current selection.
        if(mSelectedFaces.contains(mFaces.get(holder.getBindingAdapterPosition()))) {
            holder.selector.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_system_checkbox_selected));
        } else {
            holder.selector.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_system_checkbox_search_people));
        }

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

    @Override
    public int getItemCount() {
        return mFaces.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;

        // The span count is read here, once, from the grid manager.
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        mSpanCount = layoutManager.getSpanCount();
    }

    /**
     * Null lists become empty lists. The old lists are captured before the fields change because
     * the diff callback compares old against new.
     */
    public void updateData(ArrayList<SearchPeople.FileItem> faces, ArrayList<SearchPeople.FileItem> selectedFaces) {
        ArrayList<SearchPeople.FileItem> oldFaces = this.mFaces;
        ArrayList<SearchPeople.FileItem> oldSelectedFaces = this.mSelectedFaces;
        ArrayList<SearchPeople.FileItem> newFaces = faces == null? new ArrayList<SearchPeople.FileItem>():faces;
        ArrayList<SearchPeople.FileItem> newSelectedFaces = selectedFaces == null? new ArrayList<SearchPeople.FileItem>():selectedFaces;

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldFaces.size();
            }

            @Override
            public int getNewListSize() {
                return newFaces.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                String oldId = oldFaces.get(oldItemPosition).getiFaceCover();
                String newId = newFaces.get(newItemPosition).getiFaceCover();

                // A null face cover id never matches, so such a face is reported as removed and
                // reinserted rather than kept.
                return oldId != null && oldId.equals(newId);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                SearchPeople.FileItem oldFace = oldFaces.get(oldItemPosition);
                SearchPeople.FileItem newFace = newFaces.get(newItemPosition);

                boolean isOldSelected = oldSelectedFaces.contains(oldFace);
                boolean isNewSelected = newSelectedFaces.contains(newFace);

                // Example: face A is in the old selection but not the new one, and its title is
                // unchanged. The result is false, so A is rebound and its checkbox redraws as
                // unchecked.
                boolean isSelectTheSame = (isOldSelected == isNewSelected);

                if(isSelectTheSame) {
                    String oldTitle = oldFace.getcAlbumTitle();
                    String newTitle = newFace.getcAlbumTitle();

                    if(oldTitle == null) {
                        return newTitle == null;
                    }

                    return oldTitle.equals(newTitle);
                }

                return false;

            }
        });

        // The new lists must be in place before dispatching, because the resulting rebinds read
        // mFaces and mSelectedFaces.
        this.mFaces = newFaces;
        this.mSelectedFaces = newSelectedFaces;

        result.dispatchUpdatesTo(this);
    }
}
