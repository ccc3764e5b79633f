/*
 * Binds a click handler to the sign-in button of the empty-state layout variant that uses
 * guideline20, guideline25 and guideline26. setLoginQidClickHandler sets bit 0x1 and invalidateAll
 * sets bit 0x2. executeBindings wraps the handler in one reused OnClickListenerImpl and passes it,
 * or null, to setOnSingleClickListener. No LiveData is observed, so onFieldChange reports no
 * change.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;
import android.widget.Button;

import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;

public class SettingQnapIdEmptyBindingLandImpl extends SettingQnapIdEmptyBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 are filled by id. The button in slot 1 is not in this map; mapBindings
        // finds it by its binding tag, which the constructor then clears.
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.iv_qid_setting_icon, 2);
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.guideline20, 3);
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.guideline25, 4);
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.guideline26, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private com.zendavel.mobile.qumagie.databinding.SettingQnapIdEmptyBindingLandImpl.OnClickListenerImpl mLoginQidClickHandlerAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public SettingQnapIdEmptyBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 to 5, cover the root, the button, the icon and the three guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingQnapIdEmptyBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. The five top, bottom, left, middle and right guidelines
        // are passed as null because this layout has none of them.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.ImageView) bindings[2]
            );
        this.btnSignInQid.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is part of the 0x3 mask in executeBindings, so a full invalidation rebinds
                // the click handler even when none was set.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 82 is the variable id for the login click handler; other ids return false.
        if (82 == variableId) {
            setLoginQidClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginQidClickHandler(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler LoginQidClickHandler) {
        this.mLoginQidClickHandler = LoginQidClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing can trigger a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler loginQidClickHandler = mLoginQidClickHandler;
        android.view.View.OnClickListener loginQidClickHandlerAndroidViewViewOnClickListener = null;

        // 0x3 is the handler bit or full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {





                // A null handler leaves the listener null, so null is what reaches
                // setOnSingleClickListener.
                if (loginQidClickHandler != null) {
                    // read loginQidClickHandler::onClick
                    loginQidClickHandlerAndroidViewViewOnClickListener = (((mLoginQidClickHandlerAndroidViewViewOnClickListener == null) ? (mLoginQidClickHandlerAndroidViewViewOnClickListener = new com.zendavel.mobile.qumagie.databinding.SettingQnapIdEmptyBindingLandImpl.OnClickListenerImpl()) : mLoginQidClickHandlerAndroidViewViewOnClickListener).setValue(loginQidClickHandler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The button view in this layout must be a Button, or this cast throws
            // ClassCastException.
            CustomBindingsKt.setOnSingleClickListener((Button) this.btnSignInQid, loginQidClickHandlerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler that onClick forwards to.
         */
        private com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value;
        public OnClickListenerImpl setValue(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so the caller never gets a wrapper holding null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is not null here when the listener came from setValue, because a null value
            // makes setValue return null instead of this wrapper.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): loginQidClickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
