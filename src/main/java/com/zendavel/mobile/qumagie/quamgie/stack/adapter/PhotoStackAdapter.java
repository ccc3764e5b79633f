/*
 * Shows the photos of one stack in a RecyclerView, loading each image and drawing a checkbox from
 * the entry's select flag. The entry whose id equals the edit activity's static stack id gets the
 * cover label. Tapping a photo flips its flag, tells the hosting activity to update its gallery
 * and asks the presenter to recount selections for the toolbar, so the context must be that
 * activity. setData swaps in a new list and redraws every row.
 */
package com.zendavel.mobile.qumagie.quamgie.stack.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.mediaplayback.BaseImageLoadListenerImp;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions;
import com.zendavel.mobile.qumagie.quamgie.stack.QuMagiePhotoStackEditPageActivity;
import com.zendavel.mobile.qumagie.quamgie.stack.QuMagieStackPresenter;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public class PhotoStackAdapter extends RecyclerView.Adapter<PhotoStackAdapter.MyViewHolder> {
    private final String TAG = PhotoStackAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Starts empty, so getItemCount is zero before setData; setData stores the caller's list
     * itself, so flag changes land on the caller's entries.
     */
    private ArrayList<QCL_MediaEntry> mediaEntry = new ArrayList<>();
    private ConstraintLayout constraintLayout;
    private QuMagieStackPresenter mQuMagieStackPresenter;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView stackImg, selectIcon;
        TextView tvCoverPhoto;

        public MyViewHolder(View view) {
            super(view);
            stackImg = view.findViewById(R.id.stack_image);
            selectIcon = view.findViewById(R.id.select_icon);
            tvCoverPhoto = view.findViewById(R.id.tv_cover_photo);
        }

    }


    public PhotoStackAdapter(Context context, QuMagieStackPresenter presenter) {
        this.mContext = context;
        this.mQuMagieStackPresenter = presenter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.stack_photo_view, parent, false);
        // Overwritten on every view creation, so it holds only the most recently inflated layout.
        constraintLayout = view.findViewById(R.id.constrainLayout);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DisplayImageOptions displayImageOptions = QphotoDefaultImageOptions.getHighQualityDisplayOption(mediaEntry.get(position));
        final int loaderIndex = 0;
        // Loads the high-quality version with loader index 0; load results go to a listener that
        // ignores them.
        PhotoDisplayUtil.getInstance().DisplayOriginImage(mediaEntry.get(position), null, holder.stackImg, displayImageOptions, null, loaderIndex, mImageLoadingListener);
        holder.selectIcon.setImageResource(mediaEntry.get(position).isSelect() ? R.drawable.icons_system_checkbox_selected : R.drawable.icons_system_checkbox_search_people);
        // The handler keeps the position from this bind; setData's full refresh rebinds every row
        // and replaces it.
        holder.stackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the entry's flag and redraws only this row's checkbox; the activity's
                // gallery and the toolbar count are then brought in line.
                mediaEntry.get(position).setSelect(!mediaEntry.get(position).isSelect());
                holder.selectIcon.setImageResource(mediaEntry.get(position).isSelect() ? R.drawable.icons_system_checkbox_selected : R.drawable.icons_system_checkbox_search_people);
                Log.e(TAG, "[onClick] position= " + position + ", is select? " + mediaEntry.get(position).isSelect());
                ((QuMagiePhotoStackEditPageActivity) mContext).updateGalleryView(position, mediaEntry.get(position).isSelect());
                mQuMagieStackPresenter.getCurrentSelectedItemCount(mediaEntry, ((QuMagiePhotoStackEditPageActivity) mContext).getToolBar());
            }
        });

        // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout whether
        // or not they are the cover.
        holder.tvCoverPhoto.setVisibility(mediaEntry.get(position).getId().equals(QuMagiePhotoStackEditPageActivity.STACKID) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mediaEntry.size();
    }

    public void setData(ArrayList<QCL_MediaEntry> mediaEntry) {
        this.mediaEntry = mediaEntry;
        // Full refresh, since any number of rows may have changed.
        notifyDataSetChanged();
    }

    /**
     * Both callbacks are empty, so load success and failure change nothing here.
     */
    private BaseImageLoadListenerImp mImageLoadingListener = new BaseImageLoadListenerImp() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }
    };
}
