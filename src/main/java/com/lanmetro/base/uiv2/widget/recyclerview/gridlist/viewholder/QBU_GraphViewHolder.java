/*
 * Grid item holder that adds a graph image view to the base views.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.lanmetro.base.uiv2.R;

public class QBU_GraphViewHolder extends QBU_BaseViewHolder {
    public ImageView mItemGraph;
    public QBU_GraphViewHolder(View view) {
        super(view);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        // Runs during the base constructor; null when the layout lacks the view.
        mItemGraph = (ImageView) view.findViewById(R.id.qbu_base_item_graph);
    }
}
