/*
 * Binds the no-device-found layout to two string variables: a description shown as plain text and
 * a hint rendered as HTML. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the object's lock, then updates only the
 * views whose bits were set. invalidateAll marks everything for refresh, and the constructor calls
 * it so that the first pass fills both text views.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class NoDeviceFoundBindingImpl extends NoDeviceFoundBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.gl_top, 3);
        sViewsWithIds.put(R.id.iv_no_device, 4);
        sViewsWithIds.put(R.id.tv_no_device_found_title, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NoDeviceFoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the tagged views 0 to 2 and the ID-mapped views 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NoDeviceFoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are declared, so onFieldChange has nothing to track and
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to locate these views during mapping are cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.tvNoDeviceFoundHint.setTag(null);
        this.tvNotDeviceFoundDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is covered by both masks in executeBindings (0x5 and 0x6), so one pass
                // after this call refreshes both texts.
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
        // Variable IDs 90 and 91 route to the two setters; any other ID leaves state unchanged and
        // returns false.
        if (90 == variableId) {
            setNoDeviceDescription((java.lang.String) variable);
        }
        else if (91 == variableId) {
            setNoDeviceHint((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoDeviceDescription(@Nullable java.lang.String NoDeviceDescription) {
        this.mNoDeviceDescription = NoDeviceDescription;
        synchronized(this) {
            // Bit 0x1 marks the description as dirty; notifyPropertyChanged then informs listeners
            // of property 90.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Override
    public void setNoDeviceHint(@Nullable java.lang.String NoDeviceHint) {
        this.mNoDeviceHint = NoDeviceHint;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String NoDeviceDescription = mNoDeviceDescription;
        java.lang.String NoDeviceHint = mNoDeviceHint;
        // 0x6 is the hint bit 0x2 or the full-refresh bit 0x4. If only setNoDeviceHint ran, the
        // flags are 0x2: this test passes and the 0x5 test fails, so only the hint view is
        // updated.
        if ((dirtyFlags & 0x6L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.tvNoDeviceFoundHint, NoDeviceHint);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotDeviceFoundDescription, NoDeviceDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
