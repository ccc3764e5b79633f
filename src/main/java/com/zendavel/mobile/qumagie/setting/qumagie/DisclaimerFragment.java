/*
 * Web fragment that shows the bundled disclaimer page and returns null as the string to append.
 */
package com.zendavel.mobile.qumagie.setting.qumagie;

import com.lanmetro.base.ui.activity.fragment.QBU_WebFragment;

public class DisclaimerFragment extends QBU_WebFragment {
    @Override
    protected String getFileName() {
        return "qbu_disclaimer.html";
    }

    @Override
    protected String getAppendString() {
        return null;
    }
}
