/*
 * Binds the fragment_download_folder layout, whose root is a LinearLayout, to final fields for its
 * nine child views. These include a directory text field and its picker button, a list, a progress
 * bar and a swipe-to-refresh container. The inflate overloads inflate the layout and hand the root
 * to bind. bind looks up each child in order and builds the instance only when all are present;
 * otherwise it throws, naming the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentDownloadFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonDirectoryPick;

  @NonNull
  public final LinearLayout directoryButtons;

  @NonNull
  public final LinearLayout directoryInput;

  @NonNull
  public final EditText directoryText;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyText;

  /**
   * Bound from the platform list id, not from an id defined by the app.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar scanProgress;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; only bind calls it, after every child has been found, so all arguments are non-null.
   */
  private FragmentDownloadFolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonDirectoryPick, @NonNull LinearLayout directoryButtons,
      @NonNull LinearLayout directoryInput, @NonNull EditText directoryText,
      @NonNull LinearLayout empty, @NonNull TextView emptyText, @NonNull ListView list,
      @NonNull ProgressBar scanProgress, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.buttonDirectoryPick = buttonDirectoryPick;
    this.directoryButtons = directoryButtons;
    this.directoryInput = directoryInput;
    this.directoryText = directoryText;
    this.empty = empty;
    this.emptyText = emptyText;
    this.list = list;
    this.scanProgress = scanProgress;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. Attachment happens in the next step only when
    // asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_download_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadFolderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the error path. The lookups run in field
    // order, and the first absent view ends them.
    missingId: {
      id = R.id.button_directory_pick;
      ImageButton buttonDirectoryPick = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirectoryPick == null) {
        break missingId;
      }

      id = R.id.directory_buttons;
      LinearLayout directoryButtons = ViewBindings.findChildViewById(rootView, id);
      if (directoryButtons == null) {
        break missingId;
      }

      id = R.id.directory_input;
      LinearLayout directoryInput = ViewBindings.findChildViewById(rootView, id);
      if (directoryInput == null) {
        break missingId;
      }

      id = R.id.directory_text;
      EditText directoryText = ViewBindings.findChildViewById(rootView, id);
      if (directoryText == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // This child uses the platform id android.R.id.list rather than one from the app's own R
      // class, so the layout must give the list the android namespace id for the lookup to find
      // it.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.scan_progress;
      ProgressBar scanProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when every child was found.
      return new FragmentDownloadFolderBinding((LinearLayout) rootView, buttonDirectoryPick,
          directoryButtons, directoryInput, directoryText, empty, emptyText, list, scanProgress,
          swipeRefreshLayout);
    }
    // id still holds the first id whose lookup returned null, since each step sets it before
    // searching. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
