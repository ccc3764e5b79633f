/*
 * Holds typed references to the views of the fragment_miniplayer layout, so callers can reach its
 * buttons, progress bars, overlays and gallery without repeated id lookups. Callers get an
 * instance from inflate, which inflates that layout and hands its root to bind, or they call bind
 * on a view tree already inflated from the same layout. bind resolves every required id under the
 * root in a fixed order. It then either builds the binding, wrapping two child views in their own
 * binding classes, or throws an exception naming the first id it could not find. All references
 * are final and are set once in the private constructor.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.recycleview.galley.QBU_RecycleGalley;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an instance has been returned.
 */
public final class FragmentMiniplayerBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts the view it receives
   * to this RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout MinplayerProgLayout;

  @NonNull
  public final FrameLayout blockTouchLayout;

  @NonNull
  public final ImageButton btnFastForward;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnRewind;

  @NonNull
  public final RelativeLayout layoutPlayControl;

  @NonNull
  public final LinearLayout livePhotoOverlay;

  @NonNull
  public final View llAnchor;

  /**
   * Not a raw view but the binding of the panel found under mini_panel_overlay, made in bind by
   * passing that view to WidgetMiniplayerMinipanelBinding.bind, so the panel's children are
   * reached through that binding.
   */
  @NonNull
  public final WidgetMiniplayerMinipanelBinding miniPanelOverlay;

  @NonNull
  public final LinearLayout miniPlayerMenubar;

  @NonNull
  public final RelativeLayout miniplayerPhotofragmentReplaceTarget;

  @NonNull
  public final TextView noContentFull;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final ImageView noContentMini;

  @NonNull
  public final RelativeLayout overlayUILayout;

  @NonNull
  public final RelativeLayout playContentLayout;

  /**
   * Like miniPanelOverlay, this wraps the view found under player_control_panel in its own binding
   * class rather than holding the view itself.
   */
  @NonNull
  public final WidgetPlayerControlPanelBinding playerControlPanel;

  @NonNull
  public final QBU_RecycleGalley playerGallery;

  @NonNull
  public final ProgressBar progMiniplayer;

  @NonNull
  public final ProgressBar progressCenter;

  @NonNull
  public final TextView textViewRemoteDeviceName;

  @NonNull
  public final TextView tvFf10;

  @NonNull
  public final TextView tvRewind10;

  /**
   * Only stores the references; every lookup and null check has already happened in bind before
   * this is called.
   */
  private FragmentMiniplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout MinplayerProgLayout, @NonNull FrameLayout blockTouchLayout,
      @NonNull ImageButton btnFastForward, @NonNull ImageButton btnPlay,
      @NonNull ImageButton btnRewind, @NonNull RelativeLayout layoutPlayControl,
      @NonNull LinearLayout livePhotoOverlay, @NonNull View llAnchor,
      @NonNull WidgetMiniplayerMinipanelBinding miniPanelOverlay,
      @NonNull LinearLayout miniPlayerMenubar,
      @NonNull RelativeLayout miniplayerPhotofragmentReplaceTarget, @NonNull TextView noContentFull,
      @NonNull LinearLayout noContentLayout, @NonNull ImageView noContentMini,
      @NonNull RelativeLayout overlayUILayout, @NonNull RelativeLayout playContentLayout,
      @NonNull WidgetPlayerControlPanelBinding playerControlPanel,
      @NonNull QBU_RecycleGalley playerGallery, @NonNull ProgressBar progMiniplayer,
      @NonNull ProgressBar progressCenter, @NonNull TextView textViewRemoteDeviceName,
      @NonNull TextView tvFf10, @NonNull TextView tvRewind10) {
    this.rootView = rootView;
    this.MinplayerProgLayout = MinplayerProgLayout;
    this.blockTouchLayout = blockTouchLayout;
    this.btnFastForward = btnFastForward;
    this.btnPlay = btnPlay;
    this.btnRewind = btnRewind;
    this.layoutPlayControl = layoutPlayControl;
    this.livePhotoOverlay = livePhotoOverlay;
    this.llAnchor = llAnchor;
    this.miniPanelOverlay = miniPanelOverlay;
    this.miniPlayerMenubar = miniPlayerMenubar;
    this.miniplayerPhotofragmentReplaceTarget = miniplayerPhotofragmentReplaceTarget;
    this.noContentFull = noContentFull;
    this.noContentLayout = noContentLayout;
    this.noContentMini = noContentMini;
    this.overlayUILayout = overlayUILayout;
    this.playContentLayout = playContentLayout;
    this.playerControlPanel = playerControlPanel;
    this.playerGallery = playerGallery;
    this.progMiniplayer = progMiniplayer;
    this.progressCenter = progressCenter;
    this.textViewRemoteDeviceName = textViewRemoteDeviceName;
    this.tvFf10 = tvFf10;
    this.tvRewind10 = tvRewind10;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view that was passed to bind, which is the inflated layout root when the
    // instance came from inflate.
    return rootView;
  }

  @NonNull
  public static FragmentMiniplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, and
    // attachToRoot is false so the call returns the layout's own root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_miniplayer, parent, false);
    // Because the view is added here, parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniplayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before it searches, so when a break leaves this block, id still holds
    // the first id whose view was absent. For example, if btn_play is missing, id equals
    // R.id.btn_play and no later lookups run.
    missingId: {
      id = R.id.MinplayerProgLayout;
      // findChildViewById searches the root's descendants for the id and returns null when nothing
      // matches. The result takes the declared variable's type, so a view of another class
      // carrying this id fails with a ClassCastException.
      RelativeLayout MinplayerProgLayout = ViewBindings.findChildViewById(rootView, id);
      if (MinplayerProgLayout == null) {
        break missingId;
      }

      id = R.id.block_touch_layout;
      FrameLayout blockTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockTouchLayout == null) {
        break missingId;
      }

      id = R.id.btn_fast_forward;
      ImageButton btnFastForward = ViewBindings.findChildViewById(rootView, id);
      if (btnFastForward == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageButton btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.layout_play_control;
      RelativeLayout layoutPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayControl == null) {
        break missingId;
      }

      id = R.id.live_photo_overlay;
      LinearLayout livePhotoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoOverlay == null) {
        break missingId;
      }

      id = R.id.ll_anchor;
      View llAnchor = ViewBindings.findChildViewById(rootView, id);
      if (llAnchor == null) {
        break missingId;
      }

      id = R.id.mini_panel_overlay;
      // Found as a plain View and null-checked before the nested binding's bind receives it on the
      // next statement.
      View miniPanelOverlay = ViewBindings.findChildViewById(rootView, id);
      if (miniPanelOverlay == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this nested bind throws stops the outer
      // bind before the later ids are checked.
      WidgetMiniplayerMinipanelBinding binding_miniPanelOverlay = WidgetMiniplayerMinipanelBinding.bind(miniPanelOverlay);

      id = R.id.mini_player_menubar;
      LinearLayout miniPlayerMenubar = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerMenubar == null) {
        break missingId;
      }

      id = R.id.miniplayer_photofragment_replace_target;
      RelativeLayout miniplayerPhotofragmentReplaceTarget = ViewBindings.findChildViewById(rootView, id);
      if (miniplayerPhotofragmentReplaceTarget == null) {
        break missingId;
      }

      id = R.id.noContentFull;
      TextView noContentFull = ViewBindings.findChildViewById(rootView, id);
      if (noContentFull == null) {
        break missingId;
      }

      id = R.id.noContentLayout;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.noContentMini;
      ImageView noContentMini = ViewBindings.findChildViewById(rootView, id);
      if (noContentMini == null) {
        break missingId;
      }

      id = R.id.overlayUILayout;
      RelativeLayout overlayUILayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayUILayout == null) {
        break missingId;
      }

      id = R.id.playContentLayout;
      RelativeLayout playContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (playContentLayout == null) {
        break missingId;
      }

      id = R.id.player_control_panel;
      View playerControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (playerControlPanel == null) {
        break missingId;
      }
      // Same pattern as the mini panel: the found view becomes a WidgetPlayerControlPanelBinding,
      // which is what the constructor stores.
      WidgetPlayerControlPanelBinding binding_playerControlPanel = WidgetPlayerControlPanelBinding.bind(playerControlPanel);

      id = R.id.player_gallery;
      QBU_RecycleGalley playerGallery = ViewBindings.findChildViewById(rootView, id);
      if (playerGallery == null) {
        break missingId;
      }

      id = R.id.progMiniplayer;
      ProgressBar progMiniplayer = ViewBindings.findChildViewById(rootView, id);
      if (progMiniplayer == null) {
        break missingId;
      }

      id = R.id.progress_center;
      ProgressBar progressCenter = ViewBindings.findChildViewById(rootView, id);
      if (progressCenter == null) {
        break missingId;
      }

      id = R.id.textView_remote_deviceName;
      TextView textViewRemoteDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemoteDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_ff_10;
      TextView tvFf10 = ViewBindings.findChildViewById(rootView, id);
      if (tvFf10 == null) {
        break missingId;
      }

      id = R.id.tv_rewind_10;
      TextView tvRewind10 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewind10 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the passed root to be a
      // RelativeLayout, otherwise a ClassCastException is thrown here.
      return new FragmentMiniplayerBinding((RelativeLayout) rootView, MinplayerProgLayout,
          blockTouchLayout, btnFastForward, btnPlay, btnRewind, layoutPlayControl, livePhotoOverlay,
          llAnchor, binding_miniPanelOverlay, miniPlayerMenubar, miniplayerPhotofragmentReplaceTarget,
          noContentFull, noContentLayout, noContentMini, overlayUILayout, playContentLayout,
          binding_playerControlPanel, playerGallery, progMiniplayer, progressCenter,
          textViewRemoteDeviceName, tvFf10, tvRewind10);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message
    // identifies the view, for example a name ending in id/btn_play.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any of these ids therefore fails at this point instead of producing a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
