/*
 * Adds a graph image view to the base row holder, looked up in the same item view right after the
 * base views.
 */
package com.lanmetro.base.ui.widget.recycleview.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanmetro.base.ui.R;

public class QBU_GraphViewHolder extends QBU_BaseViewHolder {
    public ImageView mItemGraph;

    public QBU_GraphViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    protected void bindView(View itemView) {
        super.bindView(itemView);
        mItemGraph = itemView.findViewById(R.id.qbu_base_item_graph);
    }
}
