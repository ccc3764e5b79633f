package com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder;

import android.view.View;

import java.util.List;

/**
 * Holder factory and the hooks for binding extra data, with or without payloads.
 */
public interface QBU_ViewHolder_Interface {
    QBU_BaseViewHolder createNewHolder(View view);
    void extraDataBind(Object object);
    void extraDataBind(Object object, List<Object> payloads);
}
