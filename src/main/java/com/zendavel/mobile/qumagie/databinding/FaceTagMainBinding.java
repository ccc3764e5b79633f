/*
 * Gives typed access to the views of the face_tag_main layout under a LinearLayout root. The views
 * are a zoomable tagging image view, a tag list, a scroll view, a text label and an included
 * loading layout wrapped in its own binding. inflate creates the tree and delegates to bind. bind
 * resolves each child by ID in a fixed order and throws for the first one that is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.common.imagezoom.TagableImageViewMatrix;
import com.zendavel.mobile.qumagie.R;

/**
 * A view binding class for the face_tag_main.xml layout file.
 *
 * This class provides direct access to the views in the layout.
 *
 * The {@link #inflate(LayoutInflater)} and {@link #inflate(LayoutInflater, ViewGroup, boolean)}
 * methods can be used to inflate the layout and retrieve the binding class for this layout.
 * The {@link #bind(View)} method can be used to retrieve an instance of this class
 * from an existing view hierarchy.
 */
public final class FaceTagMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view type from an external image-zoom library, looked up and stored like any platform view.
   */
  @NonNull
  public final TagableImageViewMatrix imageView;

  /**
   * Wraps the included loading layout; callers reach its children through this nested binding.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final RecyclerView rvFaceTag;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvFaceTag;

  private FaceTagMainBinding(@NonNull LinearLayout rootView,
      @NonNull TagableImageViewMatrix imageView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull RecyclerView rvFaceTag, @NonNull ScrollView scrollView,
      @NonNull TextView tvFaceTag) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loadingProgress = loadingProgress;
    this.rvFaceTag = rvFaceTag;
    this.scrollView = scrollView;
    this.tvFaceTag = tvFaceTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceTagMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceTagMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here; attaching is done separately below, and then
    // only with a non-null parent.
    View root = inflater.inflate(R.layout.face_tag_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceTagMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit: any failed lookup jumps past the constructor call to
    // the error path.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the error names the first
      // one checked.
      id = R.id.image_view;
      TagableImageViewMatrix imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // Binding the included layout validates its inner views too; a failure there throws from the
      // nested bind.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.rv_face_tag;
      RecyclerView rvFaceTag = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceTag == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_face_tag;
      TextView tvFaceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceTag == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new FaceTagMainBinding((LinearLayout) rootView, imageView, binding_loadingProgress,
          rvFaceTag, scrollView, tvFaceTag);
    }
    // id still holds the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
