package com.zendavel.mobile.qumagie.common.component.autoupload;

/**
 * One receiver of a shared team folder: the name it is shown under and the status of its answer
 * to the share.
 */
public class ReceiverItem {
    private int status = 0;
    private String display_name = "";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
