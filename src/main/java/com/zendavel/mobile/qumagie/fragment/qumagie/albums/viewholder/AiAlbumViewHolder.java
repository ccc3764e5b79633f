/*
 * Holds the views of one AI album row in a RecyclerView: four cover image slots, a default cover
 * and a name label. Each is looked up by id once, when the holder is built, so binding code can
 * reuse them. The four cover slots are also gathered into a list so callers can fill them by
 * index.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

import java.util.ArrayList;

public class AiAlbumViewHolder extends RecyclerView.ViewHolder {
    public ShapeableImageView ivAiAlbumCover1;
    public ShapeableImageView ivAiAlbumCover2;
    public ShapeableImageView ivAiAlbumCover3;
    public ShapeableImageView ivAiAlbumCover4;
    public ShapeableImageView ivAiAlbumDefaultCover;
    public TextView tvAiAlbumName;
    /**
     * Holds the four cover slots in order, so index 0 is ivAiAlbumCover1 and index 3 is
     * ivAiAlbumCover4; the default cover is not in it.
     */
    public ArrayList<ShapeableImageView> imageViewList ;

    public AiAlbumViewHolder(@NonNull View itemView) {
        super(itemView);

        ivAiAlbumCover1 = itemView.findViewById(R.id.iv_ai_album_cover1);
        ivAiAlbumCover2 = itemView.findViewById(R.id.iv_ai_album_cover2);
        ivAiAlbumCover3 = itemView.findViewById(R.id.iv_ai_album_cover3);
        ivAiAlbumCover4 = itemView.findViewById(R.id.iv_ai_album_cover4);
        ivAiAlbumDefaultCover = itemView.findViewById(R.id.iv_ai_album_default_cover);
        tvAiAlbumName = itemView.findViewById(R.id.tv_ai_album_name);
        // Must run after the lookups above, because the list copies the field values at this
        // moment; called earlier, it would hold four nulls.
        setImageViewList();
    }

    private void setImageViewList(){
        imageViewList = new ArrayList<>();
        imageViewList.add(ivAiAlbumCover1);
        imageViewList.add(ivAiAlbumCover2);
        imageViewList.add(ivAiAlbumCover3);
        imageViewList.add(ivAiAlbumCover4);
    }
}
