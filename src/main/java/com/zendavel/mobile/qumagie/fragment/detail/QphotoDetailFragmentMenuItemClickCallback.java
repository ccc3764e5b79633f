/*
 * Callback for menu actions on a media entry in a detail view, given either as a menu item or as a
 * numeric action id.
 */
package com.zendavel.mobile.qumagie.fragment.detail;

import android.view.MenuItem;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public interface QphotoDetailFragmentMenuItemClickCallback
{
    public void OnDetailMenuItemClick(MenuItem item, QCL_MediaEntry entry);
    public void OnDetailMenuItemClick(int actionId, QCL_MediaEntry entry);
}
