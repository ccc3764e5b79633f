/*
 * Holds the views and bindable variables for the edit-identity layout, and is the abstract base
 * the data binding runtime makes concrete. The layout has three option rows, each with a
 * LinearLayout and a RadioButton (not a person, someone else, unknown), plus a radio group
 * container, a face-name TextView and an included loading progress binding. There are two
 * variables: an EditIdentityViewModel and a View.OnClickListener. Subclasses implement the
 * abstract setters and write the protected fields that the getters return. Every inflate and bind
 * overload goes through ViewDataBinding's inflateInternal or bind with the fragment_edit_identity
 * layout id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.viewmodel.editidentity.EditIdentityViewModel;

public abstract class FragmentEditIdentityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutNotPerson;

  @NonNull
  public final LinearLayout layoutRadioGroup;

  @NonNull
  public final LinearLayout layoutSomeoneElse;

  @NonNull
  public final LinearLayout layoutUnknown;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final RadioButton radioNotPerson;

  @NonNull
  public final RadioButton radioSomeoneElse;

  @NonNull
  public final RadioButton radioUnknown;

  @NonNull
  public final TextView tvEditFaceName;

  /**
   * Written by the subclass's setVm. It is null until set, and getVm returns it unchanged.
   */
  @Bindable
  protected EditIdentityViewModel mVm;

  /**
   * The listener that the subclass applies to the option rows, the radio buttons and the face-name
   * text on its next binding pass.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentEditIdentityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutNotPerson, LinearLayout layoutRadioGroup, LinearLayout layoutSomeoneElse,
      LinearLayout layoutUnknown, QumagieLoadingProgressBinding loadingProgress,
      RadioButton radioNotPerson, RadioButton radioSomeoneElse, RadioButton radioUnknown,
      TextView tvEditFaceName) {
    // _localFieldCount is how many observable fields the base class tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNotPerson = layoutNotPerson;
    this.layoutRadioGroup = layoutRadioGroup;
    this.layoutSomeoneElse = layoutSomeoneElse;
    this.layoutUnknown = layoutUnknown;
    this.loadingProgress = loadingProgress;
    this.radioNotPerson = radioNotPerson;
    this.radioSomeoneElse = radioSomeoneElse;
    this.radioUnknown = radioUnknown;
    this.tvEditFaceName = tvEditFaceName;
  }

  public abstract void setVm(@Nullable EditIdentityViewModel vm);

  @Nullable
  public EditIdentityViewModel getVm() {
    return mVm;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentEditIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so the deprecated overload holds the
    // only inflateInternal call for the attach case.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditIdentityBinding>inflateInternal(inflater, R.layout.fragment_edit_identity, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, leaving the caller to add the root view.
    return ViewDataBinding.<FragmentEditIdentityBinding>inflateInternal(inflater, R.layout.fragment_edit_identity, null, false, component);
  }

  public static FragmentEditIdentityBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditIdentityBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is given this layout's id, so the cast holds only for a view inflated from
    // fragment_edit_identity.
    return (FragmentEditIdentityBinding)bind(component, view, R.layout.fragment_edit_identity);
  }
}
