/*
 * Binds the fragment_background_task_swipe_detail layout, which has a RelativeLayout root, to six
 * typed members. One member is itself a binding: the view found at qbu_background_no_task is
 * passed to BaseEmptyItemBinding.bind, so callers reach that included layout through it. The
 * inflate overloads build the tree and hand its root to bind. bind checks the required IDs in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find, so a returned
 * binding has every field set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.swipeview.QBU_SwipeRecyclerView;

public final class FragmentBackgroundTaskSwipeDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A SwipeRefreshLayout under this ID; bind fails with ClassCastException if the layout uses
   * another class here.
   */
  @NonNull
  public final SwipeRefreshLayout filelistSwipeRefresh;

  @NonNull
  public final LinearLayout groupBackgroundTaskTopbar;

  @NonNull
  public final ImageView ivTopbarInfo;

  /**
   * A nested binding whose root is the view at qbu_background_no_task; callers use its fields
   * rather than a raw View.
   */
  @NonNull
  public final BaseEmptyItemBinding qbuBackgroundNoTask;

  /**
   * Typed as the library swipe list view; assigning the lookup result performs the class check.
   */
  @NonNull
  public final QBU_SwipeRecyclerView qbuBackgroundTaskDetailRecycleView;

  @NonNull
  public final TextView tvTaskAmount;

  /**
   * Private constructor; bind is the only caller and passes values it has already checked against
   * null.
   */
  private FragmentBackgroundTaskSwipeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout filelistSwipeRefresh,
      @NonNull LinearLayout groupBackgroundTaskTopbar, @NonNull ImageView ivTopbarInfo,
      @NonNull BaseEmptyItemBinding qbuBackgroundNoTask,
      @NonNull QBU_SwipeRecyclerView qbuBackgroundTaskDetailRecycleView,
      @NonNull TextView tvTaskAmount) {
    this.rootView = rootView;
    this.filelistSwipeRefresh = filelistSwipeRefresh;
    this.groupBackgroundTaskTopbar = groupBackgroundTaskTopbar;
    this.ivTopbarInfo = ivTopbarInfo;
    this.qbuBackgroundNoTask = qbuBackgroundNoTask;
    this.qbuBackgroundTaskDetailRecycleView = qbuBackgroundTaskDetailRecycleView;
    this.tvTaskAmount = tvTaskAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundTaskSwipeDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller is responsible for adding getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundTaskSwipeDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the layout root, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_background_task_swipe_detail, parent, false);
    // A true attachToParent needs a real parent, because addView is called on it without a null
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundTaskSwipeDetailBinding bind(@NonNull View rootView) {
    // Look up each required view in order; stop at the first one that is missing.
    int id;
    // id tracks the current lookup so the error path can report which view was missing.
    missingId: {
      id = R.id.filelist_swipeRefresh;
      SwipeRefreshLayout filelistSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (filelistSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.group_background_task_topbar;
      LinearLayout groupBackgroundTaskTopbar = ViewBindings.findChildViewById(rootView, id);
      if (groupBackgroundTaskTopbar == null) {
        break missingId;
      }

      id = R.id.iv_topbar_info;
      ImageView ivTopbarInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTopbarInfo == null) {
        break missingId;
      }

      id = R.id.qbu_background_no_task;
      // Looked up as a plain View since only the included layout's root is needed; its children
      // are resolved by the nested bind.
      View qbuBackgroundNoTask = ViewBindings.findChildViewById(rootView, id);
      if (qbuBackgroundNoTask == null) {
        break missingId;
      }
      // Built right after the null check, so the nested binding exists before the recycler view
      // and task count text are looked up.
      BaseEmptyItemBinding binding_qbuBackgroundNoTask = BaseEmptyItemBinding.bind(qbuBackgroundNoTask);

      id = R.id.qbu_background_task_detail_recycle_view;
      // If this view and tv_task_amount were both absent, the break here means the message names
      // qbu_background_task_detail_recycle_view.
      QBU_SwipeRecyclerView qbuBackgroundTaskDetailRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (qbuBackgroundTaskDetailRecycleView == null) {
        break missingId;
      }

      id = R.id.tv_task_amount;
      TextView tvTaskAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskAmount == null) {
        break missingId;
      }

      // Only the nested binding is passed on, not the raw empty-state view, and the root is cast
      // to RelativeLayout.
      return new FragmentBackgroundTaskSwipeDetailBinding((RelativeLayout) rootView,
          filelistSwipeRefresh, groupBackgroundTaskTopbar, ivTopbarInfo,
          binding_qbuBackgroundNoTask, qbuBackgroundTaskDetailRecycleView, tvTaskAmount);
    }
    // Converts the numeric ID still held in id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
