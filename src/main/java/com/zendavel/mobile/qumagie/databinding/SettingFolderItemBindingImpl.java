/*
 * Implements the folder-item binding by recording which bindable values changed as bits in
 * mDirtyFlags, then applying only the affected view updates in executeBindings. Each setter stores
 * its value, sets its bit under the object's lock, notifies listeners with the variable's id and
 * requests a rebind; setVariable routes the same ids to those setters. The constructor maps the
 * inflated views into a ten-slot array, passes them to the base class and calls invalidateAll, so
 * the first pass writes every view. executeBindings snapshots and clears the mask, works out
 * visibilities from the Boolean flags and updates the icon, the visibilities and the texts.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class SettingFolderItemBindingImpl extends SettingFolderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: the two guidelines, the icon container and
        // the barrier go to slots 6 to 9, and slots 0 to 5 hold the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_border, 6);
        sViewsWithIds.put(R.id.right_border, 7);
        sViewsWithIds.put(R.id.icon_space, 8);
        sViewsWithIds.put(R.id.barrierIcon, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SettingFolderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-element array with the root and child views, which the private
        // constructor then unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SettingFolderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags of the mapped views, including the root ConstraintLayout from slot 0,
        // before setRootTag links the root view to this binding.
        this.ivCheck.setTag(null);
        this.ivFolder.setTag(null);
        this.ivInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with just the invalidateAll bit, so the first
        // executeBindings runs every update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every check in executeBindings includes 0x40;
                // for example, the mask 0x42 for ivInfo matches whenever the 0x40 bit is set.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, for example after a setter has run but before the
            // scheduled pass has cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare. A value of the wrong type throws
        // ClassCastException, and null for id 65 throws NullPointerException when it is unboxed to
        // int.
        boolean variableSet = true;
        if (65 == variableId) {
            setIconRes((Integer) variable);
        }
        else if (126 == variableId) {
            setShowInfo((Boolean) variable);
        }
        else if (74 == variableId) {
            setIsSelect((Boolean) variable);
        }
        else if (156 == variableId) {
            setSubTitle((String) variable);
        }
        else if (166 == variableId) {
            setTitle((String) variable);
        }
        else if (137 == variableId) {
            setShowSelect((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconRes(int IconRes) {
        // Repeated calls before the pass only set bit 0x1 again, so ivFolder is updated once, with
        // the latest value.
        this.mIconRes = IconRes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setShowInfo(@Nullable Boolean ShowInfo) {
        this.mShowInfo = ShowInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }
    @Override
    public void setIsSelect(@Nullable Boolean IsSelect) {
        this.mIsSelect = IsSelect;
    }
    @Override
    public void setSubTitle(@Nullable String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    @Override
    public void setShowSelect(@Nullable Boolean ShowSelect) {
        // Bit 0x20 makes the next pass recompute ivCheck's visibility from this value.
        this.mShowSelect = ShowSelect;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask under the lock, so a setter that runs during this pass sets a
        // fresh bit and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one consistent set of
        // values.
        int iconRes = mIconRes;
        Boolean showInfo = mShowInfo;
        java.lang.String subTitle = mSubTitle;
        java.lang.String title = mTitle;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowInfo = false;
        int androidxDatabindingViewDataBindingSafeUnboxShowInfoViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowSelect = false;
        int androidxDatabindingViewDataBindingSafeUnboxShowSelectViewVISIBLEViewGONE = 0;
        java.lang.Boolean showSelect = mShowSelect;

        // Runs when showInfo changed (0x2) or everything is invalid (0x40). safeUnbox maps a null
        // Boolean to false, so null or false gives View.GONE and true gives View.VISIBLE.
        if ((dirtyFlags & 0x42L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(showInfo)
                androidxDatabindingViewDataBindingSafeUnboxShowInfo = androidx.databinding.ViewDataBinding.safeUnbox(showInfo);
            if((dirtyFlags & 0x42L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowInfo) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(showInfo) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxShowInfoViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same derivation for showSelect under the mask 0x60 (0x20 or 0x40); the result is
        // used only for ivCheck below.
        if ((dirtyFlags & 0x60L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(showSelect)
                androidxDatabindingViewDataBindingSafeUnboxShowSelect = androidx.databinding.ViewDataBinding.safeUnbox(showSelect);
            if((dirtyFlags & 0x60L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowSelect) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(showSelect) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxShowSelectViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowSelect) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.ivCheck.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowSelectViewVISIBLEViewGONE);
        }
        // 0x41 covers iconRes (0x1) and invalidateAll (0x40), so the first pass sets the image
        // from whatever mIconRes holds at that point.
        if ((dirtyFlags & 0x41L) != 0) {

            this.ivFolder.setImageResource(iconRes);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.ivInfo.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowInfoViewVISIBLEViewGONE);
        }
        // The subtitle (0x8) goes both to setText and to the custom visibility helper, so both
        // always reflect the same string; the title below follows the same pattern with bit 0x10.
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, subTitle);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvSubtitle, subTitle);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconRes
        flag 1 (0x2L): showInfo
        flag 2 (0x4L): isSelect
        flag 3 (0x8L): subTitle
        flag 4 (0x10L): title
        flag 5 (0x20L): showSelect
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(showInfo) is false
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(showInfo) is true
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(showSelect) is false
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(showSelect) is true
    flag mapping end*/
}
