/*
 * Concrete binding for the notify-dot tab layout that keeps the views in sync with title and
 * showNotify through a bit mask of pending changes. Each setter stores its value, sets its bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears the mask under the
 * object's lock and updates only the views whose inputs changed. The constructor maps the three
 * tagged views, clears their tags and calls invalidateAll, so the first pass writes both views.
 */
package com.lanmetro.base.uiv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.BR;

public class QbuTabWithNotifyDotBindingImpl extends QbuTabWithNotifyDotBinding {

    /**
     * Both are null because the layout includes no other layouts and has no extra views found by
     * plain id; every bound view is located by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public QbuTabWithNotifyDotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of binding slots: index 0 is the root ConstraintLayout, 1 is the
        // title text and 2 is the dot image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QbuTabWithNotifyDotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // The binding tags are only needed to locate views during mapBindings, so clearing them
        // afterwards leaves ordinary null tags.
        this.ivNotifyDot.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text1.setTag(null);
        // Records this binding on the root view so a later lookup of the binding for that view can
        // find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the mask instead of ORing into it, so 0x4 alone marks a full
                // rebind. Every test in executeBindings (0x6 and 0x5) includes that bit, so both
                // views are refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a generic variable id to its typed setter; an id this layout does not declare
        // returns false and changes nothing. A value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.showNotify == variableId) {
            setShowNotify((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        // The lock guards mDirtyFlags against a concurrent executeBindings that is taking and
        // clearing the mask.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's own property are notified before the view update is
        // scheduled.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setShowNotify(@Nullable Boolean ShowNotify) {
        this.mShowNotify = ShowNotify;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showNotify);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under one lock. A setter that runs after this point sets
        // its bit again and schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        Boolean showNotify = mShowNotify;

        int showNotifyViewVISIBLEViewGONE = 0;
        boolean showNotifyBoolean = false;

        // 0x6 covers showNotify plus the full-rebind bit. For example, a null showNotify unboxes
        // to false and the dot gets View.GONE, while TRUE gives View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
                showNotifyBoolean = ViewDataBinding.safeUnbox(showNotify);
            if((dirtyFlags & 0x6L) != 0) {
                if(showNotifyBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                showNotifyViewVISIBLEViewGONE = showNotifyBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivNotifyDot.setVisibility(showNotifyViewVISIBLEViewGONE);
        }
        // 0x5 covers title plus the full-rebind bit; a null title is passed to setText as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            this.text1.setText(title);
        }
    }
    // dirty flag bits: 0x1 title, 0x2 showNotify, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
