/*
 * Callback interface invoked with a TransferListItem through notifyItemSelected.
 */
package com.zendavel.mobile.qumagie.transferstatus;

import com.zendavel.mobile.qumagie.uicomponent.TransferListItem;

public interface SelectedListener {
    void notifyItemSelected(TransferListItem item);
}
