/*
 * Binds the upload file list layout: a LinearLayout holding four path labels, a file count label,
 * a GridView and a RecyclerView for entries with a list container, a path row, and several notice
 * views. Either inflate method builds the tree from R.layout.hd_upload_file_list and passes it to
 * bind. bind fetches all fourteen children in field order and builds the binding only when each
 * one is present. A missing view stops the search and throws with its resource name; getRoot
 * returns the outer LinearLayout.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdUploadFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four separate path TextViews are bound. The binding sets no text, so how a path is spread
   * across them is left to the caller.
   */
  @NonNull
  public final TextView CurrentPath;

  @NonNull
  public final TextView CurrentPath2;

  @NonNull
  public final TextView CurrentPath3;

  @NonNull
  public final TextView CurrentPath4;

  @NonNull
  public final TextView FileNumbers;

  /**
   * bind requires the GridView and the RecyclerView alike, so the layout must contain both for
   * binding to succeed.
   */
  @NonNull
  public final GridView MediaCenterGridView;

  @NonNull
  public final LinearLayout MediaCenterListLayout;

  @NonNull
  public final RecyclerView MediaCenterListView;

  @NonNull
  public final RelativeLayout NoSuchTypeFileNoticeLayout;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final LinearLayout ShowPath;

  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final RelativeLayout noFileLayout;

  @NonNull
  public final TextView tvNocontent;

  /**
   * Only bind calls this private constructor. Several parameters share the type TextView, so two
   * swapped arguments would still compile and quietly bind the wrong labels. Keep this order in
   * step with the call in bind.
   */
  private HdUploadFileListBinding(@NonNull LinearLayout rootView, @NonNull TextView CurrentPath,
      @NonNull TextView CurrentPath2, @NonNull TextView CurrentPath3,
      @NonNull TextView CurrentPath4, @NonNull TextView FileNumbers,
      @NonNull GridView MediaCenterGridView, @NonNull LinearLayout MediaCenterListLayout,
      @NonNull RecyclerView MediaCenterListView,
      @NonNull RelativeLayout NoSuchTypeFileNoticeLayout,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull LinearLayout ShowPath,
      @NonNull ImageView fileNotFoundLayout, @NonNull RelativeLayout noFileLayout,
      @NonNull TextView tvNocontent) {
    this.rootView = rootView;
    this.CurrentPath = CurrentPath;
    this.CurrentPath2 = CurrentPath2;
    this.CurrentPath3 = CurrentPath3;
    this.CurrentPath4 = CurrentPath4;
    this.FileNumbers = FileNumbers;
    this.MediaCenterGridView = MediaCenterGridView;
    this.MediaCenterListLayout = MediaCenterListLayout;
    this.MediaCenterListView = MediaCenterListView;
    this.NoSuchTypeFileNoticeLayout = NoSuchTypeFileNoticeLayout;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.ShowPath = ShowPath;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.noFileLayout = noFileLayout;
    this.tvNocontent = tvNocontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdUploadFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdUploadFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so it takes params suited to parent, then added only on
    // request. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.hd_upload_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdUploadFileListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // With fourteen lookups, the first absent id wins. If only tvNocontent is missing, thirteen
    // views are found and dropped, and the message names tvNocontent.
    missingId: {
      id = R.id.CurrentPath;
      TextView CurrentPath = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath == null) {
        break missingId;
      }

      id = R.id.CurrentPath2;
      TextView CurrentPath2 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath2 == null) {
        break missingId;
      }

      id = R.id.CurrentPath3;
      TextView CurrentPath3 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath3 == null) {
        break missingId;
      }

      id = R.id.CurrentPath4;
      TextView CurrentPath4 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath4 == null) {
        break missingId;
      }

      id = R.id.FileNumbers;
      TextView FileNumbers = ViewBindings.findChildViewById(rootView, id);
      if (FileNumbers == null) {
        break missingId;
      }

      id = R.id.MediaCenterGridView;
      GridView MediaCenterGridView = ViewBindings.findChildViewById(rootView, id);
      if (MediaCenterGridView == null) {
        break missingId;
      }

      id = R.id.MediaCenterListLayout;
      LinearLayout MediaCenterListLayout = ViewBindings.findChildViewById(rootView, id);
      if (MediaCenterListLayout == null) {
        break missingId;
      }

      id = R.id.MediaCenterListView;
      RecyclerView MediaCenterListView = ViewBindings.findChildViewById(rootView, id);
      if (MediaCenterListView == null) {
        break missingId;
      }

      // The photo gallery layout binds these same two ids as well. Each lookup searches only
      // within this rootView, so the shared names do not clash.
      id = R.id.NoSuchTypeFileNoticeLayout;
      RelativeLayout NoSuchTypeFileNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeFileNoticeLayout == null) {
        break missingId;
      }

      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.ShowPath;
      LinearLayout ShowPath = ViewBindings.findChildViewById(rootView, id);
      if (ShowPath == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.noFileLayout;
      RelativeLayout noFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayout == null) {
        break missingId;
      }

      id = R.id.tvNocontent;
      TextView tvNocontent = ViewBindings.findChildViewById(rootView, id);
      if (tvNocontent == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a LinearLayout. The fourteen locals go
      // in the exact order of the constructor's parameters.
      return new HdUploadFileListBinding((LinearLayout) rootView, CurrentPath, CurrentPath2,
          CurrentPath3, CurrentPath4, FileNumbers, MediaCenterGridView, MediaCenterListLayout,
          MediaCenterListView, NoSuchTypeFileNoticeLayout, NoSuchTypeofFileTextView, ShowPath,
          fileNotFoundLayout, noFileLayout, tvNocontent);
    }
    // id holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
