/*
 * Binds the big-day thumbnail layout. Its ConstraintLayout root holds an inner panel, image views
 * for the picture, its blurred backdrop and several icons, text views for date, duration and
 * title, a progress bar, two plain views and a VideoView. Every field is a direct widget, with no
 * nested bindings. inflate builds the tree from the layout resource and passes it to bind. bind
 * checks the sixteen child IDs in field order and throws on the first one absent, so callers never
 * hold a binding with a null view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoThumbnailBigDayBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; it is never the same object as clBigDayThumbnailPanel,
   * because the lookups in bind search only below the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBigDayThumbnailPanel;

  @NonNull
  public final ImageView ivBigDayBlurThumbnailBackground;

  @NonNull
  public final ImageView ivBigDayThumbnail;

  @NonNull
  public final ImageView ivBigDayThumbnailCategory;

  @NonNull
  public final ImageView ivBigDayThumbnailDownload;

  @NonNull
  public final ImageView ivBigDayThumbnailFavorite;

  @NonNull
  public final ImageView ivBigDayThumbnailMore;

  @NonNull
  public final ImageView ivBigDayThumbnailSelector;

  @NonNull
  public final ImageView ivBigDayThumbnailShare;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvBigDayThumbnailDate;

  @NonNull
  public final TextView tvBigDayThumbnailDuration;

  @NonNull
  public final TextView tvBigDayThumbnailTitle;

  /**
   * Held as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View vBigDayThumbnailInfoArea;

  @NonNull
  public final View vBigDayThumbnailSelectorBg;

  /**
   * Found and stored like the image views; nothing in this class starts or prepares playback.
   */
  @NonNull
  public final VideoView vvVideoPreview;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * each field is assigned once.
   */
  private QumagiePhotoThumbnailBigDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBigDayThumbnailPanel,
      @NonNull ImageView ivBigDayBlurThumbnailBackground, @NonNull ImageView ivBigDayThumbnail,
      @NonNull ImageView ivBigDayThumbnailCategory, @NonNull ImageView ivBigDayThumbnailDownload,
      @NonNull ImageView ivBigDayThumbnailFavorite, @NonNull ImageView ivBigDayThumbnailMore,
      @NonNull ImageView ivBigDayThumbnailSelector, @NonNull ImageView ivBigDayThumbnailShare,
      @NonNull ProgressBar progress, @NonNull TextView tvBigDayThumbnailDate,
      @NonNull TextView tvBigDayThumbnailDuration, @NonNull TextView tvBigDayThumbnailTitle,
      @NonNull View vBigDayThumbnailInfoArea, @NonNull View vBigDayThumbnailSelectorBg,
      @NonNull VideoView vvVideoPreview) {
    this.rootView = rootView;
    this.clBigDayThumbnailPanel = clBigDayThumbnailPanel;
    this.ivBigDayBlurThumbnailBackground = ivBigDayBlurThumbnailBackground;
    this.ivBigDayThumbnail = ivBigDayThumbnail;
    this.ivBigDayThumbnailCategory = ivBigDayThumbnailCategory;
    this.ivBigDayThumbnailDownload = ivBigDayThumbnailDownload;
    this.ivBigDayThumbnailFavorite = ivBigDayThumbnailFavorite;
    this.ivBigDayThumbnailMore = ivBigDayThumbnailMore;
    this.ivBigDayThumbnailSelector = ivBigDayThumbnailSelector;
    this.ivBigDayThumbnailShare = ivBigDayThumbnailShare;
    this.progress = progress;
    this.tvBigDayThumbnailDate = tvBigDayThumbnailDate;
    this.tvBigDayThumbnailDuration = tvBigDayThumbnailDuration;
    this.tvBigDayThumbnailTitle = tvBigDayThumbnailTitle;
    this.vBigDayThumbnailInfoArea = vBigDayThumbnailInfoArea;
    this.vBigDayThumbnailSelectorBg = vBigDayThumbnailSelectorBg;
    this.vvVideoPreview = vvVideoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root is inflated detached and without parent-derived
   * layout parameters.
   */
  @NonNull
  public static QumagiePhotoThumbnailBigDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater for layout parameters only and never attaches there; a true
   * attachToParent then adds the root via addView, which needs a non-null parent.
   */
  @NonNull
  public static QumagiePhotoThumbnailBigDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_photo_thumbnail_big_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the lookups see the same tree
    // either way.
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoThumbnailBigDayBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves this block without reaching the return, falling through to the error
    // path below with id still set.
    missingId: {
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, so an ID placed on the root would not be found here.
      id = R.id.cl_big_day_thumbnail_panel;
      ConstraintLayout clBigDayThumbnailPanel = ViewBindings.findChildViewById(rootView, id);
      if (clBigDayThumbnailPanel == null) {
        break missingId;
      }

      id = R.id.iv_big_day_blur_thumbnail_background;
      ImageView ivBigDayBlurThumbnailBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDayBlurThumbnailBackground == null) {
        break missingId;
      }

      id = R.id.iv_big_day_thumbnail;
      ImageView ivBigDayThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDayThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_big_day_thumbnail_category;
      ImageView ivBigDayThumbnailCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDayThumbnailCategory == null) {
        break missingId;
      }

      id = R.id.iv_big_day_thumbnail_download;
      ImageView ivBigDayThumbnailDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDayThumbnailDownload == null) {
        break missingId;
      }

      id = R.id.iv_big_day_thumbnail_favorite;
      ImageView ivBigDayThumbnailFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDayThumbnailFavorite == null) {
        break missingId;
      }

      id = R.id.iv_big_day_thumbnail_more;
      ImageView ivBigDayThumbnailMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDayThumbnailMore == null) {
        break missingId;
      }

      id = R.id.iv_big_day_thumbnail_selector;
      ImageView ivBigDayThumbnailSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDayThumbnailSelector == null) {
        break missingId;
      }

      id = R.id.iv_big_day_thumbnail_share;
      ImageView ivBigDayThumbnailShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDayThumbnailShare == null) {
        break missingId;
      }

      // If both progress and vv_video_preview are missing, bind breaks here and reports progress,
      // and the six lookups after it never run.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_big_day_thumbnail_date;
      TextView tvBigDayThumbnailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBigDayThumbnailDate == null) {
        break missingId;
      }

      id = R.id.tv_big_day_thumbnail_duration;
      TextView tvBigDayThumbnailDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvBigDayThumbnailDuration == null) {
        break missingId;
      }

      id = R.id.tv_big_day_thumbnail_title;
      TextView tvBigDayThumbnailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigDayThumbnailTitle == null) {
        break missingId;
      }

      id = R.id.v_big_day_thumbnail_info_area;
      View vBigDayThumbnailInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (vBigDayThumbnailInfoArea == null) {
        break missingId;
      }

      id = R.id.v_big_day_thumbnail_selector_bg;
      View vBigDayThumbnailSelectorBg = ViewBindings.findChildViewById(rootView, id);
      if (vBigDayThumbnailSelectorBg == null) {
        break missingId;
      }

      // Last check; passing it means all sixteen children exist and the constructor can run.
      id = R.id.vv_video_preview;
      VideoView vvVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoPreview == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after every child was found, so a
      // wrong root type shows up as ClassCastException rather than the missing-ID error.
      return new QumagiePhotoThumbnailBigDayBinding((ConstraintLayout) rootView,
          clBigDayThumbnailPanel, ivBigDayBlurThumbnailBackground, ivBigDayThumbnail,
          ivBigDayThumbnailCategory, ivBigDayThumbnailDownload, ivBigDayThumbnailFavorite,
          ivBigDayThumbnailMore, ivBigDayThumbnailSelector, ivBigDayThumbnailShare, progress,
          tvBigDayThumbnailDate, tvBigDayThumbnailDuration, tvBigDayThumbnailTitle,
          vBigDayThumbnailInfoArea, vBigDayThumbnailSelectorBg, vvVideoPreview);
    }
    // id still holds the ID from the failed step; getResourceName maps it to package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
