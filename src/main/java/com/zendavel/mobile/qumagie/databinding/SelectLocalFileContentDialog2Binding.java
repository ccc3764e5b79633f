/*
 * Declares the view fields and bindable properties of the select_local_file_content_dialog2
 * layout: a barrier, negative and positive buttons, and an included file-browser binding, with
 * DialogControl and BaseFileBrowserViewModel variables. Concrete subclasses implement the setters
 * and the update logic. The static inflate and bind methods create or attach a binding through
 * ViewDataBinding and DataBindingUtil.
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

@SuppressWarnings("unchecked")
public abstract class SelectLocalFileContentDialog2Binding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final android.widget.Button btnNegative;
    @NonNull
    public final android.widget.Button btnPositive;
    @NonNull
    public final com.zendavel.mobile.qumagie.databinding.BaseFilebrowser2Binding fileContent;
    @Bindable
    protected com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl mCtrl;
    @Bindable
    protected com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass registers. The
     * views come already resolved from the inflated layout.
     */
    protected SelectLocalFileContentDialog2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrier
        , android.widget.Button btnNegative
        , android.widget.Button btnPositive
        , com.zendavel.mobile.qumagie.databinding.BaseFilebrowser2Binding fileContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.fileContent = fileContent;
    }
    /**
     * Implementations must store ctrl into mCtrl and schedule a rebind so the buttons follow it.
     */
    public abstract void setCtrl(@Nullable com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl ctrl);
    @Nullable
    public com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl getCtrl() {
        return mCtrl;
    }
    public abstract void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm);
    @Nullable
    public com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the app-wide default DataBindingComponent from DataBindingUtil.
     */
    @NonNull
    public static SelectLocalFileContentDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectLocalFileContentDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SelectLocalFileContentDialog2Binding>inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.select_local_file_content_dialog2, root, attachToRoot, component);
    }
    @NonNull
    public static SelectLocalFileContentDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectLocalFileContentDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // somewhere.
        return ViewDataBinding.<SelectLocalFileContentDialog2Binding>inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.select_local_file_content_dialog2, null, false, component);
    }
    @NonNull
    public static SelectLocalFileContentDialog2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectLocalFileContentDialog2Binding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from select_local_file_content_dialog2; the
        // result is cast to this type.
        return (SelectLocalFileContentDialog2Binding)bind(component, view, com.zendavel.mobile.qumagie.R.layout.select_local_file_content_dialog2);
    }
}
