/*
 * Binds the qumagie_widget_tutorial_page_portrait layout, a LinearLayout root with an ImageView
 * and two TextViews, to typed fields. It looks up the same three IDs as
 * QumagieWidgetTutorialPageLandscapeBinding. QumagieWidgetTutorialPageExBinding passes its
 * portrait container to bind, and inflate covers use of the layout on its own.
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

public final class QumagieWidgetTutorialPagePortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qbuIvTutorial;

  @NonNull
  public final TextView qbuTvTips;

  @NonNull
  public final TextView qbuTvTitile;

  private QumagieWidgetTutorialPagePortraitBinding(@NonNull LinearLayout rootView,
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
  public static QumagieWidgetTutorialPagePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieWidgetTutorialPagePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only supplies layout params from parent; attaching is left to addView, which
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_widget_tutorial_page_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieWidgetTutorialPagePortraitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each binding searches only below the view it is given, so these IDs, which the landscape
      // binding shares, resolve to separate views inside the portrait container. If a lookup
      // fails, id still holds that lookup's ID; a missing qbu_ivTutorial, for example, is reported
      // at once, and the text views are never searched.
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

      // Reached only when all three children exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new QumagieWidgetTutorialPagePortraitBinding((LinearLayout) rootView, qbuIvTutorial,
          qbuTvTips, qbuTvTitile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
