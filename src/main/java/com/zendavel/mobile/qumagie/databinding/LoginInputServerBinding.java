/*
 * Declares the binding type for the login_input_server layout. It holds the included
 * InputServerInfoBinding and the LoginInputVm variable, and leaves setVm to the concrete subclass.
 * Each inflate and bind factory either supplies DataBindingUtil's default component or takes one
 * explicitly, then hands off to ViewDataBinding to build the binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoginInputServerBinding extends ViewDataBinding {

    @NonNull
    public final com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding includeInputServer;
    
    @Bindable
    protected com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm mVm;

    protected LoginInputServerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding includeInputServer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeInputServer = includeInputServer;
    }

    public abstract void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm Vm);

    @Nullable
    public com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm getVm() {
        return mVm;
    }

    @NonNull
    public static LoginInputServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the overload that takes a component is
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginInputServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates login_input_server, optionally attaches it to root, and returns
        // the binding generated for it.
        return (LoginInputServerBinding)ViewDataBinding.<LoginInputServerBinding>inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.login_input_server, root, attachToRoot, component);
    }
    @NonNull
    public static LoginInputServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginInputServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated detached, and its layout params come from no
        // container.
        return (LoginInputServerBinding)ViewDataBinding.<LoginInputServerBinding>inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.login_input_server, null, false, component);
    }
    public static LoginInputServerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LoginInputServerBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an already-inflated view of the login_input_server layout.
        return (LoginInputServerBinding)bind(component, view, com.zendavel.mobile.qumagie.R.layout.login_input_server);
    }
}
