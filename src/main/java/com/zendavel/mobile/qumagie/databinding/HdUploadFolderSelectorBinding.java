/*
 * Gives typed access to the hd_upload_folder_selector layout, whose LinearLayout root holds
 * Buttons, four CurrentPath TextViews and four PathView ImageViews, a Spinner, a ListView, several
 * containers and three sub-layouts. bind looks up twenty-three views by ID in a fixed order; for
 * the three sub-layouts it hands the found view to that sub-layout's own bind, so those fields
 * hold nested binding objects rather than raw views. The first failed lookup, whether here or
 * inside a nested bind, ends bind with an exception and no instance is built.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdUploadFolderSelectorBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and the cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final TextView CurrentPath;

  @NonNull
  public final TextView CurrentPath2;

  @NonNull
  public final TextView CurrentPath3;

  @NonNull
  public final TextView CurrentPath4;

  @NonNull
  public final TextView IDTVCURRENTFOLDER;

  @NonNull
  public final ImageView PathView1;

  @NonNull
  public final ImageView PathView2;

  @NonNull
  public final ImageView PathView3;

  @NonNull
  public final ImageView PathView4;

  @NonNull
  public final FrameLayout ShowPath;

  @NonNull
  public final ListView UploadFolderListView;

  @NonNull
  public final Button UploadPathConfirmButton;

  @NonNull
  public final Spinner fileType;

  @NonNull
  public final RelativeLayout fileTypeGroup;

  /**
   * A nested binding rather than a View: bind passes the view found at folder_lsit_progress_layout
   * to WidgetProgressbarCenterFilledBinding.bind, and that binding's getRoot gives back the view.
   */
  @NonNull
  public final WidgetProgressbarCenterFilledBinding folderLsitProgressLayout;

  @NonNull
  public final ImageView imageViewAddFolderButton;

  @NonNull
  public final LinearLayout llPath;

  /**
   * Nested binding over the view with ID loading_progress, built by
   * QumagieLoadingProgressBinding.bind.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  /**
   * Nested binding over the view with ID qbu_tb_toolbar, built by QumagieToolbarBinding.bind.
   */
  @NonNull
  public final QumagieToolbarBinding qbuTbToolbar;

  @NonNull
  public final RelativeLayout rlUploadPathConfirm;

  @NonNull
  public final ImageView tvNoSourceContentAddedImg;

  @NonNull
  public final TextView tvNoSourceContentAddedText;

  /**
   * Private, so the only way to get an instance is bind, which passes nothing it has not found
   * non-null.
   */
  private HdUploadFolderSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull TextView CurrentPath, @NonNull TextView CurrentPath2,
      @NonNull TextView CurrentPath3, @NonNull TextView CurrentPath4,
      @NonNull TextView IDTVCURRENTFOLDER, @NonNull ImageView PathView1,
      @NonNull ImageView PathView2, @NonNull ImageView PathView3, @NonNull ImageView PathView4,
      @NonNull FrameLayout ShowPath, @NonNull ListView UploadFolderListView,
      @NonNull Button UploadPathConfirmButton, @NonNull Spinner fileType,
      @NonNull RelativeLayout fileTypeGroup,
      @NonNull WidgetProgressbarCenterFilledBinding folderLsitProgressLayout,
      @NonNull ImageView imageViewAddFolderButton, @NonNull LinearLayout llPath,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieToolbarBinding qbuTbToolbar,
      @NonNull RelativeLayout rlUploadPathConfirm, @NonNull ImageView tvNoSourceContentAddedImg,
      @NonNull TextView tvNoSourceContentAddedText) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.CurrentPath = CurrentPath;
    this.CurrentPath2 = CurrentPath2;
    this.CurrentPath3 = CurrentPath3;
    this.CurrentPath4 = CurrentPath4;
    this.IDTVCURRENTFOLDER = IDTVCURRENTFOLDER;
    this.PathView1 = PathView1;
    this.PathView2 = PathView2;
    this.PathView3 = PathView3;
    this.PathView4 = PathView4;
    this.ShowPath = ShowPath;
    this.UploadFolderListView = UploadFolderListView;
    this.UploadPathConfirmButton = UploadPathConfirmButton;
    this.fileType = fileType;
    this.fileTypeGroup = fileTypeGroup;
    this.folderLsitProgressLayout = folderLsitProgressLayout;
    this.imageViewAddFolderButton = imageViewAddFolderButton;
    this.llPath = llPath;
    this.loadingProgress = loadingProgress;
    this.qbuTbToolbar = qbuTbToolbar;
    this.rlUploadPathConfirm = rlUploadPathConfirm;
    this.tvNoSourceContentAddedImg = tvNoSourceContentAddedImg;
    this.tvNoSourceContentAddedText = tvNoSourceContentAddedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdUploadFolderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived LayoutParams; the caller must add it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdUploadFolderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false gives the root LayoutParams matching parent
    // while returning the root rather than parent; addView then attaches it, so attachToParent
    // true needs a non-null parent or a NullPointerException follows.
    View root = inflater.inflate(R.layout.hd_upload_folder_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdUploadFolderSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // If CancelButton and CurrentPath are found but CurrentPath2 is not, id holds
    // R.id.CurrentPath2 at the break and that name is reported, however many later views are also
    // missing.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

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

      id = R.id.IDTV_CURRENT_FOLDER;
      TextView IDTVCURRENTFOLDER = ViewBindings.findChildViewById(rootView, id);
      if (IDTVCURRENTFOLDER == null) {
        break missingId;
      }

      // The four PathView ImageViews are checked in numeric order after the four CurrentPath
      // TextViews, which decides which one is reported when several are absent.
      id = R.id.PathView1;
      ImageView PathView1 = ViewBindings.findChildViewById(rootView, id);
      if (PathView1 == null) {
        break missingId;
      }

      id = R.id.PathView2;
      ImageView PathView2 = ViewBindings.findChildViewById(rootView, id);
      if (PathView2 == null) {
        break missingId;
      }

      id = R.id.PathView3;
      ImageView PathView3 = ViewBindings.findChildViewById(rootView, id);
      if (PathView3 == null) {
        break missingId;
      }

      id = R.id.PathView4;
      ImageView PathView4 = ViewBindings.findChildViewById(rootView, id);
      if (PathView4 == null) {
        break missingId;
      }

      id = R.id.ShowPath;
      FrameLayout ShowPath = ViewBindings.findChildViewById(rootView, id);
      if (ShowPath == null) {
        break missingId;
      }

      id = R.id.UploadFolderListView;
      ListView UploadFolderListView = ViewBindings.findChildViewById(rootView, id);
      if (UploadFolderListView == null) {
        break missingId;
      }

      id = R.id.UploadPathConfirmButton;
      Button UploadPathConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (UploadPathConfirmButton == null) {
        break missingId;
      }

      id = R.id.fileType;
      Spinner fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.fileTypeGroup;
      RelativeLayout fileTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeGroup == null) {
        break missingId;
      }

      id = R.id.folder_lsit_progress_layout;
      // Found as a plain View and handed whole to the nested bind below; this null check covers
      // only the view with this ID, not its children.
      View folderLsitProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderLsitProgressLayout == null) {
        break missingId;
      }
      // Runs before imageView_AddFolderButton and later IDs are looked up, and any exception it
      // throws leaves this method unchanged, so a missing view inside the sub-layout is reported
      // ahead of one further down this list.
      WidgetProgressbarCenterFilledBinding binding_folderLsitProgressLayout = WidgetProgressbarCenterFilledBinding.bind(folderLsitProgressLayout);

      id = R.id.imageView_AddFolderButton;
      ImageView imageViewAddFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAddFolderButton == null) {
        break missingId;
      }

      id = R.id.ll_path;
      LinearLayout llPath = ViewBindings.findChildViewById(rootView, id);
      if (llPath == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      // Same two-step pattern as folder_lsit_progress_layout: the null check reports this ID, then
      // the view goes to QumagieLoadingProgressBinding.bind, whose exceptions pass straight
      // through.
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.qbu_tb_toolbar;
      View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qbuTbToolbar == null) {
        break missingId;
      }
      // Last nested bind; the lookups after it start only once the qbu_tb_toolbar view has been
      // bound.
      QumagieToolbarBinding binding_qbuTbToolbar = QumagieToolbarBinding.bind(qbuTbToolbar);

      id = R.id.rl_upload_path_confirm;
      RelativeLayout rlUploadPathConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPathConfirm == null) {
        break missingId;
      }

      id = R.id.tv_no_source_content_added_img;
      ImageView tvNoSourceContentAddedImg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSourceContentAddedImg == null) {
        break missingId;
      }

      // Final lookup of twenty-three; reaching the return below means every one succeeded.
      id = R.id.tv_no_source_content_added_text;
      TextView tvNoSourceContentAddedText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSourceContentAddedText == null) {
        break missingId;
      }

      // All twenty-three views and three nested bindings are known here; the root cast needs a
      // LinearLayout root or throws ClassCastException.
      return new HdUploadFolderSelectorBinding((LinearLayout) rootView, CancelButton, CurrentPath,
          CurrentPath2, CurrentPath3, CurrentPath4, IDTVCURRENTFOLDER, PathView1, PathView2,
          PathView3, PathView4, ShowPath, UploadFolderListView, UploadPathConfirmButton, fileType,
          fileTypeGroup, binding_folderLsitProgressLayout, imageViewAddFolderButton, llPath,
          binding_loadingProgress, binding_qbuTbToolbar, rlUploadPathConfirm,
          tvNoSourceContentAddedImg, tvNoSourceContentAddedText);
    }
    // getResourceName gives package:type/entry, so a missing ShowPath appears as its full resource
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
