/*
 * Concrete binding for the user-experience layout. It maps nine views, then applies the three
 * variables through a dirty-bit mask. Setters record the value, set bit 0x1, 0x2 or 0x4 and
 * request a rebind, and invalidateAll sets 0x8 to force every view to update. executeBindings
 * snapshots and clears the mask, derives the bottom container's visibility and the negated
 * info-mode flag, and writes only the views whose input bits are set. The help text is formatted
 * from string resources only on a full rebind.
 */
package com.lanmetro.base.uiv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;
import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;

public class QbuUserExperienceBindingImpl extends QbuUserExperienceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The bottom button carries no binding tag, so it is mapped by its id into slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qbu_userexperience_bottom_button, 8);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Together with boundDivider3 and boundText4, this view is shown or hidden along with the
     * switch based on notInfoMode.
     */
    @NonNull
    private final TextView boundText1;
    @NonNull
    private final View boundDivider3;
    @NonNull
    private final TextView boundText4;
    /**
     * Filled from string resources, and only on a full rebind.
     */
    @NonNull
    private final TextView helpText;

    public QbuUserExperienceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots, 0 to 8: the tagged views occupy 0 to 7 and the id-mapped button
        // occupies 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QbuUserExperienceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (SwitchCompat) bindings[2]
            , (Button) bindings[8]
            , (TextView) bindings[6]
            );
        // Only tagged views get their tag cleared, so the id-mapped bottom button in slot 8 is
        // left alone.
        this.bottomBtn.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundText1 = (TextView) bindings[1];
        this.boundText1.setTag(null);
        this.boundDivider3 = (View) bindings[3];
        this.boundDivider3.setTag(null);
        this.boundText4 = (TextView) bindings[4];
        this.boundText4.setTag(null);
        this.helpText = (TextView) bindings[5];
        this.helpText.setTag(null);
        this.qbuJoinUserExperienceSwitch.setTag(null);
        this.tvLearnMore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is included in every test below (0x9, 0xa, 0xc and 0x8), so a full
                // rebind refreshes all the views.
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false and sets nothing; a value of the wrong type for a known id
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.showBottomBtn == variableId) {
            setShowBottomBtn((Boolean) variable);
        }
        else if (BR.isInfoMode == variableId) {
            setIsInfoMode((Boolean) variable);
        }
        else if (BR.privacyUrl == variableId) {
            setPrivacyUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowBottomBtn(@Nullable Boolean ShowBottomBtn) {
        this.mShowBottomBtn = ShowBottomBtn;
        // The lock keeps this bit from being lost if executeBindings is clearing the mask at the
        // same time.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showBottomBtn);
        super.requestRebind();
    }
    @Override
    public void setIsInfoMode(@Nullable Boolean IsInfoMode) {
        this.mIsInfoMode = IsInfoMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isInfoMode);
        super.requestRebind();
    }
    @Override
    public void setPrivacyUrl(@Nullable String PrivacyUrl) {
        this.mPrivacyUrl = PrivacyUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.privacyUrl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and zeroed together, so any setter that runs after this point
        // schedules its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showBottomBtn = mShowBottomBtn;
        Boolean isInfoMode = mIsInfoMode;
        String privacyUrl = mPrivacyUrl;

        int showBottomBtnViewINVISIBLEViewVISIBLE = 0;
        boolean showBottomBtnBoolean = false;
        boolean notInfoMode = false;

        // 0x9 covers showBottomBtn plus the full-rebind bit. For example, null or FALSE gives
        // View.INVISIBLE, so the container keeps its space, while TRUE gives View.VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
                showBottomBtnBoolean = ViewDataBinding.safeUnbox(showBottomBtn);
            if((dirtyFlags & 0x9L) != 0) {
                if(showBottomBtnBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                showBottomBtnViewINVISIBLEViewVISIBLE = showBottomBtnBoolean ? View.VISIBLE : View.INVISIBLE;
        }
        // 0xa covers isInfoMode plus the full-rebind bit. TRUE gives notInfoMode false, and FALSE
        // gives true.
        if ((dirtyFlags & 0xaL) != 0) {
                // a null isInfoMode counts as false, so the join views are shown
                notInfoMode = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(isInfoMode)));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.bottomBtn.setVisibility(showBottomBtnViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // One flag drives all four views, so they change visibility together.
            QBU_CustomBindingKt.setVisibility(this.boundText1, notInfoMode);
            QBU_CustomBindingKt.setVisibility(this.boundDivider3, notInfoMode);
            QBU_CustomBindingKt.setVisibility(this.boundText4, notInfoMode);
            QBU_CustomBindingKt.setVisibility(this.qbuJoinUserExperienceSwitch, notInfoMode);
        }
        // No setter sets 0x8, so only invalidateAll reaches this block; the text depends on
        // resources alone.
        if ((dirtyFlags & 0x8L) != 0) {
            String helpTemplate = this.helpText.getResources().getString(R.string.help_improve_your_browsing_experience);
            // The template receives the app name twice, once for each format argument; if the
            // template has fewer placeholders, String.format ignores the extra argument.
            String helpTextString = String.format(helpTemplate, this.helpText.getResources().getString(R.string.app_name), this.helpText.getResources().getString(R.string.app_name));
            TextViewBindingAdapter.setText(this.helpText, helpTextString);
        }
        // 0xc covers privacyUrl plus the full-rebind bit; a null url is handed to setTextAsHtml
        // unchanged.
        if ((dirtyFlags & 0xcL) != 0) {
            CustomBindingsKt.setTextAsHtml(this.tvLearnMore, privacyUrl);
        }
    }
    // dirty flag bits: 0x1 showBottomBtn, 0x2 isInfoMode, 0x4 privacyUrl, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
