/*
 * Base view holder for the main, always-visible part of a transfer list row. Its constructor looks
 * up the row's icon, text and progress widgets by resource id once and keeps them in public
 * fields, so subclasses can fill them without further lookups. It also remembers the enclosing
 * QBU_SwipeView when the item view already sits directly inside one, which gives subclasses a
 * handle for closing the swipe panel.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_ViewHolder_Interface;
import com.lanmetro.base.ui.widget.swipeview.QBU_SwipeView;
import com.lanmetro.base.ui.widget.swipeview.R;

public abstract class QBU_BaseTransferListItemMainHolder extends RecyclerView.ViewHolder
        implements QBU_ViewHolder_Interface {

    /**
     * Set only when the item view's direct parent is a QBU_SwipeView at construction time. If the
     * view is attached later or nested deeper, this stays null, and callers that check it skip
     * swipe handling.
     */
    protected QBU_SwipeView mParentSwipeView = null;
    public ImageView iconMain = null;
    public ImageButton iconMore = null;
    public TextView tittle = null;
    public TextView startTime = null;
    public TextView nasName = null;
    public TextView targetPath = null;
    public TextView nasAccount = null;
    public TextView transferStatus = null;  // 記錄當前的transfer狀態
    public TextView transferCurrentSize = null; // 記錄當前的檔案大小
    public TextView transferTotalSize = null; // 記錄所有的檔案大小
    public TextView transferAverageSpeed = null; // 記錄傳輸速度
    public ProgressBar progressBar = null; // 進度條
    public TextView transferTextViewSlash = null; // slash

    public QBU_BaseTransferListItemMainHolder(View itemView) {
        super(itemView);
        if (itemView.getParent() instanceof QBU_SwipeView) {
            mParentSwipeView = (QBU_SwipeView) itemView.getParent();
        }
        // findViewById returns null when the layout lacks an id, so any of these fields may be
        // null; the subclass setters check for that before using them.
        iconMain = (ImageView) itemView.findViewById(R.id.qbu_transfer_item_icon);
        iconMore = (ImageButton) itemView.findViewById(R.id.qbu_transfer_more_icon_layout);
        tittle = (TextView) itemView.findViewById(R.id.qbu_transfer_slave_info);
        startTime = (TextView) itemView.findViewById(R.id.qbu_transfer_start_time);
        nasName = (TextView) itemView.findViewById(R.id.qbu_transfer_nas_name);
        targetPath = (TextView) itemView.findViewById(R.id.qbu_transfer_main_info);
        transferTextViewSlash = (TextView) itemView.findViewById(R.id.qbu_transfer_slash);
        transferStatus = (TextView) itemView.findViewById(R.id.qbu_transfer_status);
        transferCurrentSize = (TextView) itemView.findViewById(R.id.qbu_transfer_size);
        transferTotalSize = (TextView) itemView.findViewById(R.id.qbu_transfer_total_size);
        transferAverageSpeed = (TextView) itemView.findViewById(R.id.qbu_transfer_average_speed);
        progressBar = (ProgressBar) itemView.findViewById(R.id.qbu_transfer_progress_bar);
    }


}
