/*
 * Inflates or wraps the view mode content layout and exposes its image, its text and its root.
 * Both inflate overloads pass the new root to bind, which finds the image and text views under the
 * root. The third field is the root itself, so it needs no lookup and can never be reported
 * missing.
 */
package com.zendavel.mobile.qumagie.databinding;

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

import com.zendavel.mobile.qumagie.R;

public final class WidgetViewModeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chooseImage;

  @NonNull
  public final TextView chooseText;

  @NonNull
  public final LinearLayout relaGrid;

  private WidgetViewModeContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chooseImage, @NonNull TextView chooseText,
      @NonNull LinearLayout relaGrid) {
    this.rootView = rootView;
    this.chooseImage = chooseImage;
    this.chooseText = chooseText;
    this.relaGrid = relaGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetViewModeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetViewModeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate returns the root rather than the parent because attachToRoot is false; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_view_mode_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetViewModeContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The image is looked up before the text, so when both are missing the message names
      // chooseImage.
      id = R.id.chooseImage;
      ImageView chooseImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseImage == null) {
        break missingId;
      }

      id = R.id.chooseText;
      TextView chooseText = ViewBindings.findChildViewById(rootView, id);
      if (chooseText == null) {
        break missingId;
      }

      // relaGrid and rootView end up as the same LinearLayout object, so changes made through
      // either field show in the other.
      LinearLayout relaGrid = (LinearLayout) rootView;

      return new WidgetViewModeContentBinding((LinearLayout) rootView, chooseImage, chooseText,
          relaGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
