/*
 * A settings row that shows a title and a value and forwards taps on its image button to a Handler
 * as a message. Its child views are looked up lazily on the first setter call, so the row's
 * children must already exist by then.
 */
package com.zendavel.mobile.qumagie.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;

public class SettingsItem extends RelativeLayout {

    private ImageButton mButton;
    private TextView mTitle;
    private TextView mValue;
    private Handler mClickItemNotifyHandler;

    public SettingsItem(Context context) {
        super(context);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each tap sends an obtained Message that carries no what code or data set here; with no
     * handler, taps are ignored.
     */
    public void setOnClickHandler(Handler notifyHandler) {
        this.mClickItemNotifyHandler = notifyHandler;
    }

    public void setTitle(String title) {
        if(mTitle == null) {
            init();
        }

        mTitle.setText(title);
    }

    public void setValue(String value) {
        if(mValue == null) {
            init();
        }

        mValue.setText(value);
    }

    /**
     * Password mode switches the value TextView's input type so the text is masked; false restores
     * plain text.
     */
    public void enablePasswordMode(boolean isEnable) {
        if(mValue == null) {
            init();
        }

        if(isEnable) {
            mValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            mValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
        }
    }

    /**
     * Each setter calls this when its own view is still null; one call resolves all three views
     * and wires the button.
     */
    private void init() {
        mButton = (ImageButton)findViewById(R.id.imgbtn);
        mTitle = (TextView) findViewById(R.id.textview_title);
        mValue = (TextView) findViewById(R.id.textview_value);

        mButton.setOnClickListener(onClickEvent);
    }

    private View.OnClickListener onClickEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(mClickItemNotifyHandler != null) {
                Message message = Message.obtain();
                if(message != null) {
                    mClickItemNotifyHandler.sendMessage(message);
                }
            }
        }
    };
}
