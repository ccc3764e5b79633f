/*
 * Holds one grid list item's view type, title, attached object, display config, check state, event
 * callback and unique key. The no-argument constructor sets the view type to -1 and leaves the
 * config null.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist;

public class QBU_ItemInfoWrapper {

    protected int mViewType;
    protected Object mAttached;
    protected int order;
    protected CharSequence mTitle;
    protected boolean isChecked;
    protected QBU_DisplayConfig mConfig;
    protected QBUI_ItemEventCallback mItemEventCallback;

    protected int uniqueKey;

    public QBU_ItemInfoWrapper(){
        mViewType = -1;
        mAttached = null;
        order = 0;
        mTitle = null;
        isChecked = false;
        mConfig = null;
        mItemEventCallback = null;
        uniqueKey = 0;
    }

    /**
     * Config defaults to a new all-false QBU_DisplayConfig. The order, check state and callback
     * keep Java defaults of 0, false and null.
     */
    public QBU_ItemInfoWrapper(int viewType, CharSequence title, Object attached, int uniqueKey){
        mViewType = viewType;
        mTitle = title;
        mAttached = attached;
        mConfig = new QBU_DisplayConfig();
        this.uniqueKey = uniqueKey;
    }

    /**
     * The config is stored by reference as given and may be null, so changes to it show on every
     * item sharing it.
     */
    public QBU_ItemInfoWrapper(int viewType, CharSequence title, Object attached, QBU_DisplayConfig config, int uniqueKey){
        mViewType = viewType;
        mTitle = title;
        mAttached = attached;
        mConfig = config;
        this.uniqueKey = uniqueKey;
    }

    public CharSequence getTitle(){
        return mTitle;
    }

    public QBU_DisplayConfig getConfig(){
        return mConfig;
    }

    public int getViewType(){return mViewType;}

    public Object getAttached(){
        return mAttached;
    }


    public QBUI_ItemEventCallback getItemEventCallback(){return mItemEventCallback;}

    public void setItemEventCallback(QBUI_ItemEventCallback callback){
        mItemEventCallback = callback;
    }
}
