/*
 * Fills the dialog_login_qid_auth_fail binding with views from the inflated tree and sets two
 * fixed string resources on them as HTML. There are no variables. The single dirty bit 0x1 is set
 * only by invalidateAll, which the constructor calls. executeBindings then passes both strings
 * through CustomBindingsKt.setTextAsHtml. Later passes write nothing unless invalidateAll is
 * called again.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public class DialogLoginQidAuthFailBindingImpl extends DialogLoginQidAuthFailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six id-only views take slots 3 to 8. Slots 0 to 2 hold the root and the two message
        // views that are bound below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialogTitle, 3);
        sViewsWithIds.put(R.id.qid_actions, 4);
        sViewsWithIds.put(R.id.rb_edit_connection, 5);
        sViewsWithIds.put(R.id.rb_signin_qid, 6);
        sViewsWithIds.put(R.id.btn_positive, 7);
        sViewsWithIds.put(R.id.btn_negative, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogLoginQidAuthFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8, one for each view listed above plus the root and the two
        // message views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogLoginQidAuthFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvMessage and tvQidUrl come from slots 1 and 2, and they are the only views besides the
        // root whose tags are reset.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        this.tvQidUrl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit that executeBindings tests, so calling invalidateAll is the
                // only way to rerun the text assignment.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // Each string is read through its own view's Resources at bind time, so it follows the
        // configuration of that view's context.
        if ((dirtyFlags & 0x1L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.tvMessage, this.tvMessage.getResources().getString(R.string.incorrect_username_or_password_with_qid));
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.tvQidUrl, this.tvQidUrl.getResources().getString(R.string.what_is_qid));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
