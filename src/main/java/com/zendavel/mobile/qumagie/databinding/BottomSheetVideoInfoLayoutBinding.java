/*
 * Gives typed access to one inflated layout whose root is a ConstraintLayout, exposing 44 of its
 * views: mostly TextViews and LinearLayouts, plus three ImageViews, two nested ConstraintLayouts,
 * a ScaleRatingBar, a RecyclerView, a Barrier and a HorizontalScrollView. Either inflate overload
 * builds the tree and hands its root to bind. bind resolves 43 children by ID in a fixed order,
 * stores the root itself as one more field, and passes everything to the private constructor. If
 * any ID is absent, bind throws naming the first one in that order, and no binding is made. The
 * class sets no text, adapters or listeners; it only holds references.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Every field is final and set once in the constructor, so a binding is tied to the single view
 * tree it was built from; a freshly inflated tree needs a new binding.
 */
public final class BottomSheetVideoInfoLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as bottomSheetLayoutContainer, because bind passes the root view for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved by ID among the root's descendants, so it is a view nested inside the root and never
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  /**
   * Not looked up by ID: bind casts the root view into it, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout bottomSheetLayoutContainer;

  /**
   * A TextView reference only; bind leaves its text as the layout defines it.
   */
  @NonNull
  public final TextView detailDescription;

  /**
   * One of three ImageView fields; bind gives none of them a drawable or a click listener.
   */
  @NonNull
  public final ImageView detailDescriptionEdit;

  @NonNull
  public final LinearLayout detailDescriptionField;

  @NonNull
  public final TextView detailDescriptionInfo;

  @NonNull
  public final LinearLayout detailExif;

  @NonNull
  public final TextView detailExifAperture;

  @NonNull
  public final TextView detailExifExposure;

  @NonNull
  public final LinearLayout detailExifField;

  @NonNull
  public final TextView detailExifFlashfiring;

  @NonNull
  public final TextView detailExifFocallength;

  @NonNull
  public final TextView detailExifIso;

  @NonNull
  public final TextView detailExifMeteringmode;

  @NonNull
  public final TextView detailExifModel;

  @NonNull
  public final TextView detailExifWhitebalance;

  /**
   * Its type, like every field's, must match the class of the view that carries the same ID in the
   * layout, because bind assigns the lookup result straight to this type.
   */
  @NonNull
  public final LinearLayout detailFileinfo;

  @NonNull
  public final TextView detailFileinfoDateImported;

  @NonNull
  public final LinearLayout detailFileinfoDateImportedField;

  @NonNull
  public final TextView detailFileinfoDateImportedInfo;

  @NonNull
  public final LinearLayout detailFileinfoField;

  @NonNull
  public final TextView detailFileinfoModifiledDate;

  @NonNull
  public final TextView detailFileinfoModifiledDateInfo;

  @NonNull
  public final TextView detailFileinfoPath;

  @NonNull
  public final TextView detailFileinfoPathInfo;

  @NonNull
  public final TextView detailInfoDate;

  @NonNull
  public final TextView detailInfoDot;

  @NonNull
  public final TextView detailInfoName;

  @NonNull
  public final TextView detailInfoResolution;

  @NonNull
  public final TextView detailInfoSize;

  @NonNull
  public final LinearLayout detailRatingField;

  /**
   * Comes from the com.willy.ratingbar library rather than the platform; a plain platform
   * RatingBar under this ID would make bind throw ClassCastException.
   */
  @NonNull
  public final ScaleRatingBar detailRatingRatingbar;

  @NonNull
  public final TextView detailRatingTitle;

  @NonNull
  public final TextView detailTagsAddTag;

  @NonNull
  public final ImageView detailTagsEdit;

  @NonNull
  public final ConstraintLayout detailTagsField;

  @NonNull
  public final TextView detailTagsInfo;

  /**
   * bind sets no adapter on it, so it shows no items until an adapter is attached elsewhere.
   */
  @NonNull
  public final RecyclerView detailTagsRv;

  /**
   * Typed as a TextView, so only TextView calls apply to it.
   */
  @NonNull
  public final TextView divider1;

  /**
   * A ConstraintLayout helper that draws nothing and takes its position from the views it
   * references; exposing it lets callers change those references or its direction at run time.
   */
  @NonNull
  public final Barrier dividerBarrier;

  @NonNull
  public final LinearLayout filePropertyField;

  /**
   * Resolved by the ID iv_edit_date_time; nothing in this class reacts to taps on it.
   */
  @NonNull
  public final ImageView ivEditDateTime;

  @NonNull
  public final LinearLayout llFileInfo;

  /**
   * The platform allows a HorizontalScrollView only one direct child, so all scrolled content sits
   * under that single child.
   */
  @NonNull
  public final HorizontalScrollView scrollviewAction;

  /**
   * Private and called only from bind. Its 45 parameters include 25 TextViews and 9 LinearLayouts,
   * so arguments are matched by position alone: swapping two of the same type still compiles but
   * wires the wrong view to a field.
   */
  private BottomSheetVideoInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetLayout,
      @NonNull ConstraintLayout bottomSheetLayoutContainer, @NonNull TextView detailDescription,
      @NonNull ImageView detailDescriptionEdit, @NonNull LinearLayout detailDescriptionField,
      @NonNull TextView detailDescriptionInfo, @NonNull LinearLayout detailExif,
      @NonNull TextView detailExifAperture, @NonNull TextView detailExifExposure,
      @NonNull LinearLayout detailExifField, @NonNull TextView detailExifFlashfiring,
      @NonNull TextView detailExifFocallength, @NonNull TextView detailExifIso,
      @NonNull TextView detailExifMeteringmode, @NonNull TextView detailExifModel,
      @NonNull TextView detailExifWhitebalance, @NonNull LinearLayout detailFileinfo,
      @NonNull TextView detailFileinfoDateImported,
      @NonNull LinearLayout detailFileinfoDateImportedField,
      @NonNull TextView detailFileinfoDateImportedInfo, @NonNull LinearLayout detailFileinfoField,
      @NonNull TextView detailFileinfoModifiledDate,
      @NonNull TextView detailFileinfoModifiledDateInfo, @NonNull TextView detailFileinfoPath,
      @NonNull TextView detailFileinfoPathInfo, @NonNull TextView detailInfoDate,
      @NonNull TextView detailInfoDot, @NonNull TextView detailInfoName,
      @NonNull TextView detailInfoResolution, @NonNull TextView detailInfoSize,
      @NonNull LinearLayout detailRatingField, @NonNull ScaleRatingBar detailRatingRatingbar,
      @NonNull TextView detailRatingTitle, @NonNull TextView detailTagsAddTag,
      @NonNull ImageView detailTagsEdit, @NonNull ConstraintLayout detailTagsField,
      @NonNull TextView detailTagsInfo, @NonNull RecyclerView detailTagsRv,
      @NonNull TextView divider1, @NonNull Barrier dividerBarrier,
      @NonNull LinearLayout filePropertyField, @NonNull ImageView ivEditDateTime,
      @NonNull LinearLayout llFileInfo, @NonNull HorizontalScrollView scrollviewAction) {
    // Plain assignments with no checks; non-null holds only because bind breaks out before calling
    // here if any lookup fails.
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetLayoutContainer = bottomSheetLayoutContainer;
    this.detailDescription = detailDescription;
    this.detailDescriptionEdit = detailDescriptionEdit;
    this.detailDescriptionField = detailDescriptionField;
    this.detailDescriptionInfo = detailDescriptionInfo;
    this.detailExif = detailExif;
    this.detailExifAperture = detailExifAperture;
    this.detailExifExposure = detailExifExposure;
    this.detailExifField = detailExifField;
    this.detailExifFlashfiring = detailExifFlashfiring;
    this.detailExifFocallength = detailExifFocallength;
    this.detailExifIso = detailExifIso;
    this.detailExifMeteringmode = detailExifMeteringmode;
    this.detailExifModel = detailExifModel;
    this.detailExifWhitebalance = detailExifWhitebalance;
    this.detailFileinfo = detailFileinfo;
    this.detailFileinfoDateImported = detailFileinfoDateImported;
    this.detailFileinfoDateImportedField = detailFileinfoDateImportedField;
    this.detailFileinfoDateImportedInfo = detailFileinfoDateImportedInfo;
    this.detailFileinfoField = detailFileinfoField;
    this.detailFileinfoModifiledDate = detailFileinfoModifiledDate;
    this.detailFileinfoModifiledDateInfo = detailFileinfoModifiledDateInfo;
    this.detailFileinfoPath = detailFileinfoPath;
    this.detailFileinfoPathInfo = detailFileinfoPathInfo;
    this.detailInfoDate = detailInfoDate;
    this.detailInfoDot = detailInfoDot;
    this.detailInfoName = detailInfoName;
    this.detailInfoResolution = detailInfoResolution;
    this.detailInfoSize = detailInfoSize;
    this.detailRatingField = detailRatingField;
    this.detailRatingRatingbar = detailRatingRatingbar;
    this.detailRatingTitle = detailRatingTitle;
    this.detailTagsAddTag = detailTagsAddTag;
    this.detailTagsEdit = detailTagsEdit;
    this.detailTagsField = detailTagsField;
    this.detailTagsInfo = detailTagsInfo;
    this.detailTagsRv = detailTagsRv;
    this.divider1 = divider1;
    this.dividerBarrier = dividerBarrier;
    this.filePropertyField = filePropertyField;
    this.ivEditDateTime = ivEditDateTime;
    this.llFileInfo = llFileInfo;
    this.scrollviewAction = scrollviewAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bottomSheetLayoutContainer holds.
    return rootView;
  }

  @NonNull
  public static BottomSheetVideoInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's own layout_* attributes from the XML, and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVideoInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return the
    // parent instead of the layout's root; a given parent only supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.bottom_sheet_video_info_layout, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree carries these IDs, not only on roots built by
   * inflate; it either returns a binding with all 44 fields non-null or throws.
   */
  @NonNull
  public static BottomSheetVideoInfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so when a break leaves the block, id
    // still holds the ID that was not found.
    missingId: {
      id = R.id.bottom_sheet_layout;
      // findChildViewById searches the root's descendants at any depth but never matches the root
      // itself. Its result is cast to the declared type on assignment, so a view with this ID but
      // another class throws ClassCastException instead of reaching the missing-ID message.
      ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      // The root itself needs no lookup and cannot be missing; this cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout, before any later ID is checked.
      ConstraintLayout bottomSheetLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.detail_description;
      TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.detail_description_edit;
      ImageView detailDescriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (detailDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.detail_description_field;
      LinearLayout detailDescriptionField = ViewBindings.findChildViewById(rootView, id);
      if (detailDescriptionField == null) {
        break missingId;
      }

      id = R.id.detail_description_info;
      TextView detailDescriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailDescriptionInfo == null) {
        break missingId;
      }

      id = R.id.detail_exif;
      LinearLayout detailExif = ViewBindings.findChildViewById(rootView, id);
      if (detailExif == null) {
        break missingId;
      }

      id = R.id.detail_exif_aperture;
      TextView detailExifAperture = ViewBindings.findChildViewById(rootView, id);
      if (detailExifAperture == null) {
        break missingId;
      }

      id = R.id.detail_exif_exposure;
      TextView detailExifExposure = ViewBindings.findChildViewById(rootView, id);
      if (detailExifExposure == null) {
        break missingId;
      }

      id = R.id.detail_exif_field;
      LinearLayout detailExifField = ViewBindings.findChildViewById(rootView, id);
      if (detailExifField == null) {
        break missingId;
      }

      id = R.id.detail_exif_flashfiring;
      TextView detailExifFlashfiring = ViewBindings.findChildViewById(rootView, id);
      if (detailExifFlashfiring == null) {
        break missingId;
      }

      id = R.id.detail_exif_focallength;
      TextView detailExifFocallength = ViewBindings.findChildViewById(rootView, id);
      if (detailExifFocallength == null) {
        break missingId;
      }

      // Order decides what is reported: if both detail_exif_iso and detail_info_name were absent,
      // the break happens here and only detail_exif_iso appears in the message.
      id = R.id.detail_exif_iso;
      TextView detailExifIso = ViewBindings.findChildViewById(rootView, id);
      if (detailExifIso == null) {
        break missingId;
      }

      id = R.id.detail_exif_meteringmode;
      TextView detailExifMeteringmode = ViewBindings.findChildViewById(rootView, id);
      if (detailExifMeteringmode == null) {
        break missingId;
      }

      id = R.id.detail_exif_model;
      TextView detailExifModel = ViewBindings.findChildViewById(rootView, id);
      if (detailExifModel == null) {
        break missingId;
      }

      id = R.id.detail_exif_whitebalance;
      TextView detailExifWhitebalance = ViewBindings.findChildViewById(rootView, id);
      if (detailExifWhitebalance == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo;
      LinearLayout detailFileinfo = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfo == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo_date_imported;
      TextView detailFileinfoDateImported = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfoDateImported == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo_date_imported_field;
      LinearLayout detailFileinfoDateImportedField = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfoDateImportedField == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo_date_imported_info;
      TextView detailFileinfoDateImportedInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfoDateImportedInfo == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo_field;
      LinearLayout detailFileinfoField = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfoField == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo_modifiled_date;
      TextView detailFileinfoModifiledDate = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfoModifiledDate == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo_modifiled_date_info;
      TextView detailFileinfoModifiledDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfoModifiledDateInfo == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo_path;
      TextView detailFileinfoPath = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfoPath == null) {
        break missingId;
      }

      id = R.id.detail_fileinfo_path_info;
      TextView detailFileinfoPathInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailFileinfoPathInfo == null) {
        break missingId;
      }

      id = R.id.detail_info_date;
      TextView detailInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoDate == null) {
        break missingId;
      }

      id = R.id.detail_info_dot;
      TextView detailInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoDot == null) {
        break missingId;
      }

      id = R.id.detail_info_name;
      TextView detailInfoName = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoName == null) {
        break missingId;
      }

      id = R.id.detail_info_resolution;
      TextView detailInfoResolution = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoResolution == null) {
        break missingId;
      }

      id = R.id.detail_info_size;
      TextView detailInfoSize = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoSize == null) {
        break missingId;
      }

      id = R.id.detail_rating_field;
      LinearLayout detailRatingField = ViewBindings.findChildViewById(rootView, id);
      if (detailRatingField == null) {
        break missingId;
      }

      id = R.id.detail_rating_ratingbar;
      ScaleRatingBar detailRatingRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (detailRatingRatingbar == null) {
        break missingId;
      }

      id = R.id.detail_rating_title;
      TextView detailRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailRatingTitle == null) {
        break missingId;
      }

      // detail_tags_add_tag and the tag views after it are all required; a layout variant that
      // lacks any of them fails in bind, not later at first use.
      id = R.id.detail_tags_add_tag;
      TextView detailTagsAddTag = ViewBindings.findChildViewById(rootView, id);
      if (detailTagsAddTag == null) {
        break missingId;
      }

      id = R.id.detail_tags_edit;
      ImageView detailTagsEdit = ViewBindings.findChildViewById(rootView, id);
      if (detailTagsEdit == null) {
        break missingId;
      }

      id = R.id.detail_tags_field;
      ConstraintLayout detailTagsField = ViewBindings.findChildViewById(rootView, id);
      if (detailTagsField == null) {
        break missingId;
      }

      id = R.id.detail_tags_info;
      TextView detailTagsInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailTagsInfo == null) {
        break missingId;
      }

      id = R.id.detail_tags_rv;
      RecyclerView detailTagsRv = ViewBindings.findChildViewById(rootView, id);
      if (detailTagsRv == null) {
        break missingId;
      }

      id = R.id.divider1;
      TextView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // A Barrier is a View subclass, so it is found by ID like any other child even though it
      // draws nothing.
      id = R.id.divider_barrier;
      Barrier dividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dividerBarrier == null) {
        break missingId;
      }

      id = R.id.file_property_field;
      LinearLayout filePropertyField = ViewBindings.findChildViewById(rootView, id);
      if (filePropertyField == null) {
        break missingId;
      }

      id = R.id.iv_edit_date_time;
      ImageView ivEditDateTime = ViewBindings.findChildViewById(rootView, id);
      if (ivEditDateTime == null) {
        break missingId;
      }

      id = R.id.ll_file_info;
      LinearLayout llFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (llFileInfo == null) {
        break missingId;
      }

      // The last lookup; the binding is built only once it succeeds.
      id = R.id.scrollview_action;
      HorizontalScrollView scrollviewAction = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewAction == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter order exactly; the root is passed twice, once
      // as rootView and once as bottomSheetLayoutContainer.
      return new BottomSheetVideoInfoLayoutBinding((ConstraintLayout) rootView, bottomSheetLayout,
          bottomSheetLayoutContainer, detailDescription, detailDescriptionEdit,
          detailDescriptionField, detailDescriptionInfo, detailExif, detailExifAperture,
          detailExifExposure, detailExifField, detailExifFlashfiring, detailExifFocallength,
          detailExifIso, detailExifMeteringmode, detailExifModel, detailExifWhitebalance,
          detailFileinfo, detailFileinfoDateImported, detailFileinfoDateImportedField,
          detailFileinfoDateImportedInfo, detailFileinfoField, detailFileinfoModifiledDate,
          detailFileinfoModifiledDateInfo, detailFileinfoPath, detailFileinfoPathInfo, detailInfoDate,
          detailInfoDot, detailInfoName, detailInfoResolution, detailInfoSize, detailRatingField,
          detailRatingRatingbar, detailRatingTitle, detailTagsAddTag, detailTagsEdit, detailTagsField,
          detailTagsInfo, detailTagsRv, divider1, dividerBarrier, filePropertyField, ivEditDateTime,
          llFileInfo, scrollviewAction);
    }
    // Reached only by a break. getResourceName turns the leftover numeric id into its full name,
    // so a missing detail_tags_rv gives a message ending in id/detail_tags_rv.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, neither bind nor either inflate overload ever returns a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
