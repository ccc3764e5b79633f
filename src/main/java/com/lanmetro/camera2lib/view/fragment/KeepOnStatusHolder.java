/*
 * Shows a persistent status text either at once or after a delay. A delay is queued as a Handler
 * message that carries the text, and the callback calls the immediate showMessage when it arrives.
 * clearMessage empties and hides the text and drops every pending delayed message.
 */
package com.lanmetro.camera2lib.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.camera2lib.R;

public class KeepOnStatusHolder {
    /**
     * Values meant as the delay argument of showMessage, which is interpreted in milliseconds.
     */
    public final static int DELAY_TIME_SHOT = 2500, DELAY_TIME_LONG = 3500;
    private final int MSG_SHOW_KEEP_ON_STATUS = 976601;
    private ViewGroup rootView;
    private TextView mKeepOnText;
    private Handler handlerDelay = null;

    public KeepOnStatusHolder(ViewGroup root) {
        this.rootView = root;
        mKeepOnText = (TextView) root.findViewById(R.id.keep_on_info_textView);
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, normally the UI thread.
        handlerDelay = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if( msg.what == MSG_SHOW_KEEP_ON_STATUS ){
                    String text = (String)msg.obj;
                    showMessage( text );
                }
                // Every message is reported as handled, including ones with another what value.
                return true;
            }
        });
    }

    public void showMessage(String msg, int delay ){
        Message message = Message.obtain();
        message.what = MSG_SHOW_KEEP_ON_STATUS;
        message.obj = msg;
        // Each call queues its own message, so two calls show both texts in turn. Only
        // clearMessage cancels them.
        handlerDelay.sendMessageDelayed( message, delay );
    }
    public boolean isSameMessage( String msg ){
        // Compares against the displayed text even while the view is hidden; after clearMessage it
        // is empty.
        return mKeepOnText.getText().toString().equals( msg );
    }

    public boolean hasMessage(){
        String text = mKeepOnText.getText().toString();
        return (text != null && !text.isEmpty());
    }

    public void showMessage(String msg) {
        if (mKeepOnText.getVisibility() != View.VISIBLE)
            mKeepOnText.setVisibility(View.VISIBLE);
        mKeepOnText.setText(msg);
    }

    public void clearMessage() {
        mKeepOnText.setText("");
        mKeepOnText.setVisibility(View.GONE);
        handlerDelay.removeMessages( MSG_SHOW_KEEP_ON_STATUS );
    }

}
