/*
 * Binds a dialog layout (an included file-browser layout, a barrier and three buttons) to a
 * DialogControl, a BaseFileBrowserViewModel and a nullable Boolean. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits and updates only the views whose masks match. The positive button's enabled and clickable
 * state follows the LiveData from ctrl.isConfirmEnable(), observed in local field slot 0, and the
 * included binding in slot 1 receives vm and the same lifecycle owner.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.generated.callback.OnClickListener;

public class SelectFileContentDialogBindingImpl extends SelectFileContentDialogBinding implements OnClickListener.Listener {

    /**
     * Six view slots. Slot 0, the root, includes base_filebrowser, and that layout's binding lands
     * in slot 4.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"base_filebrowser"},
            new int[] {4},
            new int[] {R.layout.base_filebrowser});
        // The barrier has an id but no binding expression, so it is mapped to slot 5 separately.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener forwards to _internalCallbackOnClick with source id 1 or 2. They are built
     * once, so a full rebind reattaches the same instances.
     */
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Bits: 0x1 confirm-enable LiveData changed, 0x2 included binding changed, 0x4 ctrl set, 0x8
     * vm set, 0x10 showDefaultButton set, 0x20 full refresh. Starting at all ones keeps the
     * binding dirty until the constructor's invalidateAll sets it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public SelectFileContentDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SelectFileContentDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two cases in onFieldChange.
        // Slots 1 to 3 of bindings are the three buttons and slot 5 is the barrier.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (com.zendavel.mobile.qumagie.databinding.BaseFilebrowserBinding) bindings[4]
            );
        this.btnDefault.setTag(null);
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        // Links the included file-browser binding to this one as its container.
        setContainedBinding(this.fileContent);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 1);
        mCallback15 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind with the full-refresh bit, which matches every mask in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated as well, so both refresh together.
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
        // Pending work in the included layout counts too, even when this binding's own flags are
        // clear.
        if (fileContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are the ones each setter passes to notifyPropertyChanged. An unknown id returns
        // false, and a value of the wrong type fails at the cast.
        if (31 == variableId) {
            setCtrl((com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl) variable);
        }
        else if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel) variable);
        }
        else if (117 == variableId) {
            setShowDefaultButton((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCtrl(@Nullable com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl Ctrl) {
        this.mCtrl = Ctrl;
        synchronized(this) {
            // Bit 0x4 falls in the 0x25 mask, so the next pass re-reads and re-registers the new
            // ctrl's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 matches only the 0x28 mask, so setting vm alone just pushes it into
            // fileContent.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    public void setShowDefaultButton(@Nullable java.lang.Boolean ShowDefaultButton) {
        this.mShowDefaultButton = ShowDefaultButton;
        synchronized(this) {
            // Bit 0x10 matches only the 0x30 mask, which drives btnDefault's visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout observes its LiveData with the same owner as this one.
        fileContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 for the LiveData from ctrl, 1 for the included
        // binding. Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCtrlIsConfirmEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFileContent((com.zendavel.mobile.qumagie.databinding.BaseFilebrowserBinding) object, fieldId);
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
    private boolean onChangeFileContent(com.zendavel.mobile.qumagie.databinding.BaseFilebrowserBinding FileContent, int fieldId) {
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
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for
        // a later pass instead of being wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> ctrlIsConfirmEnable = null;
        com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl ctrl = mCtrl;
        boolean ctrlIsConfirmEnableGet = false;
        com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;
        java.lang.Boolean showDefaultButton = mShowDefaultButton;
        boolean showDefaultButtonSafeUnboxShowDefaultButton = false;

        if ((dirtyFlags & 0x25L) != 0) {

                if (ctrl != null) {
                    // read ctrl.isConfirmEnable()
                    ctrlIsConfirmEnable = ctrl.isConfirmEnable();
                }
                // Registering even when null replaces the observer on a previous ctrl's LiveData,
                // so a replaced ctrl no longer drives the button.
                updateLiveDataRegistration(0, ctrlIsConfirmEnable);

                // With a null ctrl, LiveData or value the result stays false, so the positive
                // button ends up disabled and not clickable.
                if (ctrlIsConfirmEnable != null) {
                    // read ctrl.isConfirmEnable().getValue()
                    ctrlIsConfirmEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(ctrlIsConfirmEnable.getValue());
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // read safeUnbox(showDefaultButton)
                showDefaultButtonSafeUnboxShowDefaultButton = androidx.databinding.ViewDataBinding.safeUnbox(showDefaultButton);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnDefault, showDefaultButtonSafeUnboxShowDefaultButton);
        }
        // The listeners never change, so they are attached only on a full refresh. btnDefault gets
        // no click listener in this class.
        if ((dirtyFlags & 0x20L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnNegative, (android.view.View.OnClickListener)mCallback15);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnPositive, (android.view.View.OnClickListener)mCallback14);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.btnPositive.setClickable(ctrlIsConfirmEnableGet);
            this.btnPositive.setEnabled(ctrlIsConfirmEnableGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.fileContent.setVm(vm);
        }
        // Runs the included binding's pending updates on every pass, whether or not the 0x28 mask
        // matched.
        executeBindingsOn(fileContent);
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from the positive button's listener and id 2 from the negative's. mCtrl is
        // read once into a local, and a null ctrl makes the click do nothing.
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
