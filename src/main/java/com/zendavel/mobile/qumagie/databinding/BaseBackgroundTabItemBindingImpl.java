/*
 * Binds two values onto a tab item's views: a title string and a nullable show-notify flag. The
 * title goes into tvTitle, and the flag switches ivNotifyDot between VISIBLE and GONE. Each setter
 * stores its value, sets its own bit in mDirtyFlags under the object lock, and asks for a rebind.
 * executeBindings later takes and clears the bits in one locked step and touches only the views
 * whose bits are set. Bit 0x1 is the title, 0x2 is the flag, and 0x4, set by invalidateAll, marks
 * everything stale.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BaseBackgroundTabItemBindingImpl extends BaseBackgroundTabItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BaseBackgroundTabItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for three slots, matching the casts in the private constructor: 0 is
        // the root ConstraintLayout, 1 the title TextView and 2 the notify dot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BaseBackgroundTabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared on each bound view once it has been looked up. The root tag is set
        // last, and invalidateAll then forces the first full bind.
        this.ivNotifyDot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false, so a caller can tell that the variable does not belong to
        // this layout. Each accepted id is the same one its setter passes to
        // notifyPropertyChanged.
        if (166 == variableId) {
            setTitle((String) variable);
        }
        else if (132 == variableId) {
            setShowNotify((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }

    public void setShowNotify(@Nullable Boolean ShowNotify) {
        this.mShowNotify = ShowNotify;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits in one locked step means a setter that runs during the bind
        // sets a fresh bit and triggers another pass, instead of having its change wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = mTitle;
        java.lang.Boolean showNotify = mShowNotify;
        boolean showNotifyBoolean = false;
        int ivNotifyDotandroidVisibilityVISIBLEAndroidVisibilityGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                    // safeUnbox turns a null Boolean into false, so an unset flag hides the dot.
                    showNotifyBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showNotify);
                if((dirtyFlags & 0x6L) != 0) {
                    if(showNotifyBoolean) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    ivNotifyDotandroidVisibilityVISIBLEAndroidVisibilityGONE = ((showNotifyBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {
                        ivNotifyDot.setVisibility(ivNotifyDotandroidVisibilityVISIBLEAndroidVisibilityGONE);
        }
        // 0x5 covers a title change (0x1) or a full invalidate (0x4). For example, after only
        // setShowNotify the bits are 0x2, so the text is left alone while the dot's visibility is
        // rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvTitle.setText(Title);
        }
    }
}
