/*
 * Binds the fragment_menu_download_status layout, a LinearLayout root holding a Material TabLayout
 * and a QBU_ViewPager. inflate creates the tree and passes the root to bind. bind resolves both
 * children by ID and returns the holder, or throws a NullPointerException naming the first missing
 * ID. The tab layout and the pager are only exposed here; nothing in this class links one to the
 * other.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager;

public final class FragmentMenuDownloadStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout taskTablayout;

  @NonNull
  public final QBU_ViewPager taskViewpager;

  private FragmentMenuDownloadStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout taskTablayout, @NonNull QBU_ViewPager taskViewpager) {
    this.rootView = rootView;
    this.taskTablayout = taskTablayout;
    this.taskViewpager = taskViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuDownloadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuDownloadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_download_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuDownloadStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID set for the error message.
    int id;
    missingId: {
      // Checked first, so if both views are missing the message names task_tablayout.
      id = R.id.task_tablayout;
      TabLayout taskTablayout = ViewBindings.findChildViewById(rootView, id);
      if (taskTablayout == null) {
        break missingId;
      }

      id = R.id.task_viewpager;
      QBU_ViewPager taskViewpager = ViewBindings.findChildViewById(rootView, id);
      if (taskViewpager == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; getRoot returns the same object typed as
      // LinearLayout.
      return new FragmentMenuDownloadStatusBinding((LinearLayout) rootView, taskTablayout,
          taskViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
