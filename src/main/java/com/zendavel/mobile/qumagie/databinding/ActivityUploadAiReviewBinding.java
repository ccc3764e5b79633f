/*
 * Gives typed access to the views of the activity_upload_ai_review layout, so callers reach each
 * child through a final field instead of repeated findViewById calls. Either inflate overload
 * inflates the layout and passes the new root to bind. bind looks up twenty child ids beneath the
 * root in a fixed order, then either builds the binding or throws for the first id it cannot find.
 * The binding holds only these view references, which the private constructor sets once, and
 * getRoot returns the ConstraintLayout that callers place on screen.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.zendavel.mobile.qumagie.R;

public final class ActivityUploadAiReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to ConstraintLayout after
   * every lookup succeeds, so the layout's top element must be a ConstraintLayout or binding ends
   * in a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUploadAiStart;

  @NonNull
  public final ChipGroup cgUploadAiTags;

  @NonNull
  public final EditText etUploadAiDescription;

  @NonNull
  public final ImageView ivUploadAiBannerClose;

  @NonNull
  public final ImageView ivUploadAiDescTranslateAttribution;

  @NonNull
  public final ImageView ivUploadAiDetailBlur;

  @NonNull
  public final ImageView ivUploadAiDetailImage;

  @NonNull
  public final LinearLayout layoutUploadAiDetailLoading;

  @NonNull
  public final LinearLayout layoutUploadAiForegroundBanner;

  @NonNull
  public final ProgressBar pbUploadAiDetailLoading;

  @NonNull
  public final RecyclerView rvUploadAiGrid;

  @NonNull
  public final ScrollView svUploadAiDetailContent;

  @NonNull
  public final TextView tvUploadAiDescDownloading;

  @NonNull
  public final TextView tvUploadAiDescSection;

  @NonNull
  public final TextView tvUploadAiDetailLoading;

  @NonNull
  public final TextView tvUploadAiForegroundBanner;

  @NonNull
  public final TextView tvUploadAiNoTags;

  @NonNull
  public final TextView tvUploadAiTagSection;

  /**
   * A second ConstraintLayout, found by id beneath the root. It is distinct from rootView, so the
   * two must not be confused when changing visibility or constraints.
   */
  @NonNull
  public final ConstraintLayout uploadAiDetailOverlay;

  @NonNull
  public final Toolbar uploadAiToolbar;

  /**
   * Private, so instances are created only by bind, which passes every view only after checking
   * that it is non-null.
   */
  private ActivityUploadAiReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUploadAiStart, @NonNull ChipGroup cgUploadAiTags,
      @NonNull EditText etUploadAiDescription, @NonNull ImageView ivUploadAiBannerClose,
      @NonNull ImageView ivUploadAiDescTranslateAttribution,
      @NonNull ImageView ivUploadAiDetailBlur, @NonNull ImageView ivUploadAiDetailImage,
      @NonNull LinearLayout layoutUploadAiDetailLoading,
      @NonNull LinearLayout layoutUploadAiForegroundBanner,
      @NonNull ProgressBar pbUploadAiDetailLoading, @NonNull RecyclerView rvUploadAiGrid,
      @NonNull ScrollView svUploadAiDetailContent, @NonNull TextView tvUploadAiDescDownloading,
      @NonNull TextView tvUploadAiDescSection, @NonNull TextView tvUploadAiDetailLoading,
      @NonNull TextView tvUploadAiForegroundBanner, @NonNull TextView tvUploadAiNoTags,
      @NonNull TextView tvUploadAiTagSection, @NonNull ConstraintLayout uploadAiDetailOverlay,
      @NonNull Toolbar uploadAiToolbar) {
    this.rootView = rootView;
    this.btnUploadAiStart = btnUploadAiStart;
    this.cgUploadAiTags = cgUploadAiTags;
    this.etUploadAiDescription = etUploadAiDescription;
    this.ivUploadAiBannerClose = ivUploadAiBannerClose;
    this.ivUploadAiDescTranslateAttribution = ivUploadAiDescTranslateAttribution;
    this.ivUploadAiDetailBlur = ivUploadAiDetailBlur;
    this.ivUploadAiDetailImage = ivUploadAiDetailImage;
    this.layoutUploadAiDetailLoading = layoutUploadAiDetailLoading;
    this.layoutUploadAiForegroundBanner = layoutUploadAiForegroundBanner;
    this.pbUploadAiDetailLoading = pbUploadAiDetailLoading;
    this.rvUploadAiGrid = rvUploadAiGrid;
    this.svUploadAiDetailContent = svUploadAiDetailContent;
    this.tvUploadAiDescDownloading = tvUploadAiDescDownloading;
    this.tvUploadAiDescSection = tvUploadAiDescSection;
    this.tvUploadAiDetailLoading = tvUploadAiDetailLoading;
    this.tvUploadAiForegroundBanner = tvUploadAiForegroundBanner;
    this.tvUploadAiNoTags = tvUploadAiNoTags;
    this.tvUploadAiTagSection = tvUploadAiTagSection;
    this.uploadAiDetailOverlay = uploadAiDetailOverlay;
    this.uploadAiToolbar = uploadAiToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadAiReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadAiReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. The parent is still
    // passed so it can supply LayoutParams for the root's layout_ attributes. Letting the inflater
    // attach would make it return the parent instead of the inflated root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_upload_ai_review, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException. With false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the resulting binding is the same whether or not
    // the root was attached.
    return bind(root);
  }

  /**
   * Binds a view that was already inflated from this layout. Each id is searched only beneath
   * rootView, and a view found under an id whose class differs from the declared field type fails
   * with a ClassCastException at the assignment.
   */
  @NonNull
  public static ActivityUploadAiReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The lookup order decides only which id is reported when views are missing. If a layout
    // lacked both cg_upload_ai_tags and upload_ai_toolbar, the loop breaks at the second step, and
    // the message names cg_upload_ai_tags.
    missingId: {
      id = R.id.btn_upload_ai_start;
      Button btnUploadAiStart = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadAiStart == null) {
        break missingId;
      }

      id = R.id.cg_upload_ai_tags;
      ChipGroup cgUploadAiTags = ViewBindings.findChildViewById(rootView, id);
      if (cgUploadAiTags == null) {
        break missingId;
      }

      id = R.id.et_upload_ai_description;
      EditText etUploadAiDescription = ViewBindings.findChildViewById(rootView, id);
      if (etUploadAiDescription == null) {
        break missingId;
      }

      id = R.id.iv_upload_ai_banner_close;
      ImageView ivUploadAiBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadAiBannerClose == null) {
        break missingId;
      }

      id = R.id.iv_upload_ai_desc_translate_attribution;
      ImageView ivUploadAiDescTranslateAttribution = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadAiDescTranslateAttribution == null) {
        break missingId;
      }

      id = R.id.iv_upload_ai_detail_blur;
      ImageView ivUploadAiDetailBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadAiDetailBlur == null) {
        break missingId;
      }

      id = R.id.iv_upload_ai_detail_image;
      ImageView ivUploadAiDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadAiDetailImage == null) {
        break missingId;
      }

      id = R.id.layout_upload_ai_detail_loading;
      LinearLayout layoutUploadAiDetailLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadAiDetailLoading == null) {
        break missingId;
      }

      id = R.id.layout_upload_ai_foreground_banner;
      LinearLayout layoutUploadAiForegroundBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadAiForegroundBanner == null) {
        break missingId;
      }

      id = R.id.pb_upload_ai_detail_loading;
      ProgressBar pbUploadAiDetailLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadAiDetailLoading == null) {
        break missingId;
      }

      id = R.id.rv_upload_ai_grid;
      RecyclerView rvUploadAiGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadAiGrid == null) {
        break missingId;
      }

      id = R.id.sv_upload_ai_detail_content;
      ScrollView svUploadAiDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (svUploadAiDetailContent == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_desc_downloading;
      TextView tvUploadAiDescDownloading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiDescDownloading == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_desc_section;
      TextView tvUploadAiDescSection = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiDescSection == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_detail_loading;
      TextView tvUploadAiDetailLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiDetailLoading == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_foreground_banner;
      TextView tvUploadAiForegroundBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiForegroundBanner == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_no_tags;
      TextView tvUploadAiNoTags = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiNoTags == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_tag_section;
      TextView tvUploadAiTagSection = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiTagSection == null) {
        break missingId;
      }

      id = R.id.upload_ai_detail_overlay;
      ConstraintLayout uploadAiDetailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (uploadAiDetailOverlay == null) {
        break missingId;
      }

      id = R.id.upload_ai_toolbar;
      Toolbar uploadAiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (uploadAiToolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, so every public field of the
      // binding is set.
      return new ActivityUploadAiReviewBinding((ConstraintLayout) rootView, btnUploadAiStart,
          cgUploadAiTags, etUploadAiDescription, ivUploadAiBannerClose,
          ivUploadAiDescTranslateAttribution, ivUploadAiDetailBlur, ivUploadAiDetailImage,
          layoutUploadAiDetailLoading, layoutUploadAiForegroundBanner, pbUploadAiDetailLoading,
          rvUploadAiGrid, svUploadAiDetailContent, tvUploadAiDescDownloading, tvUploadAiDescSection,
          tvUploadAiDetailLoading, tvUploadAiForegroundBanner, tvUploadAiNoTags,
          tvUploadAiTagSection, uploadAiDetailOverlay, uploadAiToolbar);
    }
    // id still holds the value assigned just before the failing lookup. getResourceName turns it
    // into a readable package:id/name string, so a missing rv_upload_ai_grid is reported by name
    // rather than by its integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate or bind see it without any throws
    // declaration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
