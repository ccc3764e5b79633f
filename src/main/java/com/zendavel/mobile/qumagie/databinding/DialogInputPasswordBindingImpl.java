/*
 * Binds the password-input dialog to a PasswordInputVM. The title, message, both button labels,
 * the confirm button's enabled state, the password text and its show/hide state all come from
 * LiveData on the model, and the password field writes its text back into vm.password. setVm and
 * seven LiveData change handlers set bits in mDirtyFlags under the object's lock. executeBindings
 * takes and clears those bits, re-reads only the properties whose masks match, re-registers
 * observers on them, and then pushes the values into the views. Button clicks return through
 * _internalCallbackOnClick as confirm or cancel, and the toggle icon gets the model's own click
 * handler.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class DialogInputPasswordBindingImpl extends DialogInputPasswordBinding implements com.zendavel.mobile.qumagie.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the LinearLayout around the password field is found by id, as slot 7; it is exposed
        // but no model data is bound to it.
        sViewsWithIds.put(R.id.ll_password_edit, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.password.getValue()
            //         is vm.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // vm.password != null
            boolean vmPasswordJavaLangObjectNull = false;
            // vm.password
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.editserver.BasePasswordInputDialog.PasswordInputVM vm = mVm;



            // A null model or a null password LiveData drops the edit; the field keeps the typed
            // text.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPassword = vm.getPassword();

                vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                if (vmPasswordJavaLangObjectNull) {




                    // Setting the value notifies the slot 5 observer, so executeBindings runs
                    // again and sets the same text on etPassword. TextViewBindingAdapter.setText
                    // leaves a view alone when its text already matches, which stops the round
                    // trip there.
                    vmPassword.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    @SuppressLint("UnsafeOptInUsageError")
    public DialogInputPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 8: slot 0 root LinearLayout, 1 title, 2 message, 3 password field, 4 toggle
        // icon, 5 positive button, 6 negative button, 7 the password row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressLint("UnsafeOptInUsageError")
    private DialogInputPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observable slots, one per LiveData registered in executeBindings: 0 title, 1 message,
        // 2 positive text, 3 showPassword, 4 isConfirmEnable, 5 password, 6 negative text.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.etPassword.setTag(null);
        this.ivPasswordToggle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDialogMessage.setTag(null);
        this.tvDialogTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 8 alone suffices, because every mask tested in executeBindings includes
                // 0x100.
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 178 is accepted; any other id returns false.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.login.editserver.BasePasswordInputDialog.PasswordInputVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.login.editserver.BasePasswordInputDialog.PasswordInputVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 7 is part of every per-property mask, so a new model re-reads all seven LiveData
            // and the toggle handler. The click listeners and text watcher are not reattached,
            // since they read mVm when they fire.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration; each case must
        // cast to the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmPositiveBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmShowPassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmIsConfirmEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmNegativeBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, marks the slot's bit; the other six
        // handlers follow the same pattern with bits 0x2 through 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMessage(androidx.lifecycle.MutableLiveData<java.lang.String> VmMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPositiveBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> VmPositiveBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowPassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsConfirmEnable(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsConfirmEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(androidx.lifecycle.MutableLiveData<java.lang.String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNegativeBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> VmNegativeBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during binding sets new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmPasswordToggle = null;
        com.zendavel.mobile.qumagieV2.ui.login.editserver.BasePasswordInputDialog.PasswordInputVM vm = mVm;
        java.lang.String vmMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMessage = null;
        java.lang.String vmPositiveBtnTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsConfirmEnable = null;
        java.lang.String vmPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmNegativeBtnText = null;
        java.lang.Boolean vmShowPasswordGetValue = null;
        java.lang.String vmNegativeBtnTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPositiveBtnText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowPassword = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsConfirmEnableGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowPasswordGetValue = false;

        // 0x1ff is any of the nine bits; each inner test combines one property bit with bits 7 and
        // 8. Example: a showPassword change sets only 0x8, so just the 0x188 branch reads, and the
        // other views are not written below because their write blocks use the same masks.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Passing null when there is no model drops any observer on slot 0, so an old
                    // model's title no longer triggers rebinds.
                    updateLiveDataRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            // passwordToggle is read as a plain property with no observer, so the icon's handler
            // changes only when the model is replaced or on a full rebind.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (vm != null) {
                        // read vm.passwordToggle
                        vmPasswordToggle = vm.getPasswordToggle();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (vm != null) {
                        // read vm.message
                        vmMessage = vm.getMessage();
                    }
                    updateLiveDataRegistration(1, vmMessage);


                    if (vmMessage != null) {
                        // read vm.message.getValue()
                        vmMessageGetValue = vmMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (vm != null) {
                        // read vm.positiveBtnText
                        vmPositiveBtnText = vm.getPositiveBtnText();
                    }
                    updateLiveDataRegistration(2, vmPositiveBtnText);


                    if (vmPositiveBtnText != null) {
                        // read vm.positiveBtnText.getValue()
                        vmPositiveBtnTextGetValue = vmPositiveBtnText.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false, so with no model or no value the password
            // is treated as hidden.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (vm != null) {
                        // read vm.showPassword
                        vmShowPassword = vm.getShowPassword();
                    }
                    updateLiveDataRegistration(3, vmShowPassword);


                    if (vmShowPassword != null) {
                        // read vm.showPassword.getValue()
                        vmShowPasswordGetValue = vmShowPassword.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showPassword.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmShowPasswordGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmShowPasswordGetValue);
            }
            // isConfirmEnable is read-only LiveData; when it or its value is null, safeUnbox
            // yields false and the positive button below is disabled.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (vm != null) {
                        // read vm.isConfirmEnable
                        vmIsConfirmEnable = vm.isConfirmEnable();
                    }
                    updateLiveDataRegistration(4, vmIsConfirmEnable);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isConfirmEnable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmIsConfirmEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsConfirmEnable != null ? vmIsConfirmEnable.getValue() : null);
            }
            // Model-to-view half of the two-way password binding; etPasswordandroidTextAttrChanged
            // is the view-to-model half.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.getPassword();
                    }
                    updateLiveDataRegistration(5, vmPassword);


                    if (vmPassword != null) {
                        // read vm.password.getValue()
                        vmPasswordGetValue = vmPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (vm != null) {
                        // read vm.negativeBtnText
                        vmNegativeBtnText = vm.getNegativeBtnText();
                    }
                    updateLiveDataRegistration(6, vmNegativeBtnText);


                    if (vmNegativeBtnText != null) {
                        // read vm.negativeBtnText.getValue()
                        vmNegativeBtnTextGetValue = vmNegativeBtnText.getValue();
                    }
            }
        }
        // The negative button's text and the value passed to setVisibility come from the same
        // read, null when there is no model.
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNegative, vmNegativeBtnTextGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnNegative, vmNegativeBtnTextGetValue);
        }
        // The listeners and the text watcher are fixed objects, so they are installed only on a
        // full rebind.
        if ((dirtyFlags & 0x100L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnNegative, mCallback2);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnPositive, mCallback1);
            // With null before, on and after callbacks, the only thing this watcher does is call
            // the inverse listener that copies text into vm.password.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        // Label and visibility for the positive button; its enabled state is set separately, so a
        // label change leaves it alone.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPositive, vmPositiveBtnTextGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnPositive, vmPositiveBtnTextGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.btnPositive.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmIsConfirmEnableGetValue);
        }
        // In a full pass the watcher is already installed here, so if this setText changes the
        // field, the new text also passes back through the inverse listener into vm.password.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, vmPasswordGetValue);
        }
        // Both the transformation and the toggle icon get the same unboxed showPassword flag,
        // false when unset.
        if ((dirtyFlags & 0x188L) != 0) {

            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setTransformationMethod(this.etPassword, androidxDatabindingViewDataBindingSafeUnboxVmShowPasswordGetValue);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnPaswordToggleClickListener(this.ivPasswordToggle, androidxDatabindingViewDataBindingSafeUnboxVmShowPasswordGetValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.ivPasswordToggle, vmPasswordToggle);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogMessage, vmMessageGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvDialogMessage, vmMessageGetValue);
        }
        // The title gets text only, with no visibility call, unlike the message and both buttons.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, vmTitleGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the positive button and 2 the negative one; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.login.editserver.BasePasswordInputDialog.PasswordInputVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // mVm is read once so the null check and the call use one object; without a model
                // the click does nothing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.confirm();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.login.editserver.BasePasswordInputDialog.PasswordInputVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.cancel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.message
        flag 2 (0x4L): vm.positiveBtnText
        flag 3 (0x8L): vm.showPassword
        flag 4 (0x10L): vm.isConfirmEnable
        flag 5 (0x20L): vm.password
        flag 6 (0x40L): vm.negativeBtnText
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
