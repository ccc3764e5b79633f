/*
 * Inflates or wraps the send-message block and gives back its LinearLayout root; no child views
 * are kept as fields.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for component_sharelink_sendmessage, the send-message block included in activity_share_link.
 */
public final class ComponentSharelinkSendmessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSharelinkSendmessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSharelinkSendmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSharelinkSendmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the layout params. The root joins the parent
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.component_sharelink_sendmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSharelinkSendmessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here, and a null root throws
    // NullPointerException just above.
    return new ComponentSharelinkSendmessageBinding((LinearLayout) rootView);
  }
}
