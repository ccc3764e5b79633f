/*
 * Binds a dialog layout (title, message, hint check box, bottom message, two buttons and a list
 * area) to a CommonDialogVm whose eight LiveData properties feed those views. Setting the vm, or a
 * change in any observed LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits, re-reads and re-registers only the LiveData whose bits are
 * set, and pushes the values into the views. Button clicks go back to vm.confirm or vm.cancel, and
 * an inverse listener writes the check box state into vm.isHintChecked; mDirtyFlags is shared
 * state guarded by synchronizing on this.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.login.vm.CommonDialogVm;

public class DialogRecycleListBindingImpl extends DialogRecycleListBinding implements com.lanmetro.base.uiv2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression go into bindings slots 8 and 9, where the
        // constructor casts them to the list wrapper LinearLayout and the RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_wrap, 8);
        sViewsWithIds.put(R.id.rv_base, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public DialogRecycleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root into a 10-slot array: slots 0–7 are the tagged bound
        // views, and 8–9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogRecycleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData observer slots, matching localFieldId 0–7 in onFieldChange
        // and the updateLiveDataRegistration calls in executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags that mapBindings used to locate these views are cleared once the views
        // are captured.
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.cbRememberChoice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.tvBottomMessage.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.tvMessage.setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.lanmetro.base.uiv2.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.lanmetro.base.uiv2.generated.callback.OnClickListener(this, 1);
        // Forces the first full bind, so listeners are attached and every property is read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9. It alone gates the one-time listener wiring, but every property
                // mask also contains it (for example 0x301 for title), so this one bit makes all
                // eight values be re-read too.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while some change bit has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is recognised. Any other id leaves the binding untouched and returns false.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((CommonDialogVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CommonDialogVm Vm) {
        // Flag 8 (0x100) is part of every property mask (0x301 through 0x380), so a new vm makes
        // all eight LiveData be fetched from it and their observers swapped. Flag 9 is not set, so
        // listeners are not re-attached. A null vm leaves every LiveData null, which binds null
        // texts and false booleans.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by its observer slot; slot numbers match the registration order
        // in executeBindings. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmPositiveBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsHintChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmPositiveBtnEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmBottomMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmNegativeBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks flag 0 only for a whole-value change (BR._all) and returns true to report that the
     * change needs a rebind. The seven handlers below follow the same rule, each with its own bit
     * from the flag mapping.
     */
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHint(androidx.lifecycle.MutableLiveData<java.lang.String> VmHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMessage(androidx.lifecycle.MutableLiveData<java.lang.String> VmMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPositiveBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> VmPositiveBtnText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsHintChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsHintChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPositiveBtnEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmPositiveBtnEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBottomMessage(androidx.lifecycle.MutableLiveData<java.lang.String> VmBottomMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNegativeBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> VmNegativeBtnText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being updated sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String VmTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle = null;
        java.lang.String VmHintGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VmHint = null;
        java.lang.String VmMessageGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VmMessage = null;
        java.lang.String VmPositiveBtnTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VmPositiveBtnText = null;
        boolean VmIsHintCheckedGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsHintChecked = null;
        boolean VmPositiveBtnEnableGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmPositiveBtnEnable = null;
        java.lang.String VmBottomMessageGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VmBottomMessage = null;
        java.lang.String VmNegativeBtnTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VmNegativeBtnText = null;
        // mVm is read once into a local, so every property below comes from the same vm even if
        // setVm runs concurrently.
        com.lanmetro.base.uiv2.login.vm.CommonDialogVm vm = mVm;

        // 0x3ff covers flags 0–9, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mask 0x301 is title (0x1) plus vm (0x100) plus full rebind (0x200). After only a
            // message change (dirty 0x4), 0x4 & 0x301 is 0, so the title is neither re-read nor
            // written.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        VmTitle = vm.getTitle();
                    }
                    // Moves the slot-0 observer onto the current LiveData, or drops it when that
                    // is null, so later title changes reach onChangeVmTitle.
                    updateLiveDataRegistration(0, VmTitle);


                    if (VmTitle != null) {
                        // read vm.title.getValue()
                        VmTitleGet = VmTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (vm != null) {
                        // read vm.hint
                        VmHint = vm.getHint();
                    }
                    updateLiveDataRegistration(1, VmHint);


                    if (VmHint != null) {
                        // read vm.hint.getValue()
                        VmHintGet = VmHint.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (vm != null) {
                        // read vm.message
                        VmMessage = vm.getMessage();
                    }
                    updateLiveDataRegistration(2, VmMessage);


                    if (VmMessage != null) {
                        // read vm.message.getValue()
                        VmMessageGet = VmMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (vm != null) {
                        // read vm.positiveBtnText
                        VmPositiveBtnText = vm.getPositiveBtnText();
                    }
                    updateLiveDataRegistration(3, VmPositiveBtnText);


                    if (VmPositiveBtnText != null) {
                        // read vm.positiveBtnText.getValue()
                        VmPositiveBtnTextGet = VmPositiveBtnText.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (vm != null) {
                        // read vm.isHintChecked
                        VmIsHintChecked = vm.isHintChecked();
                    }
                    updateLiveDataRegistration(4, VmIsHintChecked);


                    if (VmIsHintChecked != null) {
                        // read vm.isHintChecked.getValue()
                        VmIsHintCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(VmIsHintChecked.getValue());
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (vm != null) {
                        // read vm.positiveBtnEnable
                        VmPositiveBtnEnable = vm.getPositiveBtnEnable();
                    }
                    updateLiveDataRegistration(5, VmPositiveBtnEnable);


                    if (VmPositiveBtnEnable != null) {
                        // read vm.positiveBtnEnable.getValue()
                        VmPositiveBtnEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(VmPositiveBtnEnable.getValue());
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (vm != null) {
                        // read vm.bottomMessage
                        VmBottomMessage = vm.getBottomMessage();
                    }
                    updateLiveDataRegistration(6, VmBottomMessage);


                    if (VmBottomMessage != null) {
                        // read vm.bottomMessage.getValue()
                        VmBottomMessageGet = VmBottomMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (vm != null) {
                        // read vm.negativeBtnText
                        VmNegativeBtnText = vm.getNegativeBtnText();
                    }
                    updateLiveDataRegistration(7, VmNegativeBtnText);


                    if (VmNegativeBtnText != null) {
                        // read vm.negativeBtnText.getValue()
                        VmNegativeBtnTextGet = VmNegativeBtnText.getValue();
                    }
            }
        }
        // Each write block uses the same mask as its read block, so it runs only when its local
        // was just filled. Locals from skipped blocks stay null or false and are never used.
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNegative, VmNegativeBtnTextGet);
            // Visibility is derived from the same text value by QBU_CustomBindingKt.setVisibility.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnNegative, VmNegativeBtnTextGet);
        }
        // Listeners are attached only on a full rebind (flag 9). The callbacks read mVm when
        // clicked, so a later setVm needs no re-attachment.
        if ((dirtyFlags & 0x200L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnNegative, mCallback2);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnPositive, mCallback1);
            // The inverse listener makes user toggles of the check box flow back into
            // vm.isHintChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbRememberChoice, null, cbRememberChoiceandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // VmPositiveBtnEnableGet comes from the LiveData read above.
            this.btnPositive.setEnabled(VmPositiveBtnEnableGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPositive, VmPositiveBtnTextGet);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnPositive, VmPositiveBtnTextGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRememberChoice, VmIsHintCheckedGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cbRememberChoice, VmHintGet);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.cbRememberChoice, VmHintGet);
            // The view in slot 5 takes its visibility from the hint text, the same value that
            // drives the check box.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView5, VmHintGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvBottomMessage, VmBottomMessageGet);
            // Here the text is set directly on the TextView, after visibility, rather than through
            // TextViewBindingAdapter.
            this.tvBottomMessage.setText(VmBottomMessageGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, VmTitleGet);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvDialogTitle, VmTitleGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvMessage, VmMessageGet);
            this.tvMessage.setText(VmMessageGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the ones given to mCallback1 and mCallback2. A click made while vm is
        // null does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.lanmetro.base.uiv2.login.vm.CommonDialogVm vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.confirm();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.lanmetro.base.uiv2.login.vm.CommonDialogVm vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.cancel();
                }
                break;
            }
        }
    }
    // inverse binding event handlers
    private androidx.databinding.InverseBindingListener cbRememberChoiceandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the check box's current state into vm.isHintChecked, skipping the write when vm
        // or that LiveData is null. Setting the LiveData then triggers onChangeVmIsHintChecked,
        // which marks flag 4 and schedules a rebind of the check box.
        @Override
        public void onChange() {
            // isHintChecked = callbackArg_0
            boolean isHintChecked = false;
            // inverse vm.isHintChecked(java.lang.Boolean)
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsHintCheckedvm = null;
            // vm.isHintChecked != null
            boolean vmIsHintCheckedJavaLangObjectNull1 = false;
            // vm != null
            boolean vmJavaLangObjectNull1 = false;
            // vm
            com.lanmetro.base.uiv2.login.vm.CommonDialogVm vm1 = mVm;



            // The check box state is read before any null check, so it is taken even when the
            // write is skipped.
            isHintChecked = cbRememberChoice.isChecked();
            vmJavaLangObjectNull1 = (vm1) != (null);
            if (vmJavaLangObjectNull1) {


                vmIsHintCheckedvm = vm1.isHintChecked();
                vmIsHintCheckedJavaLangObjectNull1 = (vmIsHintCheckedvm) != (null);
            }
            if (vmIsHintCheckedJavaLangObjectNull1) {




                vmIsHintCheckedvm.setValue(((java.lang.Boolean) (isHintChecked)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.hint
        flag 2 (0x4L): vm.message
        flag 3 (0x8L): vm.positiveBtnText
        flag 4 (0x10L): vm.isHintChecked
        flag 5 (0x20L): vm.positiveBtnEnable
        flag 6 (0x40L): vm.bottomMessage
        flag 7 (0x80L): vm.negativeBtnText
        flag 8 (0x100L): vm
        flag 9 (0x200L): null
    flag mapping end*/
}
