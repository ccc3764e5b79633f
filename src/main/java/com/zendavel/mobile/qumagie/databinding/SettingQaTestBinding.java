/*
 * Declares the abstract binding for the QA test layout, with one included switch row, a QATestVm
 * variable, and static factories that inflate setting_qa_test or bind an existing view. Each
 * factory without a component argument passes DataBindingUtil's default component to its
 * deprecated overload, which does the work through ViewDataBinding.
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

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.QATestFragment;

public abstract class SettingQaTestBinding extends ViewDataBinding {
    @NonNull
    public final BaseSwitchItemBinding fingerPrintEnableSwitch;
    @Bindable
    protected QATestFragment.QATestVm mVm;
    /**
     * The subclass supplies the local field count and the switch binding resolved from its mapped
     * bindings array.
     */
    protected SettingQaTestBinding(Object _bindingComponent, View _root, int _localFieldCount, BaseSwitchItemBinding fingerPrintEnableSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fingerPrintEnableSwitch = fingerPrintEnableSwitch;
    }
    /**
     * The subclass implements this and decides which dirty bits the new model sets.
     */
    public abstract void setVm(@Nullable QATestFragment.QATestVm Vm);
    @Nullable
    public QATestFragment.QATestVm getVm() {
        // Returns the last model given to setVm, or null before any is set.
        return mVm;
    }
    @NonNull
    public static SettingQaTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingQaTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout parameters and the view is not
        // added to it.
        return ViewDataBinding.<SettingQaTestBinding>inflateInternal(inflater, R.layout.setting_qa_test, root, attachToRoot, component);
    }
    @NonNull
    public static SettingQaTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingQaTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the returned root gets no layout parameters from a
        // container.
        return ViewDataBinding.<SettingQaTestBinding>inflateInternal(inflater, R.layout.setting_qa_test, null, false, component);
    }
    public static SettingQaTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingQaTestBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from setting_qa_test. The cast holds only for a view
        // inflated from that layout.
        return (SettingQaTestBinding)bind(component, view, R.layout.setting_qa_test);
    }
}
