/*
 * Supplies CreationExtras for a viewModels() delegate, trying three sources in a fixed order: the
 * explicit producer, then the owner's defaults, then the empty set.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Extras for a viewModels() delegate: the producer's if given, else the owner's defaults, else empty. */
public final class SettingAutoUploadFragment$special$$inlined$viewModels$default$25 extends Lambda implements Function0<CreationExtras> {
    final Lazy $owner$delegate;
    /**
     * Optional producer. When it is null, extras come from the owner instead.
     */
    final Function0 $extrasProducer;

    public SettingAutoUploadFragment$special$$inlined$viewModels$default$25(Function0 function, Lazy lazy) {
        super(0);
        this.$extrasProducer = function;
        this.$owner$delegate = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 producer = this.$extrasProducer;
        // A producer that returns null is treated like no producer, so control falls through to
        // the owner rather than returning null.
        if (producer != null && (creationExtras = (CreationExtras) producer.invoke()) != null) {
            return creationExtras;
        }
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.$owner$delegate);
        // Owners implementing HasDefaultViewModelProviderFactory, such as a Fragment, supply their
        // default extras. Any other owner gets CreationExtras.Empty.
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
