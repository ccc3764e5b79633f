/*
 * Applies the four variables of the two-step verification dialog to their views. Each setter ORs
 * its own bit into mDirtyFlags, notifies listeners and requests a rebind. executeBindings then
 * takes and clears all bits at once and updates only the views whose bit, or the full-rebind bit,
 * is set. The passcode field writes typed text back through setPasscode, so mPasscode follows the
 * field.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

/**
 * Binds the title (binding_1), the code field (binding_2, both ways), the hint (binding_3) and the
 * verify-another-way button (binding_4). Bits 0 to 3 mark the variables changed, bit 4 a full
 * rebind.
 */
public class DialogTwoStepVerificationBindingImpl extends DialogTwoStepVerificationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The login, get-code and cancel buttons carry no expressions, so they take slots 5 to 7.
        // Slots 1 to 4 are the tagged bound views.
        sViewsWithIds.put(R.id.button_Login, 5);
        sViewsWithIds.put(R.id.button_GetSecurityCode, 6);
        sViewsWithIds.put(R.id.button_Cancel, 7);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public DialogTwoStepVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogTwoStepVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched here; the variables are plain values, so the local
        // field count is 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.edittextPasscode.setTag(null);
        this.textviewHint.setTag(null);
        this.buttonVerifyAnotherWay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches every mask in executeBindings, so a full rebind redraws all
                // four views and reinstalls the watcher.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.passcode == variableId) {
            setPasscode((String) variable);
        } else if (BR.showHint == variableId) {
            setShowHint((Boolean) variable);
        } else if (BR.showByAnotherWay == variableId) {
            setShowByAnotherWay((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        // Bit 0 stands for the title; the other setters use bits 1, 2 and 3.
        markDirty(0x1L, BR.title);
    }

    @Override
    public void setPasscode(@Nullable String Passcode) {
        this.mPasscode = Passcode;
        markDirty(0x2L, BR.passcode);
    }

    @Override
    public void setShowHint(@Nullable Boolean ShowHint) {
        this.mShowHint = ShowHint;
        markDirty(0x4L, BR.showHint);
    }

    @Override
    public void setShowByAnotherWay(@Nullable Boolean ShowByAnotherWay) {
        this.mShowByAnotherWay = ShowByAnotherWay;
        markDirty(0x8L, BR.showByAnotherWay);
    }

    /**
     * The bit is set under the lock before the rebind is requested. The bit is therefore already
     * there when executeBindings reads the flags.
     */
    private void markDirty(long flag, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as a local field, so no outside change can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask is the variable's bit plus 0x10. Example: after setShowHint only, the flags
        // are 0x4, so only the 0x14 check passes.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, mTitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edittextPasscode, mPasscode);
        }
        // The watcher is set only on a full rebind. It stays on the field across later partial
        // rebinds.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edittextPasscode, null, null, null, passcodeAttrChanged);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag hides the hint and the
            // button.
            this.textviewHint.setVisibility(safeUnbox(mShowHint) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.buttonVerifyAnotherWay.setVisibility(safeUnbox(mShowByAnotherWay) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each edit calls setPasscode, which marks bit 1 and rebinds, so the field is set again to the
     * text just typed.
     */
    private final androidx.databinding.InverseBindingListener passcodeAttrChanged =
            () -> setPasscode(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edittextPasscode));

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
