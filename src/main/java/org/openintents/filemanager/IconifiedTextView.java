/*
 * A file-list row view that inflates the filelist_item layout into itself and exposes setters for
 * its text, icons, colours, background and the visibility of its checkbox and video-info image. It
 * keeps the row's list position in a mutable field. It forwards two kinds of taps to listeners the
 * owner registers: a checkbox tap goes to the action listener with action type 0, and a video-info
 * tap goes to the popup listener along with the tapped view. Both click handlers read the position
 * and listener fields when the tap happens, so updating them after construction takes effect at
 * once.
 */
package org.openintents.filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;

/**
 * This is for item view.
 * 
 */
public class IconifiedTextView extends LinearLayout {

    /**
     * The row index reported to both listeners, read at click time, so a recycled view must get
     * setPosition before it is shown for another item or taps will report the old index.
     */
    private int mPosition;

    private TextView mText;
    private TextView mInfo;
    private TextView mTime;

    private LinearLayout mBg;
    private CheckBox mCbox;
    private ImageView mIcon;
    private ImageView mIcon_Sub;

    /**
     * When null, a checkbox tap only toggles the box and notifies nobody.
     */
    private IconifiedTextViewActionNotifyListener mCheckBoxNotifyListener;

    private ImageView mVideoInfo;
    private TextView mVideoInfoDummy;

    private PupumMenuNotifyListener mPupumMenuNotifyListener;

    public interface IconifiedTextViewActionNotifyListener
    {
        public void actionExecuted(int actionType, int itemPosition, org.openintents.filemanager.IconifiedTextView view);
    }

    public interface PupumMenuNotifyListener
    {
        public void onItemClick(int itemPosition, org.openintents.filemanager.IconifiedTextView view, View anchor);
    }

    public IconifiedTextView(Context context, IconifiedText aIconifiedText, int position) {
        super(context);

        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this LinearLayout,
        // which is why the findViewById calls below can find them.
        li.inflate(R.layout.filelist_item, this, true);

        /* position for initial */
        mPosition = position;

        mBg = (LinearLayout) findViewById(R.id.filelist_bg);

        mCbox = (CheckBox) findViewById(R.id.cBox);

        mIcon = (ImageView) findViewById(androidx.media.R.id.icon);
        /* There is another icon besides the original icon. */
        mIcon_Sub = (ImageView) findViewById(R.id.icon_sub);
        mText = (TextView) findViewById(androidx.media.R.id.text);
        mInfo = (TextView) findViewById(androidx.media.R.id.info);
        mTime = (TextView) findViewById(androidx.media.R.id.time);

        mVideoInfo = (ImageView) findViewById(R.id.imgVideoInfo);

        // The handlers are attached once here; because they look up the listener fields at tap
        // time, listeners can be set or replaced later.
        mCbox.setOnClickListener(new SelectCheckBoxOnClickListener());

        mVideoInfo.setOnClickListener(new OnDownloadVideoMenuItemClickListener());
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int postion) {
        mPosition = postion;
    }

    public void setText(String words) {
        mText.setText(words);
        // getHeight is 0 until the view has been laid out, so early calls skip this; once the row
        // measures, say, 96 px, that height is handed to ThumbnailLoader.
        int height = getHeight();
        if(height>0) {
            ThumbnailLoader.setThumbnailHeight(height);
        }
    }

    public void setInfo(String words) {
        mInfo.setText(words);
    }

    public void setTime(String words) {
        mTime.setText(words);
    }

    public void setIcon(Drawable bullet) {
        mIcon.setImageDrawable(bullet);
    }

    public ImageView getIconImageView() {
        return mIcon;
    }

    public void setTextColor(int color){
        mText.setTextColor(color);
    }

    /**
     * Info and time always share one colour; setTextSize below likewise resizes only those two,
     * leaving the main text unchanged.
     */
    public void setInfoColor(int color){
        mInfo.setTextColor(color);
        mTime.setTextColor(color);
    }

    public void setTextSize(int size){
        mInfo.setTextSize(size);
        mTime.setTextSize(size);
    }

    public void setChecked(boolean bChecked)
    {
        mCbox.setChecked(bChecked);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE; showActionPopupMenu
     * takes the same values.
     */
    public void showCheckBox(int show){
        mCbox.setVisibility(show);
    }

    public void setCheckBoxClickable(boolean bClickable)
    {
        mCbox.setClickable(bClickable);
    }

    public void setBg(int bg){
        mBg.setBackgroundResource(bg);
    }

    public void showActionPopupMenu(int show)
    {
        mVideoInfo.setVisibility(show);
    }

    public void setIconifiedTextViewActionNotifyListener(IconifiedTextViewActionNotifyListener listener) { mCheckBoxNotifyListener = listener; }

    /* Action->popup menu */
    public void setPupumMenuNotifyListener(PupumMenuNotifyListener listener) { mPupumMenuNotifyListener = listener; }

    class SelectCheckBoxOnClickListener implements OnClickListener{

        public SelectCheckBoxOnClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Action type 0 means the checkbox was tapped, with no other action.
            if (null != mCheckBoxNotifyListener) {
                /* action type 0: check only */
                mCheckBoxNotifyListener.actionExecuted(0, mPosition, IconifiedTextView.this);
            }
        }
    }

    /* There is another icon besides the original icon. */
    public void showSubImg(boolean isTrue){
        /* Maybe it should check its position first. */
        if (mIcon_Sub != null){
            // The guard leaves the sub icon untouched when the layout has no such view.
            mIcon_Sub.setVisibility( isTrue ? View.VISIBLE : View.GONE);
        }
    }

    /* Action->popup menu */
    class OnDownloadVideoMenuItemClickListener implements OnClickListener{

        public OnDownloadVideoMenuItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (null != mPupumMenuNotifyListener) {
                // The tapped image is passed as the anchor view along with the current position.
                mPupumMenuNotifyListener.onItemClick(mPosition, IconifiedTextView.this, v);
            }
        }
    }
}
