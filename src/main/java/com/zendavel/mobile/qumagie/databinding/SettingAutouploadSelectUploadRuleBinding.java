/*
 * Declares the typed binding for the setting_autoupload_select_upload_rule layout. It exposes a
 * RadioGroup with two RadioButtons and a tips LinearLayout as final fields, plus one bindable view
 * model of type SelectUploadRuleFragment.RuleRadioVm. Callers create it through the static inflate
 * or bind factories and then supply the model with setVm, which a concrete subclass implements.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog.SelectUploadRuleFragment;

public abstract class SettingAutouploadSelectUploadRuleBinding extends ViewDataBinding {
  /**
   * These view fields are assigned once, in the constructor, from views the subclass has located.
   */
  @NonNull
  public final RadioGroup envRadioGroup;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final RadioButton rvUploadAll;

  @NonNull
  public final RadioButton rvUploadFromDate;

  /**
   * Holds the model last given to setVm; getVm returns it, or null before the first call.
   */
  @Bindable
  protected SelectUploadRuleFragment.RuleRadioVm mVm;

  /**
   * _localFieldCount is passed through so ViewDataBinding can size its tracking of observable
   * fields.
   */
  protected SettingAutouploadSelectUploadRuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioGroup envRadioGroup, LinearLayout layoutTips,
      RadioButton rvUploadAll, RadioButton rvUploadFromDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.envRadioGroup = envRadioGroup;
    this.layoutTips = layoutTips;
    this.rvUploadAll = rvUploadAll;
    this.rvUploadFromDate = rvUploadFromDate;
  }

  /**
   * Implemented by the subclass, which decides how the model is applied to the radio buttons and
   * the tips layout.
   */
  public abstract void setVm(@Nullable SelectUploadRuleFragment.RuleRadioVm vm);

  @Nullable
  public SelectUploadRuleFragment.RuleRadioVm getVm() {
    return mVm;
  }

  @NonNull
  public static SettingAutouploadSelectUploadRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil, which may be null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SettingAutouploadSelectUploadRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout resource and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<SettingAutouploadSelectUploadRuleBinding>inflateInternal(inflater, R.layout.setting_autoupload_select_upload_rule, root, attachToRoot, component);
  }

  @NonNull
  public static SettingAutouploadSelectUploadRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SettingAutouploadSelectUploadRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<SettingAutouploadSelectUploadRuleBinding>inflateInternal(inflater, R.layout.setting_autoupload_select_upload_rule, null, false, component);
  }

  @NonNull
  public static SettingAutouploadSelectUploadRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static SettingAutouploadSelectUploadRuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the result of the generic bind is cast to this
    // type.
    return (SettingAutouploadSelectUploadRuleBinding)bind(component, view, R.layout.setting_autoupload_select_upload_rule);
  }
}
