/*
 * Binds the views of the qbu_device_icon_test layout to typed final fields, so callers reach its
 * four buttons, two edit texts, image view and three text views without repeated id lookups.
 * Either inflate overload inflates the layout and hands the root to bind, and bind can also be
 * called on a root inflated elsewhere. bind resolves every child before the constructor runs, so a
 * returned binding never holds a null view. The first missing child stops the lookup and throws an
 * exception that names its resource.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuDeviceIconTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final Button buttonDisable;

  @NonNull
  public final Button buttonOfficial;

  @NonNull
  public final Button dvBtn;

  @NonNull
  public final EditText etDebugUrl;

  @NonNull
  public final EditText etModelName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDbInfo;

  @NonNull
  public final TextView tvDebugConfigInfo;

  @NonNull
  public final TextView tvInfo;

  private QbuDeviceIconTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirm, @NonNull Button buttonDisable, @NonNull Button buttonOfficial,
      @NonNull Button dvBtn, @NonNull EditText etDebugUrl, @NonNull EditText etModelName,
      @NonNull ImageView ivIcon, @NonNull TextView tvDbInfo, @NonNull TextView tvDebugConfigInfo,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonDisable = buttonDisable;
    this.buttonOfficial = buttonOfficial;
    this.dvBtn = dvBtn;
    this.etDebugUrl = etDebugUrl;
    this.etModelName = etModelName;
    this.ivIcon = ivIcon;
    this.tvDbInfo = tvDbInfo;
    this.tvDebugConfigInfo = tvDebugConfigInfo;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuDeviceIconTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuDeviceIconTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attachment is
    // always left false here and done by addView below. When attachToParent is true the parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.qbu_device_icon_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuDeviceIconTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Labelled block. Falling through to the return yields the binding, while any break jumps to
    // the error path with id still holding the failed lookup. Lookups stop at the first miss: if
    // both et_debug_url and tv_info are absent, only et_debug_url is reported.
    missingId: {
      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_disable;
      Button buttonDisable = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisable == null) {
        break missingId;
      }

      id = R.id.button_official;
      Button buttonOfficial = ViewBindings.findChildViewById(rootView, id);
      if (buttonOfficial == null) {
        break missingId;
      }

      id = R.id.dv_btn;
      Button dvBtn = ViewBindings.findChildViewById(rootView, id);
      if (dvBtn == null) {
        break missingId;
      }

      id = R.id.et_debug_url;
      EditText etDebugUrl = ViewBindings.findChildViewById(rootView, id);
      if (etDebugUrl == null) {
        break missingId;
      }

      id = R.id.et_model_name;
      EditText etModelName = ViewBindings.findChildViewById(rootView, id);
      if (etModelName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_db_info;
      TextView tvDbInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDbInfo == null) {
        break missingId;
      }

      id = R.id.tv_debug_config_info;
      TextView tvDebugConfigInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugConfigInfo == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new QbuDeviceIconTestBinding((ConstraintLayout) rootView, buttonConfirm,
          buttonDisable, buttonOfficial, dvBtn, etDebugUrl, etModelName, ivIcon, tvDbInfo,
          tvDebugConfigInfo, tvInfo);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry, so a
    // missing tv_info is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
