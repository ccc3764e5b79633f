/*
 * Implements the banner binding by mapping seven views, storing five values and pushing only the
 * changed ones to the views. Each setter records one dirty bit: title 0x1, banner icon 0x2,
 * description 0x4, background 0x8 and action icon 0x10. It then requests a rebind. invalidateAll
 * sets 0x20, which every view update in executeBindings also accepts. The background resource goes
 * to the inner ConstraintLayout at slot 1, while the CardView at slot 0 is the root.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zendavel.mobile.qumagie.R;

public class BaseBannerBindingImpl extends BaseBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guideline carries no bound value, so it is looked up by its id and placed in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_left_img, 6);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public BaseBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the card root, 1 the inner layout, 2 the banner image, 3 the title, 4
        // the description, 5 the action icon and 6 the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BaseBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.ivActionIcon.setTag(null);
        this.ivBannerImg.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.setupAutoUploadFromGallery.setTag(null);
        this.tvBannerDescription.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // The three resource-id variables are unboxed with an int cast, so they need a non-null
        // Integer. A null there throws NullPointerException, unlike the two String variables,
        // which accept null.
        if (14 == variableId) {
            setBannerTitle((String) variable);
        }
        else if (13 == variableId) {
            setBannerIconResId((int) variable);
        }
        else if (12 == variableId) {
            setBannerDescription((String) variable);
        }
        else if (11 == variableId) {
            setBackgroundResId((int) variable);
        }
        else if (3 == variableId) {
            setActionIconResId((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBannerTitle(@Nullable String BannerTitle) {
        this.mBannerTitle = BannerTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setBannerIconResId(int BannerIconResId) {
        this.mBannerIconResId = BannerIconResId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setBannerDescription(@Nullable String BannerDescription) {
        this.mBannerDescription = BannerDescription;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setBackgroundResId(int BackgroundResId) {
        this.mBackgroundResId = BackgroundResId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setActionIconResId(int ActionIconResId) {
        this.mActionIconResId = ActionIconResId;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and reset under the lock. A setter that runs after this point therefore
        // marks a new pass instead of having its change cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String BannerTitle = mBannerTitle;
        int BannerIconResId = mBannerIconResId;
        java.lang.String BannerDescription = mBannerDescription;
        int BackgroundResId = mBackgroundResId;
        int ActionIconResId = mActionIconResId;
        // Each mask pairs one variable's bit with 0x20. A fresh invalidate gives 0x20, so all five
        // views are written. setBackgroundResId alone gives 0x8, so only the inner layout's
        // background changes.
        long dirtyFlagsAndBB = dirtyFlags & 0x21L;
        long dirtyFlagsAndBD = dirtyFlags & 0x22L;
        long dirtyFlagsAndBDB = dirtyFlags & 0x24L;
        long dirtyFlagsAndBGR = dirtyFlags & 0x28L;
        long dirtyFlagsAndAIR = dirtyFlags & 0x30L;

        // Image and background updates run before the text updates. Each runs only when its own
        // mask is non-zero.
        if ((dirtyFlagsAndAIR) != 0) {
                    this.ivActionIcon.setImageResource(ActionIconResId);
        }
        if ((dirtyFlagsAndBD) != 0) {
                    this.ivBannerImg.setImageResource(BannerIconResId);
        }
        if ((dirtyFlagsAndBGR) != 0) {
                    this.mboundView1.setBackgroundResource(BackgroundResId);
        }
        if ((dirtyFlagsAndBDB) != 0) {
                    TextViewBindingAdapter.setText(this.tvBannerDescription, BannerDescription);
        }
        if ((dirtyFlagsAndBB) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, BannerTitle);
        }
    }
}
