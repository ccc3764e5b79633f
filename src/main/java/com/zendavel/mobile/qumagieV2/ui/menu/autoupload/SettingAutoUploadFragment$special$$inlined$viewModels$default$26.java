/*
 * Resolves the ViewModelProvider.Factory for another viewModels() delegate of
 * SettingAutoUploadFragment. The owner's default factory is taken first and the fragment's is the
 * fallback.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Factory for a viewModels() delegate: the owner's default factory if it has one, otherwise the fragment's. */
public final class SettingAutoUploadFragment$special$$inlined$viewModels$default$26 extends Lambda implements Function0<ViewModelProvider.Factory> {
    final Fragment $this_viewModels;
    /**
     * The Lazy supplying the ViewModelStoreOwner that is checked first for a default factory.
     */
    final Lazy $owner$delegate;

    public SettingAutoUploadFragment$special$$inlined$viewModels$default$26(Fragment fragment, Lazy lazy) {
        super(0);
        this.$this_viewModels = fragment;
        this.$owner$delegate = lazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.$owner$delegate);
        HasDefaultViewModelProviderFactory hasDefaultFactory =
                owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        // If the owner does not implement HasDefaultViewModelProviderFactory, the cast yields null
        // and the owner branch is skipped entirely.
        if (hasDefaultFactory != null) {
            ViewModelProvider.Factory factory = hasDefaultFactory.getDefaultViewModelProviderFactory();
            if (factory != null) {
                return factory;
            }
        }
        // The fragment's default factory, used when the owner offers none or returns null.
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }
}
