/*
 * Implements the security-answer dialog binding by recording which bindable values changed in a
 * bit mask. It copies them into the views when executeBindings runs. Each setter stores its value,
 * sets its bit and requests a rebind; executeBindings takes and clears the mask under a lock, then
 * updates only the views whose bits are set. Text typed into the answer field flows back through
 * an inverse listener into setAnswer, so the answer binding works in both directions. The
 * constructor maps the layout's views into an array, clears their tags and calls invalidateAll, so
 * the first pass binds every view.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class DialogTwoStepVerificationSecurityAnswerBindingImpl extends DialogTwoStepVerificationSecurityAnswerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each mapped to its slot in the array that
     * mapBindings fills. The three buttons take slots 4 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button_Login, 4);
        sViewsWithIds.put(R.id.button_Back, 5);
        sViewsWithIds.put(R.id.button_Cancel, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener edittextSecurityAnswerInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into the answer variable
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edittextSecurityAnswerInput);
            java.lang.String answer = DialogTwoStepVerificationSecurityAnswerBindingImpl.this.mAnswer;
            DialogTwoStepVerificationSecurityAnswerBindingImpl binding = DialogTwoStepVerificationSecurityAnswerBindingImpl.this;
            boolean bindingJavaLangObjectNull = false;

            bindingJavaLangObjectNull = (binding) != (null);
            if (bindingJavaLangObjectNull) {
                // setAnswer sets the answer bit and requests a rebind. That rebind passes the same
                // text back to TextViewBindingAdapter.setText, which returns early when the
                // contents are unchanged, so an edit does not loop back into the field.
                binding.setAnswer(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // End Inverse Binding Event Handlers

    public DialogTwoStepVerificationSecurityAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root LinearLayout, 1 and 2 are the title and question text views,
        // 3 is the answer field and 4 to 6 are the buttons, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogTwoStepVerificationSecurityAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tagged views are found by their layout tags, and those tags are cleared once mapping
        // is done. The buttons were found by id, so their tags are not touched.
        this.edittextSecurityAnswerInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewSecurityQuestion.setTag(null);
        this.tvDialogTitle.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views would show their layout values until
        // some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-bind bit 0x8 is set, yet every view refreshes, because each mask
                // tested in executeBindings (0xa, 0x8, 0x9, 0xc) includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll call until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Sets a variable by its BR id. Unknown ids return false with no change, and a non-String
        // value for a known id throws ClassCastException.
        if (BR.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (BR.answer == variableId) {
            setAnswer((java.lang.String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Example: setMessage alone leaves the mask at 0x1. Then 0x1 & 0x9 is nonzero while
            // 0x1 & 0xa and 0x1 & 0xc are zero, so only the security-question text view is
            // rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public void setAnswer(@Nullable java.lang.String Answer) {
        this.mAnswer = Answer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.answer);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear use the same lock as the setters. A setter that runs during
            // this pass sets its bit on the fresh mask, and its change is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Message = mMessage;
        java.lang.String Answer = mAnswer;
        java.lang.String Title = mTitle;

        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edittextSecurityAnswerInput, Answer);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only bit 0x8 triggers this. The listener that feeds edits into setAnswer is attached
            // on the first bind and after invalidateAll, not on each answer change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edittextSecurityAnswerInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextSecurityAnswerInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewSecurityQuestion, Message);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, Title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): answer
        flag 2 (0x4L): title
        flag 3 (0x8L): null
    flag mapping end*/
}
