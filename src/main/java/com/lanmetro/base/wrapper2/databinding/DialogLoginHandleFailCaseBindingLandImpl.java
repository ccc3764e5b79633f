/*
 * Binds a login-failure dialog layout to a view model and several Boolean flags, keeping the views
 * in step through a 64-bit dirty mask. Setters and the observed LiveData vm.retryMessage set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears the mask under the
 * object lock, then updates only the views whose bits are set. The three buttons share one click
 * path: each listener carries a numeric id that _internalCallbackOnClick maps to a view model
 * call. Listeners are attached only on a pass carrying bit 0x200, which only invalidateAll sets.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class DialogLoginHandleFailCaseBindingLandImpl extends DialogLoginHandleFailCaseBinding implements com.lanmetro.base.wrapper2.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views with no bound expression to their slots 8 to 12 in the bindings
     * array; slots 0 to 7 are the tagged views whose tags are cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialogTitle, 8);
        sViewsWithIds.put(R.id.content_scrollable, 9);
        sViewsWithIds.put(R.id.tv_list_title, 10);
        sViewsWithIds.put(R.id.rv_list, 11);
        sViewsWithIds.put(R.id.button_barrier, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Two unnamed views whose visibility always follows showOrDivider, together with tvOr.
     */
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView4;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener wraps this binding with a source id: 2 for retry, 3 for cancel, 1 for
     * continue, matching the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogLoginHandleFailCaseBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 13 slots, indices 0 to 12, which covers the highest index used in the cast
        // list below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogLoginHandleFailCaseBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, where slot 0 holds vm.retryMessage.
        // Superclass view fields given null stay null in this binding, so any code using them must
        // allow for null.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , null
            , (android.widget.Button) bindings[5]
            , null
            , (android.widget.Button) bindings[6]
            , null
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , null
            );
        this.btnCancelH.setTag(null);
        this.btnContinueH.setTag(null);
        this.btnRetryH.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.tvMessage.setTag(null);
        this.tvOr.setTag(null);
        // Records this binding on the root view so that a later lookup on the same root finds it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 1);
        // Overwrites the all-ones initial mask with 0x200 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 alone is enough, because every mask tested in executeBindings includes
                // 0x200, so each block runs on the next pass.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x1 raised when the retryMessage value
            // changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. A value of the wrong type throws ClassCastException at the
        // cast, and an unknown id returns false without changing anything.
        if (BR.listTitle == variableId) {
            setListTitle((java.lang.CharSequence) variable);
        }
        else if (BR.showOrDivider == variableId) {
            setShowOrDivider((java.lang.Boolean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel) variable);
        }
        else if (BR.showContinueBtn == variableId) {
            setShowContinueBtn((java.lang.Boolean) variable);
        }
        else if (BR.message == variableId) {
            setMessage((java.lang.CharSequence) variable);
        }
        else if (BR.enableContinueBtn == variableId) {
            setEnableContinueBtn((java.lang.Boolean) variable);
        }
        else if (BR.showTryFollowingTitle == variableId) {
            setShowTryFollowingTitle((java.lang.Boolean) variable);
        }
        else if (BR.showRetryBtn == variableId) {
            setShowRetryBtn((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads listTitle.
     */
    @Override
    public void setListTitle(@Nullable java.lang.CharSequence ListTitle) {
        this.mListTitle = ListTitle;
    }
    @Override
    public void setShowOrDivider(@Nullable java.lang.Boolean ShowOrDivider) {
        // Example: setShowOrDivider(false) sets bit 0x4. The next pass then matches mask 0x204 and
        // passes false to setVisibility for mboundView2, mboundView4 and tvOr together.
        this.mShowOrDivider = ShowOrDivider;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding are told of the property first, then a binding pass is
        // scheduled.
        notifyPropertyChanged(BR.showOrDivider);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel Vm) {
        // Bit 0x8 makes the retryMessage block (mask 0x209) re-read vm and move the LiveData
        // observation to the new view model's retryMessage.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setShowContinueBtn(@Nullable java.lang.Boolean ShowContinueBtn) {
        this.mShowContinueBtn = ShowContinueBtn;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showContinueBtn);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.CharSequence Message) {
        // Only stores the value; tvMessage text comes from vm.retryMessage, not from message.
        this.mMessage = Message;
    }
    @Override
    public void setEnableContinueBtn(@Nullable java.lang.Boolean EnableContinueBtn) {
        // Bit 0x40 drives btnContinueH.setEnabled. Because null unboxes to false, a null value
        // disables the button.
        this.mEnableContinueBtn = EnableContinueBtn;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.enableContinueBtn);
        super.requestRebind();
    }
    @Override
    public void setShowTryFollowingTitle(@Nullable java.lang.Boolean ShowTryFollowingTitle) {
        // Only stores the value, and no view reads showTryFollowingTitle.
        this.mShowTryFollowingTitle = ShowTryFollowingTitle;
    }
    @Override
    public void setShowRetryBtn(@Nullable java.lang.Boolean ShowRetryBtn) {
        // Bit 0x100 drives the visibility of btnRetryH; null acts as false.
        this.mShowRetryBtn = ShowRetryBtn;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.showRetryBtn);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, vm.retryMessage, is observed, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRetryMessage((androidx.lifecycle.MutableLiveData<com.lanmetro.base.uiv2.common.QBU_AndroidResourceString>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRetryMessage(androidx.lifecycle.MutableLiveData<com.lanmetro.base.uiv2.common.QBU_AndroidResourceString> VmRetryMessage, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1. Returning true tells the base class
        // to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under the lock, so a change arriving during the pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so a single pass works from one consistent set of
        // values.
        java.lang.Boolean showOrDivider = mShowOrDivider;
        com.lanmetro.base.uiv2.common.QBU_AndroidResourceString vmRetryMessageGetValue = null;
        boolean vmRetryMessageGetValueInt = false;
        boolean showOrDividerAndroidxDatabindingViewDataBindingSafeUnboxShowOrDivider = false;
        boolean showContinueBtnAndroidxDatabindingViewDataBindingSafeUnboxShowContinueBtn = false;
        com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;
        java.lang.CharSequence vmRetryMessageGetValueString = null;
        java.lang.Boolean showContinueBtn = mShowContinueBtn;
        java.lang.Boolean enableContinueBtn = mEnableContinueBtn;
        boolean enableContinueBtnAndroidxDatabindingViewDataBindingSafeUnboxEnableContinueBtn = false;
        androidx.lifecycle.MutableLiveData<com.lanmetro.base.uiv2.common.QBU_AndroidResourceString> vmRetryMessage = null;
        java.lang.Boolean showRetryBtn = mShowRetryBtn;
        boolean showRetryBtnAndroidxDatabindingViewDataBindingSafeUnboxShowRetryBtn = false;

        // safeUnbox maps a null Boolean to false, so an unset flag behaves as false.
        if ((dirtyFlags & 0x204L) != 0) {
            // read showOrDivider
                // read androidx.databinding.ViewDataBinding.safeUnbox(showOrDivider)
            showOrDividerAndroidxDatabindingViewDataBindingSafeUnboxShowOrDivider = androidx.databinding.ViewDataBinding.safeUnbox(showOrDivider);
        }
        if ((dirtyFlags & 0x209L) != 0) {



                // With vm null, vmRetryMessage stays null, and the registration below drops any
                // earlier observer.
                if (vm != null) {
                    // read vm.retryMessage
                    vmRetryMessage = vm.getRetryMessage();
                }
                // Registering at slot 0 is what routes later value changes of this LiveData to
                // onFieldChange.
                updateLiveDataRegistration(0, vmRetryMessage);


                if (vmRetryMessage != null) {
                    // read vm.retryMessage.getValue()
                    vmRetryMessageGetValue = vmRetryMessage.getValue();
                }


                // read vm.retryMessage.getValue() != null
                vmRetryMessageGetValueInt = (vmRetryMessageGetValue) != (null);

            // Example: with a value present, the text is its toString(context) and visibility gets
            // true. With no vm or a null value, the text is null and visibility gets false.
            if (vmRetryMessageGetValue != null) {
                // read vm.retryMessage.getValue().toString(getRoot().getContext())
                vmRetryMessageGetValueString = vmRetryMessageGetValue.toString(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // read showContinueBtn
                // read androidx.databinding.ViewDataBinding.safeUnbox(showContinueBtn)
            showContinueBtnAndroidxDatabindingViewDataBindingSafeUnboxShowContinueBtn = androidx.databinding.ViewDataBinding.safeUnbox(showContinueBtn);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // read enableContinueBtn
                // read androidx.databinding.ViewDataBinding.safeUnbox(enableContinueBtn)
            enableContinueBtnAndroidxDatabindingViewDataBindingSafeUnboxEnableContinueBtn = androidx.databinding.ViewDataBinding.safeUnbox(enableContinueBtn);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // read showRetryBtn
                // read androidx.databinding.ViewDataBinding.safeUnbox(showRetryBtn)
            showRetryBtnAndroidxDatabindingViewDataBindingSafeUnboxShowRetryBtn = androidx.databinding.ViewDataBinding.safeUnbox(showRetryBtn);
        }
        // Listeners go on only in a pass carrying 0x200. Because the callbacks read mVm at click
        // time, a change of vm needs no re-attach.
        if ((dirtyFlags & 0x200L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnCancelH, mCallback3);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnContinueH, mCallback1);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnRetryH, mCallback2);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            this.btnContinueH.setEnabled(enableContinueBtnAndroidxDatabindingViewDataBindingSafeUnboxEnableContinueBtn);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnContinueH, showContinueBtnAndroidxDatabindingViewDataBindingSafeUnboxShowContinueBtn);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnRetryH, showRetryBtnAndroidxDatabindingViewDataBindingSafeUnboxShowRetryBtn);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView2, showOrDividerAndroidxDatabindingViewDataBindingSafeUnboxShowOrDivider);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView4, showOrDividerAndroidxDatabindingViewDataBindingSafeUnboxShowOrDivider);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvOr, showOrDividerAndroidxDatabindingViewDataBindingSafeUnboxShowOrDivider);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, vmRetryMessageGetValueString);
            // Visibility follows whether the LiveData value is non-null, not whether the resulting
            // text is empty.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvMessage, vmRetryMessageGetValueInt);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes a click by listener id: 1 continue, 2 retry, 3 cancel. mVm is read once into a
        // local, and a click while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;
                // vm.onContinueClick()
                boolean vmJavaLangObjectNull = false;
                // vm
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onContinueClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;
                // vm.onRetryClick()
                boolean vmJavaLangObjectNull = false;
                // vm
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onRetryClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;
                // vm.onCancelClick()
                boolean vmJavaLangObjectNull = false;
                // vm
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onCancelClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.retryMessage
        flag 1 (0x2L): listTitle
        flag 2 (0x4L): showOrDivider
        flag 3 (0x8L): vm
        flag 4 (0x10L): showContinueBtn
        flag 5 (0x20L): message
        flag 6 (0x40L): enableContinueBtn
        flag 7 (0x80L): showTryFollowingTitle
        flag 8 (0x100L): showRetryBtn
        flag 9 (0x200L): null
    flag mapping end*/
}
