/*
 * Base toolbar activity that loads the shared list layout and owns a message thread handler, which
 * is created in preLoadLayout with this activity as its listener and closed in onDestroy.
 * Subclasses override onHandleThreadMessage to act on messages. The helpers inflate a bottom
 * button bar and attach one click listener to many views.
 */
package com.lanmetro.base.ui.activity.listview;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.handler.QBU_MessageThreadHandler;
import com.lanmetro.debugtools.DebugLog;

public class QBU_ListView extends QBU_Toolbar implements QBU_MessageThreadHandler.OnMessageThreadHandlerListener {
    public static final int MSG_THREAD_QUIT = 0x1000;

    protected QBU_MessageThreadHandler mMsgThreadHandler = null;
    protected Toolbar mToolbar = null;

    private boolean mIsSystemBarDimmedMode = false;

    @Override
    protected boolean initControl() {
        super.initControl();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMsgThreadHandler != null)
            mMsgThreadHandler.close();
    }

    @Override
    protected boolean preLoadLayout() {
        // If the parent setup fails, the handler is never built, which is why onDestroy checks it
        // for null.
        if(!super.preLoadLayout())
            return false;

        if(mActionBar != null)
            mActionBar.setTitle(R.string.qbu_app_name);
        mMsgThreadHandler = QBU_MessageThreadHandler.build("QBU_ListView", this);
        return true;
    }

    @Override
    protected int getIdMainContentLayout() {
        return R.layout.qbu_activity_listview;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    public void onHandleThreadMessage(Message msg) {

    }

    protected void addBottomButtonBar(int layoutID) {
        // A zero or negative layout ID is ignored. The layout is inflated as a child of the bottom
        // bar container, which is then made visible. On failure the error is logged and the
        // container's visibility is left unchanged.
        if(layoutID > 0) {
            ViewGroup bottomButtonContainer = (ViewGroup) findViewById(R.id.IDRELATIVELAYOUT_BOTTOM_BAR_CONTAINER);
            if (bottomButtonContainer != null) {
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    inflater.inflate(layoutID, bottomButtonContainer);
                    bottomButtonContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    DebugLog.log(e);
                }

            }
        }
    }

    protected void setOnClickListenerForViews(int[] buttons, View.OnClickListener listener) {
        setOnClickListenerForViews(null, buttons, listener);
    }

    /**
     * A null parent searches the activity's whole view tree. An ID that matches no view is
     * skipped, and a null listener or an empty ID array does nothing.
     */
    protected void setOnClickListenerForViews(View parent, int[] viewIDs, View.OnClickListener listener) {
        if(viewIDs != null && viewIDs.length > 0 && listener != null) {
            for(int i = 0; i < viewIDs.length; ++i) {
                View button = null;
                if(parent == null)
                    button = findViewById(viewIDs[i]);
                else
                    button = parent.findViewById(viewIDs[i]);
                if(button != null)
                    button.setOnClickListener(listener);
            }
        }
    }
}
