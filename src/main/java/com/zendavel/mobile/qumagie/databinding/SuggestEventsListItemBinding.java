/*
 * Binds the suggested events list item, a MaterialCardView card, to typed references for its cover
 * image, check icon, name and count labels, a layout, a checkbox background view and an included
 * loading block. bind looks up the children in a fixed order and throws on the first absent one.
 * The loading block is the only child not stored as a view: it is wrapped in its own
 * QumagieGridLoadingBinding, so its inner views are reached through clProcessing. The inflate
 * overloads inflate the layout and then delegate to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class SuggestEventsListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final QumagieGridLoadingBinding clProcessing;

  @NonNull
  public final ImageView ivMyAlbumCheck;

  @NonNull
  public final ShapeableImageView ivMyAlbumCover;

  @NonNull
  public final LinearLayout llEventAlbum;

  @NonNull
  public final TextView tvMyAlbumCount;

  @NonNull
  public final TextView tvMyAlbumName;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewCheckboxBg;

  private SuggestEventsListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull QumagieGridLoadingBinding clProcessing, @NonNull ImageView ivMyAlbumCheck,
      @NonNull ShapeableImageView ivMyAlbumCover, @NonNull LinearLayout llEventAlbum,
      @NonNull TextView tvMyAlbumCount, @NonNull TextView tvMyAlbumName,
      @NonNull View viewCheckboxBg) {
    this.rootView = rootView;
    this.clProcessing = clProcessing;
    this.ivMyAlbumCheck = ivMyAlbumCheck;
    this.ivMyAlbumCover = ivMyAlbumCover;
    this.llEventAlbum = llEventAlbum;
    this.tvMyAlbumCount = tvMyAlbumCount;
    this.tvMyAlbumName = tvMyAlbumName;
    this.viewCheckboxBg = viewCheckboxBg;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestEventsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestEventsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but attaching separately lets the inflater build layout params
    // for that parent while bind still receives the item's own root; true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.suggest_events_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestEventsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_processing;
      // Found as a plain View and then wrapped, so this null check covers only the included root;
      // the bind call below resolves the views inside it.
      View clProcessing = ViewBindings.findChildViewById(rootView, id);
      if (clProcessing == null) {
        break missingId;
      }
      QumagieGridLoadingBinding binding_clProcessing = QumagieGridLoadingBinding.bind(clProcessing);

      id = R.id.iv_my_album_check;
      ImageView ivMyAlbumCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAlbumCheck == null) {
        break missingId;
      }

      id = R.id.iv_my_album_cover;
      ShapeableImageView ivMyAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAlbumCover == null) {
        break missingId;
      }

      id = R.id.ll_event_album;
      LinearLayout llEventAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llEventAlbum == null) {
        break missingId;
      }

      id = R.id.tv_my_album_count;
      TextView tvMyAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAlbumCount == null) {
        break missingId;
      }

      id = R.id.tv_my_album_name;
      TextView tvMyAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAlbumName == null) {
        break missingId;
      }

      id = R.id.view_checkbox_bg;
      View viewCheckboxBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckboxBg == null) {
        break missingId;
      }

      // The cast assumes a MaterialCardView root; any other root type throws ClassCastException.
      return new SuggestEventsListItemBinding((MaterialCardView) rootView, binding_clProcessing,
          ivMyAlbumCheck, ivMyAlbumCover, llEventAlbum, tvMyAlbumCount, tvMyAlbumName,
          viewCheckboxBg);
    }
    // id still holds the ID that failed, e.g. tv_my_album_name if the first five lookups
    // succeeded, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
