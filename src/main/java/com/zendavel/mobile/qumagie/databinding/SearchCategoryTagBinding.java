/*
 * Binds a tag layout made of a LinearLayout root that doubles as the ivSearchTags field, an
 * ImageView and a TextView. inflate builds it detached, attaches it only on request, and hands the
 * root to bind. bind casts the root, then finds the two children and throws with the resource name
 * of the first missing id.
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

public final class SearchCategoryTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the LinearLayout root itself, assigned by a cast in bind, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout ivSearchTags;

  @NonNull
  public final ImageView ivTags;

  @NonNull
  public final TextView tvTags;

  private SearchCategoryTagBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ivSearchTags, @NonNull ImageView ivTags, @NonNull TextView tvTags) {
    this.rootView = rootView;
    this.ivSearchTags = ivSearchTags;
    this.ivTags = ivTags;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCategoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and then added manually below. So parent only
    // contributes layout parameters unless attachToParent is true.
    View root = inflater.inflate(R.layout.search_category_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCategoryTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // These required views should be present in all layouts using this view binding class.
      LinearLayout ivSearchTags = (LinearLayout) rootView;

      // The image is looked up before the label, so if both are missing the message names iv_tags.
      id = R.id.iv_tags;
      ImageView ivTags = ViewBindings.findChildViewById(rootView, id);
      if (ivTags == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      return new SearchCategoryTagBinding((LinearLayout) rootView, ivSearchTags, ivTags, tvTags);
    }
    // The block always either returns or breaks, so this point is reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
