/*
 * Inflates qphoto_player_medialist and binds ten views: image views, text views and nested
 * Relative and Linear layouts under a RelativeLayout root. Both inflate overloads funnel into
 * bind, which looks the ten IDs up in a fixed order. It builds the binding only when all are
 * present; otherwise it reports the first missing ID through a NullPointerException.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QphotoPlayerMedialistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final RelativeLayout imgPhotolayout;

  @NonNull
  public final ImageView imgPlayOverlay;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtFileSize;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout videoDurationLayout;

  /**
   * Private, so every instance comes from bind with all ten children resolved. None of these
   * fields can be null.
   */
  private QphotoPlayerMedialistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPhoto, @NonNull RelativeLayout imgPhotolayout,
      @NonNull ImageView imgPlayOverlay, @NonNull LinearLayout summaryLayout,
      @NonNull LinearLayout timeLayout, @NonNull TextView txtDate, @NonNull TextView txtDuration,
      @NonNull TextView txtFileSize, @NonNull TextView txtTitle,
      @NonNull RelativeLayout videoDurationLayout) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.imgPhotolayout = imgPhotolayout;
    this.imgPlayOverlay = imgPlayOverlay;
    this.summaryLayout = summaryLayout;
    this.timeLayout = timeLayout;
    this.txtDate = txtDate;
    this.txtDuration = txtDuration;
    this.txtFileSize = txtFileSize;
    this.txtTitle = txtTitle;
    this.videoDurationLayout = videoDurationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoPlayerMedialistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoPlayerMedialistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qphoto_player_medialist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoPlayerMedialistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgPhoto;
      // findChildViewById searches beneath rootView and returns null when the ID is absent. The
      // null check sends control to the error path after the block.
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgPhotolayout;
      // The declared type must match the view's class in the layout. A view with this ID that is
      // not a RelativeLayout throws ClassCastException on assignment rather than triggering the
      // missing-ID path.
      RelativeLayout imgPhotolayout = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotolayout == null) {
        break missingId;
      }

      id = R.id.imgPlayOverlay;
      ImageView imgPlayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayOverlay == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      // Container views such as this LinearLayout are checked the same way as leaf views, so a
      // layout edit that drops or renames the container fails here.
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtFileSize;
      TextView txtFileSize = ViewBindings.findChildViewById(rootView, id);
      if (txtFileSize == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.videoDurationLayout;
      RelativeLayout videoDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationLayout == null) {
        break missingId;
      }

      // Runs only after all ten lookups return non-null. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new QphotoPlayerMedialistBinding((RelativeLayout) rootView, imgPhoto, imgPhotolayout,
          imgPlayOverlay, summaryLayout, timeLayout, txtDate, txtDuration, txtFileSize, txtTitle,
          videoDurationLayout);
    }
    // id still holds the ID of the lookup that broke out. For example, if imgPhoto through
    // summaryLayout are found but timeLayout is not, the message names R.id.timeLayout, and any
    // later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
