/*
 * Binds four sort-direction icons in this layout to five values: one visibility flag per icon and
 * one rotation shared by all four. Each setter stores its value, sets its own bit in mDirtyFlags
 * under the object lock, and asks for a rebind. executeBindings later takes and clears those bits
 * in one locked step and writes only the affected properties to the views. Bit 0x20 stands for a
 * full refresh, and the constructor sets it through invalidateAll, so the first pass writes every
 * property. The text views and guidelines are looked up but never written here.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class SelectSortConditionFragmentBindingImpl extends SelectSortConditionFragmentBinding  {

    /**
     * There are no included layouts, so mapBindings fills the slot array from this layout's own
     * views only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id go in slots 5 to 11. Slots 0 to 4 hold the root and the four direction
        // icons, which the constructor reads from those slots and then clears the tags of. The
        // casts to bindings[n] depend on this exact numbering.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sort_by_name, 5);
        sViewsWithIds.put(R.id.tv_sort_by_modified_time, 6);
        sViewsWithIds.put(R.id.tv_sort_by_size, 7);
        sViewsWithIds.put(R.id.tv_sort_by_type, 8);
        sViewsWithIds.put(R.id.left_border, 9);
        sViewsWithIds.put(R.id.guidelineTop, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public SelectSortConditionFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indexes 0 through 11, which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SelectSortConditionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero here means no observable local fields are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (Guideline) bindings[10]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (Guideline) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            );
        // The lookup tags on the four icons and the root are cleared once mapping is done.
        this.ivSortFileTypeDirection.setTag(null);
        this.ivSortFilesizeDirection.setTag(null);
        this.ivSortModifiedTimeDirection.setTag(null);
        this.ivSortNameDirection.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes visibility and rotation on
        // every icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x20 matches every mask tested in
                // executeBindings (0x21, 0x22, 0x24, 0x28, 0x30).
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even one set by assigning a value equal to the old
            // one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids outside these five return false, so the caller can tell the variable does not belong
        // to this layout. The casts unbox, so a null or wrongly typed value throws instead of
        // being ignored.
        if (130 == variableId) {
            setShowModifiedDateIcon((boolean) variable);
        }
        else if (122 == variableId) {
            setShowFileTypeIcon((boolean) variable);
        }
        else if (131 == variableId) {
            setShowNameIcon((boolean) variable);
        }
        else if (121 == variableId) {
            setShowFileSizeIcon((boolean) variable);
        }
        else if (67 == variableId) {
            setIconRotation((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter here follows one pattern: store the value, set its own bit (0x1, 0x2, 0x4, 0x8
     * or 0x10) under the lock that executeBindings also takes, notify the property id, then
     * request a rebind. The value is written before the bit, so a pass that sees the bit under the
     * lock also sees the new value.
     */
    public void setShowModifiedDateIcon(boolean ShowModifiedDateIcon) {
        this.mShowModifiedDateIcon = ShowModifiedDateIcon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }
    public void setShowFileTypeIcon(boolean ShowFileTypeIcon) {
        this.mShowFileTypeIcon = ShowFileTypeIcon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    public void setShowNameIcon(boolean ShowNameIcon) {
        this.mShowNameIcon = ShowNameIcon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }
    public void setShowFileSizeIcon(boolean ShowFileSizeIcon) {
        this.mShowFileSizeIcon = ShowFileSizeIcon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    public void setIconRotation(int IconRotation) {
        this.mIconRotation = IconRotation;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step. A setter that runs during this pass sets
        // a fresh bit and gets a later pass of its own, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showModifiedDateIcon = mShowModifiedDateIcon;
        boolean showFileTypeIcon = mShowFileTypeIcon;
        boolean showNameIcon = mShowNameIcon;
        boolean showFileSizeIcon = mShowFileSizeIcon;
        int iconRotation = mIconRotation;
        int ivSortModifiedTimeDirectionAndroidVisibleIViewGONE = 0;
        int ivSortFileTypeDirectionAndroidVisibleIViewGONE = 0;
        int ivSortNameDirectionAndroidVisibleIViewGONE = 0;
        int ivSortFilesizeDirectionAndroidVisibleIViewGONE = 0;

        // Mask 0x21 means the modified-date flag changed or a full refresh is pending. For
        // example, after only setShowNameIcon(false), dirtyFlags is 0x4. Only the 0x24 block then
        // runs, the name icon gets View.GONE, and the other icons and the rotation are left alone.
        if ((dirtyFlags & 0x21L) != 0) {
            if((dirtyFlags & 0x21L) != 0) {
                if (showModifiedDateIcon) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read showModifiedDateIcon ? View.VISIBLE : View.GONE
                ivSortModifiedTimeDirectionAndroidVisibleIViewGONE = ((showModifiedDateIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x22L) != 0) {
            if((dirtyFlags & 0x22L) != 0) {
                if (showFileTypeIcon) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read showFileTypeIcon ? View.VISIBLE : View.GONE
                ivSortFileTypeDirectionAndroidVisibleIViewGONE = ((showFileTypeIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x24L) != 0) {
            if((dirtyFlags & 0x24L) != 0) {
                if (showNameIcon) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read showNameIcon ? View.VISIBLE : View.GONE
                ivSortNameDirectionAndroidVisibleIViewGONE = ((showNameIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            if((dirtyFlags & 0x28L) != 0) {
                if (showFileSizeIcon) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read showFileSizeIcon ? View.VISIBLE : View.GONE
                ivSortFilesizeDirectionAndroidVisibleIViewGONE = ((showFileSizeIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The view writes use the same masks as the computing blocks above. A visibility is
        // therefore applied only when it was just computed, never the default 0, which equals
        // View.VISIBLE.
        if ((dirtyFlags & 0x22L) != 0) {

            this.ivSortFileTypeDirection.setVisibility(ivSortFileTypeDirectionAndroidVisibleIViewGONE);
        }
        // Rotation goes to all four icons whenever bit 0x10 or the full-refresh bit is set. The
        // int is widened to the float degrees that setRotation takes.
        if ((dirtyFlags & 0x30L) != 0) {

            // View.setRotation exists from API level 11, so older devices skip the rotation.
            if (getBuildSdkInt() >= 11) {
                this.ivSortFileTypeDirection.setRotation(iconRotation);
                this.ivSortFilesizeDirection.setRotation(iconRotation);
                this.ivSortModifiedTimeDirection.setRotation(iconRotation);
                this.ivSortNameDirection.setRotation(iconRotation);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.ivSortFilesizeDirection.setVisibility(ivSortFilesizeDirectionAndroidVisibleIViewGONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.ivSortModifiedTimeDirection.setVisibility(ivSortModifiedTimeDirectionAndroidVisibleIViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.ivSortNameDirection.setVisibility(ivSortNameDirectionAndroidVisibleIViewGONE);
        }
    }
    /**
     * No observable fields are registered, so no field change ever dirties this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showModifiedDateIcon
        flag 1 (0x2L): showFileTypeIcon
        flag 2 (0x4L): showNameIcon
        flag 3 (0x8L): showFileSizeIcon
        flag 4 (0x10L): iconRotation
        flag 5 (0x20L): null
    flag mapping end*/
}
