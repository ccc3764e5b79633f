/*
 * Shows local media files in one header group. prepare registers a single holder layout for both
 * view modes, creates the group and switches the display mode to 1. addLocalFile then adds each
 * entry labelled by its picture title. LocalFolderHolder shows a play icon for videos and a line
 * with the raw file size string followed by the modified date.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class QphotoLocalFileView extends QBU_HeaderGridListViewV2 {

    /**
     * Stays -1 until prepare stores the id from addHeaderGroup.
     */
    int mFileListGroupId = -1;
    private QBU_DisplayConfig fileListConfig = new QBU_DisplayConfig(true, true);

    public QphotoLocalFileView(Context context) {
        super(context);
    }

    public QphotoLocalFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QphotoLocalFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare() {
        super.prepare();
        int layout = registerLayoutPair(LocalFolderHolder.class, R.layout.qphoto_list_localfile_item);
        int mlv = registerViewModeLayoutMapping(layout, layout);
        mFileListGroupId = addHeaderGroup("fileList", mlv, new QBU_DisplayConfig(false, false), null);
        // The view starts in display mode 1; both mode slots map to the same layout, so the mode
        // does not change which holder binds.
        changeDisPlayMode(1);
    }

    public void addLocalFile(QCL_MediaEntry entry,boolean checked){
        addItem(entry.getPictureTitle(), checked, entry, fileListConfig, mFileListGroupId);
    }

    public static class LocalFolderHolder extends QBU_GraphViewHolder {

        public ImageView mPlayIcon;
        public TextView mExtraInfoText;


        public LocalFolderHolder(View itemView) {
            super(itemView);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.qbu_base_item_play);
            mExtraInfoText = (TextView) itemView.findViewById(R.id.qbu_base_item_media_extra_info);
        }

        @Override
        public void extraDataBind(Object extra) {
            // Any other extra type leaves the row as it was last bound.
            if(extra instanceof QCL_MediaEntry){
                QCL_MediaEntry entry = (QCL_MediaEntry)extra;
                if ("video".equals(entry.getMediaType())) {
                    mPlayIcon.setImageResource(R.drawable.btn_play_list_pressed);
                    mPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    mPlayIcon.setVisibility(View.GONE);
                }
                if(!entry.getFileSize().isEmpty() && !entry.getDateModified().isEmpty()){
                    // The size string is shown as stored, without readable formatting, so "2048"
                    // stays "2048" before the date.
                    mExtraInfoText.setText(entry.getFileSize()+" "+entry.getDateModified());
                } else {
                    mExtraInfoText.setText("");
                }
            }
        }
    }
}
