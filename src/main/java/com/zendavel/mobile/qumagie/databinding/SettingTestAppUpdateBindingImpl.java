/*
 * Connects the app-update test screen to its view model through dirty bits. A new view model, or a
 * change in either of its two LiveData, sets a bit. executeBindings first reads the values that
 * the set bits call for, then pushes them to the URL field, status line and buttons. Typing in the
 * URL field flows back through the inverse listener into testUrl, which sets that bit again and
 * rebinds the field to the text it already holds.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Binds setting_test_app_update: the URL field two-way to vm.testUrl, the status line to
 * vm.statusText, and the two buttons to the enable and disable click handlers. Dirty bits: 0x1
 * vm.testUrl, 0x2 vm.statusText, 0x4 vm, 0x8 full rebind.
 */
public class SettingTestAppUpdateBindingImpl extends SettingTestAppUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_disable, 1);
        sViewsWithIds.put(R.id.btn_enable, 2);
        sViewsWithIds.put(R.id.divider1, 3);
        sViewsWithIds.put(R.id.et_test_url, 4);
        sViewsWithIds.put(R.id.tv_hint, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
        sViewsWithIds.put(R.id.tv_status_label, 7);
        sViewsWithIds.put(R.id.tv_url_label, 8);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    // listeners
    private OnClickListenerImpl mVmEnableClickHandlerOnClickAndroidViewViewOnClickListener;
    /**
     * Each button has its own listener object, made on first use and then kept, so the enable and
     * disable handlers never share one value field.
     */
    private OnClickListenerImpl mVmDisableClickHandlerOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener etTestUrlandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.testUrl.getValue()
            //         is vm.testUrl.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTestUrl);
            // mVm is looked up at the time of the edit; while no view model is set, or it has no
            // testUrl, the typed URL is dropped.
            com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.TestAppUpdateFragment.TestAppUpdateVm vm = mVm;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmTestUrl = vm.getTestUrl();
                if (vmTestUrl != null) {
                    // This setValue notifies the slot-0 observer, so onChangeVmTestUrl sets 0x1
                    // and a rebind follows, which the adapter skips because the text is unchanged.
                    vmTestUrl.setValue(callbackArg_0);
                }
            }
        }
    };

    public SettingTestAppUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus the eight id'd views at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SettingTestAppUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 vm.testUrl, slot 1 vm.statusText.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first full rebind fills the views, sets the button listeners and attaches the URL
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single full-rebind bit, which every
                // mask in executeBindings contains.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 178 reaches setVm; other ids return false and leave the binding untouched.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.TestAppUpdateFragment.TestAppUpdateVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.TestAppUpdateFragment.TestAppUpdateVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is part of all three read masks, so a new view model rereads both LiveData and
            // both click handlers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast is unchecked: slot 0 is only ever registered with vm.testUrl, and slot
                // 1 only with vm.statusText.
                return onChangeVmTestUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmStatusText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTestUrl(androidx.lifecycle.MutableLiveData<java.lang.String> VmTestUrl, int fieldId) {
        // Only fieldId 0 counts; any other id returns false, so no bit is set and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStatusText(androidx.lifecycle.MutableLiveData<java.lang.String> VmStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.TestAppUpdateFragment.TestAppUpdateVm vm = mVm;
        // Locals stay null unless their read block runs, and each write below is guarded by the
        // same mask, so a view is never cleared for a part that did not change.
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTestUrl = null;
        java.lang.String vmTestUrlGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmStatusText = null;
        java.lang.String vmStatusTextGetValue = null;
        OnClickListenerImpl vmEnableClickHandlerOnClick = null;
        OnClickListenerImpl vmDisableClickHandlerOnClick = null;

        // 0xd is 0x8 | 0x4 | 0x1, meaning a full rebind, a new view model or a testUrl change.
        // With flags of 0x2 alone this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            if (vm != null) {
                // read vm.testUrl
                vmTestUrl = vm.getTestUrl();
            }
            // Registering null when vm is null removes the observer from an earlier view model's
            // testUrl.
            updateLiveDataRegistration(0, vmTestUrl);
            if (vmTestUrl != null) {
                vmTestUrlGetValue = vmTestUrl.getValue();
            }
        }
        // 0xe is 0x8 | 0x4 | 0x2; the status line rereads on a full rebind, a new view model or a
        // statusText change.
        if ((dirtyFlags & 0xeL) != 0) {
            if (vm != null) {
                // read vm.statusText
                vmStatusText = vm.getStatusText();
            }
            updateLiveDataRegistration(1, vmStatusText);
            if (vmStatusText != null) {
                vmStatusTextGetValue = vmStatusText.getValue();
            }
        }
        // 0xc: handlers are read only for a new view model or a full rebind, so a LiveData change
        // never touches the buttons.
        if ((dirtyFlags & 0xcL) != 0) {
            if (vm != null) {
                if (mVmEnableClickHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mVmEnableClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                vmEnableClickHandlerOnClick = mVmEnableClickHandlerOnClickAndroidViewViewOnClickListener.setValue(vm.getEnableClickHandler());
                if (mVmDisableClickHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mVmDisableClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                vmDisableClickHandlerOnClick = mVmDisableClickHandlerOnClickAndroidViewViewOnClickListener.setValue(vm.getDisableClickHandler());
            }
            // With no view model both locals stay null and the buttons lose their listeners. A
            // view model with a null handler clears that button too, because setValue returns
            // null.
            this.btnEnable.setOnClickListener(vmEnableClickHandlerOnClick);
            this.btnDisable.setOnClickListener(vmDisableClickHandlerOnClick);
        }
        // The text is set before the watcher is attached in the 0x8 block, so the first fill does
        // not echo back into testUrl.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTestUrl, vmTestUrlGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTestUrl, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTestUrlandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, vmStatusTextGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler value;
        public OnClickListenerImpl setValue(com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler value) {
            this.value = value;
            // A null result lets executeBindings hand the value straight to setOnClickListener to
            // clear the click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards without a null check; a button holds this object only after setValue
            // received a non-null handler.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
