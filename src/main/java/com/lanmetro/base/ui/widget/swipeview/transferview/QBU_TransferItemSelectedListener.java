/*
 * Callback that receives the QBU_TransferSwipeView reported as selected.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

public interface QBU_TransferItemSelectedListener {
    void notifyItemSelected(QBU_TransferSwipeView itemView);
}
