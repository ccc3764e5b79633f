/*
 * Declares the binding for the program consent bottom sheet: the agree and disagree buttons as
 * public fields, and one bindable privacyUrl string whose setter the subclass implements. The
 * inflate overloads go through ViewDataBinding.inflateInternal with ux_program_bottomsheet_dialog.
 * The bind overloads narrow the result of ViewDataBinding.bind. Both fall back to
 * DataBindingUtil's default component when none is passed.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Data binding for ux_program_bottomsheet_dialog (portrait and landscape): agree and disagree buttons and the privacy text bound to privacyUrl.
 */
public abstract class UxProgramBottomsheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  /**
   * Written by the subclass setter and read back through getPrivacyUrl.
   */
  @Bindable
  protected String mPrivacyUrl;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected UxProgramBottomsheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agreeButton,
      Button disagreeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
  }

  public abstract void setPrivacyUrl(@Nullable String privacyUrl);

  @Nullable
  public String getPrivacyUrl() {
    return mPrivacyUrl;
  }

  @NonNull
  public static UxProgramBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UxProgramBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the layout is added to root. The returned binding still wraps the
    // layout's own views.
    return ViewDataBinding.<UxProgramBottomsheetDialogBinding>inflateInternal(inflater, R.layout.ux_program_bottomsheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static UxProgramBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UxProgramBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller places the root in the dialog itself.
    return ViewDataBinding.<UxProgramBottomsheetDialogBinding>inflateInternal(inflater, R.layout.ux_program_bottomsheet_dialog, null, false, component);
  }

  public static UxProgramBottomsheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UxProgramBottomsheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view of this layout and narrows it to this
    // type.
    return (UxProgramBottomsheetDialogBinding)bind(component, view, R.layout.ux_program_bottomsheet_dialog);
  }
}
