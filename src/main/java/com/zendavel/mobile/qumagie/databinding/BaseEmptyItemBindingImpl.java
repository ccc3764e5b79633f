/*
 * Implements the empty-item binding as a dirty-flag cycle. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind, and executeBindings later takes and clears those bits
 * and updates only the views whose bits are set. Bit 0x1 tracks the icon id, 0x2 the subtitle and
 * 0x4 the title, while 0x8, set by invalidateAll, matches every mask and refreshes all views. The
 * icon is shown only for resource ids above zero, and the subtitle's visibility follows whether
 * its text is non-empty.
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

public class BaseEmptyItemBindingImpl extends BaseEmptyItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts and no extra id-only views, so mapBindings works from the layout's own
    // bound views alone.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, so the binding already counts as pending during construction. The
   * constructor then narrows it to the invalidate bit.
   */
  private long mDirtyFlags = -1L;

  public BaseEmptyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the layout's four bound views into an array, which the private
    // constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BaseEmptyItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 2 is the title and index 3 the subtitle, so the base constructor's argument order
    // differs from the array order.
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
    setRootTag(root);
    // Queues a first full pass so the views reflect the initial field values: 0 for the icon and
    // null for both texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Since 0x8 alone matches the 0x9, 0xa and 0xc masks, any bits
        // already set would add nothing.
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
      // The lock pairs with the snapshot in executeBindings, so this bit is either seen by a
      // running pass or kept for the next one.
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
      // Snapshot and clear under the lock. A setter that runs during this pass leaves its bit for
      // the next pass instead of having it wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int iconResId = this.mIconResId;
    String subTitle = this.mSubTitle;
    String title = this.mTitle;
    int iconVisibility = 0;
    boolean hasSubTitle = false;

    // 0x9 is the icon bit or the invalidate bit. For example, iconResId 0 yields GONE, and any
    // positive resource id yields VISIBLE.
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
        // A null or empty subtitle leaves hasSubTitle false. For example, "" gives false and "a"
        // gives true.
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
    // 0xc is the title bit or the invalidate bit. The title string itself, not a boolean, goes to
    // the visibility helper.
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
