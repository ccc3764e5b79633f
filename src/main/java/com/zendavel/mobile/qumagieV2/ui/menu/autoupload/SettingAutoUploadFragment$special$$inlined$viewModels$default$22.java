/*
 * Owner producer for a viewModels() delegate. Each call hands back the captured fragment, so the
 * fragment itself becomes the ViewModelStoreOwner.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingAutoUploadFragment$special$$inlined$viewModels$default$22 extends Lambda implements Function0<Fragment> {
    /**
     * The fragment captured at construction and returned unchanged on every call.
     */
    final Fragment $this_viewModels;

    public SettingAutoUploadFragment$special$$inlined$viewModels$default$22(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.$this_viewModels;
    }
}
