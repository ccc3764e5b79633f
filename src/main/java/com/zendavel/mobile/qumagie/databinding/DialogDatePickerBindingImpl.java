/*
 * Keeps a date-picker dialog's two buttons in step with a DatePickerCtrl view model. setVm stores
 * the model and asks for a rebind. executeBindings reads the model's negativeBtnText and
 * positiveBtnText LiveData and pushes their values into the buttons, and clicks come back through
 * _internalCallbackOnClick as confirm or cancel calls. The bits in mDirtyFlags steer all of this:
 * setVm, the LiveData change handlers and invalidateAll set them under the object's lock, and
 * executeBindings takes and clears them. The DatePicker is only located and exposed; no model data
 * is bound to it here.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class DialogDatePickerBindingImpl extends DialogDatePickerBinding implements com.zendavel.mobile.qumagie.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets no include information.
        sIncludes = null;
        // Maps R.id.datePicker to slot 3 of the array mapBindings fills; the root and both buttons
        // are found through their layout tags instead, which is why the constructor resets exactly
        // those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.datePicker, 3);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;

    public DialogDatePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array: slot 0 is the ScrollView root, 1 the positive
        // button, 2 the negative button and 3 the DatePicker, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @SuppressLint("UnsafeOptInUsageError")
    private DialogDatePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, one per LiveData registered in executeBindings
        // (0 negative text, 1 positive text); onFieldChange handles exactly these two ids.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.DatePicker) bindings[3]
            );
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 2);
        // Requests the first full bind; without it the buttons would get neither click listeners
        // nor text until a model or LiveData change arrived.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 3 alone is enough, because every branch in executeBindings
        // tests a mask that includes 0x8.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 178 is the only variable id this binding accepts; any other id is reported as not set by
        // returning false.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.viewmodels.DatePickerCtrl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.viewmodels.DatePickerCtrl Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 2 marks the model as replaced, which re-reads both button texts (masks 0xd and
            // 0xe) but does not reattach click listeners, since those read mVm at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmNegativeBtnText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPositiveBtnText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNegativeBtnText(androidx.lifecycle.LiveData<java.lang.String> VmNegativeBtnText, int fieldId) {
        // Only a fieldId of 0, a change of the LiveData's value, sets bit 0; returning true lets
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPositiveBtnText(androidx.lifecycle.LiveData<java.lang.String> VmPositiveBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Taking and zeroing the flags under the lock means a change that lands while binding
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNegativeBtnTextGetValue = null;
        com.zendavel.mobile.qumagieV2.ui.viewmodels.DatePickerCtrl vm = mVm;
        java.lang.String vmPositiveBtnTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmNegativeBtnText = null;
        androidx.lifecycle.LiveData<java.lang.String> vmPositiveBtnText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is negative text changed (0x1), model replaced (0x4) or full rebind (0x8). For
            // example, after setVm only 0x4 is set, so both this branch and the 0xe branch run,
            // while a positiveBtnText change alone (0x2) skips this one.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.negativeBtnText
                        vmNegativeBtnText = vm.getNegativeBtnText();
                    }
                    // Re-registering slot 0 with the current LiveData, or null when there is no
                    // model, moves the observer to that object so its later value changes reach
                    // onChangeVmNegativeBtnText.
                    updateLiveDataRegistration(0, vmNegativeBtnText);


                    if (vmNegativeBtnText != null) {
                        // read vm.negativeBtnText.getValue()
                        vmNegativeBtnTextGetValue = vmNegativeBtnText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.positiveBtnText
                        vmPositiveBtnText = vm.getPositiveBtnText();
                    }
                    updateLiveDataRegistration(1, vmPositiveBtnText);


                    if (vmPositiveBtnText != null) {
                        // read vm.positiveBtnText.getValue()
                        vmPositiveBtnTextGetValue = vmPositiveBtnText.getValue();
                    }
            }
        }
        // The listener objects never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnNegative, mCallback13);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnPositive, mCallback12);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Text and setVisibility receive the same value, which is null when vm or its LiveData
            // is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNegative, vmNegativeBtnTextGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnNegative, vmNegativeBtnTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPositive, vmPositiveBtnTextGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnPositive, vmPositiveBtnTextGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the positive button and 2 the negative one; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.viewmodels.DatePickerCtrl vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // mVm is read once into a local so the null test and the call use the same object;
                // with no model the click is dropped.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.confirm();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.viewmodels.DatePickerCtrl vm = mVm;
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
        flag 0 (0x1L): vm.negativeBtnText
        flag 1 (0x2L): vm.positiveBtnText
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
