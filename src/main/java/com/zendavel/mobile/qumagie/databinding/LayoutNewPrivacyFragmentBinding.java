/*
 * Binds layout_new_privacy_fragment, a LinearLayout root with a logo image, title and info texts,
 * a LinearLayout named ConfirmButtons, and accept and cancel buttons, into one object of final
 * fields. inflate creates the tree and passes the root to bind. bind resolves six children by id
 * in a fixed order. It either returns a complete binding or throws naming the first missing id.
 * The binding only holds references and sets no listeners or text.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LayoutNewPrivacyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound separately from the two Button fields. findChildViewById searches the whole subtree
   * under the root, so the buttons are found wherever they sit within it.
   */
  @NonNull
  public final LinearLayout ConfirmButtons;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView qbuIDIVLogo;

  @NonNull
  public final TextView qbuIDTVInfo;

  @NonNull
  public final TextView qbuIDTVTitle;

  private LayoutNewPrivacyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ConfirmButtons, @NonNull Button acceptButton,
      @NonNull Button cancelButton, @NonNull ImageView qbuIDIVLogo, @NonNull TextView qbuIDTVInfo,
      @NonNull TextView qbuIDTVTitle) {
    this.rootView = rootView;
    this.ConfirmButtons = ConfirmButtons;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.qbuIDIVLogo = qbuIDIVLogo;
    this.qbuIDTVInfo = qbuIDTVInfo;
    this.qbuIDTVTitle = qbuIDTVTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewPrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false for attachToRoot so the inflater returns the new root rather than parent; when
   * attachToParent is true, the root is added with addView afterwards.
   */
  @NonNull
  public static LayoutNewPrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_new_privacy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewPrivacyFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // ConfirmButtons is checked first and qbu_IDTV_title last, so with several views absent, the
    // exception names the earliest in this sequence.
    missingId: {
      id = R.id.ConfirmButtons;
      LinearLayout ConfirmButtons = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmButtons == null) {
        break missingId;
      }

      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // If a view with this id exists but is not an ImageView, the assignment throws
      // ClassCastException rather than breaking to the missing-id message.
      id = R.id.qbu_IDIV_Logo;
      ImageView qbuIDIVLogo = ViewBindings.findChildViewById(rootView, id);
      if (qbuIDIVLogo == null) {
        break missingId;
      }

      id = R.id.qbu_IDTV_Info;
      TextView qbuIDTVInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuIDTVInfo == null) {
        break missingId;
      }

      id = R.id.qbu_IDTV_title;
      TextView qbuIDTVTitle = ViewBindings.findChildViewById(rootView, id);
      if (qbuIDTVTitle == null) {
        break missingId;
      }

      return new LayoutNewPrivacyFragmentBinding((LinearLayout) rootView, ConfirmButtons,
          acceptButton, cancelButton, qbuIDIVLogo, qbuIDTVInfo, qbuIDTVTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, when only the last lookup fails, it names qbu_IDTV_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
