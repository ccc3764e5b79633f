/*
 * Binds the fragment_qumagie_download_folder layout, a ConstraintLayout root with a
 * FastScrollRecyclerView and two included sub-layouts, each wrapped in its own nested binding.
 * inflate hands the root to bind, which resolves the children in order and throws on the first one
 * that is missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class FragmentQumagieDownloadFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the loading_progress include, built by QumagieLoadingProgressBinding.bind
   * from the included root view.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayoutAll;

  @NonNull
  public final FastScrollRecyclerView rvDownloadFolder;

  private FragmentQumagieDownloadFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayoutAll,
      @NonNull FastScrollRecyclerView rvDownloadFolder) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.noFileLayoutAll = noFileLayoutAll;
    this.rvDownloadFolder = rvDownloadFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQumagieDownloadFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQumagieDownloadFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qumagie_download_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQumagieDownloadFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // The include is bound right after it is found, so a failure inside the nested bind surfaces
      // before noFileLayoutAll or the list is looked up. That failure comes from the nested class,
      // not from the exception at the end of this method.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayoutAll;
      View noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }
      QumagieNoDataExistBinding binding_noFileLayoutAll = QumagieNoDataExistBinding.bind(noFileLayoutAll);

      // id is reassigned before each lookup. If rv_download_folder is missing after both includes
      // have bound, the message names rv_download_folder.
      id = R.id.rv_download_folder;
      FastScrollRecyclerView rvDownloadFolder = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadFolder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The fields receive the nested bindings,
      // not the raw include views.
      return new FragmentQumagieDownloadFolderBinding((ConstraintLayout) rootView,
          binding_loadingProgress, binding_noFileLayoutAll, rvDownloadFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
