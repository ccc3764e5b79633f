/*
 * Base RecyclerView holder for the grid list: it looks up the shared check, info, title and drag
 * views in the item layout, carries the item's info wrapper, and forwards item events to that
 * wrapper's callback. Subclasses extend bindView to find more views and override the extraDataBind
 * hooks and onItemSelected, which do nothing here.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_ItemInfoWrapper;

import java.util.List;

public class QBU_BaseViewHolder extends RecyclerView.ViewHolder implements QBU_ViewHolder_Interface{
    public ImageView mCheckIcon;
    public ImageView mInfoIcon;
    public TextView mTitle;
    public ImageView mDragIcon;
    private QBU_ItemInfoWrapper mItemInfoWrapper = null;

    protected Context mContext;

    public QBU_BaseViewHolder(View view) {
        super(view);
        mContext = view.getContext();
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers, which would then overwrite anything bindView assigned.
        bindView(view);
    }

    protected void bindView(View view) {
        // Any of these views missing from the layout leaves its field null.
        mCheckIcon = (ImageView) view.findViewById(R.id.qbu_base_item_check);
        mInfoIcon = (ImageView) view.findViewById(R.id.qbu_base_item_info);
        mTitle = (TextView) view.findViewById(R.id.qbu_base_item_title);
        mDragIcon = (ImageView) view.findViewById(R.id.qbu_base_item_drag);
    }

    @Override
    public QBU_BaseViewHolder createNewHolder(View view) {
        return new QBU_BaseViewHolder(view);
    }

    public void setItemInfoWrapper(QBU_ItemInfoWrapper wrapper){
        this.mItemInfoWrapper = wrapper;
    }

    public QBU_ItemInfoWrapper getItemInfoWrapper(){
        return mItemInfoWrapper;
    }

    public void extraDataBind(Object object) {

    }

    public void extraDataBind(Object object, List<Object> payloads) {
    }

    /**
     * Needs a non-null wrapper set first; the event is dropped when the wrapper has no callback.
     */
    public void sendItemEvent(int eventCode, int viewId, View view, Object object) {
        if (mItemInfoWrapper.getItemEventCallback() != null) {
            mItemInfoWrapper.getItemEventCallback().notifyEvent(eventCode, viewId, view, object);
        }
    }

    public void onItemSelected(boolean isSelect) {

    }
}
