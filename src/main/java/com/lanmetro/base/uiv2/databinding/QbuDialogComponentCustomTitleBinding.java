/*
 * Binds the qbu_dialog_component_custom_title layout, whose root is a LinearLayout, to typed
 * fields for an icon, a divider image, two nested linear layouts and a title text view. Either
 * inflate overload inflates the layout and passes the root to bind, which can also be used on a
 * root inflated elsewhere. bind returns a binding only when all five children are found. Otherwise
 * it throws, naming the first missing id.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuDialogComponentCustomTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView imageViewTitleDivider;

  @NonNull
  public final LinearLayout linearLayoutTitleTemplate;

  @NonNull
  public final LinearLayout linearLayoutTopPanel;

  @NonNull
  public final TextView textViewAlertTitle;

  private QbuDialogComponentCustomTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull ImageView imageViewTitleDivider,
      @NonNull LinearLayout linearLayoutTitleTemplate, @NonNull LinearLayout linearLayoutTopPanel,
      @NonNull TextView textViewAlertTitle) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.imageViewTitleDivider = imageViewTitleDivider;
    this.linearLayoutTitleTemplate = linearLayoutTitleTemplate;
    this.linearLayoutTopPanel = linearLayoutTopPanel;
    this.textViewAlertTitle = textViewAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuDialogComponentCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuDialogComponentCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_dialog_component_custom_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuDialogComponentCustomTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in a fixed order, from imageView_Icon to textView_AlertTitle. If both the
    // divider and the title are missing, the error names imageView_TitleDivider, because the title
    // is never checked.
    missingId: {
      id = R.id.imageView_Icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.imageView_TitleDivider;
      ImageView imageViewTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitleDivider == null) {
        break missingId;
      }

      id = R.id.linearLayout_TitleTemplate;
      LinearLayout linearLayoutTitleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleTemplate == null) {
        break missingId;
      }

      id = R.id.linearLayout_TopPanel;
      LinearLayout linearLayoutTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopPanel == null) {
        break missingId;
      }

      id = R.id.textView_AlertTitle;
      TextView textViewAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlertTitle == null) {
        break missingId;
      }

      return new QbuDialogComponentCustomTitleBinding((LinearLayout) rootView, imageViewIcon,
          imageViewTitleDivider, linearLayoutTitleTemplate, linearLayoutTopPanel,
          textViewAlertTitle);
    }
    // Converts the failed id into its full resource name, for example one ending in
    // id/linearLayout_TopPanel, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
