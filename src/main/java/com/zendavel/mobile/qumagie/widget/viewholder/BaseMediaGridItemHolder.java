/*
 * Looks up the image, mark, checkbox and progress views of one square media grid cell once, so
 * list code can reuse them. It also shows or hides the mark to tell videos from photos.
 */
package com.zendavel.mobile.qumagie.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zendavel.mobile.qumagie.R;

public class BaseMediaGridItemHolder {
    /**
     * Layout whose ids the constructor looks up; the view passed in should be inflated from it.
     */
    public static final int resuorceID = R.layout.base_media_square_grid_icon;

    public ImageView itemImg = null;
    public ImageView itemImgMark = null;
    public ImageView itemCheckBox = null;
    public ProgressBar itemProgressBar = null;

    public BaseMediaGridItemHolder(View rootView) {
        itemImg = (ImageView) rootView.findViewById(R.id.base_media_griditem_img);
        itemImgMark = (ImageView) rootView.findViewById(R.id.base_media_griditem_imgMark);
        itemCheckBox = (ImageView) rootView.findViewById(R.id.base_media_griditem_checkbox);
        itemProgressBar = (ProgressBar) rootView.findViewById(R.id.base_media_griditem_prog);
    }

    public void setVideoStyle(){
        if(itemImgMark!=null)
            itemImgMark.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a photo cell reserves no space for the mark.
     */
    public void setPhotoStyle(){
        if(itemImgMark!=null)
            itemImgMark.setVisibility(View.GONE);
    }
}
