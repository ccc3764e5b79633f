package com.zendavel.mobile.qumagie.setting;

/**
 * The system settings the app keeps in memory while it runs (Constants.SYSTEMSETTING_INFO): the
 * order the slide show plays its background music in, "seq" unless the user chose otherwise.
 */
public class SystemSettingInfo {
    private String mBgmOrder = "seq";

    public String getBgmOrder() {
        return mBgmOrder;
    }

    public void setBgmOrder(String bgmOrder) {
        mBgmOrder = bgmOrder;
    }
}
