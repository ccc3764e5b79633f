/*
 * Holds the data for one list item: a view type set by the constructor, an optional title and
 * attached object, and check, info-icon and checkable flags that all start false.
 */
package com.lanmetro.base.ui.widget.basetype;

public class BaseItemInfo {

    /**
     * mViewType and mAttached have getters but no setters here, so only constructors or subclasses
     * change them.
     */
    protected int mViewType;
    protected Object mAttached;

    public String mTitle;
    public boolean isChecked;
    public boolean hasInfoIcon;
    public boolean canBeCheck;

    public BaseItemInfo(int viewType, String title, Object attached) {
        isChecked = false;
        hasInfoIcon = false;
        canBeCheck = false;

        mViewType = viewType;
        mTitle = title;
        mAttached = attached;
    }

    public BaseItemInfo(int viewType) {
        mAttached = null;
        mTitle = null;
        isChecked = false;
        hasInfoIcon = false;
        canBeCheck = false;

        mViewType = viewType;
    }

    public BaseItemInfo() {
        // -1 is the view type for an item built without one.
        mViewType = -1;
        mAttached = null;

        mTitle = null;
        isChecked = false;
        hasInfoIcon = false;
        canBeCheck = false;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getViewType() {
        return mViewType;
    }

    public Object getAttached() {
        return mAttached;
    }
}
