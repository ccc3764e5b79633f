/*
 * Binds the fragment_share_expire layout: a ConstraintLayout root with two guidelines, two linear
 * layouts, three radio buttons and a text view. inflate builds the tree and hands the root to
 * bind. bind looks up each of the eight children by id, in field order, and stops at the first one
 * it cannot find. A returned binding therefore has all eight fields set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentShareExpireBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so a root that is not a ConstraintLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are required like every other field, so a layout lacking either one fails in bind
   * even though a guideline only positions other views.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout llExpireCustom;

  @NonNull
  public final LinearLayout llExpireCustomFull;

  /**
   * Each radio button is found by its own id under rootView, so bind never checks that the three
   * share a parent or a group.
   */
  @NonNull
  public final RadioButton rbExpireAlways;

  @NonNull
  public final RadioButton rbExpireCustom;

  @NonNull
  public final RadioButton rbExpireToday;

  @NonNull
  public final TextView tvValidUntil;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private FragmentShareExpireBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull LinearLayout llExpireCustom, @NonNull LinearLayout llExpireCustomFull,
      @NonNull RadioButton rbExpireAlways, @NonNull RadioButton rbExpireCustom,
      @NonNull RadioButton rbExpireToday, @NonNull TextView tvValidUntil) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.llExpireCustom = llExpireCustom;
    this.llExpireCustomFull = llExpireCustomFull;
    this.rbExpireAlways = rbExpireAlways;
    this.rbExpireCustom = rbExpireCustom;
    this.rbExpireToday = rbExpireToday;
    this.tvValidUntil = tvValidUntil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root without layout params from a parent, and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here and addView follows, so a non-null parent supplies layout params either
    // way; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_share_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareExpireBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // guideline_end is checked before guideline_start, so a layout missing both reports
      // guideline_end.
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

      id = R.id.ll_expire_custom;
      LinearLayout llExpireCustom = ViewBindings.findChildViewById(rootView, id);
      if (llExpireCustom == null) {
        break missingId;
      }

      id = R.id.ll_expire_custom_full;
      LinearLayout llExpireCustomFull = ViewBindings.findChildViewById(rootView, id);
      if (llExpireCustomFull == null) {
        break missingId;
      }

      id = R.id.rb_expire_always;
      RadioButton rbExpireAlways = ViewBindings.findChildViewById(rootView, id);
      if (rbExpireAlways == null) {
        break missingId;
      }

      id = R.id.rb_expire_custom;
      RadioButton rbExpireCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbExpireCustom == null) {
        break missingId;
      }

      id = R.id.rb_expire_today;
      RadioButton rbExpireToday = ViewBindings.findChildViewById(rootView, id);
      if (rbExpireToday == null) {
        break missingId;
      }

      id = R.id.tv_valid_until;
      TextView tvValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvValidUntil == null) {
        break missingId;
      }

      // All eight lookups passed, so every argument is non-null.
      return new FragmentShareExpireBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, llExpireCustom, llExpireCustomFull, rbExpireAlways, rbExpireCustom,
          rbExpireToday, tvValidUntil);
    }
    // id still holds the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
