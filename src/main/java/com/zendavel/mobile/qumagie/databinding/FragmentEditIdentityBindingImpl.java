/*
 * Binds the edit-identity layout to its view model and click listener using three dirty bits. 0x1
 * marks the vm, 0x2 marks the click listener, and 0x4 marks a full refresh. The setters store the
 * value, set their bit, notify the property id and request a rebind. executeBindings takes the
 * flags and clears them under the lock, reads mFaceGroup.name from the vm when the vm or full bit
 * is set, and applies the listener when the listener or full bit is set. Text and visibility are
 * pushed only after the listeners.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class FragmentEditIdentityBindingImpl extends FragmentEditIdentityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the two views that appear without an expression get slots here. Slots 1 to 7 are tagged
    // views that mapBindings fills from their binding tags, and slot 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.loading_progress, 8);
    sViewsWithIds.put(R.id.layout_radio_group, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentEditIdentityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 10 covers slots 0 to 9, up to the radio group in slot 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentEditIdentityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (bindings[8] != null) ? com.zendavel.mobile.qumagie.databinding.QumagieLoadingProgressBinding.bind((android.view.View) bindings[8]) : null
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.TextView) bindings[7]
        );
    // Clearing the binding tags keeps later lookups from reading these views as binding targets
    // again.
    this.layoutNotPerson.setTag(null);
    this.layoutSomeoneElse.setTag(null);
    this.layoutUnknown.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.radioNotPerson.setTag(null);
    this.radioSomeoneElse.setTag(null);
    this.radioUnknown.setTag(null);
    this.tvEditFaceName.setTag(null);
    setRootTag(root);
    // Sets bit 0x4, which matches both the 0x5 and 0x6 masks, so the first pass applies the text
    // and the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces every earlier bit, including the all-ones start value, with the full-refresh
        // bit.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True whenever any bit is still set, which means a setter or invalidateAll has run since
      // the last pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 178 is routed to setVm and id 25 to setClickListener. Any other id returns false
    // and changes nothing.
    if (178 == variableId) {
      setVm((com.zendavel.mobile.qumagieV2.viewmodel.editidentity.EditIdentityViewModel) variable);
    }
    else if (25 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.zendavel.mobile.qumagieV2.viewmodel.editidentity.EditIdentityViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // The OR keeps bits that are already pending, so a listener change made before this pass
        // still gets applied.
        mDirtyFlags |= 0x1L;
    }
    // Passes the same id, 178, that setVariable accepts for the vm, so observers of the binding
    // see the change.
    notifyPropertyChanged(178);
    super.requestRebind();
  }
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        // Bit 0x2 matches the 0x6 mask, so only the listener block runs for this change.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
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
      // Copying and clearing the flags under the lock means a setter that runs during this pass
      // sets a fresh bit for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.zendavel.mobile.qumagieV2.viewmodel.editidentity.EditIdentityViewModel vm = mVm;
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.String vmMFaceGroupName = null;
    com.zendavel.mobile.qumagieV2.viewmodel.editidentity.EditIdentityViewModel.FaceGroup vmMFaceGroup = null;

    // 0x5 matches the vm bit or the full-refresh bit. For example, after setClickListener alone
    // the flags are 0x2, so 0x2 & 0x5 is 0 and the face name is not read again.
    if ((dirtyFlags & 0x5L) != 0) {



            // A null vm, or a vm whose face group is null, leaves vmMFaceGroupName null, and the
            // text below is then set from null.
            if (vm != null) {
                // read vm.mFaceGroup
                vmMFaceGroup = vm.getMFaceGroup();
            }




                if (vmMFaceGroup != null) {
                    // read vm.mFaceGroup.name
                    vmMFaceGroupName = vmMFaceGroup.getName();
                }
    }
    // 0x6 matches the listener bit or the full-refresh bit. For example, flags of 0x1 from setVm
    // alone give 0x1 & 0x6 = 0, and the listeners stay as they were.
    if ((dirtyFlags & 0x6L) != 0) {

        // The same listener goes on all three rows, all three radio buttons and the face-name
        // text, so the listener has to tell the clicks apart by the view it receives.
        this.layoutNotPerson.setOnClickListener(clickListener);
        this.layoutSomeoneElse.setOnClickListener(clickListener);
        this.layoutUnknown.setOnClickListener(clickListener);
        this.radioNotPerson.setOnClickListener(clickListener);
        this.radioSomeoneElse.setOnClickListener(clickListener);
        this.radioUnknown.setOnClickListener(clickListener);
        this.tvEditFaceName.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // The text is set first, and then the same name is passed to setVisibilityBasedOnText,
        // which receives the string directly rather than reading it back from the view.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEditFaceName, vmMFaceGroupName);
        com.zendavel.mobile.qumagieV2.ui.editidentity.EditIdentityFragmentKt.setVisibilityBasedOnText(this.tvEditFaceName, vmMFaceGroupName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): clickListener
    flag mapping end*/
}
