/*
 * A lazily created shared Handler that callers set up with chained setters and then send a message
 * to. handleMessage hops to the activity's UI thread and, in the background style, either hides
 * the views or, for error code "-999", shows the image and a text chosen by whether the session
 * user is an admin. The dialog style does nothing yet. Because callers share one instance, every
 * setting persists until changed.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.lanmetro.common.library.datastruct.QCL_Session;

public class CheckNoSourceContentHandler extends Handler {

    public static final int SHOW_MSG_IN_BG = 1;
    public static final int SHOW_MSG_IN_DLG = 2;
    static CheckNoSourceContentHandler handler;
    View parentView;
    View imgView;
    View textView;
    Activity mActivity;
    String errorCode = "0";
    QCL_Session session;
    int showType = SHOW_MSG_IN_BG;
    /**
     * Starts at 0, which is View.VISIBLE, so without setVisibility the show path runs.
     */
    int visible;

    public static CheckNoSourceContentHandler getHandler() {
        if (handler == null) handler = new CheckNoSourceContentHandler();
        return handler;
    }

    /**
     * Each setter returns the shared static instance rather than this, so a chain keeps going on
     * the singleton.
     */
    public CheckNoSourceContentHandler setParentView(View view) {
        this.parentView = view;
        return handler;
    }

    public CheckNoSourceContentHandler setImgView(View view) {
        this.imgView = view;
        return handler;
    }

    public CheckNoSourceContentHandler setTextView(View view) {
        this.textView = view;
        return handler;
    }

    public CheckNoSourceContentHandler setActivity(Activity activity) {
        this.mActivity = activity;
        return handler;
    }

    public CheckNoSourceContentHandler setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return handler;
    }

    public CheckNoSourceContentHandler setSession(QCL_Session session) {
        this.session = session;
        return handler;
    }

    public CheckNoSourceContentHandler setShowType(int showType) {
        this.showType = showType;
        return handler;
    }

    /**
     * Falls back to the app's selected session when none is set or its username, password or sid
     * is empty.
     */
    private QCL_Session getValidSession() {
        if (session == null || session.getUsername().isEmpty() || session.getPassword().isEmpty() || session.getSid().isEmpty()) {
            return CommonResource.getSelectedSession();
        }
        return session;
    }

    public CheckNoSourceContentHandler setVisibility(boolean isShow) {
        visible = (isShow) ? View.VISIBLE : View.GONE;
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Without an activity the message is dropped and no view changes.
        if (mActivity != null)
            mActivity.runOnUiThread(() -> {
                switch (showType) {
                    case SHOW_MSG_IN_BG:
                        showMsgInBackground();
                        break;
                    case SHOW_MSG_IN_DLG:
                        showMsgInDLG();
                        break;
                }
            });
    }

    private void showMsgInDLG() {

    }

    private void showMsgInBackground() {
        // Hiding covers all three views; parentView is optional but imgView and textView must be
        // set.
        if (visible == View.GONE) {
            if (parentView != null) parentView.setVisibility(visible);
            imgView.setVisibility(visible);
            textView.setVisibility(visible);
            return;
        }

        QCL_Session session = getValidSession();
        // Only "-999" shows anything; other codes, including the default "0", leave the views as
        // they were.
        if (errorCode.equals("-999")) {
            if (parentView != null) {
                parentView.setVisibility(View.VISIBLE);
            }
            imgView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            ((TextView) textView).setText((session.isAdmin()) ? R.string.str_no_source_content_admin : R.string.str_no_source_content_non_admin);
        }
    }
}
