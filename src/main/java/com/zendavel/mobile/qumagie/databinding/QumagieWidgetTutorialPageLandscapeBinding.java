/*
 * Binds the qumagie_widget_tutorial_page_landscape layout, a LinearLayout with one ImageView and
 * two TextViews, to typed fields. The binding is created either by inflate from its own layout or
 * by QumagieWidgetTutorialPageExBinding, which passes a container found in its own layout to bind.
 * Either way, all three children must be present.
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

public final class QumagieWidgetTutorialPageLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qbuIvTutorial;

  @NonNull
  public final TextView qbuTvTips;

  @NonNull
  public final TextView qbuTvTitile;

  private QumagieWidgetTutorialPageLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView qbuIvTutorial, @NonNull TextView qbuTvTips, @NonNull TextView qbuTvTitile) {
    this.rootView = rootView;
    this.qbuIvTutorial = qbuIvTutorial;
    this.qbuTvTips = qbuTvTips;
    this.qbuTvTitile = qbuTvTitile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieWidgetTutorialPageLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieWidgetTutorialPageLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, and that needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_widget_tutorial_page_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieWidgetTutorialPageLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID before its lookup, so the exception names the first missing child. With
    // qbu_ivTutorial present and qbu_tvTips absent, the message names qbu_tvTips and qbu_tvTitile
    // is not checked.
    missingId: {
      id = R.id.qbu_ivTutorial;
      ImageView qbuIvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (qbuIvTutorial == null) {
        break missingId;
      }

      id = R.id.qbu_tvTips;
      TextView qbuTvTips = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvTips == null) {
        break missingId;
      }

      id = R.id.qbu_tvTitile;
      TextView qbuTvTitile = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvTitile == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout, and that includes the container passed
      // in by QumagieWidgetTutorialPageExBinding.
      return new QumagieWidgetTutorialPageLandscapeBinding((LinearLayout) rootView, qbuIvTutorial,
          qbuTvTips, qbuTvTitile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
