/*
 * Callback that reports an action code, item position and swipe view.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

public interface QBU_TransferActionNotifyListener {
    void actionExecuted(int action, int position, QBU_TransferSwipeView swipeView);
}
