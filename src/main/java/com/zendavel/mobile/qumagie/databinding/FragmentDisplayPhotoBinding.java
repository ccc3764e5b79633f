/*
 * Holds typed references to the views of the fragment_display_photo layout that the photo screen
 * works with, so callers read fields instead of searching the view tree themselves. A caller gets
 * an instance from one of the inflate methods, which inflate the layout and pass its root to bind,
 * or calls bind directly on a root inflated elsewhere. bind looks up each required child by
 * resource id in a fixed order. It either builds the binding with all of them or throws a
 * NullPointerException naming the first id it could not find. Every field is final, so an instance
 * never changes after construction.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.common.imagezoom.TagableImageViewMatrix;
import com.zendavel.mobile.qumagie.R;

public final class FragmentDisplayPhotoBinding implements ViewBinding {
  /**
   * The inflated layout root is private, so callers reach it through getRoot, which returns it
   * typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once, from a view that bind has already checked for null, so
   * none of them is null on a constructed instance.
   */
  @NonNull
  public final RelativeLayout CurrentPhotoLayout;

  @NonNull
  public final TextView CurrentPhotoTitle;

  @NonNull
  public final TextView PhotoErrorMessageText;

  @NonNull
  public final RelativeLayout PhotoPanelLayout;

  @NonNull
  public final LinearLayout PhotoPlayerBottomMenu;

  @NonNull
  public final ImageButton btnLeftTurn;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnRightTurn;

  @NonNull
  public final ImageButton btnSound;

  @NonNull
  public final ImageButton btnnext;

  @NonNull
  public final ImageButton btnprevious;

  @NonNull
  public final TagableImageViewMatrix currentDisplayPhotoImgMtx;

  @NonNull
  public final LinearLayout panelOverlay;

  @NonNull
  public final ImageButton playerOverlayAdvFunction;

  @NonNull
  public final TextView playerOverlayLength;

  @NonNull
  public final SeekBar playerOverlaySeekbar;

  @NonNull
  public final TextView playerOverlayTime;

  @NonNull
  public final LinearLayout playerVolume;

  @NonNull
  public final RelativeLayout timelineOverlay;

  @NonNull
  public final ImageButton volumnMinus;

  @NonNull
  public final ImageButton volumnPlus;

  @NonNull
  public final SeekBar volumnSeekBar;

  @NonNull
  public final LinearLayout volumnSeekbarOverlay;

  /**
   * The constructor is private, so bind is the only way to create an instance. It receives the
   * root and every child already found, in the same order as the fields.
   */
  private FragmentDisplayPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout CurrentPhotoLayout, @NonNull TextView CurrentPhotoTitle,
      @NonNull TextView PhotoErrorMessageText, @NonNull RelativeLayout PhotoPanelLayout,
      @NonNull LinearLayout PhotoPlayerBottomMenu, @NonNull ImageButton btnLeftTurn,
      @NonNull ImageButton btnPlay, @NonNull ImageButton btnRightTurn,
      @NonNull ImageButton btnSound, @NonNull ImageButton btnnext, @NonNull ImageButton btnprevious,
      @NonNull TagableImageViewMatrix currentDisplayPhotoImgMtx,
      @NonNull LinearLayout panelOverlay, @NonNull ImageButton playerOverlayAdvFunction,
      @NonNull TextView playerOverlayLength, @NonNull SeekBar playerOverlaySeekbar,
      @NonNull TextView playerOverlayTime, @NonNull LinearLayout playerVolume,
      @NonNull RelativeLayout timelineOverlay, @NonNull ImageButton volumnMinus,
      @NonNull ImageButton volumnPlus, @NonNull SeekBar volumnSeekBar,
      @NonNull LinearLayout volumnSeekbarOverlay) {
    this.rootView = rootView;
    this.CurrentPhotoLayout = CurrentPhotoLayout;
    this.CurrentPhotoTitle = CurrentPhotoTitle;
    this.PhotoErrorMessageText = PhotoErrorMessageText;
    this.PhotoPanelLayout = PhotoPanelLayout;
    this.PhotoPlayerBottomMenu = PhotoPlayerBottomMenu;
    this.btnLeftTurn = btnLeftTurn;
    this.btnPlay = btnPlay;
    this.btnRightTurn = btnRightTurn;
    this.btnSound = btnSound;
    this.btnnext = btnnext;
    this.btnprevious = btnprevious;
    this.currentDisplayPhotoImgMtx = currentDisplayPhotoImgMtx;
    this.panelOverlay = panelOverlay;
    this.playerOverlayAdvFunction = playerOverlayAdvFunction;
    this.playerOverlayLength = playerOverlayLength;
    this.playerOverlaySeekbar = playerOverlaySeekbar;
    this.playerOverlayTime = playerOverlayTime;
    this.playerVolume = playerVolume;
    this.timelineOverlay = timelineOverlay;
    this.volumnMinus = volumnMinus;
    this.volumnPlus = volumnPlus;
    this.volumnSeekBar = volumnSeekBar;
    this.volumnSeekbarOverlay = volumnSeekbarOverlay;
  }

  /**
   * Returns the stored root with the narrower RelativeLayout type, which the ViewBinding interface
   * allows as a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere. The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentDisplayPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true. The inflater then uses parent only to
    // build the root's layout parameters and returns the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_display_photo, parent, false);
    // Attaching is done by hand instead. parent must be non-null whenever attachToParent is true,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayPhotoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and the block is left early it still holds
    // the id that was missing.
    int id;
    // This labeled block is the single exit for every failed lookup. A break jumps past the return
    // to the error code below, so the lookups stop at the first absent view and later ids are not
    // checked.
    missingId: {
      id = R.id.CurrentPhotoLayout;
      // findChildViewById searches beneath rootView and returns null when no view has the id. Its
      // generic result is cast to the local variable's type, so a view of another class under this
      // id fails with ClassCastException rather than returning null.
      RelativeLayout CurrentPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPhotoLayout == null) {
        break missingId;
      }

      id = R.id.CurrentPhotoTitle;
      TextView CurrentPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPhotoTitle == null) {
        break missingId;
      }

      id = R.id.PhotoErrorMessageText;
      TextView PhotoErrorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (PhotoErrorMessageText == null) {
        break missingId;
      }

      id = R.id.PhotoPanelLayout;
      RelativeLayout PhotoPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (PhotoPanelLayout == null) {
        break missingId;
      }

      id = R.id.PhotoPlayerBottomMenu;
      LinearLayout PhotoPlayerBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (PhotoPlayerBottomMenu == null) {
        break missingId;
      }

      id = R.id.btnLeftTurn;
      ImageButton btnLeftTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftTurn == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRightTurn;
      ImageButton btnRightTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnRightTurn == null) {
        break missingId;
      }

      id = R.id.btnSound;
      ImageButton btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.btnnext;
      ImageButton btnnext = ViewBindings.findChildViewById(rootView, id);
      if (btnnext == null) {
        break missingId;
      }

      id = R.id.btnprevious;
      ImageButton btnprevious = ViewBindings.findChildViewById(rootView, id);
      if (btnprevious == null) {
        break missingId;
      }

      // The local type is TagableImageViewMatrix, so the view found under this id must be of that
      // class for the assignment to succeed.
      id = R.id.currentDisplayPhotoImgMtx;
      TagableImageViewMatrix currentDisplayPhotoImgMtx = ViewBindings.findChildViewById(rootView, id);
      if (currentDisplayPhotoImgMtx == null) {
        break missingId;
      }

      // From here the ids use underscore names while the fields use camel case. The id, not the
      // field name, decides which view is found.
      id = R.id.panel_overlay;
      LinearLayout panelOverlay = ViewBindings.findChildViewById(rootView, id);
      if (panelOverlay == null) {
        break missingId;
      }

      id = R.id.player_overlay_adv_function;
      ImageButton playerOverlayAdvFunction = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayAdvFunction == null) {
        break missingId;
      }

      id = R.id.player_overlay_length;
      TextView playerOverlayLength = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayLength == null) {
        break missingId;
      }

      id = R.id.player_overlay_seekbar;
      SeekBar playerOverlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlaySeekbar == null) {
        break missingId;
      }

      id = R.id.player_overlay_time;
      TextView playerOverlayTime = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayTime == null) {
        break missingId;
      }

      id = R.id.player_volume;
      LinearLayout playerVolume = ViewBindings.findChildViewById(rootView, id);
      if (playerVolume == null) {
        break missingId;
      }

      id = R.id.timeline_overlay;
      RelativeLayout timelineOverlay = ViewBindings.findChildViewById(rootView, id);
      if (timelineOverlay == null) {
        break missingId;
      }

      id = R.id.volumn_minus;
      ImageButton volumnMinus = ViewBindings.findChildViewById(rootView, id);
      if (volumnMinus == null) {
        break missingId;
      }

      id = R.id.volumn_plus;
      ImageButton volumnPlus = ViewBindings.findChildViewById(rootView, id);
      if (volumnPlus == null) {
        break missingId;
      }

      id = R.id.volumn_seekBar;
      SeekBar volumnSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumnSeekBar == null) {
        break missingId;
      }

      id = R.id.volumn_seekbar_overlay;
      LinearLayout volumnSeekbarOverlay = ViewBindings.findChildViewById(rootView, id);
      if (volumnSeekbarOverlay == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast of rootView throws
      // ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentDisplayPhotoBinding((RelativeLayout) rootView, CurrentPhotoLayout,
          CurrentPhotoTitle, PhotoErrorMessageText, PhotoPanelLayout, PhotoPlayerBottomMenu,
          btnLeftTurn, btnPlay, btnRightTurn, btnSound, btnnext, btnprevious,
          currentDisplayPhotoImgMtx, panelOverlay, playerOverlayAdvFunction, playerOverlayLength,
          playerOverlaySeekbar, playerOverlayTime, playerVolume, timelineOverlay, volumnMinus,
          volumnPlus, volumnSeekBar, volumnSeekbarOverlay);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry. For
    // example, if the title view is absent, id holds R.id.CurrentPhotoTitle and the message ends
    // with :id/CurrentPhotoTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
