/*
 * Displays one row of a transfer list as a swipeable item. The row shows a file icon, a host name,
 * paths, byte counts, speed, start time, status text and a progress bar, and swiping reveals a set
 * of action buttons. Child views are looked up lazily by init the first time a setter finds its
 * cached field null. Each show...Status method switches buttons, progress and size visibility
 * together for one transfer state. Button clicks report an ACTION_ code, the position stored by
 * setData and this view to that button's listener, and a tap on the row itself either closes an
 * open panel or reports a selection.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmetro.base.ui.widget.swipeview.QBU_SwipeView;
import com.lanmetro.base.ui.widget.swipeview.R;
import com.lanmetro.common.library.datastruct.QCL_FileItem;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;

/**
 * Panel state comes from the swipe base class through isSwipeViewOpened, smoothOpenSwipeView,
 * smoothCloseSwipeView and closeSwipeView, which all click handlers below consult.
 */
public class QBU_TransferSwipeView extends QBU_SwipeView {

    /**
     * Constants
     */

    public static final int ACTION_CANCEL = 1;
    /**
     * These codes, with ACTION_CANCEL above, are the first argument of actionExecuted; the pause
     * button sends ACTION_CANCEL, as no separate pause code is defined.
     */
    public static final int ACTION_REMOVE = 2;
    public static final int ACTION_RETRY = 3;
    public static final int ACTION_OPEN = 4;
    public static final int ACTION_PLAY = 5;

    private final int ANIMATION_DELAY = 100;

    /**
     * 1. UIviews
     */
    public ImageView itemImage;
    /**
     * Cached child views stay null until init runs; each setter tests its own field and calls init
     * on null, which fills all of them at once.
     */
    private TextView textViewNASName;
    private TextView textViewAverageSpeed;
    private TextView textViewFolderPathInfo;
    private TextView textViewFileNameInfo;
    private TextView textViewTransferSize;
    private TextView textViewTotalSize;
    private TextView textViewStartTime;
    private TextView textViewItemStatus;
    private TextView textViewSlash;
    private ProgressBar progressBar;
    private View layoutTransferSize;

    /**
     * 2. Preview transfer item view
     * 3. current item data
     * 4. current position
     */
    private View previousTouchItemView;
    /**
     * Item bound by setData and returned unchanged by getData.
     */
    private QCL_FileItem data;
    /**
     * Row index from setData, forwarded as the second argument of every action callback.
     */
    private int position;

    /**
     * 5. Transfer action Listener
     */
    private QBU_TransferActionNotifyListener actionNotifyListener;
    /**
     * One listener per button, each optional; when a listener is unset, its button does nothing
     * beyond closing an open panel.
     */
    private QBU_TransferActionNotifyListener removeItemActionNotifyListener;
    private QBU_TransferActionNotifyListener retryItemActionNotifyListener;
    private QBU_TransferActionNotifyListener openItemActionNotifyListener;
    private QBU_TransferActionNotifyListener pauseItemActionNotifyListener;
    private QBU_TransferActionNotifyListener playItemActionNotifyListener;
    /**
     * Receives row taps from onClick, which calls it without a null check, so it must be set
     * before a closed row is tapped.
     */
    private QBU_TransferItemSelectedListener selectedListener;

    /**
     * 6. Whether the transfer size layout is shown, let other classes know.
     */
    private boolean isTransfering = false;

    /**
     * No constructor looks up child views; that waits for init on the first setter call.
     */
    public QBU_TransferSwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QBU_TransferSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_TransferSwipeView(Context context) {
        super(context);
    }

    /**
     * Resolves every child view by id beneath this view and wires the click handlers, so it only
     * works once the row's layout children are present; the setters therefore call it on first
     * use. Both size labels start at the formatted text for 0 bytes. Running it again repeats the
     * lookups and replaces the listeners.
     */
    private void init() {
        //max AnimationDuration
        setSwipeAnimationTime(getResources().getInteger(android.R.integer.config_longAnimTime));
        itemImage = (ImageView) findViewById(R.id.qbu_transfer_item_icon);
        textViewNASName = (TextView) findViewById(R.id.qbu_transfer_nas_name);
        textViewAverageSpeed = (TextView) findViewById(R.id.qbu_transfer_average_speed);
        textViewFolderPathInfo = (TextView) findViewById(R.id.qbu_transfer_main_info);
        textViewFileNameInfo = (TextView) findViewById(R.id.qbu_transfer_slave_info);
        textViewTransferSize = (TextView) findViewById(R.id.qbu_transfer_size);
        textViewTransferSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(), 0L));

        textViewTotalSize = (TextView) findViewById(R.id.qbu_transfer_total_size);
        textViewTotalSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(), 0L));
        textViewStartTime = (TextView) findViewById(R.id.qbu_transfer_start_time);
        textViewItemStatus = (TextView) findViewById(R.id.qbu_transfer_status);
        textViewSlash = (TextView) findViewById(R.id.qbu_transfer_slash);
        progressBar = (ProgressBar) findViewById(R.id.qbu_transfer_progress_bar);
        layoutTransferSize = findViewById(R.id.qbu_transfer_size_layout);
        // The more icon toggles the swipe panel, and each right-hand button gets its own listener
        // carrying a different action code.
        findViewById(R.id.qbu_transfer_more_icon_layout).setOnClickListener(new ButtonMoreOnClickListener());
        findViewById(R.id.qbu_transfer_right_retry_button).setOnClickListener(new ButtonRetryOnClickListener());
        findViewById(R.id.qbu_transfer_right_retry_button).setOnClickListener(new ButtonRetryOnClickListener());
        findViewById(R.id.qbu_transfer_right_pause_button).setOnClickListener(new ButtonPauseOnClickListener());
        findViewById(R.id.qbu_transfer_right_resume_button).setOnClickListener(new ButtonPlayOnClickListener());
        findViewById(R.id.qbu_transfer_right_delete_button).setOnClickListener(new ButtonRemoveOnClickListener());
        // Row clicks are routed to the boolean onClick below; v is this view, so the cast holds.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((QBU_TransferSwipeView) v).onClick(v);

            }
        });
    }

    /**
     * This is not an override of OnClickListener.onClick. A tap on an open row only closes the
     * panel with animation, a tap on a closed row reports the selection, and the result is always
     * true.
     */
    public boolean onClick(View v) {
        if(isSwipeViewOpened()){
            smoothCloseSwipeView();
        }else {
            selectedListener.notifyItemSelected(QBU_TransferSwipeView.this);
        }
        return true;
    }

    /**
     * Every setter below follows the same pattern: run init if the target field is still null,
     * then write the value.
     */
    public void setNasName(String nasName){
        if (textViewNASName == null) {
            init();
        }
        textViewNASName.setText(nasName);
    }

    public void setAverageSpeed(float averageSpeed){
        if (textViewAverageSpeed == null) {
            init();
        }
        // The float speed is truncated to whole bytes before formatting, so 1536.9 is formatted as
        // 1536 bytes and wrapped as "(size/s)".
        textViewAverageSpeed.setText("("+QCL_FileSizeConvert.convertToStringRepresentation(getContext(), (long)averageSpeed)+"/s)");
    }

    public void setImage(Drawable icon) {
        if (itemImage == null) {
            init();
        }
        itemImage.setImageDrawable(icon);
    }

    public void setFileName(String fileName) {
        if (textViewFileNameInfo == null) {
            init();
        }
        textViewFileNameInfo.setText(fileName);
    }

    public void showProgress(boolean isShow) {
        if (progressBar == null) {
            init();
        }
        // Hiding uses INVISIBLE, so the bar keeps its space; buttons and size labels use GONE
        // instead.
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setProgress(int progress) {
        if (progressBar == null) {
            init();
        }
        progressBar.setProgress(progress);
    }

    public void setTextTransferedSize(long transferedSize) {
        if (textViewTransferSize == null) {
            init();
        }
        textViewTransferSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(), transferedSize));
    }

    public void setTextTotalSize(long totalSize) {
        if (textViewTotalSize == null) {
            init();
        }
        textViewTotalSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(), totalSize));
    }

    public void setTextStartTime(String text) {
        if (textViewStartTime == null) {
            init();
        }
        textViewStartTime.setText(text);
    }

    public void setTextTargetPath(String text) {
        if (textViewFolderPathInfo == null) {
            init();
        }
        textViewFolderPathInfo.setText(text);
    }

    /**
     * One overload takes a string resource id, the other takes literal text.
     */
    public void setTextStatus(int resId) {
        if (textViewItemStatus == null) {
            init();
        }
        textViewItemStatus.setText(resId);
    }

    public void setTextStatus(CharSequence status) {
        if (textViewItemStatus == null) {
            init();
        }
        textViewItemStatus.setText(status);
    }

    public void setTextStatusColor(int resId) {
        if (textViewItemStatus == null) {
            init();
        }
        // resId names a color resource rather than a color value, and it is resolved through
        // getResources().getColor.
        textViewItemStatus.setTextColor(getResources().getColor(resId));
    }

    public void setTextTransferColor(int resId){
        if(textViewTransferSize == null || textViewSlash == null || textViewTotalSize == null) {
            init();
        }
        // One color resource is applied to both byte counts and the slash between them, so all
        // three always match.
        int color = getResources().getColor(resId);
        textViewTransferSize.setTextColor(color);
        textViewSlash.setTextColor(color);
        textViewTotalSize.setTextColor(color);
    }

    public void setTextAverageSpeedColor(int resId){
        if (textViewAverageSpeed == null) {
            init();
        }
        int color = getResources().getColor(resId);
        textViewAverageSpeed.setTextColor(color);
    }

    /**
     * Resets to no action buttons and no progress while showing the slash, speed and sizes, and
     * leaves the status color unchanged. Showing the sizes also sets isTransfering to true.
     */
    public void showDefaultButtonStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(false);
        showProgress(false);
        showSlashText(true);
        showAverageSpeed(true);
        showTransferSize(true);
    }

    /**
     * Waiting offers pause and remove and hides the sizes, so isTransfering becomes false.
     */
    public void showWaitingStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        showTransferSize(false);
        this.setTextStatusColor(R.color.qbu_color_transfer_status_waitting);
    }

    /**
     * Besides showDefaultButtonStatus, this is the only state that shows the sizes and so leaves
     * isTransfering true; it is also the only one that shows progress.
     */
    public void showTransferringStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(true);
        showTransferSize(true);
        this.setTextStatusColor(R.color.qbu_color_transfer_status_transfering);
    }

    /**
     * Upload success and download success set identical visibility and color, keeping only the
     * remove button.
     */
    public void showUploadSuccessStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        showTransferSize(false);
        this.setTextStatusColor(R.color.qbu_color_transfer_status_completed);
    }

    public void showDownloadSuccessStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        showTransferSize(false);
        this.setTextStatusColor(R.color.qbu_color_transfer_status_completed);
    }

    /**
     * Paused matches stopped except that it leaves the status color alone, so the previous state's
     * color remains.
     */
    public void showTransferPausedStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        showTransferSize(false);
    }

    public void showTransferStoppedStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        showTransferSize(false);
        this.setTextStatusColor(R.color.qbu_color_transfer_status_stopped);
    }

    /**
     * Skipped shows exactly what stopped shows, including the stopped color.
     */
    public void showTransferSkippedStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        showTransferSize(false);
        this.setTextStatusColor(R.color.qbu_color_transfer_status_stopped);
    }

    /**
     * Failed shows retry next to pause and remove, with no play button.
     */
    public void showTransferFailedStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(true);
        showRemoveButton(true);
        showProgress(false);
        showTransferSize(false);
        this.setTextStatusColor(R.color.qbu_color_transfer_status_failed);
    }

    /**
     * Uses the failed color with the paused/stopped button set of play and remove.
     */
    public void showTransferFailedWifiOnlyStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        showTransferSize(false);
        this.setTextStatusColor(R.color.qbu_color_transfer_status_failed);
    }

    /**
     * Button toggles look the button up on every call and skip it if absent rather than calling
     * init; GONE removes the button from the row's layout.
     */
    public void showPauseButton(boolean isShow) {
        View view = findViewById(R.id.qbu_transfer_right_pause_button);
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showPlayButton(boolean isShow) {
        View view = findViewById(R.id.qbu_transfer_right_resume_button);
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showOpenButton(boolean isShow) {
    }

    public void showRetryButton(boolean isShow) {
        View view = findViewById(R.id.qbu_transfer_right_retry_button);
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showRemoveButton(boolean isShow) {
        View view = findViewById(R.id.qbu_transfer_right_delete_button);
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showSlashText(boolean isShow){
        if(textViewSlash == null){
            init();
        }
        textViewSlash.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    public void showAverageSpeed(boolean isShow){
        if(textViewAverageSpeed == null){
            init();
        }
        textViewAverageSpeed.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    /**
     * Besides setting visibility, this records isShow in isTransfering, so isTransfering() reports
     * whether this layout was last shown, not whether a transfer is running.
     */
    public void showTransferSize(boolean isShow) {
        if(layoutTransferSize == null) {
            init();
        }
        isTransfering = isShow;
        layoutTransferSize.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    /**
     * Runs init when needed, then stores the item and position without updating any text.
     */
    public void setData(QCL_FileItem data, int position, int key) {
        if (textViewFolderPathInfo == null) {
            init();
        }
        this.data = data;
        this.position = position;
    }

    public QCL_FileItem getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Each listener setter replaces the previous listener, and passing null turns that callback
     * off.
     */
    public void setTransferItemActionNotifyListener(
            QBU_TransferActionNotifyListener notifyListener) {
        this.actionNotifyListener = notifyListener;
    }

    public void setTransferItemRemoveActionNotifyListener(
            QBU_TransferActionNotifyListener notifyListener) {
        this.removeItemActionNotifyListener = notifyListener;
    }

    public void setTransferItemRetryActionNotifyListener(
            QBU_TransferActionNotifyListener notifyListener) {
        this.retryItemActionNotifyListener = notifyListener;
    }

    public void setTransferItemOpenActionNotifyListener(
            QBU_TransferActionNotifyListener notifyListener) {
        this.openItemActionNotifyListener = notifyListener;

    }

    public void setTransferItemPauseActionNotifyListener(
            QBU_TransferActionNotifyListener notifyListener) {
        this.pauseItemActionNotifyListener = notifyListener;
    }

    public void setTransferItemPlayActionNotifyListener(
            QBU_TransferActionNotifyListener notifyListener) {
        this.playItemActionNotifyListener = notifyListener;
    }

    public void setSelectedListener(QBU_TransferItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public boolean isTransfering() {
        return this.isTransfering;
    }

    /* ================================================================== *\
               Button Listeners
     * =================================================================== */

    class ItemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (selectedListener != null) {
                selectedListener.notifyItemSelected(QBU_TransferSwipeView.this);
            }
        }
    }

    class ButtonMoreOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opening and closing both animate here, while the action buttons below close the
            // panel instantly.
            if(isSwipeViewOpened()){
                smoothCloseSwipeView();
            }else {
                smoothOpenSwipeView(2);
            }
        }
    }

    class ButtonRemoveOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The panel is already closed, without animation, by the time the listener runs.
            if (isSwipeViewOpened()) {
                closeSwipeView();
            }
            if (removeItemActionNotifyListener != null) {
                removeItemActionNotifyListener.actionExecuted(ACTION_REMOVE, position, QBU_TransferSwipeView.this);
            }
        }
    }

    class ButtonRetryOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isSwipeViewOpened()) {
                closeSwipeView();
            }
            if (retryItemActionNotifyListener != null) {
                retryItemActionNotifyListener.actionExecuted(ACTION_RETRY, position, QBU_TransferSwipeView.this);
            }
        }
    }

    class ButtonOpenOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Unlike the other action buttons, open notifies without closing the panel.
            if (openItemActionNotifyListener != null) {
                openItemActionNotifyListener.actionExecuted(ACTION_OPEN, position, QBU_TransferSwipeView.this);
            }
        }

    }

    class ButtonPauseOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isSwipeViewOpened()) {
                closeSwipeView();
            }
            if (pauseItemActionNotifyListener != null) {
                // Pause reports ACTION_CANCEL as its code.
                pauseItemActionNotifyListener.actionExecuted(ACTION_CANCEL, position, QBU_TransferSwipeView.this);
            }
        }

    }

    class ButtonPlayOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isSwipeViewOpened()) {
                closeSwipeView();
            }
            if (playItemActionNotifyListener != null) {
                // Play reports ACTION_PLAY after the same instant close.
                playItemActionNotifyListener.actionExecuted(ACTION_PLAY, position, QBU_TransferSwipeView.this);
            }
        }

    }
}
