package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The landscape layout of qbu_fragment_input_password holds the same views and bindings.
 */
public class QbuFragmentInputPasswordBindingLandImpl extends QbuFragmentInputPasswordBindingImpl {

    public QbuFragmentInputPasswordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
