/*
 * Builds a three-group header grid list: an instant-upload group titled by
 * str_instant_upload_uncompleted_tasks, a folder group and a file group, each filled through its
 * own add method with a fixed display config. prepare registers five holder layouts, pairs them
 * into view-mode mappings for each group and creates the groups. It must therefore run before any
 * add method or notifyInstantUploadGroupChange. File and upload items carry either a
 * QCL_MediaEntry or a FakeGraphDisplay.FakeGraphWrapper as their extra. Each file holder checks
 * that type to show either media details or the upload task's status icon and creation time.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.camera.FakeGraphDisplay;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.util.QCL_CommonFunctions;

public class QphotoFolderView extends QBU_HeaderGridListViewV2 {

    /**
     * Group ids returned by addHeaderGroup in prepare; each add method routes its items by one of
     * them.
     */
    private int fileGroupId, folderGroupId;
    private int intantUploadGroupId;
    private QBU_DisplayConfig folderItemConfig = new QBU_DisplayConfig(false, false);
    private QBU_DisplayConfig fileItemConfig = new QBU_DisplayConfig(true, true);
    private QBU_DisplayConfig intantUploadItemConfig = new QBU_DisplayConfig(false, false);

    public QphotoFolderView(Context context) {
        super(context);
    }

    public QphotoFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QphotoFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare() {
        super.prepare();

        int fileHolder = registerLayoutPair(Qphoto_GridFileHolder.class, R.layout.qphoto_base_grid_file_item);
        int fakeGraphHolder = registerLayoutPair(Qphoto_ListFileFakeGraphHolder.class, R.layout.qphoto_base_list_file_item);
        int listFileholder = registerLayoutPair(QphotoListFileHolder.class, R.layout.qphoto_base_list_item);
        int folderHolder = registerLayoutPair(FolderHolder.class, R.layout.qbu_base_grid_folder_item);
        int titleHolder = registerLayoutPair(QphotoFolderHeaderHolder.class, R.layout.qphoto_base_timeline_header);


        // Header and folder rows use one layout in both view modes. fileMLV switches the second
        // mode to the fake-graph list layout, while fileListMLV uses the full list file layout
        // with rating and color label.
        int headerMLV = registerViewModeLayoutMapping(titleHolder, titleHolder);
        int fileMLV = registerViewModeLayoutMapping(fileHolder, fakeGraphHolder);
        int fileListMLV = registerViewModeLayoutMapping(fileHolder, listFileholder);
        int folderMLV = registerViewModeLayoutMapping(folderHolder, folderHolder);

        // Bottom padding in pixels from the fakeGraphBottomPadding dimension, passed as the
        // instant-upload group's last argument.
        int footViewHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.fakeGraphBottomPadding);
        // Only this group gets a separate header mapping and the true flag; its rows use fileMLV,
        // so in the second mode they bind through Qphoto_ListFileFakeGraphHolder.
        intantUploadGroupId = addHeaderGroup(getContext().getString(R.string.str_instant_upload_uncompleted_tasks), headerMLV, fileMLV, new QBU_DisplayConfig(false, false), null, true, 0, footViewHeight);
        folderGroupId = addHeaderGroup("", folderMLV, new QBU_DisplayConfig(false, false), null, 0, 0);

        // The theme's listPreferredItemHeight, read as an int and passed as the file group's last
        // argument.
        int listViewItemHeight = QCL_CommonFunctions.getAttributeResInInt(getContext(), android.R.attr.listPreferredItemHeight);
        fileGroupId = addHeaderGroup("", fileListMLV, new QBU_DisplayConfig(false, false), null, 0, listViewItemHeight);
    }

    /**
     * Folders go to the folder group with folderItemConfig; the extra object is stored with the
     * item.
     */
    public void addFolder(String tittle, boolean isCheck, Object extraObject) {
        addItem(tittle, isCheck, extraObject, folderItemConfig, folderGroupId);
    }

    public void addFile(String tittle, boolean isCheck, Object extraObject) {
        addItem(tittle, isCheck, extraObject, fileItemConfig, fileGroupId);
    }

    /**
     * Adds to the instant-upload group; the file holders show transfer status when the extra is a
     * FakeGraphDisplay.FakeGraphWrapper.
     */
    public void addFakeGraph(String tittle, boolean isCheck, Object extraObject) {
        addItem(tittle, isCheck, extraObject, intantUploadItemConfig, intantUploadGroupId);
    }

    /**
     * Asks the base view to refresh only the instant-upload group; the folder and file groups are
     * not notified.
     */
    public void notifyInstantUploadGroupChange() {
        notifyGroupChanged(intantUploadGroupId);
    }

    /**
     * File cell used in the first view mode by both the file group and the instant-upload group.
     */
    public static class Qphoto_GridFileHolder extends QBU_GraphViewHolder {
        public ImageView mPlayIcon;
        public RelativeLayout mGraphFilter = null;

        public Qphoto_GridFileHolder(View itemView) {
            super(itemView);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mGraphFilter = (RelativeLayout) itemView.findViewById(R.id.item_graph_color_filter);
        }

        @Override
        public void extraDataBind(Object extra) {
            // Each branch sets the play icon and the filter visibility itself, because a recycled
            // cell may still show the state of the other item kind.
            if (extra instanceof QCL_MediaEntry) {
                QCL_MediaEntry mediaEntry = (QCL_MediaEntry) extra;
                // Media entries always get the play image, but it is visible only when the media
                // type equals "video".
                mPlayIcon.setImageResource(R.drawable.btn_play_list_pressed);

                if ("video".equals(mediaEntry.getMediaType())) {
                    mPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    mPlayIcon.setVisibility(View.GONE);
                }
                mGraphFilter.setVisibility(View.GONE);

            } else if (extra instanceof FakeGraphDisplay.FakeGraphWrapper) {
                FakeGraphDisplay.FakeGraphWrapper item = (FakeGraphDisplay.FakeGraphWrapper) extra;
                // Upload tasks show their transfer status icon in the play icon slot, with the
                // color filter overlay shown.
                mPlayIcon.setImageResource(TransferHelper.getStatusDisplayIcon(item.task));
                mPlayIcon.setVisibility(View.VISIBLE);
                mGraphFilter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Second-mode holder for the instant-upload group, showing creation time for tasks and size
     * plus date for media entries.
     */
    public static class Qphoto_ListFileFakeGraphHolder extends QBU_GraphViewHolder {
        public TextView mExtraInfoText;
        public ImageView mPlayIcon;
        public RelativeLayout mGraphFilter = null;


        public Qphoto_ListFileFakeGraphHolder(View itemView) {
            super(itemView);
            mGraphFilter = (RelativeLayout) itemView.findViewById(R.id.item_graph_color_filter);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mExtraInfoText = (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
        }

        @Override
        public void extraDataBind(Object extra) {
            if (extra instanceof QCL_MediaEntry) {
                QCL_MediaEntry mediaEntry = (QCL_MediaEntry) extra;
                if ("video".equals(mediaEntry.getMediaType())) {
                    mPlayIcon.setImageResource(R.drawable.btn_play_list_pressed);
                    mPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    // Non-video entries only hide the icon; the image is set again whenever a
                    // video or a task is bound.
                    mPlayIcon.setVisibility(View.GONE);
                }
                // Size and date appear only when both are non-empty. Otherwise the text is cleared.
                if (!mediaEntry.getFileSize().isEmpty() && !mediaEntry.getDateModified().isEmpty()) {
                    // getFileSize must hold a decimal long, else Long.valueOf throws
                    // NumberFormatException; for example "2048" is formatted by
                    // Utils.readableFileSize before the date is appended.
                    mExtraInfoText.setText(Utils.readableFileSize(Long.valueOf(mediaEntry.getFileSize())) + " " + mediaEntry.getDateModified());
                } else {
                    mExtraInfoText.setText("");
                }
            } else if (extra instanceof FakeGraphDisplay.FakeGraphWrapper) {
                FakeGraphDisplay.FakeGraphWrapper item = (FakeGraphDisplay.FakeGraphWrapper) extra;
                mPlayIcon.setImageResource(TransferHelper.getStatusDisplayIcon(item.task));
                mPlayIcon.setVisibility(View.VISIBLE);
                // Task rows show the task's creation time in milliseconds, converted to a calendar
                // string, in place of size and date.
                mExtraInfoText.setText(TransferHelper.UnixTimeMillisToCalenderString(item.task.getCreateTime()));
            }
        }
    }

    /**
     * Second-mode row for the file group, adding a color label and a star rating to the icon and
     * size line.
     */
    public static class QphotoListFileHolder extends QBU_GraphViewHolder {
        public TextView mColorLabelTextView;
        public RatingBar mRatingBar;
        public TextView mExtraInfoText;
        public ImageView mPlayIcon;

        public QphotoListFileHolder(View itemView) {
            super(itemView);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mExtraInfoText = (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
            mColorLabelTextView = (TextView) itemView.findViewById(R.id.txtColorlabel);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
        }

        @Override
        public void extraDataBind(Object extra) {
            if (extra instanceof QCL_MediaEntry) {
                QCL_MediaEntry mediaEntry = (QCL_MediaEntry) extra;
                if ("video".equals(mediaEntry.getMediaType())) {
                    mPlayIcon.setImageResource(R.drawable.btn_play_list_pressed);
                    mPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    mPlayIcon.setVisibility(View.GONE);
                }
                if (!mediaEntry.getFileSize().isEmpty() && !mediaEntry.getDateModified().isEmpty()) {
                    mExtraInfoText.setText(Utils.readableFileSize(Long.valueOf(mediaEntry.getFileSize())) + " " + mediaEntry.getDateModified());
                } else {
                    mExtraInfoText.setText("");
                }
                // Both views are null-checked, so a layout without them still binds.
                if (mColorLabelTextView != null) {
                    mColorLabelTextView.setVisibility(View.VISIBLE);
                    // A color level of "0" or empty shows the no-label drawable, and any other
                    // value becomes a background color from CommonResource.convertLabelToColor;
                    // getColorLevel must not return null.
                    if (mediaEntry.getColorLevel().equals("0") || mediaEntry.getColorLevel().isEmpty()) {
                        mColorLabelTextView.setBackgroundResource(R.drawable.ic_color_label_no_l);
                    } else {
                        mColorLabelTextView.setBackgroundColor(CommonResource.convertLabelToColor(itemView.getContext(), mediaEntry.getColorLevel()));
                    }
                }
                if (mRatingBar != null) {
                    mRatingBar.setVisibility(View.VISIBLE);
                    // The rating is converted to a star string, which must parse as a float or
                    // parseFloat throws.
                    String temp = CommonResource.convertRatingToStar(mediaEntry.getRating());
                    float rating = Float.parseFloat(temp);
                    mRatingBar.setRating(rating);
                }
            } else if (extra instanceof FakeGraphDisplay.FakeGraphWrapper) {
                FakeGraphDisplay.FakeGraphWrapper item = (FakeGraphDisplay.FakeGraphWrapper) extra;
                mPlayIcon.setImageResource(TransferHelper.getStatusDisplayIcon(item.task));
                mPlayIcon.setVisibility(View.VISIBLE);
                mExtraInfoText.setText(TransferHelper.UnixTimeMillisToCalenderString(item.task.getCreateTime()));
                // Task rows hide the label and the rating with INVISIBLE, which keeps their space
                // so the row lines up with media rows.
                if (mColorLabelTextView != null) {
                    mColorLabelTextView.setVisibility(View.INVISIBLE);
                }
                if (mRatingBar != null) {
                    mRatingBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Folder cell that restyles itself when the base view reports a view mode change, using one
     * layout in both modes.
     */
    public static class FolderHolder extends QBU_BaseViewHolder implements QBU_HeaderGridListViewV2.ViewModeChangeInterface {
        public ImageView mItemGraph;

        public FolderHolder(View itemView) {
            super(itemView);
            mItemGraph = (ImageView) itemView.findViewById(R.id.qbu_base_item_graph);
        }

        @Override
        public void OnViewModeChange(int type, Object extra) {
            // The cast requires the item's layout params to be MarginLayoutParams, otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

            // Type 0 gives a bordered background and a qbu_recycle_view_layout_space margin on all
            // four sides; any other type gives a borderless background and no margins.
            if (type == 0) {
                itemView.setBackgroundResource(R.drawable.qbu_selector_base_item_border);
                int layout_space = (int) itemView.getContext().getResources().getDimension(R.dimen.qbu_recycle_view_layout_space);
                mlp.setMargins(layout_space, layout_space, layout_space, layout_space);
            } else {
                itemView.setBackgroundResource(R.drawable.qbu_selector_base_item_borderless);
                mlp.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * Header row of the instant-upload group.
     */
    public static class QphotoFolderHeaderHolder extends QBU_BaseViewHolder {

        TextView mStatus = null;

        public QphotoFolderHeaderHolder(View itemView) {
            super(itemView);
            mStatus = (TextView) itemView.findViewById(R.id.qbu_base_item_status);
        }

        @Override
        public void extraDataBind(Object extra) {
            super.extraDataBind(extra);
            // The base bind runs first, then the title is overwritten with the fixed
            // instant-upload string and the status text is cleared.
            mTittle.setText(itemView.getContext().getString(R.string.str_instant_upload_uncompleted_tasks));
            mStatus.setText("");
        }
    }
}
