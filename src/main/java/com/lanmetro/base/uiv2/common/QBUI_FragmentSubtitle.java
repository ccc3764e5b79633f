/*
 * Lets a fragment supply its own subtitle string, which may be null.
 */
package com.lanmetro.base.uiv2.common;

import androidx.annotation.Nullable;

public interface QBUI_FragmentSubtitle {

    @Nullable
    String getFragmentSubtitle();
}
