/*
 * Binds the qbw_helpdesk_remindenablelog layout, a RelativeLayout root with a ConfirmArea view,
 * two Buttons and an info TextView. inflate builds the views, and bind looks up the four children
 * in field order. bind builds the binding only after all four are found; the first absent id is
 * named in a NullPointerException.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.wrapper2.R;

public final class QbwHelpdeskRemindenablelogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ConfirmArea matches the upper-case id R.id.ConfirmArea and is typed as plain View, so any view
   * class with that id satisfies the lookup.
   */
  @NonNull
  public final View ConfirmArea;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button enableButton;

  /**
   * Looked up under R.id.tv_info, the last of the four lookups, so it is reported only when the
   * other three views exist.
   */
  @NonNull
  public final TextView tvInfo;

  private QbwHelpdeskRemindenablelogBinding(@NonNull RelativeLayout rootView,
      @NonNull View ConfirmArea, @NonNull Button continueButton, @NonNull Button enableButton,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.ConfirmArea = ConfirmArea;
    this.continueButton = continueButton;
    this.enableButton = enableButton;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwHelpdeskRemindenablelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwHelpdeskRemindenablelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the RelativeLayout root that bind casts.
    // Attaching happens afterwards, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.qbw_helpdesk_remindenablelog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwHelpdeskRemindenablelogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.ConfirmArea;
      View ConfirmArea = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmArea == null) {
        break missingId;
      }

      // Each lookup first stores its id. With ConfirmArea found and continueButton absent, the
      // error names continueButton and enableButton is never looked up.
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.enableButton;
      Button enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new QbwHelpdeskRemindenablelogBinding((RelativeLayout) rootView, ConfirmArea,
          continueButton, enableButton, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
