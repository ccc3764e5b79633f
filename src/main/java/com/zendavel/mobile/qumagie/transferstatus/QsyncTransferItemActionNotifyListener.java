/*
 * Callback receiving an action code, a result code and the QsyncTransferListItem concerned.
 */
package com.zendavel.mobile.qumagie.transferstatus;

import com.zendavel.mobile.qumagie.common.uicomponent.QsyncTransferListItem;

public interface QsyncTransferItemActionNotifyListener {
    void actionExecuted(int action, int results, QsyncTransferListItem item);
}
