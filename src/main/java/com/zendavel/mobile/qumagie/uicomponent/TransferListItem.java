/*
 * A row view for one file transfer that binds its child views by ID on first use, shows sizes,
 * speed, path, time and status text, and switches which action buttons are visible for each
 * transfer state. Callers push data through the setters and the show*Status presets, and call
 * setData so that the row knows its list position. Taps on the whole row go to a SelectedListener,
 * and taps on the retry, pause, play and remove buttons go to separate
 * TransferItemActionNotifyListener instances, each with an ACTION_ code, the stored position and
 * this row. A touch listener on the inner layout gives the pressed background.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.transferstatus.SelectedListener;
import com.zendavel.mobile.qumagie.transferstatus.TransferItemActionNotifyListener;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;

public class TransferListItem extends RelativeLayout {
    /**
     * Codes passed as the first argument of actionExecuted so a shared listener can tell which
     * button was pressed.
     */
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_REMOVE = 2;
    public static final int ACTION_RETRY = 3;
    public static final int ACTION_OPEN = 4;
    public static final int ACTION_PLAY = 5;

    public TransferListItem(Context context) {
        super(context);
    }

    public TransferListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Public, but null until init runs on the first setter or getter call, so outside code should
     * use getItemImageView instead of reading it directly.
     */
    public ImageView itemImage;

    private TextView textViewNASName;

    private TextView textViewAverageSpeed;

    private TextView textViewFolderPathInfo;

    private TextView textViewStartTime;

    private TextView textViewFileNameInfo;

    private TextView textViewTransferSize;

    private TextView textViewTotalSize;

    private TextView textViewItemStatus;

    /**
     * The view that last got the pressed background on ACTION_DOWN, so the next non-down event can
     * put the normal background back.
     */
    private View previousTouchItemView;

    private ProgressBar progressBar;

    /**
     * Set only by setData and sent with every button callback; it stays 0 until setData is called.
     */
    private int position;

    private FileItem data;

    private int status;

    /**
     * Told about taps on the whole row; when null, those taps do nothing.
     */
    private SelectedListener selectedListener;

    private TransferItemActionNotifyListener actionNotifyListener;

    /**
     * Each button has its own listener slot, and each click handler checks its slot for null, so
     * an unset slot makes that button do nothing.
     */
    private TransferItemActionNotifyListener removeItemActionNotifyListener;

    private TransferItemActionNotifyListener openItemActionNotifyListener;

    private TransferItemActionNotifyListener retryItemActionNotifyListener;

    private TransferItemActionNotifyListener pauseItemActionNotifyListener;

    private TransferItemActionNotifyListener playItemActionNotifyListener;

    /**
     * Looks up every child view by ID and attaches the click and touch listeners, so it needs the
     * row's layout children to be present already; the setters call it lazily when their own view
     * field is still null.
     */
    private void init()
    {
        itemImage = (ImageView) findViewById(R.id.imageView_ListItem_Icon);
        textViewNASName = (TextView) findViewById(R.id.textView_NASName);
        textViewAverageSpeed = (TextView) findViewById(R.id.textView_AverageSpeed);
        textViewFolderPathInfo = (TextView) findViewById(R.id.textView_MainInfo);
        textViewFileNameInfo = (TextView) findViewById(R.id.textView_SlaveInfo);

        textViewTransferSize = (TextView) findViewById(R.id.textView_TransferSize);
        // Both size fields start out showing a zero size until setTextTransferedSize and
        // setTextTotalSize supply real values.
        textViewTransferSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(),0));
        textViewTotalSize = (TextView) findViewById(R.id.textView_TotalSize);
        textViewTotalSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(),0));
        textViewStartTime = (TextView) findViewById(R.id.textView_ItemStartTime);
        textViewItemStatus = (TextView)findViewById(R.id.textView_ItemStatus);
        //set select action listener
        setOnClickListener(new ItemOnClickListener());
        // The touch listener goes on the inner layout, because that layout's background carries
        // the pressed highlight.
        final RelativeLayout relativeLayoutTransferListItem = (RelativeLayout) findViewById(R.id.relativeLayout_TransferListItem);
        relativeLayoutTransferListItem.setOnTouchListener(new ItemOnTouchListener());
        progressBar = (ProgressBar)findViewById(R.id.progressBar_Transfer);
        // Only these four buttons get listeners here.
        int[] buttonIds = {R.id.imageview_Retry,R.id.imageview_Pause,R.id.imageview_Play,R.id.imageview_Remove};

        //set button action listener
        for (int id : buttonIds) {
            View v = findViewById(id);
            // The null check lets a layout leave out any of these buttons without breaking init.
            if (v != null) {
                switch (id) {
                    case R.id.imageview_Pause:
                        v.setOnClickListener(new ButtonPauseOnClickListener());
                        break;
                    case R.id.imageview_Retry:
                        v.setOnClickListener(new ButtonRetryOnClickListener());
                        break;
                    case R.id.imageview_Remove:
                        v.setOnClickListener(new BtnRemoveOnClickListener());
                        break;
                    case R.id.imageview_Play:
                        v.setOnClickListener(new ButtonPlayOnClickListener());
                        break;
                }
            }
        }
    }

    /**
     * Every setter follows the same pattern: it runs init if its own target view has not been
     * looked up yet, then updates that view.
     */
    public void setNasName(String name)
    {
        if(textViewNASName==null)
            init();

        textViewNASName.setText(name);
    }

    public void setAverageSpeed(float speed)
    {
        if(textViewAverageSpeed==null)
            init();

        // The float speed is cast to long, which drops the fraction, so 1536.7 becomes 1536 bytes
        // before formatting; the result is wrapped as "(<size>/s)".
        textViewAverageSpeed.setText("("+ QCL_FileSizeConvert.convertToStringRepresentation(getContext(),(long)speed)+"/s)");
    }

    public void setImage(Drawable drawable)
    {
        if(itemImage==null)
            init();

        itemImage.setImageDrawable(drawable);
    }

    /**
     * Goes through init first, so it returns the bound image view even before any setter has run.
     */
    public ImageView getItemImageView()
    {
        if(itemImage==null)
            init();

        return itemImage;
    }

    public void setFileName(String fileName)
    {
        if(textViewFileNameInfo==null)
            init();
        textViewFileNameInfo.setText(fileName);
    }
    public void showProgress(boolean visible)
    {
        if(progressBar==null)
            init();
        if(visible)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the bar's space in the layout, while the buttons below use GONE and
            // collapse.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    public void setProgress(int progress)
    {
        if(progressBar==null)
            init();
        progressBar.setProgress(progress);
    }
    /**
     * Sizes are byte counts turned into text by QCL_FileSizeConvert, the same as the total size.
     */
    public void setTextTransferedSize(long size){
        if(textViewTransferSize==null)
            init();
        textViewTransferSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(),size));
    }
    public void setTextTotalSize(long size)
    {
        if(textViewTotalSize==null)
            init();
        textViewTotalSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(getContext(),size));
    }
    public void setTextStartTime(String startTime)
    {
        if(textViewStartTime==null)
            init();
        textViewStartTime.setText(startTime);
    }
    public void setTextTargetPath(String path)
    {
        if(textViewFolderPathInfo==null)
            init();
        textViewFolderPathInfo.setText(path);
    }

    /**
     * Takes a string resource ID, not literal text.
     */
    public void setTextStatus(int resID)
    {
        if(textViewItemStatus==null)
            init();
        textViewItemStatus.setText(resID);
    }

    /**
     * Each preset sets the play, pause, open, retry and remove buttons and the progress bar, so no
     * visibility is carried over from the row's previous state.
     */
    public void showDefaultButtonStatus()
    {
        showPlayButton(false);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(false);
        showProgress(false);
    }
    /**
     * The only difference from showTransferringStatus is that the progress bar is hidden.
     */
    public void showWaitingStatus()
    {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
    }
    public void showTransferringStatus()
    {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(true);
    }
    public void showUploadSuccessStatus()
    {
        showPlayButton(false);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
    }
    /**
     * Shows exactly the same controls as showUploadSuccessStatus.
     */
    public void showDownloadSuccessStatus()
    {
        showPlayButton(false);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
    }
    /**
     * The paused, stopped, skipped and Wi-Fi-only-failed presets all show just the play and remove
     * buttons.
     */
    public void showTransferPausedStatus()
    {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
    }
    public void showTransferStoppedStatus()
    {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
    }
    public void showTransferSkippedStatus()
    {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
    }
    /**
     * A failed transfer shows the pause, retry and remove buttons.
     */
    public void showTransferFailedStatus()
    {
        showPlayButton(false);
        showPauseButton(true);
        showOpenButton(false);
        showRetryButton(true);
        showRemoveButton(true);
        showProgress(false);
    }
    public void showTransferFailedWifiOnlyStatus()
    {
        showPlayButton(true);
        showPauseButton(false);
        showOpenButton(false);
        showRetryButton(false);
        showRemoveButton(true);
        showProgress(false);
    }
    /**
     * The button is looked up by ID on each call, and nothing happens if the layout has no such
     * button.
     */
    public void showPauseButton(boolean visible)
    {
       View view = findViewById(R.id.imageview_Pause);
        if(view!=null)
        {
            view.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    public void showPlayButton(boolean visible)
    {
        View view = findViewById(R.id.imageview_Play);
        if(view!=null)
        {
            view.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    public void showOpenButton(boolean visible)
    {
    }

    public void showRetryButton(boolean visible)
    {
        View view = findViewById(R.id.imageview_Retry);
        if(view!=null)
        {
            view.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    public void showRemoveButton(boolean visible)
    {
        View view = findViewById(R.id.imageview_Remove);
        if(view!=null)
        {
            view.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    /**
     * Calls init if needed so the views and listeners exist, then stores the item and position
     * that the button callbacks report.
     */
    public void setData(FileItem data, int position, int status)
    {
        if(textViewFolderPathInfo==null)
            init();
        this.data = data;
        this.position = position;
    }
    public FileItem getData()
    {
        return data;
    }

    public int getPosition()
    {
        return position;
    }

    public void setTransferItemActionNotifyListener(TransferItemActionNotifyListener listener)
    {
        actionNotifyListener = listener;
    }

    public void setTransferItemRemoveActionNotifyListener(TransferItemActionNotifyListener listener)
    {
        removeItemActionNotifyListener = listener;
    }

    public void setTransferItemRetryActionNotifyListener(TransferItemActionNotifyListener listener)
    {
        retryItemActionNotifyListener = listener;
    }

    public void setTransferItemOpenActionNotifyListener(TransferItemActionNotifyListener listener)
    {
        openItemActionNotifyListener = listener;
    }

    public void setTransferItemPauseActionNotifyListener(TransferItemActionNotifyListener listener)
    {
        pauseItemActionNotifyListener = listener;
    }

    public void setTransferItemPlayActionNotifyListener(TransferItemActionNotifyListener listener)
    {
        playItemActionNotifyListener = listener;
    }

    public void setSelectedListener(SelectedListener listener)
    {
        selectedListener = listener;
    }

    /**
     * Attached to the row itself by init and reports this row as the selected item.
     */
    class ItemOnClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(selectedListener != null)
            {
                selectedListener.notifyItemSelected(TransferListItem.this);
            }
        }
    }

    class ItemOnTouchListener implements OnTouchListener
    {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // On ACTION_DOWN the inner layout gets the pressed drawable; any other action,
            // including moves, up and cancel, sets the normal drawable back.
            if(event.getAction()== MotionEvent.ACTION_DOWN)
            {
                RelativeLayout relativeLayoutTransferListItem = (RelativeLayout) v.findViewById(R.id.relativeLayout_TransferListItem);
                relativeLayoutTransferListItem.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.transferItemBackgroundColor_press));
                previousTouchItemView = v.findViewById(R.id.relativeLayout_TransferListItem);
            }else
            {
                if(previousTouchItemView!=null)
                {
                    // Restores the view remembered on the last down event before resetting the
                    // view in hand.
                    previousTouchItemView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.transferItemBackgroundColor));
                }
                RelativeLayout relativeLayoutTransferListItem = (RelativeLayout) v.findViewById(R.id.relativeLayout_TransferListItem);
                relativeLayoutTransferListItem.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.transferItemBackgroundColor));
            }

            // Returning false leaves the event unconsumed, so normal click handling still runs
            // after the highlight change.
            return false;
        }
    }
    /**
     * Reports through pauseItemActionNotifyListener with the row's stored position.
     */
    class ButtonPauseOnClickListener implements  OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(pauseItemActionNotifyListener!=null)
            {
                pauseItemActionNotifyListener.actionExecuted(ACTION_CANCEL,position,TransferListItem.this);
            }
        }
    }
    class ButtonPlayOnClickListener implements  OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(playItemActionNotifyListener!=null)
            {
                playItemActionNotifyListener.actionExecuted(ACTION_PLAY,position,TransferListItem.this);
            }
        }
    }

    class ButtonOpenOnClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(openItemActionNotifyListener!=null)
            {
                openItemActionNotifyListener.actionExecuted(ACTION_OPEN,position,TransferListItem.this);
            }
        }
    }

    /**
     * Reports ACTION_RETRY with the stored position to the retry listener.
     */
    class ButtonRetryOnClickListener implements  OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(retryItemActionNotifyListener!=null)
            {
                retryItemActionNotifyListener.actionExecuted(ACTION_RETRY,position,TransferListItem.this);
            }
        }
    }

    /**
     * Reports ACTION_REMOVE with the stored position to the remove listener.
     */
    class BtnRemoveOnClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(removeItemActionNotifyListener!=null)
            {
                removeItemActionNotifyListener.actionExecuted(ACTION_REMOVE,position,TransferListItem.this);
            }
        }
    }

}
