/*
 * Binds a second variant of the service agreement layout, which adds a title barrier and orders
 * its views differently. Here the content text does not come from detailDescription. It comes from
 * a string resource formatted with two links from QCL_NewPrivacyUtil and rendered as HTML into the
 * content view. The setter only stores the variable, so the text is set in the pass that follows
 * invalidateAll, which the constructor triggers. Dirty flags use the same
 * take-and-clear-under-lock pattern as the other implementation.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuServiceAgreementBindingLandImpl extends QbuServiceAgreementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fills slots 2 to 11 from ids, with titleBarrier at 4; slot 0 is the root, and slot 1,
        // the content text view, is located by the runtime. cancelButton and acceptButton sit at 9
        // and 10, the reverse of the other variant.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qbu_service_agreement_icon, 2);
        sViewsWithIds.put(R.id.qbu_service_agreement_title, 3);
        sViewsWithIds.put(R.id.titleBarrier, 4);
        sViewsWithIds.put(R.id.qbu_join_user_experience_group, 5);
        sViewsWithIds.put(R.id.qbu_join_user_experience_icon, 6);
        sViewsWithIds.put(R.id.qbu_join_user_experience_switch, 7);
        sViewsWithIds.put(R.id.buttonGroups, 8);
        sViewsWithIds.put(R.id.cancelButton, 9);
        sViewsWithIds.put(R.id.acceptButton, 10);
        sViewsWithIds.put(R.id.qbu_bottom_border, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QbuServiceAgreementBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private QbuServiceAgreementBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each base-constructor argument reads its own slot. In this variant every slot is filled,
        // the barrier included.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags the runtime read on the root and the content view while mapping them.
        this.qbuServiceAgreementContent.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2, the only bit executeBindings checks, so the resource text is
        // set on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones initial value rather than adding to it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True while any bit is still set, that is, until executeBindings has run after
                // the last invalidate.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller this layout does not declare
        // that variable.
        if (BR.detailDescription == variableId) {
            setDetailDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailDescription(@Nullable java.lang.String DetailDescription) {
        // Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
        // never reads this field. getDetailDescription still returns it.
        this.mDetailDescription = DetailDescription;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a change recorded
        // during the pass is left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the invalidate bit counts, so the text is recomputed only after invalidateAll. The
        // resource is formatted with getEULAlink then getPrivacylink as its two arguments, using
        // resources taken from the content view.
        if ((dirtyFlags & 0x2L) != 0) {
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.qbuServiceAgreementContent, this.qbuServiceAgreementContent.getResources().getString(R.string.qbu_policy_license_detail_info, com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil.getEULAlink(), com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil.getPrivacylink()));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailDescription
        flag 1 (0x2L): null
    flag mapping end*/
}
