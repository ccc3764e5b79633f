/*
 * Binds the qumagie_share_setting_period_item layout: a LinearLayout root holding a
 * ConstraintLayout, an ImageView and three TextViews, all required. Inflation hands the new root
 * to bind. bind finds the five children by ID in a fixed order, then either returns a binding that
 * holds them in final fields or throws, naming the first view it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieShareSettingPeriodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCustomPeriod;

  @NonNull
  public final ImageView ivPeriodCheck;

  @NonNull
  public final TextView tvEndPeriod;

  @NonNull
  public final TextView tvPeriodTitle;

  @NonNull
  public final TextView tvUntil;

  private QumagieShareSettingPeriodItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCustomPeriod, @NonNull ImageView ivPeriodCheck,
      @NonNull TextView tvEndPeriod, @NonNull TextView tvPeriodTitle, @NonNull TextView tvUntil) {
    this.rootView = rootView;
    this.clCustomPeriod = clCustomPeriod;
    this.ivPeriodCheck = ivPeriodCheck;
    this.tvEndPeriod = tvEndPeriod;
    this.tvPeriodTitle = tvPeriodTitle;
    this.tvUntil = tvUntil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieShareSettingPeriodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieShareSettingPeriodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but is not attached; attaching is
    // left to the addView call below.
    View root = inflater.inflate(R.layout.qumagie_share_setting_period_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieShareSettingPeriodItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below exits this block with id still set to the view just searched
    // for, so the message after the block names that view.
    missingId: {
      // Lookups run in the order clCustomPeriod, ivPeriodCheck, tvEndPeriod, tvPeriodTitle,
      // tvUntil. For example, if both tvEndPeriod and tvUntil are missing, only tvEndPeriod is
      // reported.
      id = R.id.cl_custom_period;
      ConstraintLayout clCustomPeriod = ViewBindings.findChildViewById(rootView, id);
      if (clCustomPeriod == null) {
        break missingId;
      }

      id = R.id.iv_period_check;
      ImageView ivPeriodCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodCheck == null) {
        break missingId;
      }

      id = R.id.tv_end_period;
      TextView tvEndPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvEndPeriod == null) {
        break missingId;
      }

      id = R.id.tv_period_title;
      TextView tvPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_until;
      TextView tvUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvUntil == null) {
        break missingId;
      }

      return new QumagieShareSettingPeriodItemBinding((LinearLayout) rootView, clCustomPeriod,
          ivPeriodCheck, tvEndPeriod, tvPeriodTitle, tvUntil);
    }
    // Gives the resource name of the missing view, so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
