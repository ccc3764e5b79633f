/*
 * Declares the abstract binding for the lab option layout: its public view fields, the LabOptionVm
 * variable, and static factories that inflate the layout or bind an existing view. Each factory
 * without a component argument passes DataBindingUtil's default component to its deprecated
 * overload, which does the work through ViewDataBinding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.LabOptionFragment;

public abstract class SettingLabOptionBinding extends ViewDataBinding {
    @NonNull
    public final BaseSwitchItemBinding switchLabsEmptyList;
    @NonNull
    public final BaseSwitchItemBinding switchLabsHistoryTestData;
    @NonNull
    public final TextView tvLabsFeedbackFailure;
    @Bindable
    protected LabOptionFragment.LabOptionVm mVm;
    /**
     * The subclass supplies the local field count (2 in SettingLabOptionBindingImpl) and passes
     * the three views already resolved from its mapped bindings array.
     */
    protected SettingLabOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, BaseSwitchItemBinding switchLabsEmptyList, BaseSwitchItemBinding switchLabsHistoryTestData, TextView tvLabsFeedbackFailure) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchLabsEmptyList = switchLabsEmptyList;
        this.switchLabsHistoryTestData = switchLabsHistoryTestData;
        this.tvLabsFeedbackFailure = tvLabsFeedbackFailure;
    }
    /**
     * The subclass implements this. Besides storing the model, it sets a dirty bit and requests a
     * rebind.
     */
    public abstract void setVm(@Nullable LabOptionFragment.LabOptionVm Vm);
    @Nullable
    public LabOptionFragment.LabOptionVm getVm() {
        // Returns the last model given to setVm, or null if none has been set.
        return mVm;
    }
    @NonNull
    public static SettingLabOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingLabOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout parameters and the new view is
        // not added to it.
        return ViewDataBinding.<SettingLabOptionBinding>inflateInternal(inflater, R.layout.setting_lab_option, root, attachToRoot, component);
    }
    @NonNull
    public static SettingLabOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingLabOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the returned root gets no layout parameters from a
        // container.
        return ViewDataBinding.<SettingLabOptionBinding>inflateInternal(inflater, R.layout.setting_lab_option, null, false, component);
    }
    public static SettingLabOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingLabOptionBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from setting_lab_option. The cast holds only for a view
        // inflated from that layout.
        return (SettingLabOptionBinding)bind(component, view, R.layout.setting_lab_option);
    }
}
