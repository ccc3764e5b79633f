/*
 * Declares the typed binding for the setting_auto_upload_folder_setted layout. It exposes two
 * included setting-item bindings and two TextViews as final fields, and eight bindable values
 * (four strings, four ClickHandlers) as protected fields with public getters. The setters are
 * abstract and a concrete subclass implements them. Callers get an instance from the static
 * inflate or bind factories, which go through ViewDataBinding with this layout id, and then push
 * values through the setters. The subclass decides which setters schedule a rebind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;

public abstract class SettingAutoUploadFolderSettedBinding extends ViewDataBinding {
  /**
   * Binding of an included generic setting item, which the subclass fills with the conflict policy
   * title, subtitle and click handler.
   */
  @NonNull
  public final SettingBaseItemBinding autoUploadConflictPolicy;

  /**
   * Binding of the included item that carries an action hint, which the subclass uses for the
   * destination row.
   */
  @NonNull
  public final SettingBaseItemWithActionHintBinding autoUploadDestination;

  /**
   * These two TextViews come straight from the layout; the subclass binds a click listener to the
   * remove view and text to the source view.
   */
  @NonNull
  public final TextView tvRemoveAutoUploadSetting;

  @NonNull
  public final TextView tvSourceInfo;

  /**
   * Backing fields for the bindable values, filled in by the setters and returned unchanged by the
   * getters below, so a getter returns null until its setter has run.
   */
  @Bindable
  protected String mAutoUploadRuleString;

  @Bindable
  protected ClickHandler mDestClickHandler;

  @Bindable
  protected String mDestString;

  @Bindable
  protected ClickHandler mAutoUploadRuleClickHandler;

  @Bindable
  protected ClickHandler mConflictPolicyClickHandler;

  @Bindable
  protected ClickHandler mRemoveSettingClickHandler;

  @Bindable
  protected String mConflictPolicyString;

  @Bindable
  protected String mSourceString;

  /**
   * Takes views the subclass has already located; _localFieldCount tells ViewDataBinding how many
   * observable local fields this binding tracks.
   */
  protected SettingAutoUploadFolderSettedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingBaseItemBinding autoUploadConflictPolicy,
      SettingBaseItemWithActionHintBinding autoUploadDestination, TextView tvRemoveAutoUploadSetting,
      TextView tvSourceInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoUploadConflictPolicy = autoUploadConflictPolicy;
    this.autoUploadDestination = autoUploadDestination;
    this.tvRemoveAutoUploadSetting = tvRemoveAutoUploadSetting;
    this.tvSourceInfo = tvSourceInfo;
  }

  /**
   * Each setter is implemented by the subclass, which stores the value and may also mark it dirty
   * and request a rebind.
   */
  public abstract void setAutoUploadRuleString(@Nullable String autoUploadRuleString);

  public abstract void setDestClickHandler(@Nullable ClickHandler destClickHandler);

  public abstract void setAutoUploadRuleClickHandler(@Nullable ClickHandler autoUploadRuleClickHandler);

  public abstract void setConflictPolicyClickHandler(@Nullable ClickHandler conflictPolicyClickHandler);

  public abstract void setRemoveSettingClickHandler(@Nullable ClickHandler removeSettingClickHandler);

  public abstract void setConflictPolicyString(@Nullable String conflictPolicyString);

  public abstract void setSourceString(@Nullable String sourceString);

  public abstract void setDestString(@Nullable String destString);

  @Nullable
  public String getSourceString() {
    return mSourceString;
  }

  @Nullable
  public ClickHandler getDestClickHandler() {
    return mDestClickHandler;
  }

  @Nullable
  public String getDestString() {
    return mDestString;
  }

  @Nullable
  public ClickHandler getAutoUploadRuleClickHandler() {
    return mAutoUploadRuleClickHandler;
  }

  @Nullable
  public String getAutoUploadRuleString() {
    return mAutoUploadRuleString;
  }

  @Nullable
  public ClickHandler getConflictPolicyClickHandler() {
    return mConflictPolicyClickHandler;
  }

  @Nullable
  public String getConflictPolicyString() {
    return mConflictPolicyString;
  }

  @Nullable
  public ClickHandler getRemoveSettingClickHandler() {
    return mRemoveSettingClickHandler;
  }

  /**
   * Delegates using the default binding component from DataBindingUtil, which may be null if none
   * was set.
   */
  @NonNull
  public static SettingAutoUploadFolderSettedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SettingAutoUploadFolderSettedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns its binding, adding the view to root only
    // when attachToRoot is true.
    return ViewDataBinding.<SettingAutoUploadFolderSettedBinding>inflateInternal(inflater, R.layout.setting_auto_upload_folder_setted, root, attachToRoot, component);
  }

  @NonNull
  public static SettingAutoUploadFolderSettedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SettingAutoUploadFolderSettedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<SettingAutoUploadFolderSettedBinding>inflateInternal(inflater, R.layout.setting_auto_upload_folder_setted, null, false, component);
  }

  @NonNull
  public static SettingAutoUploadFolderSettedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static SettingAutoUploadFolderSettedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the result of the generic bind is cast to this
    // type.
    return (SettingAutoUploadFolderSettedBinding)bind(component, view, R.layout.setting_auto_upload_folder_setted);
  }
}
