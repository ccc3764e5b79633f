/*
 * Holds a view holder class together with a layout resource id, both read back through getters.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder;

public class QBU_HolderLayoutPair {
    protected Class holderClass;
    protected int resId;

    public QBU_HolderLayoutPair(Class holderClass, int resId) {
        this.holderClass = holderClass;
        this.resId = resId;
    }
    public Class getHolderClass(){
        return holderClass;
    }
    public int getResId(){
        return resId;
    }
}
