/*
 * Subclasses QBW_QidLoginFragmentKt only to take its action bar title from the qid_signin string
 * resource.
 */
package com.lanmetro.base.wrapper2.login.qid;

import com.lanmetro.base.wrapper.qid.QBW_QidLoginFragmentKt;
import com.lanmetro.base.wrapper2.R;

public class QBW_QidLoginFragmentFix extends QBW_QidLoginFragmentKt {

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qid_signin);
    }
}
