/*
 * Change notification payload whose type is REFRESH_ALL or SELECT_CHANGE.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist;

public class QBU_ItemChangePayload {
    public static final int REFRESH_ALL = 0;
    public static final int SELECT_CHANGE = 1;

    public final int type;

    public QBU_ItemChangePayload(int type) {
        this.type = type;
    }
}
