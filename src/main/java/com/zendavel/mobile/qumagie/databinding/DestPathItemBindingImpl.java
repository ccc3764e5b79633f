/*
 * Implements the dest_path_item binding. The constructor collects the layout's views into an
 * 11-slot array, hands them to the superclass, and marks everything dirty so that the first pass
 * fills every view. Each setter stores its value, sets its own bit in mDirtyFlags under the object
 * lock, notifies listeners with its variable ID, and requests a rebind. executeBindings later
 * reads and clears the flags in one step. It then updates only the views whose inputs changed, so
 * several setter calls before a pass produce one update per view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class DestPathItemBindingImpl extends DestPathItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views that have an ID but no bound expression are listed here, in slots 5 to 10.
        // The root and the four bound views fill slots 0 to 4; they are located through their
        // tags, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_selected_background, 5);
        sViewsWithIds.put(R.id.icon_space, 6);
        sViewsWithIds.put(R.id.iv_folder, 7);
        sViewsWithIds.put(R.id.cl_content, 8);
        sViewsWithIds.put(R.id.iv_action, 9);
        sViewsWithIds.put(R.id.barrierIcon, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DestPathItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, covering slots 0 to 10 as used in the super call below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DestPathItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            );
        // The view tags used to find these views are cleared once mapping is done, so the views do
        // not keep them.
        this.ivProgress.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvActionHint.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Without this call, the views would show layout defaults until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4. Every mask in executeBindings (0x11, 0x12, 0x14, 0x18) includes
                // it, so a full invalidation updates all four bound views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set. Bits stay set until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variable ID returns false and changes nothing. A wrong value type throws a
        // ClassCastException in the cast.
        if (5 == variableId) {
            setActions((String) variable);
        }
        else if (70 == variableId) {
            setIsChecking((Boolean) variable);
        }
        else if (156 == variableId) {
            setSubTitle((String) variable);
        }
        else if (166 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActions(@Nullable String Actions) {
        this.mActions = Actions;
        // The lock guards mDirtyFlags, because executeBindings reads and resets it under the same
        // lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsChecking(@Nullable Boolean IsChecking) {
        this.mIsChecking = IsChecking;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setSubTitle(@Nullable String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(166);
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
            // The flags are read and cleared together under the lock. A setter that runs after
            // this point sets its bit again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Actions = mActions;
        java.lang.Boolean IsChecking = mIsChecking;
        java.lang.String SubTitle = mSubTitle;
        java.lang.String Title = mTitle;
        boolean isCheckingSafeUnBoxBooleanAny0 = false;

        // For example, if only setTitle ran since the last pass, the flags equal 0x8. Only the
        // 0x18 test below passes, so only tvTitle is updated.
        if ((dirtyFlags & 0x12L) != 0) {

                // safeUnbox turns a null Boolean into false, so a null IsChecking is treated as
                // not checking.
                isCheckingSafeUnBoxBooleanAny0 = androidx.databinding.ViewDataBinding.safeUnbox(IsChecking);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The progress icon is driven only by the checking flag, through the app's
            // setShowAndPlay adapter.
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setShowAndPlay(this.ivProgress, isCheckingSafeUnBoxBooleanAny0);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // tvActionHint takes both its visibility and its text from the same Actions value, so
            // both change together.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvActionHint, Actions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvActionHint, Actions);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, SubTitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, Title);
        }
    }
    /**
     * Starts with every bit set. The invalidateAll call in the constructor then replaces this with
     * 0x10 before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Actions
        flag 1 (0x2L): IsChecking
        flag 2 (0x4L): SubTitle
        flag 3 (0x8L): Title
        flag 4 (0x10L): null
    flag mapping end*/
}
