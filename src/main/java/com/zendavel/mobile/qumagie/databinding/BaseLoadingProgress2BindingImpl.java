/*
 * Pushes two bound properties into the base_loading_progress2 views: the animate flag drives the
 * progress image through changePlayableDrawableState, and the message string fills the text view.
 * Setters record a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the instance lock and refreshes only the views whose bit, or the invalidate-all
 * bit, is set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BaseLoadingProgress2BindingImpl extends BaseLoadingProgress2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BaseLoadingProgress2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array with the root at 0 and the two bound children at 1
        // and 2; nothing is included or looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BaseLoadingProgress2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags left on these views removes the markers that mapBindings used to
        // locate them.
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.tvProgressMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x4 alone already counts as every
                // property dirty; both masks in executeBindings include it.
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
        // An id this layout does not declare returns false, so callers can tell the variable was
        // ignored.
        if (153 == variableId) {
            setStartLoadingAnimate((Boolean) variable);
        }
        else if (83 == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStartLoadingAnimate(@Nullable Boolean StartLoadingAnimate) {
        this.mStartLoadingAnimate = StartLoadingAnimate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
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
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // its bit afresh and schedules another rebind, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean startLoadingAnimate = mStartLoadingAnimate;
        java.lang.String message = mMessage;

        // Mask 0x5 is the animate bit plus the invalidate-all bit. After only setMessage the flags
        // are 0x2, so 0x2 & 0x5 is 0 and the image is left alone, while 0x2 & 0x6 is nonzero and
        // the text updates. A null animate value unboxes to false.
        if ((dirtyFlags & 0x5L) != 0) {

            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.changePlayableDrawableState(this.progressBar, androidx.databinding.ViewDataBinding.safeUnbox(startLoadingAnimate));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgressMessage, message);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): startLoadingAnimate
        flag 1 (0x2L): message
        flag 2 (0x4L): null
    flag mapping end*/
}
