/*
 * Connects the select_local_file_content_dialog2 views to a DialogControl and a
 * BaseFileBrowserViewModel through bit flags in mDirtyFlags. Setters and observed changes set
 * bits, and executeBindings takes and clears them, then applies only the view updates whose masks
 * match. The positive button's enabled and clickable state tracks the LiveData from
 * ctrl.isConfirmEnable(), and vm plus the lifecycle owner are passed on to the included
 * file-browser binding. Positive and negative clicks come back through _internalCallbackOnClick as
 * confirm and cancel on the current ctrl.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.generated.callback.OnClickListener;

public class SelectLocalFileContentDialog2BindingImpl extends SelectLocalFileContentDialog2Binding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five view slots. The root in slot 0 includes base_filebrowser2, whose binding is stored
        // in slot 3.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"base_filebrowser2"},
            new int[] {3},
            new int[] {R.layout.base_filebrowser2});
        // The barrier has only an id, so it is located by id and put in slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mCallback5 reports source id 2 and mCallback4 reports source id 1 to
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Bits: 0x1 confirm-enable LiveData changed, 0x2 included binding changed, 0x4 ctrl set, 0x8
     * vm set, 0x10 full refresh. All ones at start keeps the binding dirty until invalidateAll
     * sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public SelectLocalFileContentDialog2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectLocalFileContentDialog2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots match onFieldChange's cases. Slot 2 is the negative button and slot 1
        // the positive one.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (com.zendavel.mobile.qumagie.databinding.BaseFilebrowser2Binding) bindings[3]
            );
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        // Makes this binding the container of the included file-browser binding.
        setContainedBinding(this.fileContent);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 1);
        // The first scheduled bind carries the full-refresh bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Invalidates the child binding too, so it is refreshed alongside this one.
        fileContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work from the included binding.
        if (fileContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids here match those each setter sends to notifyPropertyChanged. Any other id
        // returns false.
        if (31 == variableId) {
            setCtrl((com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl) variable);
        }
        else if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCtrl(@Nullable com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl Ctrl) {
        this.mCtrl = Ctrl;
        synchronized(this) {
            // 0x4 lies in the 0x15 mask, which re-reads the new ctrl's LiveData and re-registers
            // it in slot 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 lies only in the 0x18 mask, which pushes vm into fileContent.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout uses the same lifecycle owner to observe its LiveData.
        fileContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData from ctrl.isConfirmEnable() and slot 1 is the included binding. A
        // true return triggers a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCtrlIsConfirmEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFileContent((com.zendavel.mobile.qumagie.databinding.BaseFilebrowser2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCtrlIsConfirmEnable(androidx.lifecycle.LiveData<java.lang.Boolean> CtrlIsConfirmEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileContent(com.zendavel.mobile.qumagie.databinding.BaseFilebrowser2Binding FileContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping and zeroing the flags under the lock keeps changes made during this pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> ctrlIsConfirmEnable = null;
        com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl ctrl = mCtrl;
        boolean ctrlIsConfirmEnableGet = false;
        com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;

        if ((dirtyFlags & 0x15L) != 0) {

                if (ctrl != null) {
                    // read ctrl.isConfirmEnable()
                    ctrlIsConfirmEnable = ctrl.isConfirmEnable();
                }
                // Registering null drops any observer on an earlier ctrl's LiveData.
                updateLiveDataRegistration(0, ctrlIsConfirmEnable);

                // A missing ctrl, LiveData or value leaves the flag false, so the positive button
                // is disabled and not clickable.
                if (ctrlIsConfirmEnable != null) {
                    // read ctrl.isConfirmEnable().getValue()
                    ctrlIsConfirmEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(ctrlIsConfirmEnable.getValue());
                }
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnNegative, (android.view.View.OnClickListener)mCallback5);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnPositive, (android.view.View.OnClickListener)mCallback4);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.btnPositive.setClickable(ctrlIsConfirmEnableGet);
            this.btnPositive.setEnabled(ctrlIsConfirmEnableGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.fileContent.setVm(vm);
        }
        // Runs the child binding's pending updates on every pass, whichever masks matched.
        executeBindingsOn(fileContent);
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from the positive button and calls confirm, id 2 from the negative button and
        // calls cancel. mCtrl is read once, and a null ctrl makes the click a no-op.
        switch(sourceId) {
            case 1:
                // localize variables for thread safety
                // ctrl
                com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl ctrl = mCtrl;
                // ctrl != null
                boolean ctrlJavaLangObjectNull = false;

                ctrlJavaLangObjectNull = (ctrl) != (null);
                if (ctrlJavaLangObjectNull) {

                    ctrl.confirm();
                }
                break;
            case 2:
                // localize variables for thread safety
                // ctrl
                com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl ctrl1 = mCtrl;
                // ctrl != null
                boolean ctrlJavaLangObjectNull1 = false;

                ctrlJavaLangObjectNull1 = (ctrl1) != (null);
                if (ctrlJavaLangObjectNull1) {

                    ctrl1.cancel();
                }
                break;
        }
    }
}
