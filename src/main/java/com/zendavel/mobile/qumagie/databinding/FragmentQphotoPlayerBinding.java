/*
 * Binds the fragment_qphoto_player layout, a RelativeLayout root holding twenty-two named child
 * views: gallery views, mini-player controls and title, a progress bar, fragment replace targets
 * and several container layouts. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up every child in a fixed order and constructs the binding only when all of
 * them are present. The first missing child stops the lookup and is reported by resource name in a
 * NullPointerException, so a binding never holds a null field.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.component.CustomizeGallery;

public final class FragmentQphotoPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Its type is fixed by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so a binding stays tied to
   * one inflated tree. A freshly inflated layout needs a new bind call.
   */
  @NonNull
  public final LinearLayout GalleyHorizontalGroup;

  @NonNull
  public final RelativeLayout MinplayerProgLayout;

  @NonNull
  public final FrameLayout blackBackground;

  @NonNull
  public final FrameLayout blockLayout;

  @NonNull
  public final LinearLayout miniPanelOverlay;

  @NonNull
  public final ImageButton miniPlayerClose;

  @NonNull
  public final LinearLayout miniPlayerMenubar;

  @NonNull
  public final ImageButton miniPlayerNext;

  @NonNull
  public final ImageButton miniPlayerPlay;

  @NonNull
  public final ImageButton miniPlayerPrevious;

  @NonNull
  public final FrameLayout miniplayerPhotofragmentReplaceTarget;

  @NonNull
  public final TextView miniplayerTitle;

  @NonNull
  public final FrameLayout miniplayerVideofragmentReplaceTarget;

  @NonNull
  public final RelativeLayout noContentLayout;

  @NonNull
  public final FrameLayout noContentMiniPlayerLayout;

  @NonNull
  public final FrameLayout paddingToolBarLayout;

  /**
   * Typed as CustomizeGallery, so the layout's photoGalleryHorizon element must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CustomizeGallery photoGalleryHorizon;

  @NonNull
  public final GridView photoGalleryVertical;

  @NonNull
  public final FrameLayout playContentLayout;

  @NonNull
  public final ProgressBar progMiniplayer;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewRemoteDeviceName;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null. The
   * argument order matches the field order and the order of the lookups.
   */
  private FragmentQphotoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout GalleyHorizontalGroup,
      @NonNull RelativeLayout MinplayerProgLayout, @NonNull FrameLayout blackBackground,
      @NonNull FrameLayout blockLayout, @NonNull LinearLayout miniPanelOverlay,
      @NonNull ImageButton miniPlayerClose, @NonNull LinearLayout miniPlayerMenubar,
      @NonNull ImageButton miniPlayerNext, @NonNull ImageButton miniPlayerPlay,
      @NonNull ImageButton miniPlayerPrevious,
      @NonNull FrameLayout miniplayerPhotofragmentReplaceTarget,
      @NonNull TextView miniplayerTitle,
      @NonNull FrameLayout miniplayerVideofragmentReplaceTarget,
      @NonNull RelativeLayout noContentLayout, @NonNull FrameLayout noContentMiniPlayerLayout,
      @NonNull FrameLayout paddingToolBarLayout, @NonNull CustomizeGallery photoGalleryHorizon,
      @NonNull GridView photoGalleryVertical, @NonNull FrameLayout playContentLayout,
      @NonNull ProgressBar progMiniplayer, @NonNull TextView textView1,
      @NonNull TextView textViewRemoteDeviceName) {
    this.rootView = rootView;
    this.GalleyHorizontalGroup = GalleyHorizontalGroup;
    this.MinplayerProgLayout = MinplayerProgLayout;
    this.blackBackground = blackBackground;
    this.blockLayout = blockLayout;
    this.miniPanelOverlay = miniPanelOverlay;
    this.miniPlayerClose = miniPlayerClose;
    this.miniPlayerMenubar = miniPlayerMenubar;
    this.miniPlayerNext = miniPlayerNext;
    this.miniPlayerPlay = miniPlayerPlay;
    this.miniPlayerPrevious = miniPlayerPrevious;
    this.miniplayerPhotofragmentReplaceTarget = miniplayerPhotofragmentReplaceTarget;
    this.miniplayerTitle = miniplayerTitle;
    this.miniplayerVideofragmentReplaceTarget = miniplayerVideofragmentReplaceTarget;
    this.noContentLayout = noContentLayout;
    this.noContentMiniPlayerLayout = noContentMiniPlayerLayout;
    this.paddingToolBarLayout = paddingToolBarLayout;
    this.photoGalleryHorizon = photoGalleryHorizon;
    this.photoGalleryVertical = photoGalleryVertical;
    this.playContentLayout = playContentLayout;
    this.progMiniplayer = progMiniplayer;
    this.textView1 = textView1;
    this.textViewRemoteDeviceName = textViewRemoteDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQphotoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQphotoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent is used
    // only to build layout params, and attaching happens in the next step, so the returned root is
    // the inflated layout rather than parent.
    View root = inflater.inflate(R.layout.fragment_qphoto_player, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQphotoPlayerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step sets it before searching, so when a break
    // leaves the block it names exactly the view that was missing.
    int id;
    // Labeled block used as a single failure exit: a break skips the constructor call and lands on
    // the exception code after the block.
    missingId: {
      // Lookups run top to bottom and stop at the first null. For example, if mini_player_close is
      // absent, the first five views are found, id is left as mini_player_close and the exception
      // names it. Later views such as textView1 are never checked.
      id = R.id.GalleyHorizontalGroup;
      LinearLayout GalleyHorizontalGroup = ViewBindings.findChildViewById(rootView, id);
      if (GalleyHorizontalGroup == null) {
        break missingId;
      }

      id = R.id.MinplayerProgLayout;
      RelativeLayout MinplayerProgLayout = ViewBindings.findChildViewById(rootView, id);
      if (MinplayerProgLayout == null) {
        break missingId;
      }

      id = R.id.blackBackground;
      FrameLayout blackBackground = ViewBindings.findChildViewById(rootView, id);
      if (blackBackground == null) {
        break missingId;
      }

      id = R.id.blockLayout;
      FrameLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.mini_panel_overlay;
      LinearLayout miniPanelOverlay = ViewBindings.findChildViewById(rootView, id);
      if (miniPanelOverlay == null) {
        break missingId;
      }

      id = R.id.mini_player_close;
      ImageButton miniPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerClose == null) {
        break missingId;
      }

      id = R.id.mini_player_menubar;
      LinearLayout miniPlayerMenubar = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerMenubar == null) {
        break missingId;
      }

      id = R.id.mini_player_next;
      ImageButton miniPlayerNext = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerNext == null) {
        break missingId;
      }

      id = R.id.mini_player_play;
      ImageButton miniPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerPlay == null) {
        break missingId;
      }

      id = R.id.mini_player_previous;
      ImageButton miniPlayerPrevious = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerPrevious == null) {
        break missingId;
      }

      id = R.id.miniplayer_photofragment_replace_target;
      FrameLayout miniplayerPhotofragmentReplaceTarget = ViewBindings.findChildViewById(rootView, id);
      if (miniplayerPhotofragmentReplaceTarget == null) {
        break missingId;
      }

      id = R.id.miniplayerTitle;
      TextView miniplayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniplayerTitle == null) {
        break missingId;
      }

      id = R.id.miniplayer_videofragment_replace_target;
      FrameLayout miniplayerVideofragmentReplaceTarget = ViewBindings.findChildViewById(rootView, id);
      if (miniplayerVideofragmentReplaceTarget == null) {
        break missingId;
      }

      id = R.id.no_contentLayout;
      RelativeLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.noContentMiniPlayerLayout;
      FrameLayout noContentMiniPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentMiniPlayerLayout == null) {
        break missingId;
      }

      id = R.id.paddingToolBarLayout;
      FrameLayout paddingToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (paddingToolBarLayout == null) {
        break missingId;
      }

      // findChildViewById returns the view under the declared variable type. A type mismatch in
      // the layout therefore surfaces as a ClassCastException here rather than as the missing-view
      // error.
      id = R.id.photoGalleryHorizon;
      CustomizeGallery photoGalleryHorizon = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryHorizon == null) {
        break missingId;
      }

      id = R.id.photoGalleryVertical;
      GridView photoGalleryVertical = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryVertical == null) {
        break missingId;
      }

      id = R.id.playContentLayout;
      FrameLayout playContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (playContentLayout == null) {
        break missingId;
      }

      id = R.id.progMiniplayer;
      ProgressBar progMiniplayer = ViewBindings.findChildViewById(rootView, id);
      if (progMiniplayer == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all twenty-two children were found.
      id = R.id.textView_remoteDeviceName;
      TextView textViewRemoteDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemoteDeviceName == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so binding a root of another type fails with
      // ClassCastException even if every child exists.
      return new FragmentQphotoPlayerBinding((RelativeLayout) rootView, GalleyHorizontalGroup,
          MinplayerProgLayout, blackBackground, blockLayout, miniPanelOverlay, miniPlayerClose,
          miniPlayerMenubar, miniPlayerNext, miniPlayerPlay, miniPlayerPrevious,
          miniplayerPhotofragmentReplaceTarget, miniplayerTitle, miniplayerVideofragmentReplaceTarget,
          noContentLayout, noContentMiniPlayerLayout, paddingToolBarLayout, photoGalleryHorizon,
          photoGalleryVertical, playContentLayout, progMiniplayer, textView1,
          textViewRemoteDeviceName);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form for the message, and it can itself throw if the id cannot be resolved in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
