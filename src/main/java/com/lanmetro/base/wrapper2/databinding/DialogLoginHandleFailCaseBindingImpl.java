/*
 * Binds a login-failure dialog layout to a HandleLoginFailViewModel and a set of Boolean flags.
 * Setters store values, set bits in mDirtyFlags under a lock and request a rebind. executeBindings
 * later reads and clears those bits and updates only the views whose inputs changed. The view
 * model's retryMessage LiveData is observed in observed-field slot 0, so changes to its value come
 * back through onFieldChange and trigger another pass. Six click listeners, made once in the
 * constructor, route by id into _internalCallbackOnClick, which calls continue, retry or cancel on
 * whatever view model is current at click time.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

/**
 * Implements the click Listener so that each of the six OnClickListener objects it creates hands
 * its numeric id back to _internalCallbackOnClick.
 */
public class DialogLoginHandleFailCaseBindingImpl extends DialogLoginHandleFailCaseBinding implements com.lanmetro.base.wrapper2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; mapBindings fills those slots by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13, 14 and 15 match the TextView, RecyclerView and Barrier casts in the private
        // constructor, so an index here and its cast there must change together.
        sViewsWithIds.put(R.id.tv_dialogTitle, 13);
        sViewsWithIds.put(R.id.rv_list, 14);
        sViewsWithIds.put(R.id.button_barrier, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView2 and mboundView4 are plain Views whose visibility follows showOrDivider, together
     * with tvOr.
     */
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Ids in these listeners: 1, 2 and 3 (mCallback4, 5, 6) serve the vertical continue, retry and
     * cancel buttons; 4, 5 and 6 (mCallback7, 8, 9) serve the horizontal retry, continue and
     * cancel buttons.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the inflated root and fills a 16-slot array, indexes 0 to 15, which the
     * private constructor casts into typed views.
     */
    public DialogLoginHandleFailCaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogLoginHandleFailCaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed-field slots; the single slot, local id 0, holds the
        // retryMessage LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, so the view's
        // tag is free for other use afterwards.
        this.btnCancelH.setTag(null);
        this.btnCancelV.setTag(null);
        this.btnContinueH.setTag(null);
        this.btnContinueV.setTag(null);
        this.btnRetryH.setTag(null);
        this.btnRetryV.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.tvListTitle.setTag(null);
        this.tvMessage.setTag(null);
        this.tvOr.setTag(null);
        this.verticalBtnGroup.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.lanmetro.base.wrapper2.generated.callback.OnClickListener(this, 4);
        // Runs last, after every view field and listener is assigned, because the first bind
        // attaches those listeners and touches every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so it replaces the all-ones starting value with only
                // bit 9 (0x200). Every mask tested in executeBindings includes 0x200, so every
                // block runs on the next pass.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x1 bit set when the retry message changes, counts as a
            // pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown variable id. A value of the wrong type for a known id fails
        // with a ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.showOrDivider == variableId) {
            setShowOrDivider((java.lang.Boolean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel) variable);
        }
        else if (BR.message == variableId) {
            setMessage((java.lang.CharSequence) variable);
        }
        else if (BR.listTitle == variableId) {
            setListTitle((java.lang.CharSequence) variable);
        }
        else if (BR.showContinueBtn == variableId) {
            setShowContinueBtn((java.lang.Boolean) variable);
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
     * Each tracked setter follows the same order: store the field, OR its dirty bit under the
     * lock, notify observers of the property, then schedule executeBindings. Here bit 0x2 selects
     * the 0x202 blocks that read showOrDivider and toggle the divider views.
     */
    public void setShowOrDivider(@Nullable java.lang.Boolean ShowOrDivider) {
        this.mShowOrDivider = ShowOrDivider;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showOrDivider);
        super.requestRebind();
    }
    /**
     * Bit 0x4 falls in mask 0x205, so a new view model makes the next pass re-read its
     * retryMessage and move the slot-0 observer. Click handlers read mVm at click time, so
     * listeners need no rebinding.
     */
    public void setVm(@Nullable com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setMessage(@Nullable java.lang.CharSequence Message) {
        this.mMessage = Message;
    }
    public void setListTitle(@Nullable java.lang.CharSequence ListTitle) {
        this.mListTitle = ListTitle;
    }
    /**
     * Bit 0x20 falls in mask 0x320, so the button-layout visibility is recomputed.
     */
    public void setShowContinueBtn(@Nullable java.lang.Boolean ShowContinueBtn) {
        this.mShowContinueBtn = ShowContinueBtn;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showContinueBtn);
        super.requestRebind();
    }
    /**
     * Bit 0x40 selects the 0x240 blocks, which enable or disable both continue buttons.
     */
    public void setEnableContinueBtn(@Nullable java.lang.Boolean EnableContinueBtn) {
        this.mEnableContinueBtn = EnableContinueBtn;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.enableContinueBtn);
        super.requestRebind();
    }
    public void setShowTryFollowingTitle(@Nullable java.lang.Boolean ShowTryFollowingTitle) {
        this.mShowTryFollowingTitle = ShowTryFollowingTitle;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.showTryFollowingTitle);
        super.requestRebind();
    }
    /**
     * Bit 0x100 also falls in mask 0x320, because retry and continue visibility are computed
     * together.
     */
    public void setShowRetryBtn(@Nullable java.lang.Boolean ShowRetryBtn) {
        this.mShowRetryBtn = ShowRetryBtn;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.showRetryBtn);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the retryMessage LiveData registered in executeBindings, is observed.
        // Any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRetryMessage((androidx.lifecycle.MutableLiveData<com.lanmetro.base.uiv2.common.QBU_AndroidResourceString>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRetryMessage(androidx.lifecycle.MutableLiveData<com.lanmetro.base.uiv2.common.QBU_AndroidResourceString> VmRetryMessage, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1 and returns true, which asks for a
        // rebind; other field ids are ignored.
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
        // The bits are copied and cleared inside one lock. A setter that runs while views are
        // being updated then sets fresh bits for a later pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean ShowOrDivider = mShowOrDivider;
        boolean showOrDividerValue = false;
        java.lang.CharSequence retryMessageToString = null;
        boolean vmRetryMessageGetValueNotNull = false;
        com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel Vm = mVm;
        androidx.lifecycle.MutableLiveData<com.lanmetro.base.uiv2.common.QBU_AndroidResourceString> vmRetryMessage = null;
        java.lang.Boolean ShowContinueBtn = mShowContinueBtn;
        java.lang.Boolean EnableContinueBtn = mEnableContinueBtn;
        java.lang.Boolean ShowTryFollowingTitle = mShowTryFollowingTitle;
        java.lang.Boolean ShowRetryBtn = mShowRetryBtn;
        boolean showContinueBtnValue = false;
        boolean showRetryBtnValue = false;
        boolean enableContinueBtnValue = false;
        boolean showTryFollowingTitleValue = false;
        boolean btnRetryHVisible = false;
        boolean btnContinueHVisible = false;
        boolean btnCancelHVisible = false;
        boolean verticalBtnGroupVisible = false;

        // safeUnbox turns a null Boolean into false, so an unset flag hides its views rather than
        // throwing.
        if ((dirtyFlags & 0x202L) != 0) {
            // read showOrDivider
            showOrDividerValue = androidx.databinding.ViewDataBinding.safeUnbox(ShowOrDivider);
        }
        // 0x205 is 0x200 | 0x4 | 0x1: a full rebind, a new view model, or a new retry-message
        // value.
        if ((dirtyFlags & 0x205L) != 0) {
            if(Vm != null) {
                // read vm.retryMessage
                vmRetryMessage = Vm.getRetryMessage();
            }
            // Runs even when Vm is null, so slot 0 then holds null and no LiveData from an earlier
            // view model remains registered.
            updateLiveDataRegistration(0, vmRetryMessage);


            if (vmRetryMessage != null) {
                // read vm.retryMessage.getValue()
                java.lang.Object vmRetryMessageGetValue = vmRetryMessage.getValue();
                // A null LiveData, or a LiveData holding null, leaves this false, so tvMessage is
                // hidden and given null text.
                vmRetryMessageGetValueNotNull = (vmRetryMessageGetValue) != (null);
                if (vmRetryMessageGetValueNotNull) {

                    // The resource string is resolved with the root view's Context, so the text is
                    // rebuilt on every pass that hits this block.
                    retryMessageToString = ((com.lanmetro.base.uiv2.common.QBU_AndroidResourceString) (vmRetryMessageGetValue)).toString(getRoot().getContext());
                }
            }
        }
        // 0x320 is 0x200 | 0x100 | 0x20; a change to either flag recomputes all four button
        // visibilities together.
        if ((dirtyFlags & 0x320L) != 0) {
            // read showContinueBtn
            showContinueBtnValue = androidx.databinding.ViewDataBinding.safeUnbox(ShowContinueBtn);
            // read showRetryBtn
            showRetryBtnValue = androidx.databinding.ViewDataBinding.safeUnbox(ShowRetryBtn);
            // Local-only bits record the branch taken: 0x20000 when continue is shown, 0x10000
            // when not; 0x8000 when retry is shown, 0x4000 when not. These bits are never stored
            // back into mDirtyFlags.
            if((dirtyFlags & 0x320L) != 0) {
                if(showContinueBtnValue) {
                        dirtyFlags |= 0x22000L;
                }
                else {
                        dirtyFlags |= 0x11000L;
                }
            }
            if((dirtyFlags & 0x720L) != 0) {
                if(showRetryBtnValue) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // 0x240 is 0x200 | 0x40.
        if ((dirtyFlags & 0x240L) != 0) {
            // read enableContinueBtn
            enableContinueBtnValue = androidx.databinding.ViewDataBinding.safeUnbox(EnableContinueBtn);
        }
        // 0x280 is 0x200 | 0x80.
        if ((dirtyFlags & 0x280L) != 0) {
            // read showTryFollowingTitle
            showTryFollowingTitleValue = androidx.databinding.ViewDataBinding.safeUnbox(ShowTryFollowingTitle);
        }

        // The horizontal buttons are used when only one of continue/retry is shown,
        // the vertical group when both are shown.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read showContinueBtn
            showContinueBtnValue = androidx.databinding.ViewDataBinding.safeUnbox(ShowContinueBtn);
            if((dirtyFlags & 0x320L) != 0) {
                if(showContinueBtnValue) {
                        dirtyFlags |= 0x22000L;
                }
                else {
                        dirtyFlags |= 0x11000L;
                }
            }


                // read !showContinueBtn
                btnRetryHVisible = !showContinueBtnValue;
        }
            // After this line, horizontal retry is visible only when retry is shown and continue
            // is not. Example: retry true, continue false sets 0x8000 and gives !false = true;
            // with both true it gives !true = false.
            if((dirtyFlags & 0x320L) == 0 || !showRetryBtnValue) {
                btnRetryHVisible = false;
            }
            // Example: continue true, retry true gives true; continue false gives false whatever
            // retry is.
            if((dirtyFlags & 0x320L) != 0) {
                // read showContinueBtn ? showRetryBtn : false
                verticalBtnGroupVisible = showContinueBtnValue ? showRetryBtnValue : false;
            }
            // 0x20000 was set only when showContinueBtn is true. With retry false this yields
            // true; with retry true it yields false.
            if((dirtyFlags & 0x20000L) != 0) {

                    // read !showRetryBtn
                    btnContinueHVisible = !showRetryBtnValue;
            }
            // Worked case: continue true, retry false gives continueH true and cancelH true,
            // vertical group false. With both false, every horizontal button and the vertical
            // group stay hidden.
            if ((dirtyFlags & 0x320L) != 0) {
                if(!showContinueBtnValue) {
                        btnContinueHVisible = false;
                }

                if(btnContinueHVisible) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                // read btnContinueHVisible ? true : btnRetryHVisible
                btnCancelHVisible = btnContinueHVisible ? true : btnRetryHVisible;
            }
            else {
                // Reached only when the button flags are not dirty; the visibility block below is
                // then skipped as well, so this value is not applied.
                btnContinueHVisible = false;
            }

        // 0x200 is set only by invalidateAll, so the listeners are attached on the first bind and
        // again after any later invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnCancelH, mCallback9);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnCancelV, mCallback6);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnContinueH, mCallback8);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnContinueV, mCallback4);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnRetryH, mCallback7);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnRetryV, mCallback5);
        }
        // Applies all four visibilities at once, so the horizontal row and the vertical group are
        // updated together.
        if ((dirtyFlags & 0x320L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnCancelH, btnCancelHVisible);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnContinueH, btnContinueHVisible);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnRetryH, btnRetryHVisible);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.verticalBtnGroup, verticalBtnGroupVisible);
        }
        // Both continue buttons share one enabled state; it does not depend on which layout is
        // visible.
        if ((dirtyFlags & 0x240L) != 0) {

            this.btnContinueH.setEnabled(enableContinueBtnValue);
            this.btnContinueV.setEnabled(enableContinueBtnValue);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView2, showOrDividerValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView4, showOrDividerValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvOr, showOrDividerValue);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvListTitle, showTryFollowingTitleValue);
        }
        // Text and visibility of tvMessage come from the same retry-message read, so they change
        // together.
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, retryMessageToString);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvMessage, vmRetryMessageGetValueNotNull);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the OnClickListener in the constructor; an unknown id does
        // nothing.
        switch(sourceId) {
            // Ids 1 and 5 call onContinueClick, 2 and 4 call onRetryClick, and 3 and 6 call
            // onCancelClick, one id per vertical and horizontal button.
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;


                // mVm is read once into a local. If no view model is set, the click is dropped
                // without error.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onContinueClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onRetryClick();
                }
                break;
            }
            // Cancel from the vertical group; id 6 below does the same for the horizontal cancel
            // button.
            case 3: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onCancelClick();
                }
                break;
            }
            // Retry from the horizontal row, calling the same view-model method as id 2.
            case 4: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onRetryClick();
                }
                break;
            }
            // Continue from the horizontal row, calling the same view-model method as id 1.
            case 5: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onContinueClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog.HandleLoginFailViewModel vm = mVm;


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
        flag 1 (0x2L): showOrDivider
        flag 2 (0x4L): vm
        flag 5 (0x20L): showContinueBtn
        flag 6 (0x40L): enableContinueBtn
        flag 7 (0x80L): showTryFollowingTitle
        flag 8 (0x100L): showRetryBtn
        flag 9 (0x200L): invalidateAll
    flag mapping end*/
}
