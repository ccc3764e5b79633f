/*
 * Gives typed access to a LinearLayout-rooted layout holding a content-source button and a
 * description text. Callers go through inflate, which builds the view tree and hands its root to
 * bind, or call bind on an existing tree. bind resolves both children by id and throws naming the
 * first absent one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LayoutMainSetContentSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSetContentSource;

  @NonNull
  public final TextView tvDescription;

  private LayoutMainSetContentSourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSetContentSource, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnSetContentSource = btnSetContentSource;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainSetContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false in the inflater call so the layout root, not parent, reaches bind.
   * Attachment, if requested, is done afterwards with addView.
   */
  @NonNull
  public static LayoutMainSetContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_set_content_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainSetContentSourceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The button is looked up before the description, so with both missing, the exception names
    // btn_set_content_source.
    missingId: {
      id = R.id.btn_set_content_source;
      AppCompatButton btnSetContentSource = ViewBindings.findChildViewById(rootView, id);
      if (btnSetContentSource == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Both children are known to be non-null here, but the cast of the root to LinearLayout can
      // still throw ClassCastException.
      return new LayoutMainSetContentSourceBinding((LinearLayout) rootView, btnSetContentSource,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
