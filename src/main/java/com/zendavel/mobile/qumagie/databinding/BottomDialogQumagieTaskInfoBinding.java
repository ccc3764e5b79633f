/*
 * Wraps the bottom_dialog_qumagie_task_info layout so callers reach its seventeen named child
 * views through final fields instead of repeated ID lookups. A caller either inflates the layout
 * through one of the two inflate methods, both of which end in bind, or hands an already inflated
 * tree straight to bind. bind looks up every child by ID in a fixed order and constructs the
 * object only once all of them are found, so an instance never holds a null view. The root must be
 * a NestedScrollView, and getRoot returns it for placing in a dialog.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Holds view references only: nothing here sets text, images or listeners, so filling in the task
 * details is up to whoever owns the instance.
 */
public final class BottomDialogQumagieTaskInfoBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, which narrows ViewBinding's View return type to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;
  
  @NonNull
  public final View bottomSheetIndicator;
  
  @NonNull
  public final TextView destFolderTitle;
  
  @NonNull
  public final TextView destFolderValue;
  
  @NonNull
  public final ImageView detailImg;
  
  @NonNull
  public final View divider;
  
  @NonNull
  public final TextView downloadDate;
  
  @NonNull
  public final TextView fileName;
  
  @NonNull
  public final LinearLayout headerView;
  
  @NonNull
  public final TextView nasName;
  
  @NonNull
  public final TextView nasTitle;
  
  @NonNull
  public final TextView sizeTitle;
  
  @NonNull
  public final TextView sizeValue;
  
  @NonNull
  public final TextView sourceFolderTitle;
  
  @NonNull
  public final TextView sourceFolderValue;
  
  @NonNull
  public final TextView statusTitle;
  
  @NonNull
  public final TextView statusValue;
  
  @NonNull
  public final TextView title;
  
  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * succeeded; the arguments are stored as given, in the same order bind passes them.
   */
  private BottomDialogQumagieTaskInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull View bottomSheetIndicator, @NonNull TextView destFolderTitle,
      @NonNull TextView destFolderValue, @NonNull ImageView detailImg, @NonNull View divider,
      @NonNull TextView downloadDate, @NonNull TextView fileName,
      @NonNull LinearLayout headerView, @NonNull TextView nasName, @NonNull TextView nasTitle,
      @NonNull TextView sizeTitle, @NonNull TextView sizeValue,
      @NonNull TextView sourceFolderTitle, @NonNull TextView sourceFolderValue,
      @NonNull TextView statusTitle, @NonNull TextView statusValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetIndicator = bottomSheetIndicator;
    this.destFolderTitle = destFolderTitle;
    this.destFolderValue = destFolderValue;
    this.detailImg = detailImg;
    this.divider = divider;
    this.downloadDate = downloadDate;
    this.fileName = fileName;
    this.headerView = headerView;
    this.nasName = nasName;
    this.nasTitle = nasTitle;
    this.sizeTitle = sizeTitle;
    this.sizeValue = sizeValue;
    this.sourceFolderTitle = sourceFolderTitle;
    this.sourceFolderValue = sourceFolderValue;
    this.statusTitle = statusTitle;
    this.statusValue = statusValue;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params from a
   * container until something later adds it.
   */
  @NonNull
  public static BottomDialogQumagieTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQumagieTaskInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so LayoutInflater only uses parent to build
    // layout params for the root. Attaching is done separately below, so that bind receives the
    // inflated root and not the parent, which LayoutInflater would return if it attached the view
    // itself.
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_task_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null: a missing child ends in a NullPointerException naming the first ID not
   * found, and a root that is not a NestedScrollView ends in a ClassCastException at the cast
   * below.
   */
  @NonNull
  public static BottomDialogQumagieTaskInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after any break it
    // still holds the ID that failed. Example: if dest_folder_value is absent, the lookups for
    // bottom_sheet_indicator and dest_folder_title succeed, id becomes R.id.dest_folder_value, its
    // null check breaks, and that ID is the one reported.
    int id;
    // Each null check leaves this block with break and skips the constructor; only passing all
    // seventeen checks reaches the return.
    missingId: {
      id = R.id.bottom_sheet_indicator;
      View bottomSheetIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetIndicator == null) {
        break missingId;
      }

      id = R.id.dest_folder_title;
      TextView destFolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (destFolderTitle == null) {
        break missingId;
      }

      id = R.id.dest_folder_value;
      TextView destFolderValue = ViewBindings.findChildViewById(rootView, id);
      if (destFolderValue == null) {
        break missingId;
      }

      id = R.id.detail_img;
      ImageView detailImg = ViewBindings.findChildViewById(rootView, id);
      if (detailImg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_date;
      TextView downloadDate = ViewBindings.findChildViewById(rootView, id);
      if (downloadDate == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.nas_name;
      TextView nasName = ViewBindings.findChildViewById(rootView, id);
      if (nasName == null) {
        break missingId;
      }

      id = R.id.nas_title;
      TextView nasTitle = ViewBindings.findChildViewById(rootView, id);
      if (nasTitle == null) {
        break missingId;
      }

      id = R.id.size_title;
      TextView sizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeTitle == null) {
        break missingId;
      }

      id = R.id.size_value;
      TextView sizeValue = ViewBindings.findChildViewById(rootView, id);
      if (sizeValue == null) {
        break missingId;
      }

      id = R.id.source_folder_title;
      TextView sourceFolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceFolderTitle == null) {
        break missingId;
      }

      id = R.id.source_folder_value;
      TextView sourceFolderValue = ViewBindings.findChildViewById(rootView, id);
      if (sourceFolderValue == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.status_value;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a wrong root type
      // would be.
      return new BottomDialogQumagieTaskInfoBinding((NestedScrollView) rootView,
          bottomSheetIndicator, destFolderTitle, destFolderValue, detailImg, divider, downloadDate,
          fileName, headerView, nasName, nasTitle, sizeTitle, sizeValue, sourceFolderTitle,
          sourceFolderValue, statusTitle, statusValue, title);
    }
    // Reached only after a break, so id is always one of the IDs tried above; getResourceName
    // turns its number into the package:type/entry form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
