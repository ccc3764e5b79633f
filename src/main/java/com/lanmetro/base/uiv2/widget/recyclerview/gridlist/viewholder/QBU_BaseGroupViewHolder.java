/*
 * View holder for group header rows: after binding, it keeps the item's wrapper if that wrapper is
 * also a header group, and uses it to read and flip the group's collapsed state. Without such a
 * wrapper, toggling does nothing and the group reads as expanded.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder;

import android.view.View;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2;

public class QBU_BaseGroupViewHolder extends QBU_BaseViewHolder {
    private QBU_HeaderGridListViewV2.QBUI_HeaderGroup headerGroupInterface;

    public QBU_BaseGroupViewHolder(View view) {
        super(view);

    }

    @Override
    public void extraDataBind(Object object) {
        super.extraDataBind(object);
        // The wrapper must already be set through setItemInfoWrapper before this hook runs.
        if ( getItemInfoWrapper() instanceof QBU_HeaderGridListViewV2.QBUI_HeaderGroup) {
            headerGroupInterface = (QBU_HeaderGridListViewV2.QBUI_HeaderGroup)getItemInfoWrapper();
        }
    }

    protected void collapseExpendGroup(){
        if ( headerGroupInterface != null ) {
            // Asks for the opposite of the current state, for this one group's id only.
            boolean newToggleValue = !isGroupCollapse();
            int[] groupIds = { headerGroupInterface.getGroupId() };
            headerGroupInterface.collapse(newToggleValue,groupIds);
        }
    }

    protected boolean isGroupCollapse() {
        if ( headerGroupInterface != null ) {
            return headerGroupInterface.isGroupCollapse();
        }
        return false;
    }
}
