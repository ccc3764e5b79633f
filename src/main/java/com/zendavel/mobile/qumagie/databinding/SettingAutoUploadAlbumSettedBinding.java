/*
 * Holds typed references to the views of an auto-upload album settings layout, along with the
 * values shown in them: six display strings, four click handlers and three switch handlers.
 * Callers get an instance from one of the static inflate or bind methods, which resolve the layout
 * resource to the concrete subclass, and then push values in through the setters. Each getter
 * returns whatever its protected field last held. The setters are abstract, so storing a value and
 * refreshing the views is left to the subclass.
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
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public abstract class SettingAutoUploadAlbumSettedBinding extends ViewDataBinding {
  /**
   * Each of these fields holds a nested binding for an included settings row, or the source label
   * view. All are final and assigned once in the constructor, so callers can reach a row's own
   * views through them for the whole life of this binding.
   */
  @NonNull
  public final SettingBaseItemBinding autoUploadConflictPolicy;

  @NonNull
  public final SettingBaseItemWithActionHintBinding autoUploadDestination;

  @NonNull
  public final SettingBaseItemBinding autoUploadRule;

  @NonNull
  public final SettingBaseTwoLineSwitchBinding createDateAsModifiedDate;

  @NonNull
  public final SettingBaseItemBinding folderStruct;

  @NonNull
  public final SettingBaseTwoLineSwitchBinding settingUploadThumbnailForRemote;

  @NonNull
  public final TextView tvSourceInfo;

  @NonNull
  public final SettingBaseItemBinding uploadFileNameRule;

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

  @Bindable
  protected SwitchHandler mFaceDetectionSwitch;

  /**
   * _localFieldCount tells the base class how many observable fields to track for change
   * listeners. The child bindings arrive already built, so this constructor only stores them.
   */
  protected SettingAutoUploadAlbumSettedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingBaseItemBinding autoUploadConflictPolicy,
      SettingBaseItemWithActionHintBinding autoUploadDestination,
      SettingBaseItemBinding autoUploadRule, SettingBaseTwoLineSwitchBinding createDateAsModifiedDate,
      SettingBaseItemBinding folderStruct, SettingBaseTwoLineSwitchBinding settingUploadThumbnailForRemote,
      TextView tvSourceInfo, SettingBaseItemBinding uploadFileNameRule) {
    // Java requires the super call to come first, so the root view and binding component are
    // registered before any row reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoUploadConflictPolicy = autoUploadConflictPolicy;
    this.autoUploadDestination = autoUploadDestination;
    this.autoUploadRule = autoUploadRule;
    this.createDateAsModifiedDate = createDateAsModifiedDate;
    this.folderStruct = folderStruct;
    this.settingUploadThumbnailForRemote = settingUploadThumbnailForRemote;
    this.tvSourceInfo = tvSourceInfo;
    this.uploadFileNameRule = uploadFileNameRule;
  }

  /**
   * Until a subclass setter has stored a value, getSourceString and every other getter here return
   * null.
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

  public abstract void setAutoUploadRuleString(@Nullable String autoUploadRuleString);

  @Nullable
  public String getAutoUploadRuleString() {
    return mAutoUploadRuleString;
  }

  public abstract void setConflictPolicyClickHandler(@Nullable ClickHandler conflictPolicyClickHandler);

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
   * These three switch properties take a SwitchHandler instead of a plain boolean, so the bound
   * layout can report toggles back to the caller.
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

  /**
   * This overload uses DataBindingUtil's default component and hands off to the overload that
   * takes an explicit component.
   */
  @NonNull
  public static SettingAutoUploadAlbumSettedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingAutoUploadAlbumSettedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets inflateInternal return the binding class tied to that layout.
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<SettingAutoUploadAlbumSettedBinding>inflateInternal(inflater, R.layout.setting_auto_upload_album_setted, root, attachToRoot, component);
  }

  @NonNull
  public static SettingAutoUploadAlbumSettedBinding inflate(@NonNull LayoutInflater inflater) {
    // When no parent is given, the root view gets no layout params from a container, so the caller
    // must set them or add the view with its own params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingAutoUploadAlbumSettedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag mean LayoutInflater neither attaches the view nor
    // applies parent layout params.
    return ViewDataBinding.<SettingAutoUploadAlbumSettedBinding>inflateInternal(inflater, R.layout.setting_auto_upload_album_setted, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from this layout, for example one inflated by a
   * parent layout or an adapter.
   */
  public static SettingAutoUploadAlbumSettedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingAutoUploadAlbumSettedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind method looks the binding up by layout id and returns it as a ViewDataBinding,
    // so the cast narrows it to this type.
    return (SettingAutoUploadAlbumSettedBinding)bind(component, view, R.layout.setting_auto_upload_album_setted);
  }
}
