/*
 * Implements the two-line item binding. Each setter stores its string, marks a dirty bit and
 * requests a rebind; executeBindings later copies only the changed strings into the text views.
 * Bits 0x1, 0x2 and 0x4 track subtitle, action hint and title, and 0x8 marks a full refresh set by
 * invalidateAll. Every read and write of mDirtyFlags synchronizes on the binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class Base2lineItemBindingImpl extends Base2lineItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1, but the constructor's invalidateAll replaces it with 0x8 before any binding
   * runs.
   */
  private long mDirtyFlags = -1L;

  public Base2lineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private Base2lineItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The array filled by mapBindings is read by index: 0 is the root, 1 the title, 2 the subtitle
    // and 3 the action hint.
    super(bindingComponent, root, 0
      , (TextView) bindings[3]
      , (TextView) bindings[2]
      , (TextView) bindings[1]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvActionHint.setTag(null);
    this.tvSubtitle.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    // Routes by variable id: 156 goes to setSubTitle, 2 to setActionHint and 166 to setTitle. Any
    // other id returns false, and a value that is not a String throws ClassCastException.
    if (156 == variableId) {
      setSubTitle((String) variable);
    }
    else if (2 == variableId) {
      setActionHint((String) variable);
    }
    else if (166 == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSubTitle(@Nullable String SubTitle) {
    this.mSubTitle = SubTitle;
    synchronized(this) {
        // Each setter ORs in only its own bit, so calls made before one rebind add up; for
        // example, setTitle then setSubTitle leaves 0x5.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(156);
    super.requestRebind();
  }

  @Override
  public void setActionHint(@Nullable String ActionHint) {
    this.mActionHint = ActionHint;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(166);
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
      // Flags are read and cleared in one synchronized step, so a setter that runs after this
      // point marks the binding dirty again for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String subTitle = mSubTitle;
    java.lang.String actionHint = mActionHint;
    java.lang.String title = mTitle;
    // Each mask pairs a field's bit with 0x8: 0xa covers the action hint, 0x9 the subtitle and 0xc
    // the title. After only setTitle the flags are 0x4; 0x4 & 0xc is nonzero while the other masks
    // give zero, so only tvTitle is written.
    if ((dirtyFlags & 0xaL) != 0) {
      QBU_CustomBindingKt.setVisibility(this.tvActionHint, actionHint);
      TextViewBindingAdapter.setText(this.tvActionHint, actionHint);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.tvSubtitle, subTitle);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.tvTitle, title);
    }
  }
}
