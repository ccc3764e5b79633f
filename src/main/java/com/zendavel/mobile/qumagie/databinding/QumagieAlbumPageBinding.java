/*
 * Binds the album page layout to typed fields: a pager, tab and chip controls, a header with close
 * and tab-switch icons, progress views, and two included sub-layouts. inflate produces the layout
 * and passes its root to bind. bind resolves fifteen children in a fixed order. For each of the
 * two includes it finds the include's root by ID and wraps that view in the include's own binding
 * class, so callers reach those views through llLogin and llSetContentSource. A missing ID ends in
 * an exception that names it.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.zendavel.mobile.qumagie.R;

public final class QumagieAlbumPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 albumViewpager;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final FrameLayout flTabSwitch;

  @NonNull
  public final RelativeLayout fullpageProgress;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSwitchTab;

  /**
   * Holds the nested binding built from the view with ID ll_login, not that view itself.
   */
  @NonNull
  public final LayoutMainLoginBinding llLogin;

  /**
   * Nested binding built from the view with ID ll_set_content_source.
   */
  @NonNull
  public final LayoutMainSetContentSourceBinding llSetContentSource;

  @NonNull
  public final ProgressBar progAll;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlTabview;

  @NonNull
  public final TabLayout tlAlbumList;

  @NonNull
  public final TextView tvHeader;

  private QumagieAlbumPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 albumViewpager, @NonNull ChipGroup chipGroup,
      @NonNull LinearLayout divider, @NonNull FrameLayout flTabSwitch,
      @NonNull RelativeLayout fullpageProgress, @NonNull ImageView ivClose,
      @NonNull ImageView ivSwitchTab, @NonNull LayoutMainLoginBinding llLogin,
      @NonNull LayoutMainSetContentSourceBinding llSetContentSource, @NonNull ProgressBar progAll,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlTabview, @NonNull TabLayout tlAlbumList,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.albumViewpager = albumViewpager;
    this.chipGroup = chipGroup;
    this.divider = divider;
    this.flTabSwitch = flTabSwitch;
    this.fullpageProgress = fullpageProgress;
    this.ivClose = ivClose;
    this.ivSwitchTab = ivSwitchTab;
    this.llLogin = llLogin;
    this.llSetContentSource = llSetContentSource;
    this.progAll = progAll;
    this.rlContainer = rlContainer;
    this.rlHeader = rlHeader;
    this.rlTabview = rlTabview;
    this.tlAlbumList = tlAlbumList;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieAlbumPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieAlbumPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned root is the page and not the parent. If attachToParent
    // is true, a null parent makes the addView call throw.
    View root = inflater.inflate(R.layout.qumagie_album_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieAlbumPageBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is written before every lookup, so any break leaves it naming the view that failed. The
      // lookup order decides which ID the error shows when several are missing.
      id = R.id.album_viewpager;
      ViewPager2 albumViewpager = ViewBindings.findChildViewById(rootView, id);
      if (albumViewpager == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_tab_switch;
      FrameLayout flTabSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flTabSwitch == null) {
        break missingId;
      }

      id = R.id.fullpage_progress;
      RelativeLayout fullpageProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullpageProgress == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_switch_tab;
      ImageView ivSwitchTab = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchTab == null) {
        break missingId;
      }

      id = R.id.ll_login;
      // Found as a plain View, because it is only handed on to LayoutMainLoginBinding.bind, which
      // builds the typed nested binding.
      View llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, that exception leaves
      // this method directly and the missing-ID message below is never built.
      LayoutMainLoginBinding binding_llLogin = LayoutMainLoginBinding.bind(llLogin);

      id = R.id.ll_set_content_source;
      View llSetContentSource = ViewBindings.findChildViewById(rootView, id);
      if (llSetContentSource == null) {
        break missingId;
      }
      // Same two steps for the content-source include: find its root by ID, then wrap it with its
      // own binding class.
      LayoutMainSetContentSourceBinding binding_llSetContentSource = LayoutMainSetContentSourceBinding.bind(llSetContentSource);

      id = R.id.progAll;
      ProgressBar progAll = ViewBindings.findChildViewById(rootView, id);
      if (progAll == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_tabview;
      RelativeLayout rlTabview = ViewBindings.findChildViewById(rootView, id);
      if (rlTabview == null) {
        break missingId;
      }

      id = R.id.tl_album_list;
      TabLayout tlAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (tlAlbumList == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. The nested bindings are stored, not their views.
      return new QumagieAlbumPageBinding((RelativeLayout) rootView, albumViewpager, chipGroup,
          divider, flTabSwitch, fullpageProgress, ivClose, ivSwitchTab, binding_llLogin,
          binding_llSetContentSource, progAll, rlContainer, rlHeader, rlTabview, tlAlbumList,
          tvHeader);
    }
    // Turns the last ID tried into a name such as package:id/tl_album_list for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
