/*
 * Declares the data-binding contract for a file-selection dialog. It exposes three action buttons,
 * a constraint Barrier that positions views against them, and an included file-browser binding
 * that shows the content. Three bindable variables, a dialog controller, a file-browser view model
 * and a nullable Boolean for the default button, are held in protected fields. Their setters are
 * abstract and left to a subclass that schedules the rebind. Every inflate and bind overload ends
 * in ViewDataBinding with R.layout.select_file_content_dialog.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel;
import com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl;

public abstract class SelectFileContentDialogBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnDefault;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * The included browser binding; its variables are set through it directly.
   */
  @NonNull
  public final BaseFilebrowserBinding fileContent;

  @Bindable
  protected DialogControl mCtrl;

  @Bindable
  protected BaseFileBrowserViewModel mVm;

  /**
   * Boxed Boolean, so it can also be null, meaning no value has been set.
   */
  @Bindable
  protected Boolean mShowDefaultButton;

  /**
   * The views are passed in already found; this constructor only stores them after the superclass
   * has set up change tracking.
   */
  protected SelectFileContentDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, Button btnDefault, Button btnNegative,
      Button btnPositive, BaseFilebrowserBinding fileContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btnDefault = btnDefault;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.fileContent = fileContent;
  }

  /**
   * Each setter is abstract; the getter beside it simply returns whatever the last call stored.
   */
  public abstract void setCtrl(@Nullable DialogControl ctrl);

  @Nullable
  public DialogControl getCtrl() {
    return mCtrl;
  }

  public abstract void setVm(@Nullable BaseFileBrowserViewModel vm);

  @Nullable
  public BaseFileBrowserViewModel getVm() {
    return mVm;
  }

  public abstract void setShowDefaultButton(@Nullable Boolean showDefaultButton);

  @Nullable
  public Boolean getShowDefaultButton() {
    return mShowDefaultButton;
  }

  @NonNull
  public static SelectFileContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component supplies any custom binding adapters to the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectFileContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectFileContentDialogBinding>inflateInternal(inflater, R.layout.select_file_content_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SelectFileContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectFileContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is always inflated detached, so the dialog host must place getRoot() itself.
    return ViewDataBinding.<SelectFileContentDialogBinding>inflateInternal(inflater, R.layout.select_file_content_dialog, null, false, component);
  }

  @NonNull
  public static SelectFileContentDialogBinding bind(@NonNull View view) {
    // Binds to an existing view using the default component; the view must come from this dialog's
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectFileContentDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding confirm the view's origin before the cast to this
    // type.
    return (SelectFileContentDialogBinding)bind(component, view, R.layout.select_file_content_dialog);
  }
}
