/*
 * Implements the user experience binding. privacyUrl is rendered through setTextAsHtml into the
 * TextView held in slot 1, and showBottomBtn decides whether the bottom button is shown. The
 * privacyUrl and showBottomBtn setters store the value, set a dirty bit and request a rebind.
 * executeBindings snapshots and clears the bits, then updates only the views whose bits are set.
 * setIsInfoMode only stores its value, and setVariable dispatches only the privacyUrl id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Binds user_experience_base: privacyUrl is shown as HTML with working links.
 */
public class UserExperienceBaseBindingImpl extends UserExperienceBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two ids exposed as public fields are mapped here. The root and the privacy
        // TextView fill slots 0 and 1 through their binding tags, which the constructor then
        // clears with setTag(null).
        sViewsWithIds.put(R.id.qbu_join_user_experience_switch, 2);
        sViewsWithIds.put(R.id.qbu_userexperience_bottom_button, 3);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public UserExperienceBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserExperienceBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. The masks 0x5 and 0x6 both contain it, so the first
                // pass sets both the privacy text and the button visibility.
                mDirtyFlags = 0x4L;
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
        // 96 is the id that setPrivacyUrl passes to notifyPropertyChanged. Other ids return false.
        if (96 == variableId) {
            setPrivacyUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrivacyUrl(@Nullable java.lang.String PrivacyUrl) {
        this.mPrivacyUrl = PrivacyUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setShowBottomBtn(@Nullable java.lang.Boolean ShowBottomBtn) {
        this.mShowBottomBtn = ShowBottomBtn;
        synchronized(this) {
            // Bit 0x2 records a showBottomBtn change. No property notification is sent, but the
            // rebind still updates the button.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setIsInfoMode(@Nullable java.lang.Boolean IsInfoMode) {
        // No dirty bit is set and no rebind is requested, so the value is only read back through
        // getIsInfoMode.
        this.mIsInfoMode = IsInfoMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        java.lang.String privacyUrl = mPrivacyUrl;

        // Example: after setPrivacyUrl, the bits are 0x1. 0x1 & 0x5 is nonzero, so the text is
        // rewritten, while 0x1 & 0x6 is zero, so the button's visibility is not touched.
        if ((dirtyFlags & 0x5L) != 0) {
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.mboundView1, privacyUrl);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only an explicit FALSE hides the button. Both null and TRUE leave it VISIBLE, so a
            // value that was never set shows the button.
            this.qbuUserexperienceBottomButton.setVisibility(Boolean.FALSE.equals(mShowBottomBtn) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
