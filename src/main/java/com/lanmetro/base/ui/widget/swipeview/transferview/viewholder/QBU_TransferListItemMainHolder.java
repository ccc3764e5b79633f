/*
 * Drives the main area of a transfer row: setters fill the cached text views and progress bar, the
 * status methods toggle the progress bar, and taps on the row report command 7 with the bound data
 * to the listener. The more icon opens a bottom-sheet menu whose visible entries come from the
 * task status stored by setIconMoreMenu. The chosen entry is translated to a command code by
 * SingleItemClicklistener and handed to notifyCommand. setIconMoreMenu has to run before the more
 * icon is tapped, because the click builds the menu from mContext and status.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.lanmetro.base.ui.widget.bottomsheet.IMenuBottomSheet;
import com.lanmetro.base.ui.widget.bottomsheet.QBU_Utils;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.swipeview.R;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionResponseInterface;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData;

public class QBU_TransferListItemMainHolder extends QBU_BaseTransferListItemMainHolder implements QBU_TransferActionResponseInterface, View.OnTouchListener, View.OnClickListener {

    public static final int QBU_DELAY_TIME = 125;
    /**
     * gui上每個較能對應的顯示資料
     */
    protected Object data = null;
    protected QBU_TransferActionNotifyListenerV2 transferActionNotifyListener;
    protected Handler nofityActionCommandDelay = null;
    /**
     * Set by setIconMoreMenu; its status and action codes decide which menu entries are shown.
     */
    private QBU_BGTaskStatus status;
    private Context mContext;

    public QBU_TransferListItemMainHolder(View itemView) {
        super(itemView);
        if (iconMore != null) {
            iconMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is rebuilt on every tap, so it reflects the status stored by the
                    // most recent setIconMoreMenu call.
                    MenuBuilder menuBuilder = updateTransferMenuItem();
                    QBU_Utils.newInstance().showBottomSheetDialog(mContext, menuBuilder, new SingleItemClicklistener());
                }
            });
        }
        // Row clicks go to onClick below, which either closes an open swipe panel or reports
        // command 7.
        itemView.setOnClickListener(this);
    }

    @Override
    public void extraDataBind(Object obj) {
        // Null input keeps the earlier data, and row taps keep sending that data with command 7.
        if (obj != null) {
            data = obj;
        }
    }

    /**
     * Stores the context and the task's status object for the more-icon menu. The context must be
     * an Activity, because the menu is inflated through its menu inflater.
     */
    protected void setIconMoreMenu(Context context, final QBU_TransferTaskData item) {
        mContext = context;
        status = item.status;
        updateTransferMenuItem();
    }

    /**
     * Maps each bottom-sheet item id to a command code: pause 2, resume 3, retry 4, delete 5,
     * detail 9. Any other id sends nothing.
     */
    class SingleItemClicklistener implements IMenuBottomSheet {

        @Override
        public void itemCallback(int which) {
            if (which == R.id.item_pause) {
                notifyCommand(2);
            } else if (which == R.id.item_resume) {
                notifyCommand(3);
            } else if (which == R.id.item_retry) {
                notifyCommand(4);
            } else if (which == R.id.item_delete) {
                notifyCommand(5);
            } else if (which == R.id.item_detail) {
                notifyCommand(9);
            }
        }
    }

    // Picks the visible menu actions from the task's status code and operation type
    private MenuBuilder updateTransferMenuItem() {
        // The status picks the set of options, and for status 3 and for unlisted statuses the
        // action code then narrows it. For example, status 3 with action 7 shows only delete and
        // detail; status 3 with action 1 shows pause, delete and detail; status 12 with action 1
        // shows pause, retry, delete and detail.
        int status = this.status.status;
        int opType = this.status.action;
        final MenuBuilder menuBuilder = new MenuBuilder(mContext);
        ((Activity) mContext).getMenuInflater().inflate(R.menu.menu_transfer_task_v2, menuBuilder);
        switch (status) {
            case 1:
                updateTransferMenuItem(menuBuilder, false, false, false, true);
                break;
            case 2:
            case 15:
            case 21:
            case 22:
                updateTransferMenuItem(menuBuilder, true, false, false, true);
                break;
            case 3:
                switch (opType) {
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                        updateTransferMenuItem(menuBuilder, false, false, false, true);
                        break;
                    default:
                        updateTransferMenuItem(menuBuilder, true, false, false, true);
                        break;
                }
                break;
            case 4:
            case 5:
            case 10:
            case 28:
                updateTransferMenuItem(menuBuilder, false, true, false, true);
                break;
            case 24:
                // Status 24 hides every action and leaves only detail, which the helper always
                // shows.
                updateTransferMenuItem(menuBuilder, false, false, false, false);
                break;
            default:
                switch (opType) {
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                        updateTransferMenuItem(menuBuilder, false, false, false, true);
                        break;
                    default:
                        updateTransferMenuItem(menuBuilder, true, false, true, true);
                        break;
                }
                break;
        }
        return menuBuilder;
    }

    /**
     * Menu.findItem returns null for ids that are absent from the menu, so all five ids must exist
     * in menu_transfer_task_v2.
     */
    private void updateTransferMenuItem(Menu menu, boolean showPause, boolean showResume, boolean showRetry, boolean showDelete) {
        menu.findItem(R.id.item_pause).setVisible(showPause);
        menu.findItem(R.id.item_resume).setVisible(showResume);
        menu.findItem(R.id.item_retry).setVisible(showRetry);
        menu.findItem(R.id.item_delete).setVisible(showDelete);
        menu.findItem(R.id.item_detail).setVisible(true);
    }

    protected void setPath(final String path) {
        if (targetPath != null) {
            targetPath.setText(path);
        }
    }

    protected void setPathColor(int color) {
        if (targetPath != null) {
            targetPath.setTextColor(color);
        }
    }

    protected void setFileName(final String fileName) {
        if (tittle != null) {
            tittle.setText(fileName);
        }
    }

    /**
     * This overload takes a string resource id; the String overload below sets the text directly.
     */
    protected void setTextStatus(int strID) {
        if (transferStatus != null) {
            transferStatus.setText(strID);
        }
    }

    protected void setTextStatus(String str) {
        if (transferStatus != null) {
            transferStatus.setText(str);
        }
    }

    protected void showIconMore(boolean show) {
        if (iconMore != null) {
            iconMore.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTextStatusColor(int color) {
        if (transferStatus != null) {
            transferStatus.setTextColor(color);
        }
    }

    protected void setNasName(final String name) {
        if (nasName != null) {
            nasName.setText(name);
        }
    }

    protected void setNasNameColor(int color) {
        if (nasName != null) {
            nasName.setTextColor(color);
        }
    }

    protected void setAverageSpeed(final String speed) {
        if (transferAverageSpeed != null) {
            transferAverageSpeed.setText(speed);
        }
    }

    /**
     * The speed, current size, slash and total size are shown or hidden together, so the
     * current-over-total summary never appears only in part.
     */
    protected void showTransferSummary(boolean show) {
        if (transferAverageSpeed != null) {
            transferAverageSpeed.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (transferCurrentSize != null) {
            transferCurrentSize.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (transferTotalSize != null) {
            transferTotalSize.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (transferTextViewSlash != null) {
            transferTextViewSlash.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hiding uses INVISIBLE, unlike the GONE used by the other toggles, so the bar keeps its
     * layout space.
     */
    protected void showProgress(boolean show) {
        if (progressBar == null) {
            return;
        }
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTextTotalSize(final String totalSize) {
        if (transferTotalSize != null) {
            transferTotalSize.setText(totalSize);
        }
    }

    protected void setTextStartTime(final String startTimeStr) {
        if (startTime != null) {
            startTime.setText(startTimeStr);
        }
    }

    protected void setNasAccount(final String account) {
        if (nasAccount != null) {
            nasAccount.setText(account);
        }
    }

    protected void setTextTransferedSize(final String transferedSize) {
        if (transferCurrentSize != null) {
            transferCurrentSize.setText(transferedSize);
        }
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to the bar's range.
     */
    protected void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * 預設狀態
     */
    public void showDefaultButtonStatus() {
        showProgress(false);
    }

    /**
     * 等待中
     */
    public void showWaitingStatus() {
        showProgress(false);
    }

    /**
     * 傳輸中
     */
    public void showTransferringStatus() {
        // Only the transferring state shows the progress bar; every other status method here hides
        // it, and none of them change text or colors.
        showProgress(true);
    }

    /**
     * 上傳完成
     */
    public void showUploadSuccessStatus() {
        showProgress(false);
    }

    /**
     * 下載完成
     */
    public void showDownloadSuccessStatus() {
        showProgress(false);
    }

    /**
     * 傳輸暫停
     */
    public void showTransferPausedStatus() {
        showProgress(false);
    }

    /**
     * 傳輸停止
     */
    public void showTransferStoppedStatus() {
        showProgress(false);
    }

    /**
     * 傳輸SKIP
     */
    public void showTransferSkippedStatus() {
        showProgress(false);
    }

    /**
     * 傳輸失敗
     */
    public void showTransferFailedStatus() {
        showProgress(false);
    }

    public void showTransferFailedWifiOnlyStatus() {
        showProgress(false);
    }


    @Override
    public void setTransferActionListener(QBU_TransferActionNotifyListenerV2 listener) {
        transferActionNotifyListener = (listener == null) ? null : listener;
    }

    /**
     * Down position and time, kept between the ACTION_DOWN and ACTION_UP events of onTouch.
     */
    private float pressedX;
    private float pressedY;
    private long pressStartTime;
    private static final int MAX_CLICK_DURATION = 1000;
    private static final int MAX_CLICK_DISTANCE = 15;

    /**
     * Treats an up event as a tap only if it comes less than 1000 ms after the down event and less
     * than 15 px from where the down event landed. For example, a down at (0,0) and an up at
     * (9,12) are exactly 15 px apart, so that is not a tap. Returning false leaves the event
     * unconsumed, so other handlers still receive it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressStartTime = System.currentTimeMillis();
                pressedX = event.getX();
                pressedY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                long pressDuration = System.currentTimeMillis() - pressStartTime;
                if (pressDuration < MAX_CLICK_DURATION && distance(pressedX, pressedY, event.getX(), event.getY()) < MAX_CLICK_DISTANCE) {
                    if (mParentSwipeView != null) {
                        if (mParentSwipeView.isSwipeViewOpened()) {
                            mParentSwipeView.smoothCloseSwipeView();
                        } else {
                            if (transferActionNotifyListener != null) {
                                transferActionNotifyListener.actionExecuted(7, data);
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Straight-line distance; for (0,0) to (3,4) it returns 5.
     */
    private static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public void onClick(View tView) {
        // Command 7 is sent only when the item sits in a QBU_SwipeView and its panel is closed; a
        // click on an open panel just closes the panel.
        if (mParentSwipeView != null) {
            if (mParentSwipeView.isSwipeViewOpened()) {
                mParentSwipeView.smoothCloseSwipeView();
            } else {
                if (transferActionNotifyListener != null) {
                    transferActionNotifyListener.actionExecuted(7, data);
                }
            }
        }
    }

    @Override
    public QBU_BaseViewHolder createNewHolder(View view) {
        return null;
    }

    protected void notifyCommand(int command) {

    }
}
