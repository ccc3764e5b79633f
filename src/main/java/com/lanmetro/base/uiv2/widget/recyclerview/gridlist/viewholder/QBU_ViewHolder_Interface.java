package com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holder factory and the hooks for binding extra data, with or without payloads. The holders of
 * base.ui's lists implement it too: each makes a holder of its own kind, and binds no payloads.
 */
public interface QBU_ViewHolder_Interface {
    RecyclerView.ViewHolder createNewHolder(View view);
    void extraDataBind(Object object);
    default void extraDataBind(Object object, List<Object> payloads) {
    }
}
