/*
 * Callback for a tap on the info icon, carrying the entry, its position, edit permission and a
 * menu callback.
 */
package com.zendavel.mobile.qumagie.fragment.detail;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public interface QphotoInfoIconClickInterface
{
    public void OnInfoIconClick(QCL_MediaEntry entry, boolean canEdit, int pos, QphotoDetailFragmentMenuItemClickCallback callback);
}
