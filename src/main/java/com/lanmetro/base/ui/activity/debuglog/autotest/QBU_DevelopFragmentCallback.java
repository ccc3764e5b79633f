/*
 * Navigation callbacks; the auto-test list fragment calls gotoAutoTestLoginPage.
 */
package com.lanmetro.base.ui.activity.debuglog.autotest;

public interface QBU_DevelopFragmentCallback {
    void gotoAutoTestListPage();
    void gotoAutoTestLoginPage();
}
