/*
 * Wraps the photo thumbnail list item layout so callers reach its ten child views through typed
 * fields instead of repeated ID lookups. An instance comes from inflate, which builds the view
 * tree and hands it to bind, or from bind directly on a tree that already exists. bind resolves
 * every required child once and passes them all to the private constructor. Nothing is looked up
 * again afterwards, so the fields stay tied to the views found at bind time.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoThumbnailListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept privately and exposed only through getRoot; bind fixes its
   * type by casting the incoming view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotoInfo;

  @NonNull
  public final ImageView qumagieThumbnailCategory;

  @NonNull
  public final View qumagieThumbnailInfoArea;

  @NonNull
  public final ImageView qumagieThumbnailSelector;

  @NonNull
  public final TextView qumagieThumbnailTime;

  @NonNull
  public final TextView tvPhotoDate;

  @NonNull
  public final TextView tvPhotoTitle;

  @NonNull
  public final View vThumbnailSelectorBg;

  @NonNull
  public final VideoView vvVideoPreview;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found and
   * is non-null.
   */
  private QumagiePhotoThumbnailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivPhotoInfo,
      @NonNull ImageView qumagieThumbnailCategory, @NonNull View qumagieThumbnailInfoArea,
      @NonNull ImageView qumagieThumbnailSelector, @NonNull TextView qumagieThumbnailTime,
      @NonNull TextView tvPhotoDate, @NonNull TextView tvPhotoTitle,
      @NonNull View vThumbnailSelectorBg, @NonNull VideoView vvVideoPreview) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivPhotoInfo = ivPhotoInfo;
    this.qumagieThumbnailCategory = qumagieThumbnailCategory;
    this.qumagieThumbnailInfoArea = qumagieThumbnailInfoArea;
    this.qumagieThumbnailSelector = qumagieThumbnailSelector;
    this.qumagieThumbnailTime = qumagieThumbnailTime;
    this.tvPhotoDate = tvPhotoDate;
    this.tvPhotoTitle = tvPhotoTitle;
    this.vThumbnailSelectorBg = vThumbnailSelectorBg;
    this.vvVideoPreview = vvVideoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoThumbnailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoThumbnailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so the inflater can still derive layout params
    // from it, while the actual attach is done by the check below. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.qumagie_photo_thumbnail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only after root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoThumbnailListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block serves as a jump target: any null lookup breaks out to the error path
    // below. id is assigned before each lookup so that after a break it still names the view that
    // was not found. Lookups run in this fixed order, so when several IDs are missing only the
    // first in this order is reported.
    missingId: {
      id = R.id.iv_photo;
      // The generic result is cast to the local variable's type, so a view with this ID but of
      // another class throws ClassCastException instead of taking the missing-view path.
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo_info;
      ImageView ivPhotoInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoInfo == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_category;
      ImageView qumagieThumbnailCategory = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailCategory == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_info_area;
      View qumagieThumbnailInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailInfoArea == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_selector;
      ImageView qumagieThumbnailSelector = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailSelector == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_time;
      TextView qumagieThumbnailTime = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailTime == null) {
        break missingId;
      }

      id = R.id.tv_photo_date;
      TextView tvPhotoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoDate == null) {
        break missingId;
      }

      id = R.id.tv_photo_title;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      id = R.id.v_thumbnail_selector_bg;
      View vThumbnailSelectorBg = ViewBindings.findChildViewById(rootView, id);
      if (vThumbnailSelectorBg == null) {
        break missingId;
      }

      id = R.id.vv_video_preview;
      VideoView vvVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoPreview == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the cast requires the layout root to be
      // a ConstraintLayout.
      return new QumagiePhotoThumbnailListBinding((ConstraintLayout) rootView, ivPhoto, ivPhotoInfo,
          qumagieThumbnailCategory, qumagieThumbnailInfoArea, qumagieThumbnailSelector,
          qumagieThumbnailTime, tvPhotoDate, tvPhotoTitle, vThumbnailSelectorBg, vvVideoPreview);
    }
    // For example, if iv_photo is found but iv_photo_info is not, id holds R.id.iv_photo_info here
    // and its package-qualified resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
