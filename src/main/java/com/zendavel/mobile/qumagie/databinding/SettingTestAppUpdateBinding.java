/*
 * Base binding for a test app update settings layout. It exposes the eight views found in the
 * layout as final fields and keeps the current TestAppUpdateVm in a bindable field. setVm is left
 * abstract for a subclass to implement. Each inflate and bind entry point resolves to
 * R.layout.setting_test_app_update; the variants without a component argument use
 * DataBindingUtil's default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.TestAppUpdateFragment;

public abstract class SettingTestAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDisable;

  @NonNull
  public final Button btnEnable;

  @NonNull
  public final View divider1;

  @NonNull
  public final EditText etTestUrl;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvUrlLabel;

  @Bindable
  protected TestAppUpdateFragment.TestAppUpdateVm mVm;

  /**
   * The views arrive already looked up from the inflated layout. _localFieldCount is the number of
   * observable slots passed to the base class.
   */
  protected SettingTestAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDisable, Button btnEnable, View divider1, EditText etTestUrl, TextView tvHint,
      TextView tvStatus, TextView tvStatusLabel, TextView tvUrlLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDisable = btnDisable;
    this.btnEnable = btnEnable;
    this.divider1 = divider1;
    this.etTestUrl = etTestUrl;
    this.tvHint = tvHint;
    this.tvStatus = tvStatus;
    this.tvStatusLabel = tvStatusLabel;
    this.tvUrlLabel = tvUrlLabel;
  }

  public abstract void setVm(@Nullable TestAppUpdateFragment.TestAppUpdateVm vm);

  @Nullable
  public TestAppUpdateFragment.TestAppUpdateVm getVm() {
    return mVm;
  }

  @NonNull
  public static SettingTestAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingTestAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout parameters in the XML root are not
    // resolved against any container.
    return ViewDataBinding.<SettingTestAppUpdateBinding>inflateInternal(inflater, R.layout.setting_test_app_update, null, false, component);
  }

  @NonNull
  public static SettingTestAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingTestAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false lets the root's layout parameters come from that
    // parent without adding the view to it.
    return ViewDataBinding.<SettingTestAppUpdateBinding>inflateInternal(inflater, R.layout.setting_test_app_update, root, attachToRoot, component);
  }

  @NonNull
  public static SettingTestAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingTestAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from setting_test_app_update and casts the result to this
    // type.
    return (SettingTestAppUpdateBinding)bind(component, view, R.layout.setting_test_app_update);
  }
}
