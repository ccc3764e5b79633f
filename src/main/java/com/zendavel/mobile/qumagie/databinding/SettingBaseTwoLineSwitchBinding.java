/*
 * Declares the data binding for the two-line switch settings row inflated from
 * setting_base_two_line_switch, holding six views (a SwitchCompat, a divider, an icon, the
 * ConstraintLayout named ivIconSpace and two text views) plus six bindable values for title,
 * subtitle, icon id, divider flag, an enable flag and a SwitchHandler. It follows the same split
 * as the action-hint row: setters are abstract and left to a concrete subclass, getters return the
 * protected fields that subclass writes, and instances come from the static inflate overloads or
 * from bind on an existing view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public abstract class SettingBaseTwoLineSwitchBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat baseSwitch;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout ivIconSpace;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Primitive int, so it starts at 0 and cannot be null, unlike the boxed Boolean fields below,
   * which start as null.
   */
  @Bindable
  protected int mIconResId;

  /**
   * Boxed like mShowBottomDivider, so null remains a state separate from false for whichever
   * subclass reads it.
   */
  @Bindable
  protected Boolean mIsEnable;

  @Bindable
  protected Boolean mShowBottomDivider;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected SwitchHandler mSwitchHandler;

  @Bindable
  protected String mTitle;

  /**
   * The view parameters are in alphabetical order of their names and are assigned by position, so
   * a subclass must pass its mapped views in exactly this order.
   */
  protected SettingBaseTwoLineSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat baseSwitch, View bottomDivider, AppCompatImageView ivIcon,
      ConstraintLayout ivIconSpace, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseSwitch = baseSwitch;
    this.bottomDivider = bottomDivider;
    this.ivIcon = ivIcon;
    this.ivIconSpace = ivIconSpace;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setIconResId(int iconResId);

  public int getIconResId() {
    return mIconResId;
  }

  public abstract void setIsEnable(@Nullable Boolean isEnable);

  @Nullable
  public Boolean getIsEnable() {
    return mIsEnable;
  }

  public abstract void setShowBottomDivider(@Nullable Boolean showBottomDivider);

  @Nullable
  public Boolean getShowBottomDivider() {
    return mShowBottomDivider;
  }

  public abstract void setSubTitle(@Nullable String subTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setSwitchHandler(@Nullable SwitchHandler switchHandler);

  @Nullable
  public SwitchHandler getSwitchHandler() {
    return mSwitchHandler;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Passing attachToRoot true adds the row to root; with false, root only supplies layout
   * parameters for the inflated view.
   */
  @NonNull
  public static SettingBaseTwoLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingBaseTwoLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingBaseTwoLineSwitchBinding>inflateInternal(inflater, R.layout.setting_base_two_line_switch, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters until a caller adds it to a
   * container.
   */
  @NonNull
  public static SettingBaseTwoLineSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingBaseTwoLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingBaseTwoLineSwitchBinding>inflateInternal(inflater, R.layout.setting_base_two_line_switch, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static SettingBaseTwoLineSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingBaseTwoLineSwitchBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SettingBaseTwoLineSwitchBinding)bind(component, view, R.layout.setting_base_two_line_switch);
  }
}
