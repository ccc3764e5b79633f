/*
 * Holds typed references to the views of the fragment_my_album_expiration layout: a
 * ConstraintLayout root with three radio buttons, text views, divider views, two guidelines and a
 * barrier. inflate inflates that layout and passes its root to bind, and bind can also be called
 * on a tree inflated elsewhere. bind resolves all thirteen ids under the root in order. It returns
 * a binding only when every one is present; otherwise it throws an exception naming the first id
 * that is missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * The private constructor means instances come only from bind, so every public field is non-null
 * once an instance exists.
 */
public final class FragmentMyAlbumExpirationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that take part in layout but draw nothing;
   * they are still required here, so a layout without them fails bind.
   */
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final ConstraintLayout clExpireCustom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final RadioButton rbExpireCustom;

  @NonNull
  public final RadioButton rbExpireNon;

  @NonNull
  public final RadioButton rbExpireToday;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvExpireCustomTitle;

  @NonNull
  public final TextView tvExpireCustomValue;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View vExpireNonDivider;

  @NonNull
  public final View vExpireTodayDivider;

  /**
   * Only assigns fields; all lookups and null checks have already happened in bind.
   */
  private FragmentMyAlbumExpirationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeader, @NonNull ConstraintLayout clExpireCustom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView ivBackArrow, @NonNull RadioButton rbExpireCustom,
      @NonNull RadioButton rbExpireNon, @NonNull RadioButton rbExpireToday,
      @NonNull TextView tvExpiration, @NonNull TextView tvExpireCustomTitle,
      @NonNull TextView tvExpireCustomValue, @NonNull View vExpireNonDivider,
      @NonNull View vExpireTodayDivider) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.clExpireCustom = clExpireCustom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivBackArrow = ivBackArrow;
    this.rbExpireCustom = rbExpireCustom;
    this.rbExpireNon = rbExpireNon;
    this.rbExpireToday = rbExpireToday;
    this.tvExpiration = tvExpiration;
    this.tvExpireCustomTitle = tvExpireCustomTitle;
    this.tvExpireCustomValue = tvExpireCustomValue;
    this.vExpireNonDivider = vExpireNonDivider;
    this.vExpireTodayDivider = vExpireTodayDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentMyAlbumExpirationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach the root and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAlbumExpirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root from the parent
    // while still returning the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_my_album_expiration, parent, false);
    // parent must be non-null when attachToParent is true, because it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAlbumExpirationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so on a break it names the view that was missing. If
    // guideline_end is absent, for example, id equals R.id.guideline_end and the lookups after it
    // are skipped.
    missingId: {
      id = R.id.barrier_header;
      // Returns null when no descendant of the root has this id, and fails with a
      // ClassCastException if the matching view is not a Barrier.
      Barrier barrierHeader = ViewBindings.findChildViewById(rootView, id);
      if (barrierHeader == null) {
        break missingId;
      }

      id = R.id.cl_expire_custom;
      ConstraintLayout clExpireCustom = ViewBindings.findChildViewById(rootView, id);
      if (clExpireCustom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.rb_expire_custom;
      RadioButton rbExpireCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbExpireCustom == null) {
        break missingId;
      }

      id = R.id.rb_expire_non;
      RadioButton rbExpireNon = ViewBindings.findChildViewById(rootView, id);
      if (rbExpireNon == null) {
        break missingId;
      }

      id = R.id.rb_expire_today;
      RadioButton rbExpireToday = ViewBindings.findChildViewById(rootView, id);
      if (rbExpireToday == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tv_expire_custom_title;
      TextView tvExpireCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireCustomTitle == null) {
        break missingId;
      }

      id = R.id.tv_expire_custom_value;
      TextView tvExpireCustomValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireCustomValue == null) {
        break missingId;
      }

      id = R.id.v_expire_non_divider;
      View vExpireNonDivider = ViewBindings.findChildViewById(rootView, id);
      if (vExpireNonDivider == null) {
        break missingId;
      }

      id = R.id.v_expire_today_divider;
      View vExpireTodayDivider = ViewBindings.findChildViewById(rootView, id);
      if (vExpireTodayDivider == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; a root that is not a ConstraintLayout
      // fails on this cast.
      return new FragmentMyAlbumExpirationBinding((ConstraintLayout) rootView, barrierHeader,
          clExpireCustom, guidelineEnd, guidelineStart, ivBackArrow, rbExpireCustom, rbExpireNon,
          rbExpireToday, tvExpiration, tvExpireCustomTitle, tvExpireCustomValue, vExpireNonDivider,
          vExpireTodayDivider);
    }
    // Converts the id left by the failed lookup into its resource name, so the exception message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
