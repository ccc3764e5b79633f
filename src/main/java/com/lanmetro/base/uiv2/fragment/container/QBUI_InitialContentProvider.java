/*
 * Supplies a container's first child fragment and its optional back-stack name.
 */
package com.lanmetro.base.uiv2.fragment.container;

import androidx.fragment.app.Fragment;

public interface QBUI_InitialContentProvider {
    Fragment createInitialFragment();

    default String initialFragmentStackName(){
        return null;
    }

}
