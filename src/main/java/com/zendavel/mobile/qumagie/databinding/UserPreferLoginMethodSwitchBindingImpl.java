/*
 * Implements the login method row binding with one observed LiveData and a two-way checked state.
 * executeBindings reads the three variables and the handler's isChecked LiveData. It registers
 * that LiveData in local slot 0, so that its changes set bit 0x1. It then drives the switch, the
 * method text's visibility and text, and the text's click listener. When the user toggles the
 * switch, the inverse listener writes the new state into the same LiveData, and the resulting
 * change rebinds the switch. The inverse listener itself is installed only on a full-rebind pass.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Binds user_prefer_login_method_switch: the switch is kept two-way in sync with the switch
 * handler's checked LiveData, the current method shows while it is on, and a click on the method
 * goes to the click handler. Dirty bits: 0x1 checked LiveData, 0x2 switchHandler, 0x4
 * clickHandler, 0x8 currentMethod, 0x10 full rebind.
 */
public class UserPreferLoginMethodSwitchBindingImpl extends UserPreferLoginMethodSwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_connection_type, 2);
        sViewsWithIds.put(R.id.tvSubtitle, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    /**
     * The switch has no id, so it is found through its binding tag and gets no public field.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView1;
    // listeners
    private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of switchHandler.isChecked().getValue()
            //         is switchHandler.isChecked().setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView1.isChecked();
            com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler switchHandler = mSwitchHandler;
            if (switchHandler != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> switchHandlerIsChecked = switchHandler.isChecked();
                if (switchHandlerIsChecked != null) {
                    // MutableLiveData.setValue must run on the main thread; this callback comes
                    // from the switch's own checked-change event.
                    switchHandlerIsChecked.setValue(((java.lang.Boolean) callbackArg_0));
                }
            }
        }
    };

    public UserPreferLoginMethodSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserPreferLoginMethodSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0 is the switch handler's checked LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.SwitchCompat) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so the first pass sets all the
                // views and installs the switch listeners.
                mDirtyFlags = 0x10L;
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
        // 161, 24 and 33 are the ids that the three setters pass to notifyPropertyChanged. Unknown
        // ids return false.
        if (161 == variableId) {
            setSwitchHandler((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (24 == variableId) {
            setClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler) variable);
        }
        else if (33 == variableId) {
            setCurrentMethod((java.lang.String) variable);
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
            // A new handler means a different LiveData. That is why mask 0x13 includes this bit:
            // it re-reads isChecked and moves the observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setCurrentMethod(@Nullable java.lang.String CurrentMethod) {
        this.mCurrentMethod = CurrentMethod;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered local field, so changes reported for any other
                // slot are ignored.
                return onChangeSwitchHandlerIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwitchHandlerIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SwitchHandlerIsChecked, int fieldId) {
        // LiveData changes arrive with fieldId 0. Returning true tells the base class to schedule
        // a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler switchHandler = mSwitchHandler;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler clickHandler = mClickHandler;
        java.lang.String currentMethod = mCurrentMethod;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> switchHandlerIsChecked = null;
        boolean isChecked = false;
        OnClickListenerImpl clickHandlerOnClick = null;

        // Example: after setSwitchHandler, the bits are 0x2, and 0x2 & 0x13 is nonzero. The new
        // handler's LiveData therefore replaces the old registration, and its value sets both the
        // switch and the text visibility.
        if ((dirtyFlags & 0x13L) != 0) {
            if (switchHandler != null) {
                // read switchHandler.isChecked()
                switchHandlerIsChecked = switchHandler.isChecked();
            }
            // Called even with null, so that the observer on the previous LiveData is removed.
            // Changes are delivered only while a lifecycle owner is set on this binding.
            updateLiveDataRegistration(0, switchHandlerIsChecked);
            if (switchHandlerIsChecked != null) {
                // safeUnbox turns a null value into false. An empty LiveData therefore shows the
                // switch off and hides the method text.
                isChecked = androidx.databinding.ViewDataBinding.safeUnbox(switchHandlerIsChecked.getValue());
            }
            // The checked adapter leaves a view that is already in the requested state alone. The
            // rebind caused by the inverse listener's own write therefore does not toggle the
            // switch again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, isChecked);
            this.tvConnectionType.setVisibility(isChecked ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // With a null clickHandler, clickHandlerOnClick stays null and the text receives a
            // null listener. The cached listener keeps its old target but is not passed on.
            if (clickHandler != null) {
                if (mClickHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                clickHandlerOnClick = mClickHandlerOnClickAndroidViewViewOnClickListener.setValue(clickHandler);
            }
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.tvConnectionType, clickHandlerOnClick);
        }
        // Runs for a currentMethod change (0x8) or a full rebind (0x10). A null method is passed
        // to the adapter as it is.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectionType, currentMethod);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the full-rebind bit reaches this, so the inverse listener is attached once and
            // not on every variable change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)mboundView1androidCheckedAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler value;
        public OnClickListenerImpl setValue(com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so that the caller sets no listener instead of one
            // that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on setValue having stored a non-null handler before this listener was handed
            // to the view.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
