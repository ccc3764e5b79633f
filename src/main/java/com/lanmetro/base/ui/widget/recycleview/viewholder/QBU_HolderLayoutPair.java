/*
 * Pairs a view holder class with a layout resource id so both can travel together; the constructor
 * is the only place here that sets them.
 */
package com.lanmetro.base.ui.widget.recycleview.viewholder;

public class QBU_HolderLayoutPair {

    protected Class holderClass;
    protected int resId;


    public QBU_HolderLayoutPair(Class clazz, int id) {
        holderClass = clazz;
        resId = id;
    }

    public Class getHolderClass() {
        return holderClass;
    }

    public int getResId() {
        return resId;
    }

}
