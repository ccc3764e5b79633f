/*
 * Binds the fragment_share_link_type layout: a ConstraintLayout root with two guidelines, a radio
 * group, a scroll view and an included loading-progress layout. The loading progress is exposed as
 * its own nested binding. inflate creates the tree and passes it to bind. bind finds each child in
 * order and wraps the included one before going on, so a returned binding has every field set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentShareLinkTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Nested binding; bind creates it from the view found under loading_progress.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final RadioGroup radioGroupLink;

  @NonNull
  public final ScrollView svGroupLink;

  /**
   * Private; instances come only from bind, with arguments already null-checked.
   */
  private FragmentShareLinkTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull QumagieLoadingProgressBinding loadingProgress, @NonNull RadioGroup radioGroupLink,
      @NonNull ScrollView svGroupLink) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loadingProgress = loadingProgress;
    this.radioGroupLink = radioGroupLink;
    this.svGroupLink = svGroupLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareLinkTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareLinkTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so a non-null parent only supplies layout params; addView below attaches,
    // and throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_share_link_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareLinkTypeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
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

      id = R.id.loading_progress;
      // Typed as a plain View because it is handed to QumagieLoadingProgressBinding.bind, not
      // stored directly.
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // This call sits outside the labeled null checks, so whatever it throws propagates as is,
      // not under the loading_progress id.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.radio_group_link;
      RadioGroup radioGroupLink = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLink == null) {
        break missingId;
      }

      id = R.id.sv_group_link;
      ScrollView svGroupLink = ViewBindings.findChildViewById(rootView, id);
      if (svGroupLink == null) {
        break missingId;
      }

      // A ConstraintLayout cast; another root type throws ClassCastException here.
      return new FragmentShareLinkTypeBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, binding_loadingProgress, radioGroupLink, svGroupLink);
    }
    // id names the lookup that failed; it was assigned just before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
