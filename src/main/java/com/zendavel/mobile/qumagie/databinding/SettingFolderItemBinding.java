/*
 * Declares the binding for the setting_folder_item layout. It holds final references to the
 * layout's image views, text views, guidelines, barrier and icon container, plus six bindable
 * values: an icon resource, a title, a subtitle and three Boolean flags. A subclass implements the
 * setters for these values. Callers get an instance from the static inflate or bind factories, set
 * the values, and the subclass writes them onto the views in its next binding pass.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Each view field is assigned once in the constructor from views already found in the inflated
 * hierarchy, so the fields stay non-null for the life of the binding.
 */
public abstract class SettingFolderItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierIcon;

  @NonNull
  public final ConstraintLayout iconSpace;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivFolder;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Drawable resource id that the implementation puts into ivFolder; it is a primitive int, so
   * unlike the Boolean and String values it can never hold null.
   */
  @Bindable
  protected int mIconRes;

  /**
   * Boxed so it can be null; the implementation unboxes it with safeUnbox, which turns null into
   * false, so null hides the view just as false does.
   */
  @Bindable
  protected Boolean mShowInfo;

  @Bindable
  protected Boolean mIsSelect;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mShowSelect;

  protected SettingFolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierIcon, ConstraintLayout iconSpace, AppCompatImageView ivCheck,
      AppCompatImageView ivFolder, AppCompatImageView ivInfo, Guideline leftBorder,
      Guideline rightBorder, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierIcon = barrierIcon;
    this.iconSpace = iconSpace;
    this.ivCheck = ivCheck;
    this.ivFolder = ivFolder;
    this.ivInfo = ivInfo;
    this.leftBorder = leftBorder;
    this.rightBorder = rightBorder;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The setters are abstract so the subclass decides how storing a value also schedules the view
   * updates; each getter only returns the stored field.
   */
  public abstract void setIconRes(int iconRes);

  public int getIconRes() {
    return mIconRes;
  }

  public abstract void setShowInfo(Boolean showInfo);

  public Boolean getShowInfo() {
    return mShowInfo;
  }

  public abstract void setIsSelect(Boolean isSelect);

  public Boolean getIsSelect() {
    return mIsSelect;
  }

  public abstract void setSubTitle(String subTitle);

  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public abstract void setShowSelect(Boolean showSelect);

  public Boolean getShowSelect() {
    return mShowSelect;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the new view is added to root
   * or whether root only supplies layout parameters.
   */
  @NonNull
  public static SettingFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingFolderItemBinding>inflateInternal(inflater, R.layout.setting_folder_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root view
   * to a container itself.
   */
  @NonNull
  public static SettingFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingFolderItemBinding>inflateInternal(inflater, R.layout.setting_folder_item, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from setting_folder_item instead of inflating a new
   * one.
   */
  @NonNull
  public static SettingFolderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingFolderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, using the same layout id that the inflate factories pass.
    return (SettingFolderItemBinding)bind(component, view, R.layout.setting_folder_item);
  }
}
