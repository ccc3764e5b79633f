/*
 * Wraps an inflated folder-structure choice dialog layout so callers get its radio group, five
 * radio buttons and six text views as typed fields instead of looking them up by id. Both inflate
 * overloads end in bind, which finds each required view by id under the root and builds the
 * binding only when every lookup succeeds. Views are looked up in field order, and the first one
 * not found stops the search and raises an exception naming that id. The binding stores only
 * references to the views and holds no other state.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DialogSingleChoiceFolderStructWithSubmessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAlbum;

  @NonNull
  public final RadioButton rbMerge;

  @NonNull
  public final RadioButton rbSource;

  @NonNull
  public final RadioButton rbYear;

  @NonNull
  public final RadioButton rbYearMonth;

  @NonNull
  public final TextView tvAlbumDescription;

  @NonNull
  public final TextView tvFolderStructBaseOn;

  @NonNull
  public final TextView tvMergeDescription;

  @NonNull
  public final TextView tvSourceDescription;

  @NonNull
  public final TextView tvYearDescription;

  @NonNull
  public final TextView tvYearMonthDescription;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup returned a view; every public field is therefore non-null.
   */
  private DialogSingleChoiceFolderStructWithSubmessageBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbAlbum, @NonNull RadioButton rbMerge,
      @NonNull RadioButton rbSource, @NonNull RadioButton rbYear,
      @NonNull RadioButton rbYearMonth, @NonNull TextView tvAlbumDescription,
      @NonNull TextView tvFolderStructBaseOn, @NonNull TextView tvMergeDescription,
      @NonNull TextView tvSourceDescription, @NonNull TextView tvYearDescription,
      @NonNull TextView tvYearMonthDescription) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbAlbum = rbAlbum;
    this.rbMerge = rbMerge;
    this.rbSource = rbSource;
    this.rbYear = rbYear;
    this.rbYearMonth = rbYearMonth;
    this.tvAlbumDescription = tvAlbumDescription;
    this.tvFolderStructBaseOn = tvFolderStructBaseOn;
    this.tvMergeDescription = tvMergeDescription;
    this.tvSourceDescription = tvSourceDescription;
    this.tvYearDescription = tvYearDescription;
    this.tvYearMonthDescription = tvYearMonthDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleChoiceFolderStructWithSubmessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleChoiceFolderStructWithSubmessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attaching is
    // done by hand below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_single_choice_folder_struct_with_submessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleChoiceFolderStructWithSubmessageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the exception below.
    missingId: {
      id = R.id.radio_group;
      // Searches the descendants of rootView for the id; a null result means the inflated layout
      // lacks that view.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_album;
      RadioButton rbAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rbAlbum == null) {
        break missingId;
      }

      id = R.id.rb_merge;
      RadioButton rbMerge = ViewBindings.findChildViewById(rootView, id);
      if (rbMerge == null) {
        break missingId;
      }

      id = R.id.rb_source;
      RadioButton rbSource = ViewBindings.findChildViewById(rootView, id);
      if (rbSource == null) {
        break missingId;
      }

      id = R.id.rb_year;
      RadioButton rbYear = ViewBindings.findChildViewById(rootView, id);
      if (rbYear == null) {
        break missingId;
      }

      id = R.id.rb_year_month;
      RadioButton rbYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbYearMonth == null) {
        break missingId;
      }

      id = R.id.tv_album_description;
      TextView tvAlbumDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDescription == null) {
        break missingId;
      }

      id = R.id.tv_folder_struct_base_on;
      TextView tvFolderStructBaseOn = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderStructBaseOn == null) {
        break missingId;
      }

      id = R.id.tv_merge_description;
      TextView tvMergeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeDescription == null) {
        break missingId;
      }

      id = R.id.tv_source_description;
      TextView tvSourceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceDescription == null) {
        break missingId;
      }

      id = R.id.tv_year_description;
      TextView tvYearDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvYearDescription == null) {
        break missingId;
      }

      id = R.id.tv_year_month_description;
      TextView tvYearMonthDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonthDescription == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; a root that is not a ScrollView throws
      // ClassCastException here.
      return new DialogSingleChoiceFolderStructWithSubmessageBinding((ScrollView) rootView,
          radioGroup, rbAlbum, rbMerge, rbSource, rbYear, rbYearMonth, tvAlbumDescription,
          tvFolderStructBaseOn, tvMergeDescription, tvSourceDescription, tvYearDescription,
          tvYearMonthDescription);
    }
    // Example: if radio_group and rb_album are found but rb_merge is not, id still holds
    // R.id.rb_merge and the message ends with its full resource name, such as package:id/rb_merge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
