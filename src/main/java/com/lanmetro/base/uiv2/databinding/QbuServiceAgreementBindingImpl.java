/*
 * Connects the service agreement layout to its one variable, detailDescription, by rendering it as
 * HTML into the content text view. Construction maps the layout's views into an eleven-slot array
 * and passes them to the base class. It then calls invalidateAll so that the first pending pass
 * applies the text. mDirtyFlags records what has changed: bit 0x1 for a new description and bit
 * 0x2 for a full invalidate. Setters set bits and request a rebind; executeBindings takes and
 * clears the bits under the object lock before updating the view.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuServiceAgreementBindingImpl extends QbuServiceAgreementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the bindings array, filling slots 2 to 10. Slot 0 is the
        // root, and slot 1, the content text view, is located by the runtime rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qbu_service_agreement_icon, 2);
        sViewsWithIds.put(R.id.qbu_service_agreement_title, 3);
        sViewsWithIds.put(R.id.qbu_join_user_experience_group, 4);
        sViewsWithIds.put(R.id.qbu_join_user_experience_icon, 5);
        sViewsWithIds.put(R.id.qbu_join_user_experience_switch, 6);
        sViewsWithIds.put(R.id.buttonGroups, 7);
        sViewsWithIds.put(R.id.acceptButton, 8);
        sViewsWithIds.put(R.id.cancelButton, 9);
        sViewsWithIds.put(R.id.qbu_bottom_border, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QbuServiceAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private QbuServiceAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the base constructor's parameter order, so each argument reads
        // its own index. The barrier argument is null because this layout maps no barrier.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , null
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the bound content view that the runtime read while
        // mapping them.
        this.mboundView0.setTag(null);
        this.qbuServiceAgreementContent.setTag(null);
        // setRootTag stores this binding on the root, so the binding can later be retrieved from
        // the view.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules a pass, so the content text is applied once even if
        // detailDescription is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which discards the all-ones initial value; 0x2 alone
                // still passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any recorded change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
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
        // The field is written before the dirty bit is set, so a pass that sees bit 0x1 reads the
        // new value.
        this.mDetailDescription = DetailDescription;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets property-change observers of this binding learn that detailDescription changed
        // before a rebind is requested.
        notifyPropertyChanged(BR.detailDescription);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during the pass
        // sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailDescription = mDetailDescription;
        // Either bit triggers the update. After construction the flags are 0x2, and after
        // setDetailDescription they include 0x1; both 0x2 & 0x3 and 0x1 & 0x3 are non-zero. A null
        // description is passed to setTextAsHtml as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.qbuServiceAgreementContent, detailDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailDescription
        flag 1 (0x2L): null
    flag mapping end*/
}
