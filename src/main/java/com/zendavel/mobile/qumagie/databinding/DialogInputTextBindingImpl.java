/*
 * Binds a TextInputVM to the text-input dialog. It observes eight LiveData properties and copies
 * their values into the title, message, error text, input field and two buttons. It writes typed
 * text back into the input LiveData and forwards button clicks to cancel or confirm. setVm,
 * invalidateAll and each LiveData change only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * views whose bits are set. Bits 0 to 7 follow the FIELD_ constants, bit 8 marks a new vm and bit
 * 9 a full refresh.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The Listener interface is met by _internalCallbackOnClick, and the constructor hands this to
 * both click listeners together with the source ids 1 and 2.
 */
public class DialogInputTextBindingImpl extends DialogInputTextBinding implements com.zendavel.mobile.qumagie.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to collect
     * besides the seven bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Click listener for btnNegative with source id 2, which _internalCallbackOnClick maps to
     * vm.cancel().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Click listener for btnPositive with source id 1, which _internalCallbackOnClick maps to
     * vm.confirm().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInput);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.input
            androidx.lifecycle.MutableLiveData<java.lang.String> vmInput = null;
            // vm
            com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel.TextInputVM vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmInput = vm.getInput();

                if (vmInput != null) {
                    // read vm.input.setValue((java.lang.String) callbackArg_0)
                    vmInput.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Field id constants.
    private static final int FIELD_VM_TITLE = 0;
    private static final int FIELD_VM_HINT = 1;
    private static final int FIELD_VM_INPUT = 2;
    private static final int FIELD_VM_MESSAGE = 3;
    private static final int FIELD_VM_ERROR_MESSAGE = 4;
    private static final int FIELD_VM_POSITIVE_BTN_TEXT = 5;
    private static final int FIELD_VM_IS_CONFIRM_ENABLE = 6;
    private static final int FIELD_VM_NEGATIVE_BTN_TEXT = 7;
    // Invalidate flag constants.
    private static final long INVALIDATE_VM_TITLE = 1L << FIELD_VM_TITLE;
    private static final long INVALIDATE_VM_HINT = 1L << FIELD_VM_HINT;
    private static final long INVALIDATE_VM_INPUT = 1L << FIELD_VM_INPUT;
    private static final long INVALIDATE_VM_MESSAGE = 1L << FIELD_VM_MESSAGE;
    private static final long INVALIDATE_VM_ERROR_MESSAGE = 1L << FIELD_VM_ERROR_MESSAGE;
    private static final long INVALIDATE_VM_POSITIVE_BTN_TEXT = 1L << FIELD_VM_POSITIVE_BTN_TEXT;
    private static final long INVALIDATE_VM_IS_CONFIRM_ENABLE = 1L << FIELD_VM_IS_CONFIRM_ENABLE;
    private static final long INVALIDATE_VM_NEGATIVE_BTN_TEXT = 1L << FIELD_VM_NEGATIVE_BTN_TEXT;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x200 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public DialogInputTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 7 views of the layout into an array, and the private
        // constructor below reads indexes 0 to 6 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogInputTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order: 6 is the negative button, 5 the positive button, 3 the input field, 2 the
        // message, 1 the title and 4 the error text. The 8 is the number of observable field
        // slots.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.etInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDialogMessage.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.tvErrorMessage.setTag(null);
        // setRootTag ties this binding to root so it can later be looked up from the root view.
        setRootTag(root);
        // listeners
        mCallback17 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which registers every LiveData observer and attaches the
        // click and text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x200 alone is enough because every property
                // mask in executeBindings includes it, and it is the only bit that attaches the
                // listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has views to
            // update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 178 is the variable id for vm, the same id setVm passes to notifyPropertyChanged. Any
        // other id returns false and leaves the binding unchanged.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel.TextInputVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel.TextInputVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 is part of every property mask, so the next pass re-reads and re-observes all
            // eight LiveData of the new vm. The listeners attached under 0x200 stay as they are.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Receives the slot number that was given to updateLiveDataRegistration; each case casts
        // the object to that slot's LiveData type and marks its bit. A true result tells the base
        // class to request a rebind.
        switch (localFieldId) {
            case FIELD_VM_TITLE :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case FIELD_VM_HINT :
                return onChangeVmHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case FIELD_VM_INPUT :
                return onChangeVmInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case FIELD_VM_MESSAGE :
                return onChangeVmMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case FIELD_VM_ERROR_MESSAGE :
                return onChangeVmErrorMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case FIELD_VM_POSITIVE_BTN_TEXT :
                return onChangeVmPositiveBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case FIELD_VM_IS_CONFIRM_ENABLE :
                return onChangeVmIsConfirmEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case FIELD_VM_NEGATIVE_BTN_TEXT :
                return onChangeVmNegativeBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // LiveData changes arrive with fieldId 0, and any other id returns false with the flags
        // untouched. The seven handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= INVALIDATE_VM_TITLE;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHint(androidx.lifecycle.MutableLiveData<java.lang.String> VmHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= INVALIDATE_VM_HINT;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmInput(androidx.lifecycle.MutableLiveData<java.lang.String> VmInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= INVALIDATE_VM_INPUT;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMessage(androidx.lifecycle.MutableLiveData<java.lang.String> VmMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= INVALIDATE_VM_MESSAGE;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmErrorMessage(androidx.lifecycle.MutableLiveData<java.lang.String> VmErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= INVALIDATE_VM_ERROR_MESSAGE;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPositiveBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> VmPositiveBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= INVALIDATE_VM_POSITIVE_BTN_TEXT;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsConfirmEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsConfirmEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= INVALIDATE_VM_IS_CONFIRM_ENABLE;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNegativeBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> VmNegativeBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= INVALIDATE_VM_NEGATIVE_BTN_TEXT;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during this pass
        // therefore sets fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel.TextInputVM vm = mVm;
        // localize variables for thread safety
        java.lang.String vmInputGetValue = null;
        java.lang.String vmPositiveBtnTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmHint = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmInput = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMessage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmErrorMessage = null;
        boolean vmIsConfirmEnableGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        java.lang.String vmHintGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPositiveBtnText = null;
        java.lang.String vmErrorMessageGetValue = null;
        java.lang.String vmTitleGetValue = null;
        java.lang.String vmNegativeBtnTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsConfirmEnable = null;
        java.lang.String vmMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmNegativeBtnText = null;


        // 0x3ff covers all ten bits; if none is set, no LiveData is read.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mask 0x301 is the title bit plus the new-vm and full-refresh bits. For example, a
            // title change alone leaves dirtyFlags at 0x1, so only this block and the title update
            // below run, while setVm gives 0x100 and runs every block.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Moves the observer in slot FIELD_VM_TITLE to the current LiveData, or to
                    // none when vm or its title is null. Later changes are then reported from the
                    // current vm's instance rather than an old one.
                    updateLiveDataRegistration(FIELD_VM_TITLE, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (vm != null) {
                        // read vm.hint
                        vmHint = vm.getHint();
                    }
                    updateLiveDataRegistration(FIELD_VM_HINT, vmHint);


                    if (vmHint != null) {
                        // read vm.hint.getValue()
                        vmHintGetValue = vmHint.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (vm != null) {
                        // read vm.input
                        vmInput = vm.getInput();
                    }
                    updateLiveDataRegistration(FIELD_VM_INPUT, vmInput);


                    if (vmInput != null) {
                        // read vm.input.getValue()
                        vmInputGetValue = vmInput.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (vm != null) {
                        // read vm.message
                        vmMessage = vm.getMessage();
                    }
                    updateLiveDataRegistration(FIELD_VM_MESSAGE, vmMessage);


                    if (vmMessage != null) {
                        // read vm.message.getValue()
                        vmMessageGetValue = vmMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (vm != null) {
                        // read vm.errorMessage
                        vmErrorMessage = vm.getErrorMessage();
                    }
                    updateLiveDataRegistration(FIELD_VM_ERROR_MESSAGE, vmErrorMessage);


                    if (vmErrorMessage != null) {
                        // read vm.errorMessage.getValue()
                        vmErrorMessageGetValue = vmErrorMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (vm != null) {
                        // read vm.positiveBtnText
                        vmPositiveBtnText = vm.getPositiveBtnText();
                    }
                    updateLiveDataRegistration(FIELD_VM_POSITIVE_BTN_TEXT, vmPositiveBtnText);


                    if (vmPositiveBtnText != null) {
                        // read vm.positiveBtnText.getValue()
                        vmPositiveBtnTextGetValue = vmPositiveBtnText.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (vm != null) {
                        // read vm.isConfirmEnable
                        vmIsConfirmEnable = vm.isConfirmEnable();
                    }
                    updateLiveDataRegistration(FIELD_VM_IS_CONFIRM_ENABLE, vmIsConfirmEnable);


                    // safeUnbox turns a null Boolean into false, so the positive button stays
                    // disabled when vm, the LiveData or its value is null.
                    if (vmIsConfirmEnable != null) {
                        // read vm.isConfirmEnable.getValue()
                        vmIsConfirmEnableGetValue = ViewDataBinding.safeUnbox(vmIsConfirmEnable.getValue());
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (vm != null) {
                        // read vm.negativeBtnText
                        vmNegativeBtnText = vm.getNegativeBtnText();
                    }
                    updateLiveDataRegistration(FIELD_VM_NEGATIVE_BTN_TEXT, vmNegativeBtnText);


                    if (vmNegativeBtnText != null) {
                        // read vm.negativeBtnText.getValue()
                        vmNegativeBtnTextGetValue = vmNegativeBtnText.getValue();
                    }
            }
        }
        // Each view update below uses the same mask as the read above that produced its value.
        // With a null vm the values stay null, and null is what reaches the setters.
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNegative, vmNegativeBtnTextGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnNegative, vmNegativeBtnTextGetValue);
        }
        // Only a full refresh reaches this block, so the click and text listeners are attached
        // once per invalidateAll and not on each data change.
        if ((dirtyFlags & 0x200L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnNegative, mCallback17);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnPositive, mCallback16);
            // Hooks in etInputandroidTextAttrChanged as the text-change listener, which completes
            // the two-way binding; the three null arguments add no other callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPositive, vmPositiveBtnTextGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnPositive, vmPositiveBtnTextGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Set from the unboxed value, so the button is enabled only when isConfirmEnable holds
            // true.
            this.btnPositive.setEnabled(vmIsConfirmEnableGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // A user edit returns here after the inverse listener sets vm.input.
            // TextViewBindingAdapter.setText skips text that already matches the view, so the
            // round trip does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, vmInputGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Plain setHint on the view; a null value shows no hint.
            this.etInput.setHint(vmHintGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogMessage, vmMessageGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvDialogMessage, vmMessageGetValue);
        }
        // The title gets only its text; unlike the message, error and button labels, it is not
        // passed to setVisibility.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorMessage, vmErrorMessageGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvErrorMessage, vmErrorMessageGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel.TextInputVM vm = mVm;



        // vm is read at click time, so each click goes to whichever view model is set then; with a
        // null vm both clicks do nothing.
        switch(sourceId) {
            case 2: {
                if (vm != null) {
                    vm.cancel();
                }
                return;
            }
            case 1: {
                if (vm != null) {
                    vm.confirm();
                }
                return;
            }
        }
    }
}
