/*
 * Wraps the auto-upload album setting layout in a data-binding object that holds the eight
 * included setting rows and fourteen bindable variables: display strings, click handlers and
 * switch handlers. Each getter returns its protected field directly, while every setter is
 * abstract, so how a value is stored and applied to the rows is left to a concrete subclass.
 * Instances come from the static inflate methods, which build the view from
 * R.layout.setting_auto_upload_album_setting, or from bind, which attaches to a view already
 * inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public abstract class SettingAutoUploadAlbumSettingBinding extends ViewDataBinding {
  /**
   * Source and destination rows both use the action-hint row binding, unlike the plain item rows
   * for policy, rule, folder structure and naming.
   */
  @NonNull
  public final SettingBaseItemWithActionHintBinding autUploadSource;

  @NonNull
  public final SettingBaseItemBinding autoUploadConflictPolicy;

  @NonNull
  public final SettingBaseItemWithActionHintBinding autoUploadDestination;

  @NonNull
  public final SettingBaseItemBinding autoUploadRule;

  /**
   * Two-line switch rows, paired with the SwitchHandler variables declared below rather than with
   * click handlers.
   */
  @NonNull
  public final SettingBaseTwoLineSwitchBinding createDateAsModifiedDate;

  @NonNull
  public final SettingBaseItemBinding folderStruct;

  @NonNull
  public final SettingBaseTwoLineSwitchBinding settingUploadThumbnailForRemote;

  @NonNull
  public final SettingBaseItemBinding uploadFileNameRule;

  /**
   * The source row has a display string but no click handler variable of its own, unlike
   * destination, folder structure, rule, conflict policy and naming.
   */
  @Bindable
  protected String mSourceString;

  @Bindable
  protected ClickHandler mDestClickHandler;

  @Bindable
  protected String mDestString;

  @Bindable
  protected ClickHandler mFolderStructClickHandler;

  @Bindable
  protected String mFolderStructString;

  @Bindable
  protected ClickHandler mAutoUploadRuleClickHandler;

  @Bindable
  protected String mAutoUploadRuleString;

  @Bindable
  protected ClickHandler mConflictPolicyClickHandler;

  @Bindable
  protected String mConflictPolicyString;

  @Bindable
  protected ClickHandler mNamingRuleClickHandler;

  @Bindable
  protected String mNamingRuleString;

  @Bindable
  protected SwitchHandler mUploadThumbnailForRemote;

  @Bindable
  protected SwitchHandler mUseCreateDateAsModifiedDateSwitchHandler;

  /**
   * No included row field in this class is named for face detection, so where this switch handler
   * is applied is not visible here.
   */
  @Bindable
  protected SwitchHandler mFaceDetectionSwitch;

  protected SettingAutoUploadAlbumSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingBaseItemWithActionHintBinding autUploadSource,
      SettingBaseItemBinding autoUploadConflictPolicy,
      SettingBaseItemWithActionHintBinding autoUploadDestination,
      SettingBaseItemBinding autoUploadRule, SettingBaseTwoLineSwitchBinding createDateAsModifiedDate,
      SettingBaseItemBinding folderStruct,
      SettingBaseTwoLineSwitchBinding settingUploadThumbnailForRemote,
      SettingBaseItemBinding uploadFileNameRule) {
    // The local field count goes to ViewDataBinding unchanged; the child bindings are then stored
    // in final fields, so they cannot be swapped after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.autUploadSource = autUploadSource;
    this.autoUploadConflictPolicy = autoUploadConflictPolicy;
    this.autoUploadDestination = autoUploadDestination;
    this.autoUploadRule = autoUploadRule;
    this.createDateAsModifiedDate = createDateAsModifiedDate;
    this.folderStruct = folderStruct;
    this.settingUploadThumbnailForRemote = settingUploadThumbnailForRemote;
    this.uploadFileNameRule = uploadFileNameRule;
  }

  /**
   * Abstract because the concrete subclass decides how the value is stored; getSourceString only
   * reads back mSourceString, which stays null until a setter assigns it.
   */
  public abstract void setSourceString(@Nullable String sourceString);

  @Nullable
  public String getSourceString() {
    return mSourceString;
  }

  public abstract void setDestClickHandler(@Nullable ClickHandler destClickHandler);

  @Nullable
  public ClickHandler getDestClickHandler() {
    return mDestClickHandler;
  }

  public abstract void setDestString(@Nullable String destString);

  @Nullable
  public String getDestString() {
    return mDestString;
  }

  public abstract void setFolderStructClickHandler(@Nullable ClickHandler folderStructClickHandler);

  @Nullable
  public ClickHandler getFolderStructClickHandler() {
    return mFolderStructClickHandler;
  }

  public abstract void setFolderStructString(@Nullable String folderStructString);

  @Nullable
  public String getFolderStructString() {
    return mFolderStructString;
  }

  public abstract void setAutoUploadRuleClickHandler(
      @Nullable ClickHandler autoUploadRuleClickHandler);

  @Nullable
  public ClickHandler getAutoUploadRuleClickHandler() {
    return mAutoUploadRuleClickHandler;
  }

  public abstract void setAutoUploadRuleString(@Nullable String autoUploadRuleString);

  @Nullable
  public String getAutoUploadRuleString() {
    return mAutoUploadRuleString;
  }

  public abstract void setConflictPolicyClickHandler(
      @Nullable ClickHandler conflictPolicyClickHandler);

  @Nullable
  public ClickHandler getConflictPolicyClickHandler() {
    return mConflictPolicyClickHandler;
  }

  public abstract void setConflictPolicyString(@Nullable String conflictPolicyString);

  @Nullable
  public String getConflictPolicyString() {
    return mConflictPolicyString;
  }

  public abstract void setNamingRuleClickHandler(@Nullable ClickHandler namingRuleClickHandler);

  @Nullable
  public ClickHandler getNamingRuleClickHandler() {
    return mNamingRuleClickHandler;
  }

  public abstract void setNamingRuleString(@Nullable String namingRuleString);

  @Nullable
  public String getNamingRuleString() {
    return mNamingRuleString;
  }

  /**
   * The parameter type is SwitchHandler, not a boolean, so callers supply the toggle behaviour for
   * the thumbnail row rather than its state.
   */
  public abstract void setUploadThumbnailForRemote(@Nullable SwitchHandler uploadThumbnailForRemote);

  @Nullable
  public SwitchHandler getUploadThumbnailForRemote() {
    return mUploadThumbnailForRemote;
  }

  public abstract void setUseCreateDateAsModifiedDateSwitchHandler(
      @Nullable SwitchHandler useCreateDateAsModifiedDateSwitchHandler);

  @Nullable
  public SwitchHandler getUseCreateDateAsModifiedDateSwitchHandler() {
    return mUseCreateDateAsModifiedDateSwitchHandler;
  }

  public abstract void setFaceDetectionSwitch(@Nullable SwitchHandler faceDetectionSwitch);

  @Nullable
  public SwitchHandler getFaceDetectionSwitch() {
    return mFaceDetectionSwitch;
  }

  @NonNull
  public static SettingAutoUploadAlbumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the process-wide default binding component and forwards it to the deprecated
    // overload, so the two overloads differ only in where the component comes from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAutoUploadAlbumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with it false, root only supplies
    // layout parameters and the caller must add the view itself.
    return ViewDataBinding.<SettingAutoUploadAlbumSettingBinding>inflateInternal(inflater, R.layout.setting_auto_upload_album_setting, root, attachToRoot, component);
  }

  @NonNull
  public static SettingAutoUploadAlbumSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the returned root view is detached and carries no parent layout
    // parameters until the caller places it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAutoUploadAlbumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, matching the two-argument overload above.
    return ViewDataBinding.<SettingAutoUploadAlbumSettingBinding>inflateInternal(inflater, R.layout.setting_auto_upload_album_setting, null, false, component);
  }

  public static SettingAutoUploadAlbumSettingBinding bind(@NonNull View view) {
    // For a view that is already inflated, for example from an include or a fragment's own
    // inflation, instead of creating a new view tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingAutoUploadAlbumSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the cast
    // narrows the general ViewDataBinding result to this class.
    return (SettingAutoUploadAlbumSettingBinding)bind(component, view, R.layout.setting_auto_upload_album_setting);
  }
}
