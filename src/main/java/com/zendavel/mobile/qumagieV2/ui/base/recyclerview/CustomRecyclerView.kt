/*
 * Stores the listener passed to setOnItemClickListener in a public field without calling the
 * superclass version, so subclasses read mItemClickListener themselves. The nested
 * OnItemClickListener is a separate type from the QBU_RecycleView listener held in that field.
 */
package com.zendavel.mobile.qumagieV2.ui.base.recyclerview

import android.content.Context
import android.util.AttributeSet
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView

abstract class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : QBU_RecycleView(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, attached: Any?)
        fun onItemClick(position: Int, attached: Any?, mediaType: String?)
    }

    var mItemClickListener: QBU_RecycleView.OnItemClickListener? = null

    override fun setOnItemClickListener(itemClickListener: QBU_RecycleView.OnItemClickListener?) {
        mItemClickListener = itemClickListener
    }
}
