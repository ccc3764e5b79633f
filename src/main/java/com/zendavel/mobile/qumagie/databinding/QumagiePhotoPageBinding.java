/*
 * Binds the photo page layout, a ConstraintLayout root holding plain widgets alongside five
 * included sub-layouts, each exposed as its own nested binding object. bind walks the IDs in a
 * fixed order. It looks up each child, and for an included one it wraps the found view in the
 * matching nested binding right away. The first missing ID stops the walk and becomes the
 * NullPointerException message; otherwise all eleven fields are filled and the private constructor
 * runs. inflate only creates the view tree and then defers to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but a nested binding built from the included layout's root view; its children are
   * reached through this object, and its root through getRoot.
   */
  @NonNull
  public final LayoutThumbnailNotDisplayReminderBinding clThumbnailNotDisplayReminder;

  @NonNull
  public final FloatingActionButton fabAiChat;

  @NonNull
  public final FloatingActionButton fabUpload;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LayoutMainLoginBinding llLogin;

  @NonNull
  public final LayoutMainSetContentSourceBinding llSetContentSource;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayout;

  /**
   * A plain child found directly under rootView; unlike the included layouts it needs no nested
   * bind.
   */
  @NonNull
  public final SwipeRefreshLayout photoSwipeRefreshLayout;

  @NonNull
  public final TextView qumagieResultCount;

  @NonNull
  public final RecyclerView rvSmartSearchTips;

  private QumagiePhotoPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutThumbnailNotDisplayReminderBinding clThumbnailNotDisplayReminder,
      @NonNull FloatingActionButton fabAiChat, @NonNull FloatingActionButton fabUpload,
      @NonNull FrameLayout flContainer, @NonNull LayoutMainLoginBinding llLogin,
      @NonNull LayoutMainSetContentSourceBinding llSetContentSource,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayout,
      @NonNull SwipeRefreshLayout photoSwipeRefreshLayout, @NonNull TextView qumagieResultCount,
      @NonNull RecyclerView rvSmartSearchTips) {
    this.rootView = rootView;
    this.clThumbnailNotDisplayReminder = clThumbnailNotDisplayReminder;
    this.fabAiChat = fabAiChat;
    this.fabUpload = fabUpload;
    this.flContainer = flContainer;
    this.llLogin = llLogin;
    this.llSetContentSource = llSetContentSource;
    this.loadingProgress = loadingProgress;
    this.noFileLayout = noFileLayout;
    this.photoSwipeRefreshLayout = photoSwipeRefreshLayout;
    this.qumagieResultCount = qumagieResultCount;
    this.rvSmartSearchTips = rvSmartSearchTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only; when attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.qumagie_photo_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoPageBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.cl_thumbnail_not_display_reminder;
      // Included layouts are looked up as plain View and handed to the nested binding's bind; an
      // exception from that bind leaves this method before any later ID is looked up.
      View clThumbnailNotDisplayReminder = ViewBindings.findChildViewById(rootView, id);
      if (clThumbnailNotDisplayReminder == null) {
        break missingId;
      }
      LayoutThumbnailNotDisplayReminderBinding binding_clThumbnailNotDisplayReminder = LayoutThumbnailNotDisplayReminderBinding.bind(clThumbnailNotDisplayReminder);

      id = R.id.fab_ai_chat;
      FloatingActionButton fabAiChat = ViewBindings.findChildViewById(rootView, id);
      if (fabAiChat == null) {
        break missingId;
      }

      id = R.id.fab_upload;
      FloatingActionButton fabUpload = ViewBindings.findChildViewById(rootView, id);
      if (fabUpload == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_login;
      View llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }
      LayoutMainLoginBinding binding_llLogin = LayoutMainLoginBinding.bind(llLogin);

      id = R.id.ll_set_content_source;
      View llSetContentSource = ViewBindings.findChildViewById(rootView, id);
      if (llSetContentSource == null) {
        break missingId;
      }
      LayoutMainSetContentSourceBinding binding_llSetContentSource = LayoutMainSetContentSourceBinding.bind(llSetContentSource);

      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      // The order of checks decides which ID is reported: if both noFileLayout and
      // rv_smart_search_tips are missing, the break here reports noFileLayout and the later lookup
      // never runs.
      id = R.id.noFileLayout;
      View noFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayout == null) {
        break missingId;
      }
      QumagieNoDataExistBinding binding_noFileLayout = QumagieNoDataExistBinding.bind(noFileLayout);

      id = R.id.photo_swipe_refresh_layout;
      SwipeRefreshLayout photoSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.qumagie_result_count;
      TextView qumagieResultCount = ViewBindings.findChildViewById(rootView, id);
      if (qumagieResultCount == null) {
        break missingId;
      }

      id = R.id.rv_smart_search_tips;
      RecyclerView rvSmartSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (rvSmartSearchTips == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast to ConstraintLayout here, so a
      // root of another type throws ClassCastException after all children were found.
      return new QumagiePhotoPageBinding((ConstraintLayout) rootView,
          binding_clThumbnailNotDisplayReminder, fabAiChat, fabUpload, flContainer, binding_llLogin,
          binding_llSetContentSource, binding_loadingProgress, binding_noFileLayout,
          photoSwipeRefreshLayout, qumagieResultCount, rvSmartSearchTips);
    }
    // The message carries the resource name, in package:type/entry form, of the ID left in id by
    // the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
