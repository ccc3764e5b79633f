/*
 * Declares the data binding for the settings row layout setting_base_item_with_action_hint,
 * holding its five bound views as final fields and six bindable values (title, subtitle, action
 * text, icon resource id, divider flag, click handler) that the layout reads. Setters are
 * abstract, so a concrete subclass decides how each change reaches the views, while the getters
 * return the protected fields that subclass writes. Callers get an instance from the static
 * inflate overloads, which inflate a new row, or from bind, which attaches to a view already
 * inflated from this layout, and then set values on it.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;

public abstract class SettingBaseItemWithActionHintBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Protected so the subclass setter can assign it directly before scheduling a rebind.
   */
  @Bindable
  protected String mAction;

  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Primitive, so it starts at 0 and can never be null; the implementation treats only values
   * above zero as a real icon.
   */
  @Bindable
  protected int mIconResId;

  /**
   * Boxed, so it may be null; the implementation unboxes null to false.
   */
  @Bindable
  protected Boolean mShowBottomDivider;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  /**
   * The implementation passes 0 for _localFieldCount, and the view arguments must arrive in this
   * exact positional order.
   */
  protected SettingBaseItemWithActionHintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomDivider, AppCompatImageView ivIcon, TextView tvAction,
      TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.ivIcon = ivIcon;
    this.tvAction = tvAction;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setAction(@Nullable String action);

  @Nullable
  public String getAction() {
    return mAction;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setIconResId(int iconResId);

  public int getIconResId() {
    return mIconResId;
  }

  public abstract void setShowBottomDivider(@Nullable Boolean showBottomDivider);

  @Nullable
  public Boolean getShowBottomDivider() {
    return mShowBottomDivider;
  }

  public abstract void setSubTitle(@Nullable String subTitleStr);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setTitle(@Nullable String titleStr);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Passing attachToRoot true adds the row to root; with false, root only supplies layout
   * parameters for the inflated view.
   */
  @NonNull
  public static SettingBaseItemWithActionHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingBaseItemWithActionHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingBaseItemWithActionHintBinding>inflateInternal(inflater, R.layout.setting_base_item_with_action_hint, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters until a caller adds it to a
   * container.
   */
  @NonNull
  public static SettingBaseItemWithActionHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingBaseItemWithActionHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingBaseItemWithActionHintBinding>inflateInternal(inflater, R.layout.setting_base_item_with_action_hint, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static SettingBaseItemWithActionHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingBaseItemWithActionHintBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SettingBaseItemWithActionHintBinding)bind(component, view, R.layout.setting_base_item_with_action_hint);
  }
}
