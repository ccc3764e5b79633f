/*
 * Grid list view based on QBU_HeaderGridListViewV2 that keeps all of its parent's behaviour except
 * the vertical item decoration. The three constructors only pass their arguments on to the parent,
 * so creating it from layout XML works as it does for the parent.
 */
package com.lanmetro.base.wrapper2.helpdesk.base.basic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2;

public class QBW_NoDividerGridListView extends QBU_HeaderGridListViewV2 {

    public QBW_NoDividerGridListView(@NonNull Context context) {
        super(context);
    }

    public QBW_NoDividerGridListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QBW_NoDividerGridListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Uses an empty decorator so no divider is drawn between items
    @Override
    protected RecyclerView.ItemDecoration createVerticalItemDecorator(){
        return new ListItemDecorator();
    }

    /**
     * Overrides nothing, so RecyclerView.ItemDecoration's defaults apply: zero item offsets and no
     * drawing.
     */
    private static class ListItemDecorator extends RecyclerView.ItemDecoration{

    }
}
