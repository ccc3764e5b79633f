/*
 * Binds one TextView to two variables, an aspect-ratio label and a selected state, and tracks
 * which of them changed in a bit mask so a rebind only touches the affected view properties. Each
 * setter stores its value, sets a dirty bit, notifies listeners and schedules a rebind.
 * executeBindings then reads and clears the mask under the lock and applies the text and the
 * selection. Bit 0x4 marks a full refresh requested by invalidateAll.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TextviewCropAspectRatioBindingImpl extends TextviewCropAspectRatioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public TextviewCropAspectRatioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root looking for 1 bound view; with no includes and no id table,
        // slot 0 is the TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TextviewCropAspectRatioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // Clears the lookup tag left on the view once it has been found, which frees the view's
        // own tag.
        this.tvAspectRatio.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x4, so the first executeBindings applies both the text and the
        // selection state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it. 0x4 alone satisfies both the 0x5
                // and the 0x6 test in executeBindings, so every property is reapplied.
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
        // 8 and 75 are the variable ids for aspectRatio and isSelected. Any other id returns false
        // so the caller knows it was ignored, and a value of the wrong type throws
        // ClassCastException.
        if (8 == variableId) {
            setAspectRatio((java.lang.String) variable);
        }
        else if (75 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAspectRatio(@Nullable java.lang.String AspectRatio) {
        this.mAspectRatio = AspectRatio;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing the mask together under the lock means a setter that runs
            // during binding sets a fresh bit and triggers another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String aspectRatio = mAspectRatio;
        java.lang.Boolean isSelected = mIsSelected;
        // 0x5 is the aspectRatio bit or the full-refresh bit. For example, after only
        // setIsSelected the mask is 0x2, so the text is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAspectRatio, aspectRatio);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // safeUnbox turns a null Boolean into false, so an unset isSelected is rendered as not
            // selected.
            com.zendavel.mobile.qumagieV2.ui.photoeditor.PhotoEditorBindingAdaptersKt.setIsSelected(this.tvAspectRatio, androidx.databinding.ViewDataBinding.safeUnbox(isSelected));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so a field change never marks anything dirty.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aspectRatio
        flag 1 (0x2L): isSelected
        flag 2 (0x4L): null
    flag mapping end*/
}
