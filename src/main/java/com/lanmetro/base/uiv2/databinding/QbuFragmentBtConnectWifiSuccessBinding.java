/*
 * Holds typed references to the views of the qbu_fragment_bt_connect_wifi_success layout, so
 * callers need no id lookups of their own. Both inflate methods build the view tree and pass its
 * root to bind. bind looks up seven required children by id and throws if any one is absent. The
 * root must be a ConstraintLayout, because bind casts it before storing it.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Every field is final and is set once in the private constructor, so bind is the only way to get
 * an instance.
 */
public final class QbuFragmentBtConnectWifiSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInit;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final AppCompatImageView ivBtProgressArc;

  @NonNull
  public final TextView tvPairNasWithBtDescription;

  @NonNull
  public final TextView tvPairNasWithBtTitle;

  private QbuFragmentBtConnectWifiSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInit, @NonNull Button btnLater, @NonNull Button btnLogin,
      @NonNull Guideline glTop, @NonNull AppCompatImageView ivBtProgressArc,
      @NonNull TextView tvPairNasWithBtDescription, @NonNull TextView tvPairNasWithBtTitle) {
    this.rootView = rootView;
    this.btnInit = btnInit;
    this.btnLater = btnLater;
    this.btnLogin = btnLogin;
    this.glTop = glTop;
    this.ivBtProgressArc = ivBtProgressArc;
    this.tvPairNasWithBtDescription = tvPairNasWithBtDescription;
    this.tvPairNasWithBtTitle = tvPairNasWithBtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuFragmentBtConnectWifiSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuFragmentBtConnectWifiSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the addView below is the only attach step; passing
    // parent still lets it build layout params. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.qbu_fragment_bt_connect_wifi_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuFragmentBtConnectWifiSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets a failed lookup skip the constructor call, with id still holding the
    // id that failed; for example, if btn_later is absent, id is R.id.btn_later and the message
    // names it.
    missingId: {
      id = R.id.btn_init;
      Button btnInit = ViewBindings.findChildViewById(rootView, id);
      if (btnInit == null) {
        break missingId;
      }

      id = R.id.btn_later;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.iv_bt_progress_arc;
      AppCompatImageView ivBtProgressArc = ViewBindings.findChildViewById(rootView, id);
      if (ivBtProgressArc == null) {
        break missingId;
      }

      id = R.id.tv_pair_nas_with_bt_description;
      TextView tvPairNasWithBtDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPairNasWithBtDescription == null) {
        break missingId;
      }

      id = R.id.tv_pair_nas_with_bt_title;
      TextView tvPairNasWithBtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPairNasWithBtTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is another view type.
      return new QbuFragmentBtConnectWifiSuccessBinding((ConstraintLayout) rootView, btnInit,
          btnLater, btnLogin, glTop, ivBtProgressArc, tvPairNasWithBtDescription,
          tvPairNasWithBtTitle);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
