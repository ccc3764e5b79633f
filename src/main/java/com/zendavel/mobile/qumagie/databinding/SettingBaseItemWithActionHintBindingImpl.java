/*
 * Concrete binding for the action-hint settings row: each setter stores its value, sets one bit in
 * mDirtyFlags, notifies observers and requests a rebind, and executeBindings later applies only
 * the view updates whose bits are set. Bits 0x1 to 0x20 stand for icon id, action, subtitle,
 * title, divider flag and click handler, and 0x40 marks every value dirty. Every read and write of
 * the flags is done inside synchronized(this). The click handler is wrapped in one reusable
 * OnClickListenerImpl before it is attached to the root layout.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;

public class SettingBaseItemWithActionHintBindingImpl extends SettingBaseItemWithActionHintBinding {
  /**
   * Both tables are null, so mapBindings gets no included-layout or id lookup and collects only
   * the six views this layout binds.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Created the first time a non-null click handler is bound and reused afterwards; setValue only
   * swaps the handler inside it.
   */
  @Nullable
  private OnClickListenerImpl clickListener;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x40.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public SettingBaseItemWithActionHintBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns six views by slot: 0 root layout, 1 icon, 2 title, 3 subtitle, 4 action,
    // 5 divider, matching the casts in the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SettingBaseItemWithActionHintBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero local fields because this binding observes no observable objects, which is also why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (View) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Tags are cleared once mapBindings has located the views.
    this.bottomDivider.setTag(null);
    this.ivIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAction.setTag(null);
    this.tvSubTitle.setTag(null);
    this.tvTitle.setTag(null);
    // Stores this binding on the root view so a later bind on the same view can return it.
    setRootTag(root);
    // Marks everything dirty and schedules the first pass, so the views show the defaults (null
    // texts, icon id 0, null divider flag) even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x40 alone is tested by every update block in executeBindings,
        // so the next pass redoes all views.
        mDirtyFlags = 0x40L;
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
    // Routes a variable id to its typed setter and returns false for ids this layout does not
    // declare; a value of the wrong type throws ClassCastException at the cast, and null for id 66
    // throws NullPointerException when unboxed to int.
    boolean variableSet = true;
    if (66 == variableId) {
      setIconResId((int) variable);
    }
    else if (1 == variableId) {
      setAction((java.lang.String) variable);
    }
    else if (156 == variableId) {
      setSubTitle((java.lang.String) variable);
    }
    else if (166 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (112 == variableId) {
      setShowBottomDivider((java.lang.Boolean) variable);
    }
    else if (24 == variableId) {
      setClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(66);
    // requestRebind schedules executeBindings instead of running it now, so several setters called
    // in a row are applied in one pass.
    super.requestRebind();
  }

  @Override
  public void setAction(@Nullable String Action) {
    this.mAction = Action;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setSubTitle(@Nullable String SubTitleStr) {
    this.mSubTitle = SubTitleStr;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(156);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String TitleStr) {
    this.mTitle = TitleStr;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(166);
    super.requestRebind();
  }

  @Override
  public void setShowBottomDivider(@Nullable Boolean ShowBottomDivider) {
    this.mShowBottomDivider = ShowBottomDivider;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(112);
    super.requestRebind();
  }

  @Override
  public void setClickHandler(@Nullable ClickHandler ClickHandler) {
    this.mClickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setter that runs while this pass is applying views
    // sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int iconResId = mIconResId;
    java.lang.String action = mAction;
    java.lang.String subTitle = mSubTitle;
    java.lang.String title = mTitle;
    java.lang.Boolean showBottomDivider = mShowBottomDivider;
    com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler clickHandler = mClickHandler;
    boolean iconResId0 = false;
    int bottomDividerVisibility = 0;
    int ivIconVisibility = 0;
    boolean showBottomDivider0 = false;

    if ((dirtyFlags & 0x41L) != 0) {
      // Only positive ids count as an icon: 0 gives GONE, so the icon takes no space, and any id
      // above zero gives VISIBLE.
      iconResId0 = (iconResId) > (0);
      if ((dirtyFlags & 0x41L) != 0) {
        if (iconResId0) {
          dirtyFlags |= 0x400L;
        }
        else {
          dirtyFlags |= 0x200L;
        }
      }
      ivIconVisibility = iconResId0 ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x50L) != 0) {
      // safeUnbox turns a null flag into false, so a divider that was never set becomes INVISIBLE,
      // still keeping its space, rather than GONE.
      showBottomDivider0 = androidx.databinding.ViewDataBinding.safeUnbox(showBottomDivider);
      if ((dirtyFlags & 0x50L) != 0) {
        if (showBottomDivider0) {
          dirtyFlags |= 0x100L;
        }
        else {
          dirtyFlags |= 0x80L;
        }
      }
      bottomDividerVisibility = showBottomDivider0 ? View.VISIBLE : View.INVISIBLE;
    }
    OnClickListenerImpl clickHandlerOnClickAndroidViewViewOnClickListener = null;
    if ((dirtyFlags & 0x60L) != 0) {
          // read clickHandler::onClick
      clickHandlerOnClickAndroidViewViewOnClickListener = ((clickHandler != null) ? ((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(clickHandler) : null);
    }
    // Each block runs only when its value's bit or the 0x40 bit is set: after setTitle alone the
    // flags are 0x8, so only the 0x48 block runs and the other views are left untouched.
    if ((dirtyFlags & 0x50L) != 0) {
      this.bottomDivider.setVisibility(bottomDividerVisibility);
    }
    if ((dirtyFlags & 0x41L) != 0) {
      // The image resource is set even when the id is 0; the visibility set on the next line hides
      // the icon in that case.
      this.ivIcon.setImageResource(iconResId);
      this.ivIcon.setVisibility(ivIconVisibility);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      CustomBindingsKt.setOnSingleClickListener(this.mboundView0, clickHandlerOnClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, action);
      // Text and visibility of the action label are both driven by the same action string.
      com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvAction, action);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, subTitle);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change ever asks for a rebind.
    return false;
  }

  /**
   * Adapts View.OnClickListener to ClickHandler, forwarding the clicked view unchanged.
   */
  public static class OnClickListenerImpl implements View.OnClickListener{
    @Nullable
    private ClickHandler value;

    public OnClickListenerImpl setValue(@Nullable ClickHandler value) {
      this.value = value;
      // Returning null for a null handler lets executeBindings pass the result straight through as
      // no listener.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      value.onClick(arg0);
    }
  }

}
