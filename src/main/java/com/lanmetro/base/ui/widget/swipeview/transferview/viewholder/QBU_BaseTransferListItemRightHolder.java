/*
 * Base view holder for the swipe-revealed action panel of a transfer row. It resolves the retry,
 * pause, resume, delete and info buttons by id and records the parent QBU_SwipeView, if there is
 * one, so subclasses can attach click handling and close the panel.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview.viewholder;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_ViewHolder_Interface;
import com.lanmetro.base.ui.widget.swipeview.QBU_SwipeView;
import com.lanmetro.base.ui.widget.swipeview.R;

public abstract class QBU_BaseTransferListItemRightHolder extends RecyclerView.ViewHolder
        implements QBU_ViewHolder_Interface {

    protected QBU_SwipeView mParentSwipeView = null;
    public Button retryBtn = null;
    public Button pauseBtn = null;
    public Button resumeBtn = null;
    public Button deleteBtn = null;
    public Button infoBtn = null;

    public QBU_BaseTransferListItemRightHolder(View itemView) {
        super(itemView);

        // The parent is read only once, here, so an item view that is attached to a swipe view
        // after construction leaves this null.
        if (itemView.getParent() instanceof QBU_SwipeView) {
            mParentSwipeView = (QBU_SwipeView) itemView.getParent();
        }

        retryBtn = (Button) itemView.findViewById(R.id.qbu_transfer_right_retry_button);
        pauseBtn = (Button) itemView.findViewById(R.id.qbu_transfer_right_pause_button);
        resumeBtn = (Button) itemView.findViewById(R.id.qbu_transfer_right_resume_button);
        deleteBtn = (Button) itemView.findViewById(R.id.qbu_transfer_right_delete_button);
        infoBtn = (Button) itemView.findViewById(R.id.qbu_transfer_right_info_button);

    }

}
