/*
 * An activity base built on QBU_Toolbar for list screens. It supplies the main content layout,
 * titles the action bar with the app name, and gives subclasses helpers for adding a bottom button
 * bar and attaching click listeners. In preLoadLayout it builds a message thread handler that
 * reports back to this activity, and onDestroy closes that handler. The remaining hooks return
 * fixed results, and onHandleThreadMessage does nothing, so subclasses override what they need.
 */
package com.zendavel.mobile.qumagie.listview;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.handler.QBU_MessageThreadHandler;
import com.lanmetro.debugtools.DebugLog;

public class QBU_ListView_Ext extends QBU_Toolbar
    implements QBU_MessageThreadHandler.OnMessageThreadHandlerListener {

    public static final int          MSG_THREAD_QUIT = 0x1000;
    /**
     * Created in preLoadLayout and closed in onDestroy; it stays null if the base preLoadLayout
     * fails, which is why onDestroy checks it first.
     */
    protected QBU_MessageThreadHandler  mMsgThreadHandler = null;
    protected Toolbar                   mToolbar    = null;
    private boolean mIsSystemBarDimmedMode = false;
    @Override
    protected boolean initControl() {
        super.initControl();

        return true;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMsgThreadHandler != null) {
            mMsgThreadHandler.close();
        }
    }

    @Override
    public void onHandleThreadMessage(Message msg) {

    }

    @Override
    protected boolean preLoadLayout() {
        // If the base setup fails, nothing after this runs, including the title and the creation
        // of the handler.
        if(!super.preLoadLayout()) {
            return false;
        }
        if(mActionBar != null) {
            mActionBar.setTitle(R.string.qbu_app_name);
        }
        // Passing this activity as the listener routes the handler's messages to
        // onHandleThreadMessage.
        mMsgThreadHandler = QBU_MessageThreadHandler.build("QBU_ListView", QBU_ListView_Ext.this);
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

    protected void addBottomButtonBar(int layoutId) {
        // Ids of zero or less are ignored. Inflation errors are logged, not thrown, and the
        // container is made visible only after inflation succeeds.
        if(layoutId > 0) {
            ViewGroup btnLayoutContainer = findViewById(R.id.IDRELATIVELAYOUT_BOTTOM_BAR_CONTAINER);
            if(btnLayoutContainer != null) {
                try {
                    getLayoutInflater().inflate(layoutId, btnLayoutContainer);
                    btnLayoutContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        }
    }
    /**
     * Looks the ids up in the activity's own view tree.
     */
    protected void setOnClickListenerForViews(int[] viewIds, View.OnClickListener listener){
        setOnClickListenerForViews(null, viewIds, listener);
    }

    protected void setOnClickListenerForViews(View parent, int[] viewIds, View.OnClickListener listener){
        // Does nothing when the ids are null or empty or the listener is null. An id not found
        // under the parent, or under the activity when parent is null, is skipped, and the same
        // listener is shared by every view found.
        if(viewIds != null && viewIds.length > 0 && listener != null){
            for(int i=0; i<viewIds.length; i++){
                View actionView;
                if(parent == null){
                    actionView = findViewById(viewIds[i]);
                }else{
                    actionView = parent.findViewById(viewIds[i]);
                }
                if(actionView != null){
                    actionView.setOnClickListener(listener);
                }
            }
        }
    }
}
