/*
 * Holds the typed views of the dialog_login_handle_fail_case layout and eight bindable values: a
 * view model, two text values and five Boolean flags. The fields include paired cancel, continue
 * and retry buttons, a barrier, a scrolling container, a list and a group. Each value has a getter
 * that returns the stored field and an abstract setter, so a concrete subclass decides how a value
 * reaches the views. Instances come from inflate, which inflates the layout, or from bind, which
 * wraps an existing view of that layout.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.login.dialog.LoginHandleFailDialog;

public abstract class DialogLoginHandleFailCaseBinding extends ViewDataBinding {
  /**
   * The nested view model type from LoginHandleFailDialog; it stays null until setVm is called.
   */
  @Bindable
  protected LoginHandleFailDialog.HandleLoginFailViewModel mVm;

  /**
   * CharSequence rather than String, so styled text can be stored without conversion.
   */
  @Bindable
  protected CharSequence mMessage;

  /**
   * The Boolean flags are boxed and read as null until their setter runs.
   */
  @Bindable
  protected Boolean mShowOrDivider;

  /**
   * Stored separately from mMessage, so the list heading and the main message can change
   * independently.
   */
  @Bindable
  protected CharSequence mListTitle;

  @Bindable
  protected Boolean mShowRetryBtn;

  @Bindable
  protected Boolean mShowContinueBtn;

  @Bindable
  protected Boolean mEnableContinueBtn;

  @Bindable
  protected Boolean mShowTryFollowingTitle;

  /**
   * The buttons come in pairs with H and V suffixes, and each of the six is a separate field set
   * once in the constructor.
   */
  public final Button btnCancelH;

  public final Button btnCancelV;

  public final Button btnContinueH;

  public final Button btnContinueV;

  public final Button btnRetryH;

  public final Button btnRetryV;

  /**
   * The barrier and group are constraint helpers held here so callers can reach them, even though
   * no bindable value refers to them in this class.
   */
  public final Barrier buttonBarrier;

  public final NestedScrollView contentScrollable;

  public final RecyclerView rvList;

  public final TextView tvDialogTitle;

  public final TextView tvListTitle;

  public final TextView tvMessage;

  public final TextView tvOr;

  public final Group verticalBtnGroup;

  /**
   * The views arrive already resolved from the inflated layout and are stored in this order, so a
   * caller's argument order must match the parameter list exactly.
   */
  protected DialogLoginHandleFailCaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancelH, Button btnCancelV, Button btnContinueH,
      Button btnContinueV, Button btnRetryH, Button btnRetryV, Barrier buttonBarrier,
      NestedScrollView contentScrollable, RecyclerView rvList, TextView tvDialogTitle,
      TextView tvListTitle, TextView tvMessage, TextView tvOr, Group verticalBtnGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelH = btnCancelH;
    this.btnCancelV = btnCancelV;
    this.btnContinueH = btnContinueH;
    this.btnContinueV = btnContinueV;
    this.btnRetryH = btnRetryH;
    this.btnRetryV = btnRetryV;
    this.buttonBarrier = buttonBarrier;
    this.contentScrollable = contentScrollable;
    this.rvList = rvList;
    this.tvDialogTitle = tvDialogTitle;
    this.tvListTitle = tvListTitle;
    this.tvMessage = tvMessage;
    this.tvOr = tvOr;
    this.verticalBtnGroup = verticalBtnGroup;
  }

  public LoginHandleFailDialog.HandleLoginFailViewModel getVm() {
    return mVm;
  }

  /**
   * Only subclasses define what happens when a value is set; this class only stores the fields
   * that the getters read.
   */
  public abstract void setVm(LoginHandleFailDialog.HandleLoginFailViewModel vm);

  public CharSequence getMessage() {
    return mMessage;
  }

  public abstract void setMessage(CharSequence message);

  public Boolean getShowOrDivider() {
    return mShowOrDivider;
  }

  public abstract void setShowOrDivider(Boolean showOrDivider);

  public CharSequence getListTitle() {
    return mListTitle;
  }

  public abstract void setListTitle(CharSequence listTitle);

  public Boolean getShowRetryBtn() {
    return mShowRetryBtn;
  }

  public abstract void setShowRetryBtn(Boolean showRetryBtn);

  public Boolean getShowContinueBtn() {
    return mShowContinueBtn;
  }

  public abstract void setShowContinueBtn(Boolean showContinueBtn);

  public Boolean getEnableContinueBtn() {
    return mEnableContinueBtn;
  }

  public abstract void setEnableContinueBtn(Boolean enableContinueBtn);

  public Boolean getShowTryFollowingTitle() {
    return mShowTryFollowingTitle;
  }

  /**
   * The last of the eight abstract setters; each bindable field above has exactly one getter and
   * one setter.
   */
  public abstract void setShowTryFollowingTitle(Boolean showTryFollowingTitle);

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated view is added to
   * root.
   */
  @NonNull
  public static DialogLoginHandleFailCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginHandleFailCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_login_handle_fail_case and returns the binding
    // registered for that layout.
    return ViewDataBinding.<DialogLoginHandleFailCaseBinding>inflateInternal(inflater, R.layout.dialog_login_handle_fail_case, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the root view comes back unattached for the caller to place.
   */
  @NonNull
  public static DialogLoginHandleFailCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginHandleFailCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the parent supplies no layout parameters.
    return ViewDataBinding.<DialogLoginHandleFailCaseBinding>inflateInternal(inflater, R.layout.dialog_login_handle_fail_case, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DialogLoginHandleFailCaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginHandleFailCaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast works because the base bind resolves the binding class from the layout id given
    // here.
    return (DialogLoginHandleFailCaseBinding)bind(component, view, R.layout.dialog_login_handle_fail_case);
  }
}
