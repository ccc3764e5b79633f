/*
 * Declares the setting_qid binding: a QidSettingsViewModel variable whose setter is left abstract,
 * plus two mapped children, an included empty-state binding and a QidListRecyclerView. Inflate and
 * bind factories route to ViewDataBinding with R.layout.setting_qid, and the short overloads use
 * DataBindingUtil's default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.QidListRecyclerView;
import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidSettingsViewModel;

public abstract class SettingQidBinding extends ViewDataBinding {

    /**
     * It stays null until a subclass's setVm stores a model.
     */
    @Bindable
    protected QidSettingsViewModel mVm;
    /**
     * This is a nested binding, and its root view is the empty-state content.
     */
    @NonNull
    public final SettingQnapIdEmptyBinding qidEmpty;
    @NonNull
    public final QidListRecyclerView rvQidList;
    /**
     * Both children are fixed here once and never reassigned.
     */
    protected SettingQidBinding(Object _bindingComponent, View _root, int _localFieldCount, SettingQnapIdEmptyBinding qidEmpty, QidListRecyclerView rvQidList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.qidEmpty = qidEmpty;
        this.rvQidList = rvQidList;
    }
    public abstract void setVm(@Nullable QidSettingsViewModel Vm);
    @Nullable
    public QidSettingsViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static SettingQidBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingQidBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root view is attached to root only when attachToRoot is true.
        return ViewDataBinding.<SettingQidBinding>inflateInternal(inflater, R.layout.setting_qid, root, attachToRoot, component);
    }
    @NonNull
    public static SettingQidBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingQidBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // The layout is inflated with no parent, so the caller must place the returned root view
        // in a container.
        return ViewDataBinding.<SettingQidBinding>inflateInternal(inflater, R.layout.setting_qid, null, false, component);
    }
    @NonNull
    public static SettingQidBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingQidBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of a setting_qid layout, or the cast fails.
        return (SettingQidBinding)bind(component, view, R.layout.setting_qid);
    }
}
