/*
 * Web fragment that shows the bundled requirement page and returns an empty string to append.
 */
package com.zendavel.mobile.qumagie.setting.qumagie;

import com.lanmetro.base.ui.activity.fragment.QBU_WebFragment;

public class RequirementFragment extends QBU_WebFragment {
    @Override
    protected String getFileName() {
        return "requirement.html";
    }

    @Override
    protected String getAppendString() {
        return "";
    }
}
