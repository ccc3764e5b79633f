/*
 * Gives typed access to the views of the face_tag_list layout: a root RelativeLayout, a list, a
 * progress bar, a processing area and two included sub-layouts that are wrapped in their own
 * binding objects. Both inflate paths end in bind, which looks up each required child by ID and
 * fails fast, naming the first one that is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * A view binding class for the face_tag_list.xml layout file.
 *
 * This class provides direct access to the views in the layout.
 *
 * The {@link #inflate(LayoutInflater)} and {@link #inflate(LayoutInflater, ViewGroup, boolean)}
 * methods can be used to inflate the layout and retrieve the binding class for this layout.
 * The {@link #bind(View)} method can be used to retrieve an instance of this class
 * from an existing view hierarchy.
 */
public final class FaceTagListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding for the included loading layout, not a raw view; its own children are reached
   * through it.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final RelativeLayout processingUi;

  @NonNull
  public final ProgressBar progAll;

  /**
   * The included toolbar, wrapped in its own binding like loadingProgress.
   */
  @NonNull
  public final AutoCompleteTextviewToolbarBinding qbuTbToolbar;

  @NonNull
  public final RecyclerView rvFaceList;

  private FaceTagListBinding(@NonNull RelativeLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull RelativeLayout processingUi, @NonNull ProgressBar progAll,
      @NonNull AutoCompleteTextviewToolbarBinding qbuTbToolbar,
      @NonNull RecyclerView rvFaceList) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.processingUi = processingUi;
    this.progAll = progAll;
    this.qbuTbToolbar = qbuTbToolbar;
    this.rvFaceList = rvFaceList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceTagListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters from the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds manually, so the returned root is the new layout and
    // not the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.face_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceTagListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block on failure. Control reaches the code after it
    // only when a view is missing.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID of the view that
      // was not found, for the error message.
      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and may throw for them before
      // this method continues.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.processing_ui;
      RelativeLayout processingUi = ViewBindings.findChildViewById(rootView, id);
      if (processingUi == null) {
        break missingId;
      }

      id = R.id.progAll;
      ProgressBar progAll = ViewBindings.findChildViewById(rootView, id);
      if (progAll == null) {
        break missingId;
      }

      id = R.id.qbu_tb_toolbar;
      View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qbuTbToolbar == null) {
        break missingId;
      }
      AutoCompleteTextviewToolbarBinding binding_qbuTbToolbar = AutoCompleteTextviewToolbarBinding.bind(qbuTbToolbar);

      id = R.id.rv_face_list;
      RecyclerView rvFaceList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceList == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; binding any other root type throws
      // ClassCastException.
      return new FaceTagListBinding((RelativeLayout) rootView, binding_loadingProgress,
          processingUi, progAll, binding_qbuTbToolbar, rvFaceList);
    }
    // Turns the numeric ID into its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
