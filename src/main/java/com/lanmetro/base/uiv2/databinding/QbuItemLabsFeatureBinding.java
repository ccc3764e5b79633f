/*
 * Binds the views of a feature item whose root is a FrameLayout: a switch, three text views, an
 * icon, three LinearLayouts and two plain Views. Callers either inflate
 * R.layout.qbu_item_labs_feature through an inflate overload or pass an already inflated root
 * straight to bind. bind looks up all ten ids, stops at the first missing one, and returns a
 * binding only once every field can be filled.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuItemLabsFeatureBinding implements ViewBinding {
  /**
   * getRoot returns this typed as FrameLayout, so callers can use it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRatingIcon;

  @NonNull
  public final LinearLayout llDestinations;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout llRating;

  /**
   * Typed as SwitchCompat, so the layout must use that class or a subclass under switch_labs.
   */
  @NonNull
  public final SwitchCompat switchLabs;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both this and vRatingDivider are plain Views, so the layout may put any widget type under
   * their ids.
   */
  @NonNull
  public final View vNewDot;

  @NonNull
  public final View vRatingDivider;

  private QbuItemLabsFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivRatingIcon, @NonNull LinearLayout llDestinations,
      @NonNull LinearLayout llHint, @NonNull LinearLayout llRating, @NonNull SwitchCompat switchLabs,
      @NonNull TextView tvDesc, @NonNull TextView tvRating, @NonNull TextView tvTitle,
      @NonNull View vNewDot, @NonNull View vRatingDivider) {
    this.rootView = rootView;
    this.ivRatingIcon = ivRatingIcon;
    this.llDestinations = llDestinations;
    this.llHint = llHint;
    this.llRating = llRating;
    this.switchLabs = switchLabs;
    this.tvDesc = tvDesc;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
    this.vNewDot = vNewDot;
    this.vRatingDivider = vRatingDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuItemLabsFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuItemLabsFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so parent.addView below is the only
    // place the root joins the parent; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.qbu_item_labs_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuItemLabsFeatureBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Every lookup below either yields a view or jumps past the return to the throw, so control
    // leaves this block only with a full binding or by breaking out.
    missingId: {
      id = R.id.iv_rating_icon;
      ImageView ivRatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRatingIcon == null) {
        break missingId;
      }

      id = R.id.ll_destinations;
      LinearLayout llDestinations = ViewBindings.findChildViewById(rootView, id);
      if (llDestinations == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.ll_rating;
      LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.switch_labs;
      // A layout lacking switch_labs breaks out here; a view of another class under that id
      // instead fails the assignment with a ClassCastException.
      SwitchCompat switchLabs = ViewBindings.findChildViewById(rootView, id);
      if (switchLabs == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_new_dot;
      View vNewDot = ViewBindings.findChildViewById(rootView, id);
      if (vNewDot == null) {
        break missingId;
      }

      id = R.id.v_rating_divider;
      View vRatingDivider = ViewBindings.findChildViewById(rootView, id);
      if (vRatingDivider == null) {
        break missingId;
      }

      // The FrameLayout cast ties this binding to layouts whose top view is a FrameLayout.
      return new QbuItemLabsFeatureBinding((FrameLayout) rootView, ivRatingIcon, llDestinations,
          llHint, llRating, switchLabs, tvDesc, tvRating, tvTitle, vNewDot, vRatingDivider);
    }
    // id still holds the id of the lookup that broke out, such as R.id.tv_rating if only that view
    // was absent, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
