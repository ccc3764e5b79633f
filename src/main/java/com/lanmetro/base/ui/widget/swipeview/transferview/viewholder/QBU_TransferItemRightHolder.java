/*
 * Drives the action panel of a transfer row: each button click first closes the parent swipe panel
 * if it is open, then reports a numeric command together with the bound row data to the registered
 * listener. Callers set the listener, bind data through extraDataBind, optionally enable the info
 * button with showInfoMenu, and then call one of the status methods to choose which buttons are
 * visible for the row's current transfer state. The info flag only takes effect on the next status
 * call, because it is read there rather than applied directly.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview.viewholder;

import android.os.Handler;
import android.view.View;

import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionResponseInterface;

public class QBU_TransferItemRightHolder extends QBU_BaseTransferListItemRightHolder
        implements QBU_TransferActionResponseInterface {

    public static final int QBU_DELAY_TIME = 125;
    /**
     * gui上每個較能對應的顯示資料
     */
    protected Object data = null;
    protected QBU_TransferActionNotifyListenerV2 transferActionNotifyListener;
    /**
     * 顯示 info menu
     */
    protected boolean showInfoMenu = false;
    protected Handler nofityActionCommandDelay = null;

    public QBU_TransferItemRightHolder(View itemView) {
        super(itemView);

        // Each button sends its own code: pause 2, resume 3, retry 4, delete 5, info 8. An open
        // panel is closed before the command is sent.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers rows whose item view was not inside a QBU_SwipeView at
                // construction; the command is still sent in that case.
                if (mParentSwipeView != null) {
                    if (mParentSwipeView.isSwipeViewOpened()) {
                        mParentSwipeView.smoothCloseSwipeView();
                    }
                }
                notifyCommand(2);
            }
        });
        resumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentSwipeView != null) {
                    if (mParentSwipeView.isSwipeViewOpened()) {
                        mParentSwipeView.smoothCloseSwipeView();
                    }
                }
                notifyCommand(3);
            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentSwipeView != null) {
                    if (mParentSwipeView.isSwipeViewOpened()) {
                        mParentSwipeView.smoothCloseSwipeView();
                    }
                }
                notifyCommand(4);
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentSwipeView != null) {
                    if (mParentSwipeView.isSwipeViewOpened()) {
                        mParentSwipeView.smoothCloseSwipeView();
                    }
                }
                notifyCommand(5);
            }
        });
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentSwipeView != null) {
                    if (mParentSwipeView.isSwipeViewOpened()) {
                        mParentSwipeView.smoothCloseSwipeView();
                    }
                }
                notifyCommand(8);
            }
        });
    }

    @Override
    public QBU_BaseViewHolder createNewHolder(View view) {
        return null;
    }

    /**
     * The command argument is passed through as the code, so pause, resume, retry, delete and
     * info each reach the listener with their own code. Nothing is sent while no listener is
     * set.
     */
    protected void notifyCommand(int command) {
        if (transferActionNotifyListener != null) {
            transferActionNotifyListener.actionExecuted(command, data);
        }
    }

    /**
     * 顯示著重資訊
     */
    public void showInfoMenu(boolean show) {
        // The flag is only stored here. The buttons change on the next status method call, which
        // passes this flag to showInfoButton.
        showInfoMenu = show;
    }

    @Override
    public void extraDataBind(Object obj) {
        // A null argument keeps the previously bound data, so a recycled holder goes on reporting
        // its last item until non-null data arrives.
        if (obj != null) {
            data = obj;
        }
    }

    /**
     * 設定pause按鈕
     */
    public void showPauseButton(boolean show) {
        if (pauseBtn != null) {
            // GONE, rather than INVISIBLE, removes the button from layout, so the remaining
            // buttons close up the gap.
            pauseBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 設定play按鈕
     */
    public void showPlayButton(boolean show) {
        // showPlayButton controls resumeBtn, the button that sends command 3.
        if (resumeBtn != null) {
            resumeBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 設定retry按鈕
     */
    public void showRetryButton(boolean show) {
        if (retryBtn != null) {
            retryBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * remove按鈕
     */
    public void showRemoveButton(boolean show) {
        if (deleteBtn != null) {
            deleteBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Info menu
     */
    public void showInfoButton(boolean show) {
        if (infoBtn != null) {
            infoBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides all five buttons, including info, whatever the value of showInfoMenu.
     */
    public void showDefaultButtonStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(false);
        showInfoButton(false);
    }

    /**
     * Waiting and transferring states show the same set: pause and remove, plus info when it is
     * enabled.
     */
    public void showWaitingStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    /**
     * Loading, background transferring, success, background failure and failed-unable-to-retry all
     * leave only remove visible, plus info when it is enabled.
     */
    public void showLoadingStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    public void showTransferringStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    public void showBackgroundTransferringStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    /**
     * Upload success delegates to showSuccessStatus, while showDownloadSuccessStatus repeats the
     * same settings on its own. A change to one therefore does not reach the other.
     */
    public void showUploadSuccessStatus() {
        showSuccessStatus();
    }

    public void showSuccessStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    public void showDownloadSuccessStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    /**
     * Paused, stopped, skipped and Wi-Fi-only failure states offer resume (resumeBtn, through
     * showPlayButton) together with remove.
     */
    public void showTransferPausedStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    public void showTransferStoppedStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    public void showTransferSkippedStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    /**
     * Unlike showTransferFailedStatus, this state offers neither pause nor retry.
     */
    public void showBackgroundTransferFailedStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    /**
     * The only state that shows retry; pause stays visible beside it, along with remove and
     * optionally info.
     */
    public void showTransferFailedStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showRetryButton(true);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    public void showTransferFailedUnableToRetryStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    public void showTransferFailedWifiOnlyStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showInfoButton(showInfoMenu ? true : false);
    }

    @Override
    public void setTransferActionListener(QBU_TransferActionNotifyListenerV2 listener) {
        // Passing null detaches the listener, after which notifyCommand drops every click.
        transferActionNotifyListener = (listener == null) ? null : listener;
    }
}
