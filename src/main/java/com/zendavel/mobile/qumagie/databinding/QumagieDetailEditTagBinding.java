/*
 * Binds the tag-editing layout: a tag list, a text shown for the no-tags case, and an included
 * loading-progress layout exposed as its own binding. inflate creates the layout and defers to
 * bind. bind finds the include's root and wraps it in its binding, then looks up the list and the
 * text, throwing with the first ID it could not find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieDetailEditTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvNoTags;

  private QumagieDetailEditTagBinding(@NonNull LinearLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress, @NonNull RecyclerView rvTags,
      @NonNull TextView tvNoTags) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.rvTags = rvTags;
    this.tvNoTags = tvNoTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieDetailEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieDetailEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root. A true attachToParent
    // then relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.qumagie_detail_edit_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieDetailEditTagBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The include is looked up as a plain View, because only its root is needed to build the
      // nested binding.
      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An exception from this nested bind leaves this method
      // directly, so the missing-ID message below is not built.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tv_no_tags;
      TextView tvNoTags = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTags == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The field gets the nested binding and not the
      // progress view.
      return new QumagieDetailEditTagBinding((LinearLayout) rootView, binding_loadingProgress,
          rvTags, tvNoTags);
    }
    // Names the last ID tried, such as package:id/tv_no_tags, in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
