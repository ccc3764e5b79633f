/*
 * Renders one row of an upload transfer list from views found in its inflated child layout: file
 * name, target folder, server name, sizes, average speed, start time, status text, a progress bar
 * and action buttons. Child views are looked up lazily by init(), which each text or image setter
 * runs when its own field is still null, so the children must already be attached before the first
 * setter call. The show...Status methods switch which buttons are visible and rewire D-pad focus
 * so that moving right from the row reaches the first visible button. Button clicks go through
 * inner listener classes to separately registered notify listeners, each reporting an action code
 * with the row position stored by setData.
 */
package com.zendavel.mobile.qumagie.common.uicomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.qsync.QsyncUploadTask;
import com.zendavel.mobile.qumagie.transferstatus.QsyncSelectedListener;
import com.zendavel.mobile.qumagie.transferstatus.QsyncTransferItemActionNotifyListener;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;

public class QsyncTransferListItem extends RelativeLayout {

    /**
     * Action codes passed as the first argument to actionExecuted; the pause button reports
     * ACTION_CANCEL, so there is no separate pause code.
     */
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_REMOVE = 2;
    public static final int ACTION_RETRY = 3;
    public static final int ACTION_OPEN = 4;
    public static final int ACTION_PLAY = 5;


    public static final int TRANSFER_STATUS_FAILED = -1;
    public static final int TRANSFER_STATUS_WAITING = 1;
    public static final int TRANSFER_STATUS_DOWNLOADING = 2;
    public static final int TRANSFER_STATUS_COMPLETED = 3;
    public static final int TRANSFER_STATUS_UPLOADING = 4;

    /**
     * Public, but null until init() runs; getItemImageView() triggers the lookup, while reading
     * the field directly does not.
     */
    public ImageView itemImage;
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
    /**
     * Receives whole-row clicks; it is only wired to the row when non-null, see
     * setSelectedListener.
     */
    private QsyncSelectedListener selectedListener;
    private QsyncTransferItemActionNotifyListener actionNotifyListener;
    /**
     * One listener per action button; each stays null until its setter is called, and a click
     * while its listener is null does nothing.
     */
    private QsyncTransferItemActionNotifyListener pauseItemActionNotifyListener;
    private QsyncTransferItemActionNotifyListener playItemActionNotifyListener;
    private QsyncTransferItemActionNotifyListener removeItemActionNotifyListener;
    private QsyncTransferItemActionNotifyListener retryItemActionNotifyListener;
    private QsyncTransferItemActionNotifyListener openItemActionNotifyListener;
    /**
     * Row index reported with every button action; set by setData and read at click time, so a
     * reused row reports the position it was last given.
     */
    private int position;
    private QsyncUploadTask data;
    /**
     * Row view whose background was switched to the pressed drawable on the last ACTION_DOWN, kept
     * so a later event can restore it.
     */
    private View previousTouchItemView;
    private int status;

    /**
     * None of the constructors bind child views; that is deferred to the first setter call, after
     * the layout's children exist.
     */
    public QsyncTransferListItem(Context context) {
        super(context);
    }

    public QsyncTransferListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QsyncTransferListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binds every child view field in one pass and resets both size labels to the formatted form
     * of 0 bytes, so if init() runs again because some other looked-up field stayed null, any
     * sizes already shown are wiped.
     */
    private void init() {
        itemImage = (ImageView) findViewById(R.id.imageView_ListItem_Icon);
        textViewNASName = (TextView) findViewById(R.id.textView_NASName);
        textViewAverageSpeed = (TextView) findViewById(R.id.textView_AverageSpeed);
        textViewFolderPathInfo = (TextView) findViewById(R.id.textView_MainInfo);
        textViewFileNameInfo = (TextView) findViewById(R.id.textView_SlaveInfo);
        textViewTransferSize = (TextView) findViewById(R.id.textView_TransferSize);
        textViewTransferSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(), 0));
        textViewTotalSize = (TextView) findViewById(R.id.textView_TotalSize);
        textViewTotalSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(), 0));
        textViewStartTime = (TextView) findViewById(R.id.textView_ItemStartTime);
        textViewItemStatus = (TextView) findViewById(R.id.textView_ItemStatus);
        textViewSlash = (TextView) findViewById(R.id.textView_Slash);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_Transfer);

        // Attach a click listener to each action button present in the layout
        int[] idArray = new int[]{R.id.imageview_Retry, R.id.imageview_Pause, R.id.imageview_Play, R.id.imageview_Remove};
        // Ids missing from the current layout are skipped, so a layout may omit any of the four
        // buttons without failing here.
        for (int i = 0; i < idArray.length; i++) {
            View btnView = findViewById(idArray[i]);
            if (btnView != null) {
                switch (idArray[i]) {
                    case R.id.imageview_Pause:
                        btnView.setOnClickListener(new QsyncTransferListItem.ButtonPauseOnClickListener());
                        break;
                    case R.id.imageview_Play:
                        btnView.setOnClickListener(new QsyncTransferListItem.ButtonPlayOnClickListener());
                        break;
                    case R.id.imageview_Remove:
                        btnView.setOnClickListener(new QsyncTransferListItem.BtnRemoveOnClickListener());
                        break;
                    case R.id.imageview_Retry:
                        btnView.setOnClickListener(new QsyncTransferListItem.ButtonRetryOnClickListener());
                        break;
                }
            }
        }
    }

    public void setNasName(String name) {
        if (textViewNASName == null) {
            init();
        }
        textViewNASName.setText(name);
    }

    /**
     * The float is widened to double and then truncated to whole bytes per second: 1536.9f becomes
     * 1536 before formatting, and the formatted text is wrapped as "(" + text + "/s)".
     */
    public void setAverageSpeed(float speed) {
        if (textViewAverageSpeed == null) {
            init();
        }
        double tempSpeed = speed;
        String data = "(" + QCL_FileSizeConvert.convertToStringRepresentation(getContext(), (long) tempSpeed) + "/s)";
        textViewAverageSpeed.setText(data);
    }

    public ImageView getItemImageView() {
        if (itemImage == null) {
            init();
        }
        return itemImage;
    }

    public void setImage(Drawable image) {
        if (itemImage == null) {
            init();
        }
        itemImage.setImageDrawable(image);
    }

    public void setImage(Bitmap image) {
        if (itemImage == null) {
            init();
        }
        itemImage.setImageBitmap(image);
    }

    public void setFileName(String name) {
        if (textViewFileNameInfo == null) {
            init();
        }
        textViewFileNameInfo.setText(name);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the bar keeps its space and the row does not
     * shift; the button toggles below use GONE instead.
     */
    public void showProgress(boolean isVisible) {
        if (progressBar == null) {
            init();
        }
        if (isVisible)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The value goes straight to ProgressBar, which clamps it to the bar's configured range.
     */
    public void setProgress(int progressValue) {
        if (progressBar == null) {
            init();
        }
        progressBar.setProgress(progressValue);
    }

    public void setTextTransferedSize(long transferedSizeByte) {
        if (textViewTransferSize == null) {
            init();
        }
        textViewTransferSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(), transferedSizeByte));
    }

    public void setTextTotalSize(long TotalSizeByte) {
        if (textViewTotalSize == null) {
            init();
        }
        textViewTotalSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(), TotalSizeByte));
    }

    public void setTextStartTime(String startTime) {
        if (textViewStartTime == null) {
            init();
        }
        textViewStartTime.setText(startTime);
    }

    public void setTextTargetPath(String targetPath) {
        if (textViewFolderPathInfo == null) {
            init();
        }
        textViewFolderPathInfo.setText(targetPath);
    }

    /**
     * Takes a string resource id, not text; TextView.setText(int) resolves it and throws if the id
     * does not exist.
     */
    public void setTextStatus(int resourceId) {
        if (textViewItemStatus == null) {
            init();
        }
        textViewItemStatus.setText(resourceId);
    }

    /**
     * Only toggles the view's selected state, which state-list drawables or colors and marquee
     * ellipsizing respond to.
     */
    public void setTextStatusSelected(boolean selected) {
        if (textViewItemStatus == null) {
            init();
        }
        textViewItemStatus.setSelected(selected);
    }

    /**
     * Hides every button and the progress bar but leaves the focus links untouched, so focus
     * targets set by an earlier status call remain.
     */
    public void showQsyncStatusLayout() {
        showPlayButton(false);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(false);
        showProgress(false);
    }

    /**
     * Unlike the setters, the status methods never call init(); they look views up each time.
     * Moving right from the row lands on Pause, and Play's left link is cleared with -1
     * (View.NO_ID) because Play is hidden.
     */
    public void showWaitingStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        RelativeLayout transferListItemLayout = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        transferListItemLayout.setNextFocusRightId(R.id.imageview_Pause);
        findViewById(R.id.imageview_Play).setNextFocusLeftId(-1);
        findViewById(R.id.imageview_Pause).setNextFocusLeftId(R.id.relativeLayout_TransferListItem);
    }

    /**
     * Same buttons and focus wiring as the waiting state; the only difference is that the progress
     * bar is shown.
     */
    public void showTransferringStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(true);
        RelativeLayout transferListItemLayout = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        transferListItemLayout.setNextFocusRightId(R.id.imageview_Pause);
        findViewById(R.id.imageview_Play).setNextFocusLeftId(-1);
        findViewById(R.id.imageview_Pause).setNextFocusLeftId(R.id.relativeLayout_TransferListItem);
    }

    /**
     * Only Remove stays visible, so the row's right focus goes to Remove and the hidden Play and
     * Pause lose their left links.
     */
    public void showTransferSuccessStatus() {
        showPlayButton(false);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        RelativeLayout transferListItemLayout = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        transferListItemLayout.setNextFocusRightId(R.id.imageview_Remove);
        findViewById(R.id.imageview_Play).setNextFocusLeftId(-1);
        findViewById(R.id.imageview_Pause).setNextFocusLeftId(-1);
        findViewById(R.id.imageview_Remove).setNextFocusLeftId(R.id.relativeLayout_TransferListItem);
    }

    /**
     * Play replaces Pause as the visible control, so focus moves right to Play and Pause's left
     * link is cleared.
     */
    public void showTransferPausedStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        RelativeLayout transferListItemLayout = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        transferListItemLayout.setNextFocusRightId(R.id.imageview_Play);
        findViewById(R.id.imageview_Play).setNextFocusLeftId(R.id.relativeLayout_TransferListItem);
        findViewById(R.id.imageview_Pause).setNextFocusLeftId(-1);
    }

    /**
     * Identical in visibility and focus to the paused state; the skipped and Wi-Fi-only failure
     * states below use the same arrangement.
     */
    public void showTransferStoppedStatus() {

        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        RelativeLayout transferListItemLayout = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        transferListItemLayout.setNextFocusRightId(R.id.imageview_Play);
        findViewById(R.id.imageview_Play).setNextFocusLeftId(R.id.relativeLayout_TransferListItem);
        findViewById(R.id.imageview_Pause).setNextFocusLeftId(-1);

    }

    public void showTransferSkippedStatus() {

        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        RelativeLayout transferListItemLayout = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        transferListItemLayout.setNextFocusRightId(R.id.imageview_Play);
        findViewById(R.id.imageview_Play).setNextFocusLeftId(R.id.relativeLayout_TransferListItem);
        findViewById(R.id.imageview_Pause).setNextFocusLeftId(-1);
    }

    /**
     * Pause, Retry and Remove are visible; right focus goes to Pause, and Retry's focus links are
     * left as they were.
     */
    public void showTransferFailedStatus() {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(true);
        showRemoveButton(true);
        showProgress(false);
        RelativeLayout transferListItemLayout = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        transferListItemLayout.setNextFocusRightId(R.id.imageview_Pause);
        findViewById(R.id.imageview_Play).setNextFocusLeftId(-1);
        findViewById(R.id.imageview_Pause).setNextFocusLeftId(R.id.relativeLayout_TransferListItem);
    }

    /**
     * Uses the Play-and-Remove arrangement of the paused state rather than the Retry arrangement
     * of showTransferFailedStatus.
     */
    public void showTransferFailedWifiOnlyStatus() {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
        RelativeLayout transferListItemLayout = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        transferListItemLayout.setNextFocusRightId(R.id.imageview_Play);
        findViewById(R.id.imageview_Play).setNextFocusLeftId(R.id.relativeLayout_TransferListItem);
        findViewById(R.id.imageview_Pause).setNextFocusLeftId(-1);
    }

    /**
     * Button toggles use GONE, so hidden buttons free their space and the remaining ones close up;
     * a button id missing from the layout is skipped.
     */
    public void showPlayButton(boolean isVisible) {
        View btnView = findViewById(R.id.imageview_Play);
        if (btnView != null) {
            btnView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void showPauseButton(boolean isVisible) {
        View btnView = findViewById(R.id.imageview_Pause);
        if (btnView != null) {
            btnView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void showOpenButton(boolean isVisible) {
    }

    public void showRetryButton(boolean isVisible) {
        View btnView = findViewById(R.id.imageview_Retry);
        if (btnView != null) {
            btnView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void showRemoveButton(boolean isVisible) {
        View btnView = findViewById(R.id.imageview_Remove);
        if (btnView != null) {
            btnView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * These three visibility toggles run init() first, unlike the button toggles, because they use
     * the cached fields.
     */
    public void showSlashText(boolean isVisible) {
        if (textViewSlash == null) {
            init();
        }

        if (isVisible)
            textViewSlash.setVisibility(VISIBLE);
        else
            textViewSlash.setVisibility(GONE);
    }

    public void showAverageSpeed(boolean isVisible) {
        if (textViewAverageSpeed == null) {
            init();
        }

        if (isVisible)
            textViewAverageSpeed.setVisibility(VISIBLE);
        else
            textViewAverageSpeed.setVisibility(GONE);
    }

    public void showTransferSize(boolean isVisible) {
        if (textViewTransferSize == null) {
            init();
        }

        if (isVisible)
            textViewTransferSize.setVisibility(VISIBLE);
        else
            textViewTransferSize.setVisibility(GONE);
    }

    /**
     * Stores the task and row position for getData and the click listeners. It runs init() keyed
     * on the folder path field, so calling it first on a fresh row also binds the other views.
     */
    public void setData(QsyncUploadTask data, int position, int status) {
        if (textViewFolderPathInfo == null) {
            init();
        }
        this.data = data;
        this.position = position;
    }

    public QsyncUploadTask getData() {
        return data;
    }

    public int getPosition() {
        return this.position;
    }

    public void setTransferItemActionNotifyListener(QsyncTransferItemActionNotifyListener notifyListener) {
        actionNotifyListener = notifyListener;
    }

    /**
     * Each action button has its own listener slot; registering one replaces any previous
     * listener, and passing null makes that button's clicks do nothing without removing its click
     * handler.
     */
    public void setTransferItemRemoveActionNotifyListener(QsyncTransferItemActionNotifyListener notifyListener) {
        removeItemActionNotifyListener = notifyListener;
    }

    public void setTransferItemRetryActionNotifyListener(QsyncTransferItemActionNotifyListener notifyListener) {
        retryItemActionNotifyListener = notifyListener;
    }

    public void setTransferItemOpenActionNotifyListener(QsyncTransferItemActionNotifyListener notifyListener) {
        openItemActionNotifyListener = notifyListener;
    }

    public void setTransferItemPauseActionNotifyListener(QsyncTransferItemActionNotifyListener notifyListener) {
        pauseItemActionNotifyListener = notifyListener;
    }

    public void setTransferItemPlayActionNotifyListener(QsyncTransferItemActionNotifyListener notifyListener) {
        playItemActionNotifyListener = notifyListener;
    }

    /**
     * A non-null listener installs a fresh ItemOnClickListener on the whole row; null clears the
     * row's click handler.
     */
    public void setSelectedListener(QsyncSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
        OnClickListener clickListener = null;
        if (selectedListener != null)
            clickListener = new ItemOnClickListener();
        setOnClickListener(clickListener);
    }


    /**
     * Reports ACTION_OPEN with the current position to the open listener when invoked.
     */
    class ButtonOpenOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (openItemActionNotifyListener != null) {
                openItemActionNotifyListener.actionExecuted(QsyncTransferListItem.ACTION_OPEN, position, QsyncTransferListItem.this);
            }
        }
    }

    class ButtonRetryOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (retryItemActionNotifyListener != null) {
                retryItemActionNotifyListener.actionExecuted(QsyncTransferListItem.ACTION_RETRY, position, QsyncTransferListItem.this);
            }
        }
    }

    /**
     * Pause reports ACTION_CANCEL, not a pause-specific code, so handlers must treat code 1 as the
     * pause request.
     */
    class ButtonPauseOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (pauseItemActionNotifyListener != null) {
                pauseItemActionNotifyListener.actionExecuted(QsyncTransferListItem.ACTION_CANCEL, position, QsyncTransferListItem.this);
            }
        }
    }

    class ButtonPlayOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (playItemActionNotifyListener != null) {
                playItemActionNotifyListener.actionExecuted(QsyncTransferListItem.ACTION_PLAY, position, QsyncTransferListItem.this);
            }
        }
    }
    class BtnRemoveOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (removeItemActionNotifyListener != null) {
                removeItemActionNotifyListener.actionExecuted(QsyncTransferListItem.ACTION_REMOVE, position, QsyncTransferListItem.this);
            }
        }
    }

    /**
     * On ACTION_DOWN, paints the row layout with the pressed drawable and remembers it; any other
     * action restores the normal drawable on both the remembered view and the current row.
     */
    class ItemOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                RelativeLayout transferListRelativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_TransferListItem);
                transferListRelativeLayout.setBackground(getResources().getDrawable(R.drawable.transferItemBackgroundColor_press, null));
                previousTouchItemView = view.findViewById(R.id.relativeLayout_TransferListItem);
            } else {
                if (previousTouchItemView != null) {
                    previousTouchItemView.setBackground(getResources().getDrawable(R.drawable.transferItemBackgroundColor, null));
                }

                RelativeLayout transferListRelativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_TransferListItem);
                transferListRelativeLayout.setBackground(getResources().getDrawable(R.drawable.transferItemBackgroundColor, null));
            }
            // Returning false leaves the event unconsumed, so the view's own click and long-click
            // handling still run.
            return false;
        }
    }

    /**
     * Passes this row, not the clicked child view, so the receiver can call getData or getPosition
     * on it.
     */
    class ItemOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (selectedListener != null) {
                selectedListener.notifyItemSelected(QsyncTransferListItem.this);
            }
        }
    }
}
