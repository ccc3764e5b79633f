/*
 * Wraps the fragment_download_task_page layout, a ConstraintLayout root holding one RecyclerView
 * under the id rv_task. bind finds that single child and throws a NullPointerException naming
 * rv_task when it is absent. The inflate overloads inflate the layout and pass its root to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentDownloadTaskPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTask;

  private FragmentDownloadTaskPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTask) {
    this.rootView = rootView;
    this.rvTask = rvTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadTaskPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadTaskPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. With attachToParent
    // true, the root is added to parent by hand, so parent cannot be null then.
    View root = inflater.inflate(R.layout.fragment_download_task_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadTaskPageBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup sits in this block, so rv_task is the only id that can reach the error path.
    missingId: {
      id = R.id.rv_task;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      // Reached only once rv_task was found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentDownloadTaskPageBinding((ConstraintLayout) rootView, rvTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
