/*
 * Wraps one list item: its title, view type, the caller's attached object, display config, check
 * state and order. The three-argument constructor creates a default QBU_DisplayConfig, while the
 * four-argument one stores the given config as is.
 */
package com.lanmetro.base.ui.widget.recycleview;

public class QBU_ItemInfoWrapper {
    public String mTitle;
    protected int mViewType;
    protected Object mAttached;
    /**
     * The grid view's add methods set this to the item's list index, and listeners receive it to
     * identify the item.
     */
    public int order = 0;//real order for whole item

    public boolean isChecked = false;

    QBU_DisplayConfig mConfig = null;

    public QBU_ItemInfoWrapper(int viewType, String title, Object attached) {
        this.mViewType = viewType;
        this.mTitle = title;
        this.mAttached = attached;
        mConfig = new QBU_DisplayConfig();
    }

    public QBU_ItemInfoWrapper(int viewType, String title, Object attached, QBU_DisplayConfig config) {
        this.mViewType = viewType;
        this.mTitle = title;
        this.mAttached = attached;
        this.mConfig = config;
    }

    public QBU_DisplayConfig getConfig() {
        return mConfig;
    }

    public int getViewType() {
        return mViewType;
    }

    public Object getAttached() {
        return mAttached;
    }

    public void setChecked(boolean check) {
        isChecked = check;
    }
}
