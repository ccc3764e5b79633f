/*
 * Holds the views of a RecyclerView row: a check icon, an info icon, a title text and a drag icon,
 * looked up in the item view through the overridable bindView step that runs during construction.
 * Subclasses add their own views by overriding bindView, and createNewHolder lets one holder build
 * fresh holders of its type for new item views.
 */
package com.lanmetro.base.ui.widget.recycleview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.recycleview.QBU_ItemChangePayload;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_ViewHolder_Interface;

public class QBU_BaseViewHolder extends RecyclerView.ViewHolder implements QBU_ViewHolder_Interface {
    public ImageView mCheckIcon;
    public ImageView mInfoIcon;
    public TextView mTittle;
    public Object mTag = null;
    public ImageView mDragIcon;

    public QBU_BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        // Because this runs inside the constructor, a subclass override of bindView runs before
        // that subclass's own constructor body, and any id missing from the layout leaves its
        // field null.
        bindView(itemView);
    }

    protected void bindView(View itemView) {

        mCheckIcon = itemView.findViewById(R.id.qbu_base_item_check);
        mInfoIcon = itemView.findViewById(R.id.qbu_base_item_info);
        mTittle = itemView.findViewById(R.id.qbu_base_item_tittle);
        mDragIcon = itemView.findViewById(R.id.qbu_base_item_darg);
    }

    public void onItemSelected(boolean isSelect) {

    }

    @Override
    public QBU_BaseViewHolder createNewHolder(View itemView) {
        return new QBU_BaseViewHolder(itemView);
    }

    @Override
    public void extraDataBind(Object object) {

    }

    public void extraDataBind(Object object, QBU_ItemChangePayload payload) {

    }
}
