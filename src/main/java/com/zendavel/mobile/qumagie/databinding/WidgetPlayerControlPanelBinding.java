/*
 * Wraps the widget_player_control_panel layout, whose root is a LinearLayout, and exposes fourteen
 * of its descendants as public final fields: seven ImageButtons, a SeekBar, three TextViews, a
 * nested LinearLayout and two RelativeLayouts. The inflate overloads build the tree and hand it to
 * bind. bind looks up each child by id in a fixed order and either returns a filled binding or
 * throws for the first id it cannot find. An instance holds references only and keeps no other
 * state.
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

import com.zendavel.mobile.qumagie.R;

/**
 * Immutable after construction; each field is tied to the single tree passed to bind.
 */
public final class WidgetPlayerControlPanelBinding implements ViewBinding {
  /**
   * The LinearLayout root, distinct from panelOverlay, which is a nested LinearLayout found by id.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final LinearLayout panelOverlay;

  @NonNull
  public final TextView playItemTittle;

  @NonNull
  public final ImageButton playerOverlayAdvFunction;

  @NonNull
  public final TextView playerOverlayLength;

  @NonNull
  public final SeekBar playerOverlaySeekbar;

  @NonNull
  public final TextView playerOverlayTime;

  @NonNull
  public final RelativeLayout progressOverlay;

  @NonNull
  public final RelativeLayout rlControlPaanel;

  /**
   * Private; only bind calls it, and only after every lookup has returned a non-null view.
   */
  private WidgetPlayerControlPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnLeftTurn, @NonNull ImageButton btnPlay,
      @NonNull ImageButton btnRightTurn, @NonNull ImageButton btnSound,
      @NonNull ImageButton btnnext, @NonNull ImageButton btnprevious,
      @NonNull LinearLayout panelOverlay, @NonNull TextView playItemTittle,
      @NonNull ImageButton playerOverlayAdvFunction, @NonNull TextView playerOverlayLength,
      @NonNull SeekBar playerOverlaySeekbar, @NonNull TextView playerOverlayTime,
      @NonNull RelativeLayout progressOverlay, @NonNull RelativeLayout rlControlPaanel) {
    this.rootView = rootView;
    this.btnLeftTurn = btnLeftTurn;
    this.btnPlay = btnPlay;
    this.btnRightTurn = btnRightTurn;
    this.btnSound = btnSound;
    this.btnnext = btnnext;
    this.btnprevious = btnprevious;
    this.panelOverlay = panelOverlay;
    this.playItemTittle = playItemTittle;
    this.playerOverlayAdvFunction = playerOverlayAdvFunction;
    this.playerOverlayLength = playerOverlayLength;
    this.playerOverlaySeekbar = playerOverlaySeekbar;
    this.playerOverlayTime = playerOverlayTime;
    this.progressOverlay = progressOverlay;
    this.rlControlPaanel = rlControlPaanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added with addView afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_player_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first absent child with NullPointerException, so a partly built binding is
   * never returned.
   */
  @NonNull
  public static WidgetPlayerControlPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // id always holds the last id tried. Example: if every button is found but panel_overlay is
    // not, the break after that lookup leaves id equal to R.id.panel_overlay, and the error names
    // it.
    missingId: {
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

      id = R.id.panel_overlay;
      // Found by search among the descendants, unlike the root, which is taken from the argument
      // as given.
      LinearLayout panelOverlay = ViewBindings.findChildViewById(rootView, id);
      if (panelOverlay == null) {
        break missingId;
      }

      id = R.id.play_item_tittle;
      TextView playItemTittle = ViewBindings.findChildViewById(rootView, id);
      if (playItemTittle == null) {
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
      // The target type is inferred from the assignment, so a view with this id that is not a
      // SeekBar throws ClassCastException here instead of taking the missing-id path.
      SeekBar playerOverlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlaySeekbar == null) {
        break missingId;
      }

      id = R.id.player_overlay_time;
      TextView playerOverlayTime = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayTime == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      RelativeLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.rl_control_paanel;
      RelativeLayout rlControlPaanel = ViewBindings.findChildViewById(rootView, id);
      if (rlControlPaanel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new WidgetPlayerControlPanelBinding((LinearLayout) rootView, btnLeftTurn, btnPlay,
          btnRightTurn, btnSound, btnnext, btnprevious, panelOverlay, playItemTittle,
          playerOverlayAdvFunction, playerOverlayLength, playerOverlaySeekbar, playerOverlayTime,
          progressOverlay, rlControlPaanel);
    }
    // Converts the failing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
