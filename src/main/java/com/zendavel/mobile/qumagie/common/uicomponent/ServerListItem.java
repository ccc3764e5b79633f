/*
 * Renders one row of a server list, filling in server name, host, user name and an optional ID
 * label. Taps on the row, a long press on it, or a tap on its edit control are forwarded as
 * Messages to Handlers the owner supplies. The constructors do not look up any child views; each
 * text or edit setter calls init on first use, and init finds the children and attaches the
 * listeners. Every forwarded Message carries mPosition in arg1, so the owner must keep mPosition
 * current for the row this view shows.
 */
package com.zendavel.mobile.qumagie.common.uicomponent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.listener.QBU_OnSingleClickListener;
import com.lanmetro.common.library.datastruct.QCL_Server;

public class ServerListItem extends RelativeLayout {
    private TextView mTextViewServerName = null;
    private TextView mTextViewHostIp = null;
    private TextView mTextViewUserName = null;
    private TextView mTextViewQid = null;
    private View mServerMoreEdit = null;
    private QCL_Server mServerData = null;
    private Handler mServerMoreEditNotifyHandler = null;
    private Handler mClickItemNotifyHandler = null;
    private Handler mLongClickItemNotifyHandler = null;
    protected ImageView mIconView = null;
    /**
     * Copied into arg1 when a click happens, not when a handler is set, so an adapter that reuses
     * this view must update it before the next tap.
     */
    public int mPosition = 0;
    private RelativeLayout mRelativeLayoutServerMoreEdit = null;
    private ImageView mCloudIconView=null;


    /**
     * Both the edit button and its surrounding layout use this listener, so a tap on either sends
     * the same Message; nothing is sent until a handler is registered.
     */
    private OnClickListener serverMoreEditEvent = new OnClickListener() {
        public void onClick(View v) {
            if (mServerMoreEditNotifyHandler != null) {
                Message msg = Message.obtain();
                if (msg != null) {
                    msg.arg1 = mPosition;
                    mServerMoreEditNotifyHandler.sendMessage(msg);
                }
            }
        }
    };

    private OnClickListener onClickEvent = new OnClickListener() {
        public void onClick(View v) {
            if (mClickItemNotifyHandler != null) {
                Message msg = Message.obtain();
                if (msg != null) {
                    msg.arg1 = mPosition;
                    mClickItemNotifyHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Returns true only after a Message is sent, which consumes the long press; with no handler it
     * returns false and leaves the press unhandled by this view.
     */
    private OnLongClickListener onLongClickEvent = new OnLongClickListener() {
        public boolean onLongClick(View v) {
            if (mLongClickItemNotifyHandler != null) {
                Message msg = Message.obtain();
                if (msg != null) {
                    msg.arg1 = mPosition;
                    mLongClickItemNotifyHandler.sendMessage(msg);
                    return true;
                }
            }
            return false;
        }
    };

    public ServerListItem(Context context) {
        super(context);
    }

    public ServerListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServerListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Searches this view's own hierarchy, so it finds children only after the row's layout content
     * is inside this view; the two edit targets are optional and get a listener only if present.
     */
    private void init() {
        mTextViewServerName = findViewById(R.id.textview_servername);
        mTextViewHostIp = findViewById(R.id.textview_hostip);
        mTextViewUserName = findViewById(R.id.textview_username);
        mServerMoreEdit = findViewById(R.id.button_ServerMoreEdit);
        mRelativeLayoutServerMoreEdit = findViewById(R.id.relativeLayout_ServerMoreEdit);
        if (mServerMoreEdit != null) {
            mServerMoreEdit.setOnClickListener(serverMoreEditEvent);
        }
        if (mRelativeLayoutServerMoreEdit != null) {
            mRelativeLayoutServerMoreEdit.setOnClickListener(serverMoreEditEvent);
        }
        setOnClickListener(new QBU_OnSingleClickListener(onClickEvent));
        setOnLongClickListener(onLongClickEvent);
        mIconView = findViewById(R.id.img_serverlogin_server);
        mTextViewQid = findViewById(R.id.textview_qid);
        mCloudIconView = findViewById(R.id.img_cloud_icon);
    }

    public void setServerName(String servername) {
        // The lazy lookup is keyed on this setter's own field; if the id is absent from the
        // layout, the field stays null and init runs again on every call.
        if (mTextViewServerName == null) {
            init();
        }
        mTextViewServerName.setText(servername);
        // A TextView must be in the selected state to run a marquee when its layout uses that
        // ellipsize mode.
        mTextViewServerName.setSelected(true);
    }

    public void setServerHostIP(String serverhostip) {
        if (mTextViewHostIp == null) {
            init();
        }
        mTextViewHostIp.setText(serverhostip);
        mTextViewHostIp.setSelected(true);
    }

    public void setServerUsername(String serverusername) {
        if (mTextViewUserName == null) {
            init();
        }
        mTextViewUserName.setText(serverusername);
        mTextViewUserName.setSelected(true);
    }

    public void showEditButton(boolean isshow) {
        if (mServerMoreEdit == null) {
            init();
        }
        // INVISIBLE keeps the button's space in the row, unlike the GONE used for the ID label, so
        // the rest of the row does not shift.
        if (isshow)
            mServerMoreEdit.setVisibility(View.VISIBLE);
        else
            mServerMoreEdit.setVisibility(View.INVISIBLE);
    }

    public QCL_Server getServerData() {
        return mServerData;
    }

    public void setServerData(QCL_Server mServerData) {
        this.mServerData = mServerData;
    }

    public void setServerMoreEditNotifyHandler(Handler mServerMoreEditNotifyHandler) {
        this.mServerMoreEditNotifyHandler = mServerMoreEditNotifyHandler;
    }

    public void setClickItemNotifyHandler(Handler clickItemNotifyHandler) {
        this.mClickItemNotifyHandler = clickItemNotifyHandler;
    }

    public void setLongClickItemNotifyHandler(Handler LongClickItemNotifyHandler) {
        this.mLongClickItemNotifyHandler = LongClickItemNotifyHandler;
    }

    public void setImageResource(int resid) {
        // mIconView is assigned only in init, so a text or edit setter must have run before this
        // is called.
        mIconView.setImageResource(resid);
    }

    public void setServerQid(String serverQid){
        if(mTextViewQid == null) {
            init();
        }
        // Both null and empty hide the label with GONE, which removes its space; for example ""
        // hides it and "abc" shows it.
        if(serverQid == null || serverQid.isEmpty()){
            mTextViewQid.setVisibility(GONE);
        }else{
            mTextViewQid.setVisibility(VISIBLE);
            mTextViewQid.setText(serverQid);
        }
    }

    public void setCloudIconImage(int redId) {
        // Any positive resource id shows the icon and 0 or a negative value hides it; like
        // setImageResource, this relies on init having already run through another setter.
        if (redId>0 ) {
            mCloudIconView.setVisibility(VISIBLE);
            mCloudIconView.setImageResource(redId);
        } else {
            mCloudIconView.setVisibility(GONE);
        }
    }

}
