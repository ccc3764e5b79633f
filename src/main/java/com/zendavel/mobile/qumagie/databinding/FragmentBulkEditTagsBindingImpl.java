/*
 * Maps the views of the bulk tag-editing layout into the binding fields, using a SparseIntArray
 * that gives each id a fixed slot in the array mapBindings fills. The root ScrollView takes slot
 * 0, and the two sections and two RecyclerViews take slots 1 to 4. The layout has no expressions
 * to evaluate. setViewModel only stores the model, and executeBindings only clears the dirty
 * flags, so hasPendingBindings turns false after the first pass.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class FragmentBulkEditTagsBindingImpl extends FragmentBulkEditTagsBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each put gives an id the index where mapBindings stores its view. For example, rv_all_tags
    // goes to slot 4, which the constructor passes on as rvAllTags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.section_some, 1);
    sViewsWithIds.put(R.id.rv_some_tags, 2);
    sViewsWithIds.put(R.id.section_all, 3);
    sViewsWithIds.put(R.id.rv_all_tags, 4);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public FragmentBulkEditTagsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size of 5 must cover slot 0 for the root plus the four ids above, or mapBindings would
    // have no room to store them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentBulkEditTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the tag on the root view so it is not read as a binding tag again.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the 0x2 flag and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The assignment replaces every earlier flag, including the all-ones start value, with the
        // single 0x2 bit.
        mDirtyFlags = 0x2L;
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
    // Variable id 177 is routed to setViewModel. Any other id leaves the binding unchanged and
    // returns false.
    if (177 == variableId) {
      setViewModel((com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel ViewModel) {
    // Sets no dirty flag and requests no rebind, so storing a model schedules no binding pass.
    this.mViewModel = ViewModel;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock is all this pass does, and it makes hasPendingBindings return
      // false afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
