/*
 * Callback receiving an action code, a result code and the TransferListItem concerned.
 */
package com.zendavel.mobile.qumagie.transferstatus;

import com.zendavel.mobile.qumagie.uicomponent.TransferListItem;

public interface TransferItemActionNotifyListener {
    void actionExecuted(int action, int results, TransferListItem item);
}
