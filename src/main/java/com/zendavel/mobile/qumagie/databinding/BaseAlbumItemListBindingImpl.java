/*
 * Turns the four list-item values into view state: the visibility of the icon group and the check
 * mark, and the text of the title and subtitle. Each setter stores its value, sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, and it updates only the views whose bit, or the full-refresh bit 0x10, is set. setVariable
 * routes a numeric variable id to the matching setter.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class BaseAlbumItemListBindingImpl extends BaseAlbumItemListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_border, 5);
        sViewsWithIds.put(R.id.right_border, 6);
        sViewsWithIds.put(R.id.iv_item_graph, 7);
        sViewsWithIds.put(R.id.icon_space, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BaseAlbumItemListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BaseAlbumItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.Space) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags on the tagged views removes the markers used to find them. setRootTag
        // then records this binding on the root, and invalidateAll schedules the first full bind.
        this.iconGroup.setTag(null);
        this.ivCheck.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 means a full refresh, and every mask in executeBindings includes it, so
                // the next pass writes every bound view.
                mDirtyFlags = 0x10L;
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
        // An unknown id leaves every value unchanged and returns false. A value of the wrong type
        // fails its cast with a ClassCastException.
        if (125 == variableId) {
            setShowIcon((Boolean) variable);
        }
        else if (114 == variableId) {
            setShowCheck((Boolean) variable);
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
    public void setShowIcon(@Nullable Boolean ShowIcon) {
        this.mShowIcon = ShowIcon;
        synchronized(this) {
            // The bits are 0x1 for showIcon, 0x2 for showCheck, 0x4 for subTitle and 0x8 for
            // title, and the lock stops concurrent setters from losing each other's bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    @Override
    public void setShowCheck(@Nullable Boolean ShowCheck) {
        this.mShowCheck = ShowCheck;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(114);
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
        // No observable objects are tracked (the local field count is 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags under the lock means a setter that runs during this
        // pass marks a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showIcon = mShowIcon;
        java.lang.Boolean showCheck = mShowCheck;
        java.lang.String subTitle = mSubTitle;
        java.lang.String title = mTitle;

        int showIconViewVISIBLEViewGONE = 0;
        int showCheckViewVISIBLEViewGONE = 0;

        long flag1 = dirtyFlags & 0x11L;
        if(flag1 != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset or null showIcon hides the
            // icon group with GONE rather than INVISIBLE.
            boolean showIconBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(showIcon);
            long flagCustom1 = dirtyFlags & 0x11L;
            if(flagCustom1 != 0L) {
                if(showIconBooleanValue) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            showIconViewVISIBLEViewGONE = showIconBooleanValue? android.view.View.VISIBLE : android.view.View.GONE;
        }

        long flag2 = dirtyFlags & 0x12L;
        if(flag2 != 0L) {
            boolean showCheckBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(showCheck);
            long flagCustom1 = dirtyFlags & 0x12L;
            if(flagCustom1 != 0L) {
                if(showCheckBooleanValue) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            showCheckViewVISIBLEViewGONE = showCheckBooleanValue? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // For example, after only setShowCheck(true) the flags are 0x2, so 0x11, 0x14 and 0x18
        // each give zero and only ivCheck is made VISIBLE. The other views keep whatever they last
        // showed.
        if ((dirtyFlags & 0x11L) != 0L) {

            this.iconGroup.setVisibility(showIconViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0L) {

            this.ivCheck.setVisibility(showCheckViewVISIBLEViewGONE);
        }
        // The subtitle goes through a visibility helper and then into its text view, while the
        // title only has its text set.
        if ((dirtyFlags & 0x14L) != 0L) {
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvSubtitle, subTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, subTitle);
        }
        if ((dirtyFlags & 0x18L) != 0L) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
