package com.lanmetro.base.ui.widget.recycleview.viewholder;

import android.view.View;

/**
 * What a view holder of the base lists provides: a new holder of its kind for a view, and the
 * binding of the extra data attached to an item.
 */
public interface QBU_ViewHolder_Interface {
    QBU_BaseViewHolder createNewHolder(View view);

    void extraDataBind(Object object);
}
