/*
 * Binds the single text view of a QR-scan hint layout under a LinearLayoutCompat root. Each
 * inflate overload delegates to bind, which looks up the view by id and throws with that id's
 * resource name if the view is absent.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuScanDeviceQrcodeHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvScanDeviceQrcodeHintDes2;

  private QbuScanDeviceQrcodeHintBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvScanDeviceQrcodeHintDes2) {
    this.rootView = rootView;
    this.tvScanDeviceQrcodeHintDes2 = tvScanDeviceQrcodeHintDes2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuScanDeviceQrcodeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuScanDeviceQrcodeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params, and attaching is done explicitly. A call with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qbu_scan_device_qrcode_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuScanDeviceQrcodeHintBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the failure path can only ever report tv_scan_device_qrcode_hint_des2.
    missingId: {
      id = R.id.tv_scan_device_qrcode_hint_des2;
      TextView tvScanDeviceQrcodeHintDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanDeviceQrcodeHintDes2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat, even though the child
      // was found.
      return new QbuScanDeviceQrcodeHintBinding((LinearLayoutCompat) rootView,
          tvScanDeviceQrcodeHintDes2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
