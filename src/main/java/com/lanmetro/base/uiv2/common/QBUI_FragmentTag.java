/*
 * Lets a fragment supply its own tag string, which may be null.
 */
package com.lanmetro.base.uiv2.common;

import androidx.annotation.Nullable;

public interface QBUI_FragmentTag {

    @Nullable
    String getFragmentTag();
}
