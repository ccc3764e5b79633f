/*
 * Supplies the ViewModelStore for a viewModels() delegate. It reads the owner from the captured
 * Lazy and returns that owner's store, so the ViewModel is kept in the owner's store rather than
 * the caller's.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingAutoUploadFragment$special$$inlined$viewModels$default$24 extends Lambda implements Function0<ViewModelStore> {
    final Lazy $owner$delegate;

    public SettingAutoUploadFragment$special$$inlined$viewModels$default$24(Lazy lazy) {
        super(0);
        this.$owner$delegate = lazy;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStoreOwner owner;
        ViewModelStore viewModelStore;
        // The Lazy is read inside invoke() rather than at construction, so finding the owner waits
        // until the store is first requested.
        owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.$owner$delegate);
        viewModelStore = owner.getViewModelStore();
        return viewModelStore;
    }
}
