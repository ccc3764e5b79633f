/*
 * Binds the fragment_qumagie_folder layout: four floating action buttons, a swipe-refresh
 * container, a fast-scroll list, and four included sub-layouts that are exposed as their own
 * binding objects rather than as raw views. Callers create it through inflate or pass an existing
 * root to bind; every path funnels into bind, which checks children in a fixed order and throws on
 * the first one absent. For the included sub-layouts, bind first finds the included root view by
 * id and then delegates to that sub-layout's own bind, so their inner views are validated there
 * too.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class FragmentQumagieFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAiChat;

  @NonNull
  public final FloatingActionButton fabCreateFolder;

  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final FloatingActionButton fabUpload;

  @NonNull
  public final SwipeRefreshLayout folderSwipeRefreshLayout;

  /**
   * Reaches the included login layout; its inner views are read through this nested binding, not
   * through fields of this class.
   */
  @NonNull
  public final LayoutMainLoginBinding llLogin;

  @NonNull
  public final LayoutMainSetContentSourceBinding llSetContentSource;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayout;

  @NonNull
  public final FastScrollRecyclerView recyclerviewFolderFile;

  private FragmentQumagieFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAiChat, @NonNull FloatingActionButton fabCreateFolder,
      @NonNull FloatingActionButton fabMain, @NonNull FloatingActionButton fabUpload,
      @NonNull SwipeRefreshLayout folderSwipeRefreshLayout, @NonNull LayoutMainLoginBinding llLogin,
      @NonNull LayoutMainSetContentSourceBinding llSetContentSource,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayout,
      @NonNull FastScrollRecyclerView recyclerviewFolderFile) {
    this.rootView = rootView;
    this.fabAiChat = fabAiChat;
    this.fabCreateFolder = fabCreateFolder;
    this.fabMain = fabMain;
    this.fabUpload = fabUpload;
    this.folderSwipeRefreshLayout = folderSwipeRefreshLayout;
    this.llLogin = llLogin;
    this.llSetContentSource = llSetContentSource;
    this.loadingProgress = loadingProgress;
    this.noFileLayout = noFileLayout;
    this.recyclerviewFolderFile = recyclerviewFolderFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQumagieFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root carries no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQumagieFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; when attachToParent is true the root is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_qumagie_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQumagieFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and each one updates id first, so on a break id still
    // identifies the view that could not be found.
    missingId: {
      id = R.id.fab_ai_chat;
      FloatingActionButton fabAiChat = ViewBindings.findChildViewById(rootView, id);
      if (fabAiChat == null) {
        break missingId;
      }

      id = R.id.fab_create_folder;
      FloatingActionButton fabCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateFolder == null) {
        break missingId;
      }

      id = R.id.fab_main;
      FloatingActionButton fabMain = ViewBindings.findChildViewById(rootView, id);
      if (fabMain == null) {
        break missingId;
      }

      id = R.id.fab_upload;
      FloatingActionButton fabUpload = ViewBindings.findChildViewById(rootView, id);
      if (fabUpload == null) {
        break missingId;
      }

      id = R.id.folder_swipe_refresh_layout;
      SwipeRefreshLayout folderSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ll_login;
      // Included layouts are looked up as plain View, since only their root matters until the
      // nested binding wraps them.
      View llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }
      // The nested bind performs its own required-view checks, so an included layout lacking an
      // inner child throws from that class before the remaining lookups here run.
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

      id = R.id.noFileLayout;
      View noFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayout == null) {
        break missingId;
      }
      QumagieNoDataExistBinding binding_noFileLayout = QumagieNoDataExistBinding.bind(noFileLayout);

      id = R.id.recyclerview_folder_file;
      FastScrollRecyclerView recyclerviewFolderFile = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFolderFile == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root passed to bind to
      // be a ConstraintLayout.
      return new FragmentQumagieFolderBinding((ConstraintLayout) rootView, fabAiChat,
          fabCreateFolder, fabMain, fabUpload, folderSwipeRefreshLayout, binding_llLogin,
          binding_llSetContentSource, binding_loadingProgress, binding_noFileLayout,
          recyclerviewFolderFile);
    }
    // Turns the numeric id left by the break into its full resource name so the exception message
    // names the absent view, for instance the folder_swipe_refresh_layout entry if that child is
    // not in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
