/*
 * Connects the login screen's extra-settings layout to a LoginInputVm, in both directions. The
 * auto-port switch and the two port text fields write user edits back into the view model's
 * MutableLiveData through inverse listeners. executeBindings pushes LiveData and variable values
 * out to the views. Setters and LiveData change callbacks OR bits into mDirtyFlags under the
 * object lock and then request a rebind. executeBindings takes and clears those bits and updates
 * only the views whose masks match. When auto-port is on, the two port rows are hidden.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.BR;

public class LoginInputOtherSettingBindingImpl extends LoginInputOtherSettingBinding implements com.zendavel.mobile.qumagie.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts is sized to the nine binding slots. The included switch layout sits
        // inside the view in slot 1, and its binding gets slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"user_prefer_login_method_switch"},
            new int[] {8},
            new int[] {com.zendavel.mobile.qumagie.R.layout.user_prefer_login_method_switch});
        // Null because no view is looked up by id here; every view comes from a numbered binding
        // slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Two-way half of the auto-port switch: it copies the checked state into vm.useAutoPort. If vm
     * or its LiveData is null, the toggle is not stored anywhere.
     */
    @NonNull
    private final androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.useAutoPort.getValue()
            //         is vm.useAutoPort.setValue(mboundView3.isChecked())
            boolean callbackArg_0 = mboundView3.isChecked();
            // localize variables for thread safety
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.useAutoPort
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmUseAutoPort = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmUseAutoPort = vm.getUseAutoPort();

                // A null LiveData drops the user's change instead of throwing.
                if (vmUseAutoPort != null) {
                    // read vm.useAutoPort.setValue(mboundView3.isChecked())
                    vmUseAutoPort.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the LAN port field's current text, as a String, into vm.userInputInternalPort
     * whenever the text changes.
     */
    @NonNull
    private final androidx.databinding.InverseBindingListener tvLanPortandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.userInputInternalPort.getValue()
            //         is vm.userInputInternalPort.setValue((java.lang.String) (androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvLanPort)))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvLanPort);
            // localize variables for thread safety
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.userInputInternalPort
            androidx.lifecycle.MutableLiveData<java.lang.String> vmUserInputInternalPort = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmUserInputInternalPort = vm.getUserInputInternalPort();

                if (vmUserInputInternalPort != null) {
                    // read vm.userInputInternalPort.setValue((java.lang.String) (androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvLanPort)))
                    vmUserInputInternalPort.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same as the LAN listener, but for the WAN field and vm.userInputExternalPort.
     */
    @NonNull
    private final androidx.databinding.InverseBindingListener tvWanPortandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.userInputExternalPort.getValue()
            //         is vm.userInputExternalPort.setValue((java.lang.String) (androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvWanPort)))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvWanPort);
            // localize variables for thread safety
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
            // vm.userInputExternalPort
            androidx.lifecycle.MutableLiveData<java.lang.String> vmUserInputExternalPort = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmUserInputExternalPort = vm.getUserInputExternalPort();

                if (vmUserInputExternalPort != null) {
                    // read vm.userInputExternalPort.setValue((java.lang.String) (androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvWanPort)))
                    vmUserInputExternalPort.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Bit map: 0x1 included switch, 0x2 internal port LiveData, 0x4 external port LiveData, 0x8
     * useAutoPort LiveData, 0x10 showSelectConnection, 0x20 switch handler, 0x40 vm, 0x80 current
     * method, 0x100 full rebind. The starting -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root and fills a nine-slot array, which the private constructor then
     * unpacks.
     */
    public LoginInputOtherSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoginInputOtherSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, ids 0 to 3 in onFieldChange. Slots 8, 5 and 7
        // become the included switch binding and the LAN and WAN text views held by the base
        // class.
        super(bindingComponent, root, 4
            , (com.zendavel.mobile.qumagie.databinding.UserPreferLoginMethodSwitchBinding) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Registers this binding as the container of the included switch binding.
        setContainedBinding(this.includeConnectionSwitch);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tags mapBindings used to locate each view leaves the tags free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.SwitchCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvLanPort.setTag(null);
        this.tvWanPort.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on that view can find it.
        setRootTag(root);
        // listeners
        mCallback3 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 1);
        // Also creates the click stub with source id 1, which routes to _internalCallbackOnClick.
        // invalidateAll then makes the first executeBindings write every view and attach every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask tested in executeBindings, so this single bit forces
                // every branch to run. Assigning rather than OR-ing loses nothing, because it
                // covers all other bits.
                mDirtyFlags = 0x100L;
        }
        // The included layout is invalidated too, so its views are rebuilt in the same pass.
        includeConnectionSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local bit is set or the included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeConnectionSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id; each id matches the one its setter passes to
        // notifyPropertyChanged. An unknown id returns false and changes nothing.
        boolean variableSet = true;
        if (139 == variableId) {
            setShowSelectConnection((java.lang.Boolean) variable);
        }
        else if (30 == variableId) {
            setConnectionSwitchHandler((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm) variable);
        }
        else if (32 == variableId) {
            setCurrentConnectionMethod((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowSelectConnection(@Nullable java.lang.Boolean ShowSelectConnection) {
        // Each setter stores the value, sets its own dirty bit, notifies observers and schedules a
        // rebind. For example, setVm sets 0x40, which matches masks 0x140, 0x142, 0x144 and 0x148,
        // so the click event, both ports and the auto-port state are all re-read.
        this.mShowSelectConnection = ShowSelectConnection;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }
    @Override
    public void setConnectionSwitchHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler ConnectionSwitchHandler) {
        this.mConnectionSwitchHandler = ConnectionSwitchHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    @Override
    public void setCurrentConnectionMethod(@Nullable java.lang.String CurrentConnectionMethod) {
        this.mCurrentConnectionMethod = CurrentConnectionMethod;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's LiveData observers use the same lifecycle owner as
        // this one.
        this.includeConnectionSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids 1 to 3 match the slots passed to updateLiveDataRegistration in
        // executeBindings; 0 is the included switch. Returning true marks the binding dirty and
        // leads to a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeConnectionSwitch((com.zendavel.mobile.qumagie.databinding.UserPreferLoginMethodSwitchBinding) object, fieldId);
            case 1 :
                return onChangeVmUserInputInternalPort((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmUserInputExternalPort((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmUseAutoPort((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeConnectionSwitch(com.zendavel.mobile.qumagie.databinding.UserPreferLoginMethodSwitchBinding IncludeConnectionSwitch, int fieldId) {
        // Only a whole-object change reported as BR._all sets the bit; any other field id returns
        // false and triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserInputInternalPort(androidx.lifecycle.MutableLiveData<java.lang.String> VmUserInputInternalPort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserInputExternalPort(androidx.lifecycle.MutableLiveData<java.lang.String> VmUserInputExternalPort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUseAutoPort(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmUseAutoPort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showSelectConnection = mShowSelectConnection;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler connectionSwitchHandler = mConnectionSwitchHandler;
        java.lang.String vmUserInputInternalPortVmUserInputInternalPortGetValue = null;
        com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
        java.lang.String currentConnectionMethod = mCurrentConnectionMethod;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUserInputExternalPort = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUserInputInternalPort = null;
        boolean showSelectConnectionBoolean1 = false;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmSelectConnectionMethodClickEvent = null;
        java.lang.String vmUserInputExternalPortGetValue = null;
        int usesAutoPortBooleanViewGONEViewVISIBLE = 0;
        boolean usesAutoPortBoolean = false;
        java.lang.Boolean vmUseAutoPortGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmUseAutoPort = null;

        // safeUnbox turns a null showSelectConnection into false.
        if ((dirtyFlags & 0x110L) != 0) {

                // showSelectConnection value unboxing
                showSelectConnectionBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(showSelectConnection);
        }
        // 0x14e gathers every read that depends on vm: the vm bit, the three LiveData bits and the
        // full-rebind bit.
        if ((dirtyFlags & 0x14eL) != 0) {


            if (((dirtyFlags & 0x140L) != 0) && (vm != null)) {
                    // read vm.selectConnectionMethodClickEvent
                    vmSelectConnectionMethodClickEvent = vm.getSelectConnectionMethodClickEvent();
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (vm != null) {
                        // read vm.userInputInternalPort
                        vmUserInputInternalPort = vm.getUserInputInternalPort();
                    }
                    // Runs even when vm is null: it moves the slot-1 observation to the current
                    // LiveData or drops it, so later setValue calls reach
                    // onChangeVmUserInputInternalPort.
                    updateLiveDataRegistration(1, vmUserInputInternalPort);


                    if (vmUserInputInternalPort != null) {
                        // read vm.userInputInternalPort.getValue()
                        vmUserInputInternalPortVmUserInputInternalPortGetValue = vmUserInputInternalPort.getValue();
                    }
            }
            if ((dirtyFlags & 0x144L) != 0) {

                    if (vm != null) {
                        // read vm.userInputExternalPort
                        vmUserInputExternalPort = vm.getUserInputExternalPort();
                    }
                    // Same re-registration for slot 2, the external port.
                    updateLiveDataRegistration(2, vmUserInputExternalPort);


                    if (vmUserInputExternalPort != null) {
                        // read vm.userInputExternalPort.getValue()
                        vmUserInputExternalPortGetValue = vmUserInputExternalPort.getValue();
                    }
            }
            if ((dirtyFlags & 0x148L) != 0) {

                    if (vm != null) {
                        // read vm.useAutoPort
                        vmUseAutoPort = vm.getUseAutoPort();
                    }
                    // Same re-registration for slot 3, the auto-port flag.
                    updateLiveDataRegistration(3, vmUseAutoPort);


                    if (vmUseAutoPort != null) {
                        // read vm.useAutoPort.getValue()
                        vmUseAutoPortGetValue = vmUseAutoPort.getValue();
                    }


                    // vm.useAutoPort.getValue() value unboxing
                    usesAutoPortBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmUseAutoPortGetValue);
                // Records the branch taken in the local flags: 0x400 when auto-port is on, 0x200
                // when off. For example, true gives GONE and hides rows 4 and 6, while a null
                // value unboxes to false and gives VISIBLE.
                if((dirtyFlags & 0x148L) != 0) {
                    if(usesAutoPortBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read usesAutoPortBoolean ? View.GONE : View.VISIBLE
                    usesAutoPortBooleanViewGONEViewVISIBLE = ((usesAutoPortBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        if ((dirtyFlags & 0x110L) != 0) {
                // The included layout's root visibility follows the unboxed showSelectConnection
                // flag through a custom binding adapter.
                com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.includeConnectionSwitch.getRoot(), showSelectConnectionBoolean1);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                this.includeConnectionSwitch.setSwitchHandler(connectionSwitchHandler);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                this.includeConnectionSwitch.setClickHandler(vmSelectConnectionMethodClickEvent);
        }
        if ((dirtyFlags & 0x180L) != 0) {
                this.includeConnectionSwitch.setCurrentMethod(currentConnectionMethod);
        }
        // Listeners depend on no variable, so they are attached only on a full rebind. The inverse
        // listeners read mVm at event time, so a later setVm needs no re-attach.
        if ((dirtyFlags & 0x100L) != 0) {
            // A tap on view 2 goes through mCallback3 to _internalCallbackOnClick, which calls
            // vm.triggerAutoPortSwitch.
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.mboundView2, this.mCallback3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvLanPort, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvLanPortandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvWanPort, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvWanPortandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x148L) != 0) {
                // CompoundButtonBindingAdapter.setChecked and TextViewBindingAdapter.setText skip
                // the update when the value already matches, so echoing a user edit back does not
                // loop through the inverse listeners.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, usesAutoPortBoolean);
            this.mboundView4.setVisibility(usesAutoPortBooleanViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(usesAutoPortBooleanViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x142L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLanPort, vmUserInputInternalPortVmUserInputInternalPortGetValue);
        }
        if ((dirtyFlags & 0x144L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWanPort, vmUserInputExternalPortGetValue);
        }
        // Runs after this binding has pushed its values into the included binding, so the included
        // views see them in the same frame.
        executeBindingsOn(includeConnectionSwitch);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // sourceId is not checked because only one click stub, id 1, is created. A tap while vm is
        // null does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.triggerAutoPortSwitch();
        }
    }
}
