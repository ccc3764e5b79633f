/*
 * Implements the overflow bottom-sheet binding: it maps the layout's views into an array, keeps a
 * bit set of pending changes and applies showTop to a Group's visibility when bindings run.
 * Setting showTop or calling invalidateAll sets a dirty bit and requests a rebind, and
 * executeBindings later reads and clears the bits under a lock before updating the view. The bit
 * set is shared between the setters and executeBindings, so each access is synchronized on this
 * object.
 */
package com.lanmetro.base.uiv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuBottomSheetOverflowBindingImpl extends QbuBottomSheetOverflowBinding {

    /**
     * Null because the layout is mapped without includes handled through this table; the divider
     * is bound from its slot directly.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the bindings array: slots 2 to 4 come from here, while slots 0 and
     * 1 hold the root and the Group.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qbu_divider_header, 2);
        sViewsWithIds.put(R.id.qbu_headerRegion, 3);
        sViewsWithIds.put(R.id.qbu_rvContent, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView1;

    public QbuBottomSheetOverflowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a five-slot array, then hands it to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private QbuBottomSheetOverflowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , bindings[2] != null ? QbuDividerHorizontalBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on each view once it is bound.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind applies showTop even if it is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, replacing the all-ones initial value with the
                // "everything" bit 0x2.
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

    /**
     * Returns true only for the showTop ID; any other ID is left unset and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showTop == variableId) {
            setShowTop((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowTop(@Nullable Boolean ShowTop) {
        this.mShowTop = ShowTop;
        synchronized(this) {
            // Sets bit 0x1 under the lock that executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showTop);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them, so a change made after the lock is
        // released sets new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showTop = mShowTop;
        boolean visibilityShowTopJavaLangObjectNullBooleanFalseBooleanTrue = false;
        // safeUnbox turns null into false, so showTop null or false both pass false to
        // setVisibility.
        visibilityShowTopJavaLangObjectNullBooleanFalseBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(showTop);

        // The 0x3 mask fires for either a showTop change (0x1) or a full invalidation (0x2); for
        // example, setShowTop(true) sets 0x1, so the Group's visibility is updated with true.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView1, visibilityShowTopJavaLangObjectNullBooleanFalseBooleanTrue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showTop
        flag 1 (0x2L): null
    flag mapping end*/
}
