/*
 * Callback interface invoked with a QsyncTransferListItem through notifyItemSelected.
 */
package com.zendavel.mobile.qumagie.transferstatus;

import com.zendavel.mobile.qumagie.common.uicomponent.QsyncTransferListItem;

public interface QsyncSelectedListener {
    void notifyItemSelected(QsyncTransferListItem item);
}
