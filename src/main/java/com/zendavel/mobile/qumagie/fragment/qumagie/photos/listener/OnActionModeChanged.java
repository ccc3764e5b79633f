/*
 * Callback contract that hands an implementer an ActionMode together with a Constants.ActionMode
 * value.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

import androidx.appcompat.view.ActionMode;

import com.zendavel.mobile.qumagie.common.util.Constants;

public interface OnActionModeChanged {
    void actionModeOnChanged(ActionMode actionMode, Constants.ActionMode actionModeType);
}
