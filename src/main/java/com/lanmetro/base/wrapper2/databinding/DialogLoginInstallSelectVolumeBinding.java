/*
 * Declares the view references and factory methods for the dialog_login_install_select_volume
 * layout. An implementing subclass fills the six final fields through the protected constructor,
 * while inflate and bind obtain an instance from the data binding library using this layout's id.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginInstallSelectVolumeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ListView listViewVolumeList;

  @NonNull
  public final TextView selectVolume;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout volumeLinear;

  /**
   * Each view argument is stored unchanged in a public final field, and _localFieldCount goes to
   * the superclass as is.
   */
  protected DialogLoginInstallSelectVolumeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNegative, Button btnPositive, ListView listViewVolumeList,
      TextView selectVolume, TextView title, LinearLayout volumeLinear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.listViewVolumeList = listViewVolumeList;
    this.selectVolume = selectVolume;
    this.title = title;
    this.volumeLinear = volumeLinear;
  }

  /**
   * Supplies the default binding component to the overload that does the work.
   */
  @NonNull
  public static DialogLoginInstallSelectVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginInstallSelectVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed through, so with true the inflated root is added to parent.
    return ViewDataBinding.<DialogLoginInstallSelectVolumeBinding>inflateInternal(inflater, R.layout.dialog_login_install_select_volume, parent, attachToParent, component);
  }

  @NonNull
  public static DialogLoginInstallSelectVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginInstallSelectVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no container supplies layout params for
    // the root.
    return ViewDataBinding.<DialogLoginInstallSelectVolumeBinding>inflateInternal(inflater, R.layout.dialog_login_install_select_volume, null, false, component);
  }

  public static DialogLoginInstallSelectVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginInstallSelectVolumeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view, looked up by this layout's id, and casts the result to this
    // type.
    return (DialogLoginInstallSelectVolumeBinding)bind(component, view, R.layout.dialog_login_install_select_volume);
  }
}
