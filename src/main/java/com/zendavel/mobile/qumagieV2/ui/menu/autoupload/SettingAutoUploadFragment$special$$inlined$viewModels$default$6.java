/*
 * Adapts an owner producer to Function0<ViewModelStoreOwner> by calling it and casting its result.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload;

import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingAutoUploadFragment$special$$inlined$viewModels$default$6 extends Lambda implements Function0<ViewModelStoreOwner> {
    final Function0 $ownerProducer;

    public SettingAutoUploadFragment$special$$inlined$viewModels$default$6(Function0 function) {
        super(0);
        this.$ownerProducer = function;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // A non-owner result throws ClassCastException at this cast, while null is passed through.
        return (ViewModelStoreOwner) this.$ownerProducer.invoke();
    }
}
