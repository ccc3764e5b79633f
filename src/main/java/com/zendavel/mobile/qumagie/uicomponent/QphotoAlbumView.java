/*
 * Album view built on QBU_HeaderGridListViewV2: prepare registers one holder class for each view
 * mode and creates a single header group. addAlbumItem puts each album into that group, with the
 * album entry as the item's extra object. When a row is bound, the active holder reads that extra
 * back to show a photo and video count line. prepare must run before addAlbumItem, because the
 * group id it stores is what routes items into the group.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;

public class QphotoAlbumView extends QBU_HeaderGridListViewV2 {
    private QBU_DisplayConfig albumConfig = new QBU_DisplayConfig(false, true);
    /**
     * Group id returned by addHeaderGroup in prepare; it stays 0 until then.
     */
    private int mAlbumGroupId = 0;

    public QphotoAlbumView(Context context) {
        super(context);
    }

    public QphotoAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QphotoAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare() {
        super.prepare();

        // The grid holder and the list holder are each paired with a layout, then joined into one
        // mapping that the group uses for both view modes.
        int albumGridLayout = registerLayoutPair(AlbumGridHolder.class, R.layout.qphoto_base_album_item);
        int albumListLayout = registerLayoutPair(AlbumListHolder.class, R.layout.qphoto_base_list_album_item);
        int mlv = registerViewModeLayoutMapping(albumGridLayout, albumListLayout);

        mAlbumGroupId = addHeaderGroup("Albums", mlv, new QBU_DisplayConfig(false, false), null);
    }

    public void addAlbumItem(PhotoAlbumEntry album, boolean checked) {
        String title = null;
        // A non-empty name id selects getName, otherwise getAlbumTitle is the label; getNameId
        // must not return null because isEmpty is called on it.
        if (!album.getNameId().isEmpty()) {
            title=album.getName();
        } else {
            title=album.getAlbumTitle();
        }
        addItem(title, checked, album, albumConfig, mAlbumGroupId);
    }

    /**
     * Holder whose only custom binding is the count text.
     */
    public static class AlbumGridHolder extends QBU_GraphViewHolder {
        public TextView mInfoText;

        public AlbumGridHolder(View itemView) {
            super(itemView);
            mInfoText = (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
        }

        /**
         * Builds the count line from two strings that must not be null. For example, photo count
         * "12" and video count "3" give "12 <str_photos> , 3 <str_videos>". An empty or "0" count
         * is left out, so "0" and "3" give just "3 <str_videos>". On a TAS device the video part
         * is always dropped.
         */
        @Override
        public void extraDataBind(Object extra) {
            if (extra instanceof PhotoAlbumEntry) {
                PhotoAlbumEntry entry = (PhotoAlbumEntry) extra;
                String photo_count = entry.getPhotoCount();
                String video_count = entry.getVideoCount();
                String info_text = "";

                if (!photo_count.isEmpty() && !photo_count.equals("0")) {
                    info_text = photo_count + " " + mInfoText.getContext().getString(R.string.str_photos);
                }

                if (!video_count.isEmpty() && !video_count.equals("0")) {
                    if (!QCL_BoxServerUtil.isTASDevice()) {
                        if (info_text.isEmpty()) {
                            info_text = video_count + " " + mInfoText.getContext().getString(R.string.str_videos);
                        } else {
                            info_text = info_text + " , " + video_count + " " + mInfoText.getContext().getString(R.string.str_videos);
                        }
                    }
                }
                // The text is set even when empty, which clears the count left by a previous album
                // on a reused row.
                mInfoText.setText(info_text);
            }
        }
    }

    public static class AlbumListHolder extends QBU_GraphViewHolder {
        public TextView mExtraInfoText;
        public TextView mColorLabelTextView;
        public RatingBar mRatingBar;
        public ImageView mPlayIcon;

        public AlbumListHolder(View itemView) {
            super(itemView);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mExtraInfoText = (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
            mColorLabelTextView = (TextView) itemView.findViewById(R.id.txtColorlabel);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
        }

        /**
         * Produces the same count line as AlbumGridHolder.extraDataBind, written into the list
         * row's extra info text.
         */
        @Override
        public void extraDataBind(Object extra) {
            if (extra instanceof PhotoAlbumEntry) {
                PhotoAlbumEntry entry = (PhotoAlbumEntry) extra;
                String photo_count = entry.getPhotoCount();
                String video_count = entry.getVideoCount();
                String info_text = "";
                if (!photo_count.isEmpty() && !photo_count.equals("0")) {
                    info_text = photo_count + " " + mExtraInfoText.getContext().getString(R.string.str_photos);
                }

                if (!video_count.isEmpty() && !video_count.equals("0")) {
                    if (!QCL_BoxServerUtil.isTASDevice()) {
                        if (info_text.isEmpty()) {
                            info_text = video_count + " " + mExtraInfoText.getContext().getString(R.string.str_videos);
                        } else {
                            info_text = info_text + " , " + video_count + " " + mExtraInfoText.getContext().getString(R.string.str_videos);
                        }
                    }
                }
                mExtraInfoText.setText(info_text);
            }
        }
    }
}
