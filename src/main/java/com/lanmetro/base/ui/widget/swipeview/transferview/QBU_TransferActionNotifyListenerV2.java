/*
 * Callback with two methods, each passing an action code and untyped data.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

public interface QBU_TransferActionNotifyListenerV2{
    void actionExecuted(int action, Object data);
    void actionDelayExecuted(int action, Object data);
}
