/*
 * Holds one immutable int naming an item change, either a full refresh or a selection change.
 */
package com.lanmetro.base.ui.widget.recycleview;

public class QBU_ItemChangePayload {
    public static final int REFRESH_ALL = 0;
    public static final int SELECT_CHANGE = 1;
    public final int type;

    public QBU_ItemChangePayload(int type) {
        this.type = type;
    }
}
