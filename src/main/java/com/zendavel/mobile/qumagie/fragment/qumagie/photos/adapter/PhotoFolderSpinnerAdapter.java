/*
 * Adapts an array of photo folder names to a Spinner. getView draws the closed title, and
 * getDropDownView draws each open row with a check mark shown only on the selected index. That
 * index starts at 0 and changes only through updateDropDownView. Both methods inflate a layout
 * only when no recycled view is passed in.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class PhotoFolderSpinnerAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mPhotoFolders;
    /**
     * Index of the row that gets the check mark; it is not checked against the array length.
     */
    private int mSelectedPos = 0;

    public PhotoFolderSpinnerAdapter(@NonNull Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mPhotoFolders = objects;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.qumagie_photo_toolbar_title, parent, false);
        }
        TextView tvPhotoFolder = convertView.findViewById(R.id.photo_toolbar_title);
        tvPhotoFolder.setText(mPhotoFolders[position]);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.qumagie_photo_toolbar_title_item, parent, false);
        }
        TextView tvPhotoFolder = convertView.findViewById(R.id.photo_toolbar_title_item);
        tvPhotoFolder.setText(mPhotoFolders[position]);
        ImageView ivPhotoFolderCheck = convertView.findViewById(R.id.photo_toolbar_title_item_checked);
        // Visibility is set on every bind because recycled rows may carry the previous row's
        // state, and GONE also removes the icon's space.
        ivPhotoFolderCheck.setVisibility(position == mSelectedPos? View.VISIBLE:View.GONE);
        return convertView;
    }

    /**
     * The spinner's selection does not move the check mark by itself, so callers pass the new
     * index here; the refresh then redraws the rows.
     */
    public void updateDropDownView(int selectedPos) {
        mSelectedPos = selectedPos;
        this.notifyDataSetChanged();
    }
}
