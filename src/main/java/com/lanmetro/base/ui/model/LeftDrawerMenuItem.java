package com.lanmetro.base.ui.model;

/**
 * One row of the left drawer menu: its id, its icons (normal and focused), its title and the
 * count shown beside it ("" for none). -1 resources mean a divider row.
 */
public class LeftDrawerMenuItem {
    private final int mItemId;
    private final int mIconRes;
    private final int mFocusIconRes;
    private final int mTitleRes;
    private final String mCount;

    public LeftDrawerMenuItem(int itemId, int iconRes, int focusIconRes, int titleRes, String count) {
        mItemId = itemId;
        mIconRes = iconRes;
        mFocusIconRes = focusIconRes;
        mTitleRes = titleRes;
        mCount = count;
    }

    public int getItemId() {
        return mItemId;
    }
}
