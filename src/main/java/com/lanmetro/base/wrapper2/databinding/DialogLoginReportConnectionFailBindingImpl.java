/*
 * Keeps the feedback field of the connection-failure report dialog and the view model's userInput
 * LiveData in step both ways. Setting the view model, a change of the LiveData value and a full
 * invalidation each set a bit in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears the bits under the lock and redoes only the parts those bits name. Typing in the field
 * flows back through userInputAttrChanged into the LiveData, whose change sets bit 0 again.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.login.dialog.LoginReportConnectionFailDialog;

/**
 * Binds vm.userInput both ways to the feedback field (binding_1). Bit 0 marks the input changed,
 * bit 1 a new vm and bit 2 a full rebind.
 */
public class DialogLoginReportConnectionFailBindingImpl extends DialogLoginReportConnectionFailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no binding expressions take slots 2 and 3 of the bindings array.
        // Slot 0 is the root and slot 1 is the tagged feedback field.
        sViewsWithIds.put(R.id.btn_negative, 2);
        sViewsWithIds.put(R.id.btn_positive, 3);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public DialogLoginReportConnectionFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogLoginReportConnectionFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the userInput LiveData, which updateLiveDataRegistration watches
        // under id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Clearing the binding tags that mapBindings read leaves the view tags free, and
        // setRootTag then ties this binding to the root.
        this.mboundView0.setTag(null);
        this.etUserFeedback.setTag(null);
        setRootTag(root);
        // This leaves only bit 2 set, so the first executeBindings both sets the text and installs
        // the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because bit 2 alone passes both
                // masks in executeBindings.
                mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            setVm((LoginReportConnectionFailDialog.UserReportFeedbackVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable LoginReportConnectionFailDialog.UserReportFeedbackVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the LiveData, with BR._all counts as a change. Anything else returns false,
        // so no rebind is requested.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginReportConnectionFailDialog.UserReportFeedbackVm vm = mVm;
        // With no view model, userInput is null, so the LiveData registration is dropped and the
        // field is cleared.
        MutableLiveData<String> userInput = vm != null ? vm.getUserInput() : null;
        if ((dirtyFlags & 0x7L) != 0) {
            updateLiveDataRegistration(0, userInput);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserFeedback, userInput != null ? userInput.getValue() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The watcher is installed only on a full rebind. Swapping the view model does not
            // need a new one, because the listener reads mVm each time it fires.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserFeedback, null, null, null, userInputAttrChanged);
        }
    }

    private final androidx.databinding.InverseBindingListener userInputAttrChanged = () -> {
        LoginReportConnectionFailDialog.UserReportFeedbackVm vm = mVm;
        // With no view model set, typed text stays in the view only.
        if (vm != null) {
            vm.getUserInput().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserFeedback));
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
