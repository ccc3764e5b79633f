/*
 * Base binding type for a bottom-sheet message layout. It holds the title and message text views
 * and the two bindable text values, while subclasses supply setters that store a value and
 * schedule a rebind. The static inflate and bind methods create a binding for that layout or
 * attach one to an existing view. The shorter forms forward the default binding component to the
 * longer ones.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class QbuBaseBottomSheetMessageDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * getTitle returns this field, so it reflects the last value a setter stored, even before the
   * rebind reaches tvTitle.
   */
  @Bindable
  protected CharSequence mTitle;

  /**
   * getMessage returns this field; a subclass setter writes it before requesting the rebind that
   * updates tvMessage.
   */
  @Bindable
  protected CharSequence mMessage;

  protected QbuBaseBottomSheetMessageDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    return mTitle;
  }

  public abstract void setMessage(@Nullable CharSequence message);

  @Nullable
  public CharSequence getMessage() {
    return mMessage;
  }

  @NonNull
  public static QbuBaseBottomSheetMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is the layout-params parent, and when attachToRoot is true the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuBaseBottomSheetMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QbuBaseBottomSheetMessageDialogBinding>inflateInternal(inflater, R.layout.qbu_base_bottom_sheet_message_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static QbuBaseBottomSheetMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuBaseBottomSheetMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params declared on the sheet layout's root are not resolved
    // against any container.
    return ViewDataBinding.<QbuBaseBottomSheetMessageDialogBinding>inflateInternal(inflater, R.layout.qbu_base_bottom_sheet_message_dialog, null, false, component);
  }

  public static QbuBaseBottomSheetMessageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuBaseBottomSheetMessageDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the cast assumes the binding found for that layout
    // id is of this type.
    return (QbuBaseBottomSheetMessageDialogBinding)bind(component, view, R.layout.qbu_base_bottom_sheet_message_dialog);
  }
}
