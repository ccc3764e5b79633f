/*
 * Binds the cast view pager layout. Its root is a ConstraintLayout that holds a HUD background
 * frame, an included slideshow HUD, an anchor view and a QBU_ViewPager. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, and then go through bind. bind
 * looks up each child in a fixed order, wraps the included HUD in its own
 * LayoutViewerHudSlideshowBinding, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager;

public final class FragmentCastViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHudBg;

  /**
   * Holds the nested binding built from the included view, not the raw view, so callers reach the
   * HUD's children through it.
   */
  @NonNull
  public final LayoutViewerHudSlideshowBinding llHudActionSlideShow;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final QBU_ViewPager viewpagerCast;

  private FragmentCastViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHudBg, @NonNull LayoutViewerHudSlideshowBinding llHudActionSlideShow,
      @NonNull View viewAnchor, @NonNull QBU_ViewPager viewpagerCast) {
    this.rootView = rootView;
    this.flHudBg = flHudBg;
    this.llHudActionSlideShow = llHudActionSlideShow;
    this.viewAnchor = viewAnchor;
    this.viewpagerCast = viewpagerCast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params, and the root
    // is added by hand below. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_cast_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastViewPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each failed lookup leaves the labeled block with id still set to the id that failed. For
    // example, if view_anchor is missing, the message names view_anchor, and viewpager_cast is
    // never looked up.
    missingId: {
      id = R.id.fl_hud_bg;
      FrameLayout flHudBg = ViewBindings.findChildViewById(rootView, id);
      if (flHudBg == null) {
        break missingId;
      }

      id = R.id.ll_hud_action_slide_show;
      View llHudActionSlideShow = ViewBindings.findChildViewById(rootView, id);
      if (llHudActionSlideShow == null) {
        break missingId;
      }
      // The nested bind runs its own lookups, so a child missing from the included layout fails
      // there rather than in this method.
      LayoutViewerHudSlideshowBinding binding_llHudActionSlideShow = LayoutViewerHudSlideshowBinding.bind(llHudActionSlideShow);

      id = R.id.view_anchor;
      View viewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.viewpager_cast;
      QBU_ViewPager viewpagerCast = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerCast == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new FragmentCastViewPagerBinding((ConstraintLayout) rootView, flHudBg,
          binding_llHudActionSlideShow, viewAnchor, viewpagerCast);
    }
    // Reached only after a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
