/*
 * Lets a listener be told which photo fragment has just gained focus.
 */
package com.zendavel.mobile.qumagie.mainpage;

import com.zendavel.mobile.qumagie.fragment.QphotoBaseFragment;

public interface QphotoPageFragmentGetFocusNotifyInterface {
    void notifyFragmentOnFocus(QphotoBaseFragment focusedFragment);
}
