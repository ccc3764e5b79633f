/*
 * Shows face thumbnails in a RecyclerView, either collapsed to nine faces plus a "+N" cell or
 * expanded to every face. updateData supplies the list and updateExpand switches modes, and both
 * refresh the whole list. getItemCount, getItemViewType and onBindViewHolder all read the same
 * expand flag and the same threshold of nine, so they must stay in step. mFaces is read directly
 * by getItemCount, so updateData has to run before the list is first laid out.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.lanmetro.common.library.datastruct.QCL_Face;

import java.util.ArrayList;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates the "more" layout
     * for any type other than VIEW_FACE.
     */
    private final int VIEW_FACE = 0;
    private final int VIEW_MORE = 1;
    private Context mContext;
    private ArrayList<QCL_Face> mFaces;
    /**
     * Starts collapsed, and only updateExpand changes it.
     */
    private Boolean mIsExpand = false;

    public FaceAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public FaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_FACE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_detail_face, parent, false);
            return new FaceViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_detail_face_more, parent, false);
            return new FaceViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FaceViewHolder holder, int position) {
        // When expanded, every position is a face, matching getItemViewType.
        if(mIsExpand){
            String threadURL = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(), mFaces.get(position).getFaceCover());
            // The half-size thumbnail shows first while the full image loads, with a gray
            // placeholder and a ten-second timeout.
            GlideApp.with(mContext).load(threadURL).fitCenter().circleCrop().thumbnail(0.5f).timeout(10 * 1000).placeholder(R.color.qbu_gray).into(holder.face);
        } else {
            // When collapsed, getItemCount caps the list at ten, so only position 9 reaches the
            // "more" branch.
            if (position < 9){
                String threadURL = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(), mFaces.get(position).getFaceCover());
                GlideApp.with(mContext).load(threadURL).thumbnail(0.5f).timeout(10 * 1000).placeholder(R.color.qbu_gray).apply(RequestOptions.circleCropTransform()).into(holder.face);
            } else {
                // The count is size minus 9, since nine faces are shown. For example, 15 faces
                // show nine thumbnails and "+6".
                String moreString = "+" + String.valueOf(mFaces.size() - 9);
                holder.more.setText(moreString);
                // Tapping "+N" switches to expanded mode, which rebinds the list so that position
                // 9 shows a face.
                holder.more.setOnClickListener(view -> updateExpand(true));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (mIsExpand){
            return VIEW_FACE;
        } else {
            if (position < 9){
                return VIEW_FACE;
            } else {
                return VIEW_MORE;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 25 faces, the collapsed list has 10 rows (nine faces and "+16") and the expanded
        // list has 25. With exactly 10 collapsed, position 9 shows "+1" instead of the tenth face.
        if (mFaces.size() < 10){
            return mFaces.size();
        }else {
            if (mIsExpand){
                return mFaces.size();
            } else {
                return 10;
            }
        }

    }

    /**
     * Both view fields are looked up whichever layout was inflated; face is used only for face
     * rows and more only for the "more" row.
     */
    class FaceViewHolder extends RecyclerView.ViewHolder {
        private ImageView face;
        private TextView more;

        public FaceViewHolder(@NonNull View itemView) {
            super(itemView);
            face = itemView.findViewById(R.id.detail_face);
            more = itemView.findViewById(R.id.detail_face_more);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear on the next
     * bind.
     */
    public void updateData(ArrayList<QCL_Face> faces) {
        mFaces = faces;
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because the item count and the view types both change.
     */
    public void updateExpand(Boolean isExpand) {
        mIsExpand = isExpand;
        notifyDataSetChanged();
    }


}
