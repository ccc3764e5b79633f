/*
 * Declares the views of the dialog_login_qid_select_region layout and three bindable strings,
 * mTitle, mGlobal and mChina. The views include the rgRegion group holding rbChina and rbGlobal,
 * inside the nsContent scroll view. The setters are abstract, and the getters return whatever a
 * subclass last stored in the protected fields. Static inflate and bind methods create the
 * binding, and overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginQidSelectRegionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ScrollView nsContent;

  @NonNull
  public final RadioButton rbChina;

  @NonNull
  public final RadioButton rbGlobal;

  @NonNull
  public final RadioGroup rgRegion;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mGlobal;

  @Bindable
  protected String mChina;

  /**
   * Only assigns the view references. The three bindable strings stay null until their setters
   * run.
   */
  protected DialogLoginQidSelectRegionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNegative, Button btnPositive, ScrollView nsContent,
      RadioButton rbChina, RadioButton rbGlobal, RadioGroup rgRegion, TextView tvDialogTitle,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.nsContent = nsContent;
    this.rbChina = rbChina;
    this.rbGlobal = rbGlobal;
    this.rgRegion = rgRegion;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
  }

  /**
   * The implementation stores the title and schedules a rebind. getTitle only reads the field.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Same contract as setTitle, applied to mGlobal.
   */
  public abstract void setGlobal(@Nullable String global);

  @Nullable
  public String getGlobal() {
    return mGlobal;
  }

  /**
   * Same contract as setTitle, applied to mChina.
   */
  public abstract void setChina(@Nullable String china);

  @Nullable
  public String getChina() {
    return mChina;
  }

  @NonNull
  public static DialogLoginQidSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogLoginQidSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_login_qid_select_region. With attachToRoot true, the new tree is added to
    // root.
    return ViewDataBinding.<DialogLoginQidSelectRegionBinding>inflateInternal(inflater, R.layout.dialog_login_qid_select_region, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginQidSelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogLoginQidSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root view is left without a parent.
    return ViewDataBinding.<DialogLoginQidSelectRegionBinding>inflateInternal(inflater, R.layout.dialog_login_qid_select_region, null, false, component);
  }

  public static DialogLoginQidSelectRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DialogLoginQidSelectRegionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class, and the cast holds only if view came from
    // dialog_login_qid_select_region.
    return (DialogLoginQidSelectRegionBinding)bind(component, view, R.layout.dialog_login_qid_select_region);
  }
}
