package com.lanmetro.base.uiv2.common;

public interface QBUI_BackPressHandler {

    /** Returns true when the back press was consumed. */
    boolean doOnBackPress();
}
