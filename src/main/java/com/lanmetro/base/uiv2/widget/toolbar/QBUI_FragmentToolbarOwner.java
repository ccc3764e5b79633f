/*
 * Toolbar owner that can also take a menu provider bound to a lifecycle owner.
 */
package com.lanmetro.base.uiv2.widget.toolbar;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.LifecycleOwner;

public interface QBUI_FragmentToolbarOwner extends QBUI_ToolbarOwner {
    void addMenuProvider(@NonNull MenuProvider provider, @NonNull LifecycleOwner owner);
}
