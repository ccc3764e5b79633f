/*
 * Connects the fragemnt_suggest layout, whose root must be a ScrollView, to typed references for
 * nineteen of its views. The inflate overloads inflate the layout and pass its root to bind, and
 * bind can also be called directly on a view tree that is already inflated. bind looks up each
 * view by resource id in a fixed order and builds the object only when every lookup succeeds. The
 * first missing id stops it with a NullPointerException that names that id. Two of the references
 * are QumagieLoadingProgressBinding objects for included layouts rather than plain views.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragemntSuggestBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is private, so callers reach it only through the
   * ViewBinding interface method.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the result of QumagieLoadingProgressBinding.bind on the view with id
   * events_loading_progress, not the view itself; loadingProgress is filled the same way from
   * loading_progress.
   */
  @NonNull
  public final QumagieLoadingProgressBinding eventsLoadingProgress;

  @NonNull
  public final ImageView imgNoSourceContent;

  @NonNull
  public final LinearLayout llEventAlbum;

  @NonNull
  public final LinearLayout llEventsAlbumEmpty;

  @NonNull
  public final LinearLayout llFeaturedPhoto;

  @NonNull
  public final LinearLayout llFeaturedPhotoEmpty;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final RelativeLayout rlAlbumsLoading;

  @NonNull
  public final RelativeLayout rlNoSourceContent;

  @NonNull
  public final RelativeLayout rlPhotosLoading;

  @NonNull
  public final RelativeLayout rlSuggest;

  /**
   * Despite the rv prefix, this field and rvEmptyForYou are RelativeLayouts; only rvEventsAlbum
   * and rvFeaturedPhoto are RecyclerViews.
   */
  @NonNull
  public final RelativeLayout rvEmptyEventsAlbum;

  @NonNull
  public final RelativeLayout rvEmptyForYou;

  @NonNull
  public final RecyclerView rvEventsAlbum;

  @NonNull
  public final RecyclerView rvFeaturedPhoto;

  @NonNull
  public final TextView tvEmptyForYou;

  @NonNull
  public final TextView tvEventsAlbum;

  @NonNull
  public final TextView tvFeaturedPhoto;

  @NonNull
  public final TextView tvNoSourceContent;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so the non-null
   * annotations hold for every field.
   */
  private FragemntSuggestBinding(@NonNull ScrollView rootView,
      @NonNull QumagieLoadingProgressBinding eventsLoadingProgress,
      @NonNull ImageView imgNoSourceContent, @NonNull LinearLayout llEventAlbum,
      @NonNull LinearLayout llEventsAlbumEmpty, @NonNull LinearLayout llFeaturedPhoto,
      @NonNull LinearLayout llFeaturedPhotoEmpty,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull RelativeLayout rlAlbumsLoading, @NonNull RelativeLayout rlNoSourceContent,
      @NonNull RelativeLayout rlPhotosLoading, @NonNull RelativeLayout rlSuggest,
      @NonNull RelativeLayout rvEmptyEventsAlbum, @NonNull RelativeLayout rvEmptyForYou,
      @NonNull RecyclerView rvEventsAlbum, @NonNull RecyclerView rvFeaturedPhoto,
      @NonNull TextView tvEmptyForYou, @NonNull TextView tvEventsAlbum,
      @NonNull TextView tvFeaturedPhoto, @NonNull TextView tvNoSourceContent) {
    this.rootView = rootView;
    this.eventsLoadingProgress = eventsLoadingProgress;
    this.imgNoSourceContent = imgNoSourceContent;
    this.llEventAlbum = llEventAlbum;
    this.llEventsAlbumEmpty = llEventsAlbumEmpty;
    this.llFeaturedPhoto = llFeaturedPhoto;
    this.llFeaturedPhotoEmpty = llFeaturedPhotoEmpty;
    this.loadingProgress = loadingProgress;
    this.rlAlbumsLoading = rlAlbumsLoading;
    this.rlNoSourceContent = rlNoSourceContent;
    this.rlPhotosLoading = rlPhotosLoading;
    this.rlSuggest = rlSuggest;
    this.rvEmptyEventsAlbum = rvEmptyEventsAlbum;
    this.rvEmptyForYou = rvEmptyForYou;
    this.rvEventsAlbum = rvEventsAlbum;
    this.rvFeaturedPhoto = rvFeaturedPhoto;
    this.tvEmptyForYou = tvEmptyForYou;
    this.tvEventsAlbum = tvEventsAlbum;
    this.tvFeaturedPhoto = tvFeaturedPhoto;
    this.tvNoSourceContent = tvNoSourceContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root has no parent and the caller places
    // getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // while still returning the inflated root, which bind needs; passing true would return parent
    // instead.
    View root = inflater.inflate(R.layout.fragemnt_suggest, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntSuggestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can name it; success always leaves through the return at
    // the end of the block.
    missingId: {
      id = R.id.events_loading_progress;
      // ViewBindings.findChildViewById searches beneath rootView for the id and returns null when
      // no such view exists, which is what triggers the break.
      View eventsLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (eventsLoadingProgress == null) {
        break missingId;
      }
      // The included view is found as a plain View and then passed to
      // QumagieLoadingProgressBinding.bind, so the field exposes that layout's own typed
      // references.
      QumagieLoadingProgressBinding binding_eventsLoadingProgress = QumagieLoadingProgressBinding.bind(eventsLoadingProgress);

      id = R.id.img_no_source_content;
      ImageView imgNoSourceContent = ViewBindings.findChildViewById(rootView, id);
      if (imgNoSourceContent == null) {
        break missingId;
      }

      id = R.id.ll_event_album;
      LinearLayout llEventAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llEventAlbum == null) {
        break missingId;
      }

      id = R.id.ll_events_album_empty;
      LinearLayout llEventsAlbumEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEventsAlbumEmpty == null) {
        break missingId;
      }

      id = R.id.ll_featured_photo;
      LinearLayout llFeaturedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llFeaturedPhoto == null) {
        break missingId;
      }

      id = R.id.ll_featured_photo_empty;
      LinearLayout llFeaturedPhotoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llFeaturedPhotoEmpty == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.rl_albums_loading;
      RelativeLayout rlAlbumsLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumsLoading == null) {
        break missingId;
      }

      id = R.id.rl_no_source_content;
      RelativeLayout rlNoSourceContent = ViewBindings.findChildViewById(rootView, id);
      if (rlNoSourceContent == null) {
        break missingId;
      }

      id = R.id.rl_photos_loading;
      RelativeLayout rlPhotosLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotosLoading == null) {
        break missingId;
      }

      id = R.id.rl_suggest;
      RelativeLayout rlSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rlSuggest == null) {
        break missingId;
      }

      id = R.id.rv_empty_events_album;
      RelativeLayout rvEmptyEventsAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvEmptyEventsAlbum == null) {
        break missingId;
      }

      id = R.id.rv_empty_for_you;
      RelativeLayout rvEmptyForYou = ViewBindings.findChildViewById(rootView, id);
      if (rvEmptyForYou == null) {
        break missingId;
      }

      id = R.id.rv_events_album;
      RecyclerView rvEventsAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvEventsAlbum == null) {
        break missingId;
      }

      id = R.id.rv_featured_photo;
      RecyclerView rvFeaturedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturedPhoto == null) {
        break missingId;
      }

      id = R.id.tv_empty_for_you;
      TextView tvEmptyForYou = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyForYou == null) {
        break missingId;
      }

      id = R.id.tv_events_album;
      TextView tvEventsAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvEventsAlbum == null) {
        break missingId;
      }

      id = R.id.tv_featured_photo;
      TextView tvFeaturedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedPhoto == null) {
        break missingId;
      }

      id = R.id.tv_no_source_content;
      TextView tvNoSourceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSourceContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here even though every id was found.
      return new FragemntSuggestBinding((ScrollView) rootView, binding_eventsLoadingProgress,
          imgNoSourceContent, llEventAlbum, llEventsAlbumEmpty, llFeaturedPhoto,
          llFeaturedPhotoEmpty, binding_loadingProgress, rlAlbumsLoading, rlNoSourceContent,
          rlPhotosLoading, rlSuggest, rvEmptyEventsAlbum, rvEmptyForYou, rvEventsAlbum,
          rvFeaturedPhoto, tvEmptyForYou, tvEventsAlbum, tvFeaturedPhoto, tvNoSourceContent);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so if only
    // rl_suggest is absent the message ends with id/rl_suggest; only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
