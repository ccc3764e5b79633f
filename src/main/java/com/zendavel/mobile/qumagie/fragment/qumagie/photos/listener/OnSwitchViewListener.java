/*
 * Callback contract with three ways to ask an implementer to switch views: by a float position, by
 * a Constants.ViewType plus section, or with no arguments.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

import com.zendavel.mobile.qumagie.common.util.Constants;

public interface OnSwitchViewListener {
    void onSwitchView(float position);
    void onSwitchViewBySection(Constants.ViewType viewType, int section);
    void onSwitchViewByViewMode();
}
