/*
 * Gives typed references to the views of the fullscreen QR code dialog layout: a ConstraintLayout
 * root, three ImageViews (close button, code and background) and an outside View. inflate inflates
 * the layout and passes its root to bind, which can also be called on a view that was already
 * inflated. bind finds the four children by ID in a fixed order and throws a NullPointerException
 * that names the first one missing.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuFullscreenQrcodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFullscreenClose;

  @NonNull
  public final ImageView ivFullscreenQrCode;

  @NonNull
  public final ImageView ivFullscreenQrCodeBg;

  @NonNull
  public final View viewFullscreenOutside;

  private QbuFullscreenQrcodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFullscreenClose, @NonNull ImageView ivFullscreenQrCode,
      @NonNull ImageView ivFullscreenQrCodeBg, @NonNull View viewFullscreenOutside) {
    this.rootView = rootView;
    this.ivFullscreenClose = ivFullscreenClose;
    this.ivFullscreenQrCode = ivFullscreenQrCode;
    this.ivFullscreenQrCodeBg = ivFullscreenQrCodeBg;
    this.viewFullscreenOutside = viewFullscreenOutside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuFullscreenQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuFullscreenQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means root is always the layout root;
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_fullscreen_qrcode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuFullscreenQrcodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the missing view and jumps to the throw.
    missingId: {
      id = R.id.iv_fullscreen_close;
      ImageView ivFullscreenClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenClose == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_qr_code;
      ImageView ivFullscreenQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenQrCode == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_qr_code_bg;
      ImageView ivFullscreenQrCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenQrCodeBg == null) {
        break missingId;
      }

      id = R.id.view_fullscreen_outside;
      View viewFullscreenOutside = ViewBindings.findChildViewById(rootView, id);
      if (viewFullscreenOutside == null) {
        break missingId;
      }

      // The cast requires the bound view to be this layout's ConstraintLayout root.
      return new QbuFullscreenQrcodeDialogBinding((ConstraintLayout) rootView, ivFullscreenClose,
          ivFullscreenQrCode, ivFullscreenQrCodeBg, viewFullscreenOutside);
    }
    // Converts the numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
