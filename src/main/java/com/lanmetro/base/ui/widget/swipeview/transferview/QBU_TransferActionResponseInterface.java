/*
 * Lets a component accept a QBU_TransferActionNotifyListenerV2 through one setter.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

public interface QBU_TransferActionResponseInterface {
    void setTransferActionListener(QBU_TransferActionNotifyListenerV2 actionListener);
}
