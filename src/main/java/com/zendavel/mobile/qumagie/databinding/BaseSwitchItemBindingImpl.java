/*
 * Binds a switch row, made of a root ConstraintLayout, a label TextView and a SwitchCompat, to
 * three variables: a SwitchHandler, an enable flag and the label text. Each setter stores its
 * value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the lock, then pushes only the values whose bits are set into the views. The
 * checked state works both ways: the handler's isChecked LiveData is observed as local field 0 and
 * drives the switch, and an inverse listener writes the user's toggles back into that LiveData.
 * The constructor calls invalidateAll, so the first rebind installs the listeners and writes every
 * value.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class BaseSwitchItemBindingImpl extends BaseSwitchItemBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-to-index table; each
     * of the three views is found through its binding tag alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private OnClickListenerImpl mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener baseSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the switch's checked state changes on the view side and copies that state into
        // the handler's MutableLiveData. Setting the value fires the observer registered in
        // executeBindings, which sets bit 0x1, so the next rebind pushes the same value back to
        // the switch.
        @Override
        public void onChange() {
            // Inverse of mSwitchHandler.isChecked()
            //         is mSwitchHandler.isChecked().setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = baseSwitch.isChecked();
            // localize variables for thread safety
            // mSwitchHandler.isChecked()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> mSwitchHandlerIsChecked = null;
            // mSwitchHandler != null
            boolean mSwitchHandlerJavaLangObjectNull = false;
            // mSwitchHandler
            com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler mSwitchHandler = BaseSwitchItemBindingImpl.this.mSwitchHandler;



            // If no handler is set yet, the toggle is dropped and only the switch itself holds the
            // new state.
            mSwitchHandlerJavaLangObjectNull = (mSwitchHandler) != (null);
            if (mSwitchHandlerJavaLangObjectNull) {


                mSwitchHandlerIsChecked = mSwitchHandler.isChecked();

                // A handler whose isChecked() returns null is treated the same way: nothing
                // records the toggle.
                if (mSwitchHandlerIsChecked != null) {
                    // read mSwitchHandler.isChecked()
                    // read BaseSwitch.isChecked()
                    // read mSwitchHandler.isChecked().setValue((java.lang.Boolean) callbackArg_0)
                    mSwitchHandlerIsChecked.setValue(((java.lang.Boolean) callbackArg_0));
                }
            }
        }
    };

    public BaseSwitchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three binding slots: index 0 is the root, 1 is the label and 2 is the switch, which the
        // private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BaseSwitchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes a local field count of 1 because one observable is tracked: the isChecked
        // LiveData, in slot 0, used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view.
        this.baseSwitch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings installs the switch listeners
        // and fills in all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-rebind bit. It is in every mask that executeBindings tests,
                // so assigning it alone still covers every other bit, and it is the only bit that
                // triggers setListeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flags to 0; the field starts as all
            // ones, so a new binding always reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes each numeric variable id to its typed setter. Any other id returns false, which
        // tells the caller that the variable does not belong to this layout.
        if (161 == variableId) {
            setSwitchHandler((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (71 == variableId) {
            setIsEnable((java.lang.Boolean) variable);
        }
        else if (162 == variableId) {
            setSwitchText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwitchHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler SwitchHandler) {
        this.mSwitchHandler = SwitchHandler;
        synchronized(this) {
            // The handler bit 0x2 falls under two masks: 0x13 re-reads isChecked and 0x12 re-reads
            // the parent click handler, because both come from the handler.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setIsEnable(@Nullable java.lang.Boolean IsEnable) {
        this.mIsEnable = IsEnable;
        synchronized(this) {
            // Bit 0x4 is tested only by the 0x14 mask, which covers root clickability and the
            // label's enabled state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setSwitchText(@Nullable java.lang.String SwitchText) {
        this.mSwitchText = SwitchText;
        synchronized(this) {
            // Bit 0x8 is tested only by the 0x18 mask, which covers the label text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the isChecked LiveData, is observed; any other id returns false, so
        // no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchHandlerIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwitchHandlerIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SwitchHandlerIsChecked, int fieldId) {
        // Sets only 0x1, so a LiveData value change refreshes just the checked state. Returning
        // true makes the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler switchHandler = mSwitchHandler;
        java.lang.Boolean isEnable = mIsEnable;
        java.lang.String switchText = mSwitchText;
        java.lang.Boolean switchHandlerIsChecked = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> switchHandlerIsChecked1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEnable = false;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler switchHandlerParentClickHandler = null;
        boolean switchHandlerJavaLangObjectNull = false;
        OnClickListenerImpl mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener1 = null;
        boolean safeUnboxSwitchHandlerIsChecked = false;

        // Runs when the LiveData value, the handler or the whole binding changed. Registration
        // slot 0 is moved to the current handler's LiveData, or to null when there is no handler,
        // which drops the old observer. safeUnbox turns null into false, so a missing handler or
        // an unset value shows the switch unchecked.
        if ((dirtyFlags & 0x13L) != 0) {

                    if (switchHandler != null) {
                        // read mSwitchHandler.isChecked()
                        switchHandlerIsChecked1 = switchHandler.isChecked();
                    }
            updateLiveDataRegistration(0, switchHandlerIsChecked1);


            if (switchHandlerIsChecked1 != null) {
                // read mSwitchHandler.isChecked().getValue()
                switchHandlerIsChecked = switchHandlerIsChecked1.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(mSwitchHandler.isChecked().getValue())
            safeUnboxSwitchHandlerIsChecked = androidx.databinding.ViewDataBinding.safeUnbox(switchHandlerIsChecked);
        }
        // A null isEnable unboxes to false, which leaves the root not clickable and the label
        // disabled.
        if ((dirtyFlags & 0x14L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isEnable)
                    androidxDatabindingViewDataBindingSafeUnboxIsEnable = androidx.databinding.ViewDataBinding.safeUnbox(isEnable);
        }
        // One OnClickListenerImpl is reused across rebinds and only its target is swapped through
        // setValue. If the handler or its parent click handler is null, the local listener stays
        // null and null is what gets bound.
        if ((dirtyFlags & 0x12L) != 0) {



                    if (switchHandler != null) {
                        // read mSwitchHandler.getParentClickHandler()
                        switchHandlerParentClickHandler = switchHandler.getParentClickHandler();
                    }


                    // read (mSwitchHandler.getParentClickHandler()) != (null)
                    switchHandlerJavaLangObjectNull = (switchHandlerParentClickHandler) != (null);
            if (switchHandlerJavaLangObjectNull) {




                // read (mSwitchHandler.getParentClickHandler())::onClick
                if ((dirtyFlags & 0x12L) != 0) {
                    if(mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener == null) {
                        mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener1 = mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener.setValue(switchHandlerParentClickHandler);
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Example: setting a handler whose LiveData holds true sets bit 0x2. 0x2 & 0x13 is
            // nonzero, so the value is read as true and the switch is checked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.baseSwitch, safeUnboxSwitchHandlerIsChecked);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full rebind. It installs the inverse listener once and no plain
            // OnCheckedChangeListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.baseSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)baseSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The root's clickability and the label's enabled state both follow isEnable; the
            // switch itself is not touched here.
            this.mboundView0.setClickable(androidxDatabindingViewDataBindingSafeUnboxIsEnable);
            this.mboundView1.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsEnable);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Wires the root's clicks to the parent click handler's listener, or to null when
            // there is none.
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.mboundView0, mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener1);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs only when the label text changed or on a full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, switchText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The click target; it is replaced on every rebind where the handler changed.
         */
        private com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value;
        /**
         * Returns null for a null target, so the caller gets no listener at all rather than one
         * with nothing to forward to.
         */
        public OnClickListenerImpl setValue(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Forwards the click to the current target, passing along the clicked view.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
