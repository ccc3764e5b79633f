/*
 * Binds the changelog fragment layout. The static tables place the root at slot 0, the included
 * empty-state binding at 1 and the changelog list at 2, and the constructor passes them to the
 * superclass. It keeps the root ConstraintLayout as a private field. mDirtyFlags drives
 * executeBindings: invalidateAll sets the title flag, and executeBindings then fills the
 * empty-state title from the changelog string and runs the child's bindings. Invalidation, pending
 * checks and the lifecycle owner are passed on to the included binding.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuFragmentLabsChangelogBindingImpl extends QbuFragmentLabsChangelogBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots. The include sits directly inside the root at index 0, and its binding is
        // stored at index 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"qbu_layout_labs_empty"},
            new int[] {1},
            new int[] {com.lanmetro.base.uiv2.R.layout.qbu_layout_labs_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list has an id but no expressions, so it gets the fixed slot 2.
        sViewsWithIds.put(com.lanmetro.base.uiv2.R.id.rv_changelog, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QbuFragmentLabsChangelogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 must equal the table size above, or the indices read in the private constructor would
        // not exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QbuFragmentLabsChangelogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the included binding, as id 0.
        super(bindingComponent, root, 1
            , (com.lanmetro.base.uiv2.databinding.QbuLayoutLabsEmptyBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        setContainedBinding(this.layoutEmpty);
        // The root is only held privately, because the abstract class has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass writes the empty-state title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it keeps only flag 1 (0x2) and drops flag 0, because the
                // child gets its own invalidateAll next.
                mDirtyFlags = 0x2L;
        }
        layoutEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child makes this binding report pending work too.
        if (layoutEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner as this one.
        layoutEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEmpty((com.lanmetro.base.uiv2.databinding.QbuLayoutLabsEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutEmpty(QbuLayoutLabsEmptyBinding LayoutEmpty, int fieldId) {
        // Only BR._all sets flag 0; any other fieldId is reported as no change.
        if (fieldId == BR._all) {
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
            // The flags are copied and cleared under the lock, so a change made while binding sets
            // them again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the flags are 0x2 after invalidateAll, so the title is set; a flag of 0x1 alone
        // leaves the title as it was.
        if ((dirtyFlags & 0x2L) != 0) {
                this.layoutEmpty.setTitle(getRoot().getResources().getString(R.string.qbu_labs_changelog_empty));
        }
        // Runs on every pass, so the child applies its own pending changes even when only flag 0
        // was set.
        executeBindingsOn(layoutEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutEmpty
        flag 1 (0x2L): null
    flag mapping end*/
}
