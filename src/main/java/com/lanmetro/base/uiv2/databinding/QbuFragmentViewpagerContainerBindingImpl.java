/*
 * Implements the view-pager container binding. mapBindings collects six views into an array, and
 * the constructor wires them into the fields. Each setter stores its value, sets a dirty bit,
 * notifies listeners and requests a rebind. executeBindings takes a snapshot of the dirty bits
 * under the lock, clears them, and applies only the changes they mark. showEditTabIcon drives the
 * visibility of view 3 and the more button, and hideTab drives the visibility of the tab layout.
 * The bit layout is recorded in the flag mapping at the end of the class.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuFragmentViewpagerContainerBindingImpl extends QbuFragmentViewpagerContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps views that have IDs but no binding expressions to their slots: the divider goes to
        // 4 and the pager to 5. Slots 0 to 3 are the root, the tab layout, the more button and
        // view 3, which mapBindings finds through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qbu_tab_bottom_divider, 4);
        sViewsWithIds.put(R.id.qbu_viewPager, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView3;

    public QbuFragmentViewpagerContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, so it must cover slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private QbuFragmentViewpagerContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are tracked, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate the view, leaving the tag free
        // for app code.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.qbuTablayout.setTag(null);
        this.qbuTablayoutMore.setTag(null);
        // Stores this binding on the root so later bind calls on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. Both masks in executeBindings, 0x5 and 0x6,
                // contain it: 0x4 & 0x5 = 0x4, which is nonzero. So the first pass applies both
                // variables even if neither was set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes generic variable IDs to the typed setters. An unknown ID returns false, and a
        // value that is not a Boolean throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.showEditTabIcon == variableId) {
            setShowEditTabIcon((java.lang.Boolean) variable);
        }
        else if (BR.hideTab == variableId) {
            setHideTab((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowEditTabIcon(@Nullable java.lang.Boolean ShowEditTabIcon) {
        this.mShowEditTabIcon = ShowEditTabIcon;
        synchronized(this) {
            // Bit 0x1 marks showEditTabIcon. Only the 0x5 branches of executeBindings react to it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showEditTabIcon);
        // Schedules executeBindings; the view is not touched immediately.
        super.requestRebind();
    }
    @Override
    public void setHideTab(@Nullable java.lang.Boolean HideTab) {
        this.mHideTab = HideTab;
        synchronized(this) {
            // Bit 0x2 marks hideTab and selects only the 0x6 branches.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hideTab);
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
            // Copying and then zeroing under the lock means a setter that runs while bindings
            // execute sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showEditTabIcon = mShowEditTabIcon;
        // These defaults stay false or 0 when their branch is skipped, but they are only applied
        // inside the same masked branches below.
        boolean showEditTabIconBoolean = false;
        java.lang.Boolean hideTab = mHideTab;
        boolean hideTabBoolean = false;
        int hideTabNumber = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                    // read showEditTabIcon == null ? false : showEditTabIcon
                    showEditTabIconBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showEditTabIcon);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // read hideTab == null ? false : hideTab
                    hideTabBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hideTab);
if((dirtyFlags & 0x6L) != 0) {
if(hideTabBoolean) {
                dirtyFlags |= 0x10L;
}
else {
                dirtyFlags |= 0x8L;
}
}
                // read hideTab == null ? false : hideTab ? View.GONE : View.VISIBLE
                hideTabNumber = ((hideTabBoolean) ? (8) : (0));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The custom setVisibility adapter takes the unboxed boolean, and view 3 and the more
            // button always receive the same value.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView3, showEditTabIconBoolean);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.qbuTablayoutMore, showEditTabIconBoolean);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.qbuTablayout.setVisibility(hideTabNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showEditTabIcon
        flag 1 (0x2L): hideTab
    flag mapping end*/
}
