/*
 * Implements the login-failure row binding with a three-bit dirty mask: 0x1 for index, 0x2 for
 * text and 0x4 for a full bind. Each setter stores its value, sets its bit and requests a rebind.
 * executeBindings snapshots and clears the mask, then sets the visibility and text of the text
 * view that matches each dirty value. The constructor maps the layout into a four-slot array and
 * calls invalidateAll, so the first pass fills both text views.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class LoginFailReasonItemBindingImpl extends LoginFailReasonItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // siRoundIcon has no binding expression, so it is located by id into slot 3 rather than by
        // a layout tag.
        sViewsWithIds.put(R.id.si_round_icon, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoginFailReasonItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root ConstraintLayout, 1 tvNumber, 2 tvMessage and 3 siRoundIcon,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoginFailReasonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only views found by binding tag have their tags cleared; siRoundIcon was found by id and
        // keeps its tag.
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        this.tvNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks tested in executeBindings (0x6 and 0x5) contain 0x4, so this one bit
                // refreshes both text views.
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
        // Unknown ids return false with no change. A value for a known id that is not a
        // CharSequence throws ClassCastException.
        if (BR.index == variableId) {
            setIndex((java.lang.CharSequence) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIndex(@Nullable java.lang.CharSequence Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Example: setIndex("3") on a clean binding leaves the mask at 0x1. Then 0x1 & 0x6 is
            // zero and 0x1 & 0x5 is not, so only tvNumber is refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    public void setText(@Nullable java.lang.CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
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
            // The snapshot and clear use the setters' lock, so a value set during this pass keeps
            // its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence Index = mIndex;
        java.lang.CharSequence Text = mText;

        // 0x6 equals the text bit (0x2) combined with the full-bind bit (0x4). A change to the
        // text alone updates the message view.
        if ((dirtyFlags & 0x6L) != 0) {
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvMessage, Text);
            this.tvMessage.setText(Text);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // 0x5 equals the index bit (0x1) combined with the full-bind bit (0x4).
            // tvNumber's visibility follows Index, so a row with no index hides the number view.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvNumber, Index);
            this.tvNumber.setText(Index);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): index
        flag 1 (0x2L): text
        flag 2 (0x4L): null
    flag mapping end*/
}
