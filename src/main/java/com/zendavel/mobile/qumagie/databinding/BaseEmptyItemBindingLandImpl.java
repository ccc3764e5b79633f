/*
 * Implements the same empty-item binding as BaseEmptyItemBindingImpl, with identical fields,
 * setters and binding logic. Setters record a dirty bit (0x1 icon, 0x2 subtitle, 0x4 title) and
 * request a rebind. executeBindings then atomically takes those bits, together with 0x8 from
 * invalidateAll, and refreshes only the matching views. A positive icon id shows the icon, and a
 * non-empty subtitle decides the subtitle's visibility.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class BaseEmptyItemBindingLandImpl extends BaseEmptyItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Both are null: the layout has no included layouts and no extra views known only by id.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * All bits set at construction, so hasPendingBindings is true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public BaseEmptyItemBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count of 4 matches the four view slots read back in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BaseEmptyItemBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The array order is root, icon, title, subtitle, while the base constructor wants subtitle
    // before title, hence indexes 3 then 2.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.clEmptyItem.setTag(null);
    this.ivIcon.setTag(null);
    this.tvSubTitle.setTag(null);
    this.tvTitle.setTag(null);
    // Registers this binding on the root view so the data binding library can look it up from that
    // view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A plain assignment is enough because 0x8 alone passes all three masks in
        // executeBindings.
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
    // The same numeric ids are later passed to notifyPropertyChanged by the matching setters, so
    // routing here and notification stay consistent.
    if (66 == variableId) {
      setIconResId((Integer) variable);
    }
    else if (156 == variableId) {
      setSubTitle((String) variable);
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
  public void setIconResId(int IconResId) {
    this.mIconResId = IconResId;
    synchronized(this) {
      // Only the icon bit is set; the subtitle and title views are skipped on the next pass unless
      // their own bits or 0x8 are present.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }

  @Override
  public void setSubTitle(@Nullable String SubTitle) {
    this.mSubTitle = SubTitle;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(156);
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing together under the lock means no setter's bit can fall between the
      // read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int iconResId = this.mIconResId;
    String subTitle = this.mSubTitle;
    String title = this.mTitle;
    int iconVisibility = 0;
    boolean hasSubTitle = false;

    // Icon visibility is recomputed when the icon bit or the invalidate bit is set. A resource id
    // of -1 or 0 hides the icon with GONE.
    if ((dirtyFlags & 0x9L) != 0) {
      boolean iconIsGreatThan0 = iconResId > 0;
      if((dirtyFlags & 0x9L) != 0) {
        if(iconIsGreatThan0) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }
        iconVisibility = iconIsGreatThan0 ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0xaL) != 0) {
        // hasSubTitle stays false for null, so both null and "" hide the subtitle through the
        // helper.
        if (subTitle != null) {
            hasSubTitle = subTitle.length() > 0;
        }
    }

    if ((dirtyFlags & 0x9L) != 0) {
        this.ivIcon.setVisibility(iconVisibility);
    }
    if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvSubTitle, subTitle);
            QBU_CustomBindingKt.setVisibility(this.tvSubTitle, hasSubTitle);
    }
    // Text and visibility for the title both refresh together on bit 0x4 or 0x8.
    if ((dirtyFlags & 0xcL) != 0) {
        TextViewBindingAdapter.setText(this.tvTitle, title);
        QBU_CustomBindingKt.setVisibility(this.tvTitle, title);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
