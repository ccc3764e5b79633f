/*
 * Binds the fragment_swipe_wrapper layout, whose root is a QBU_InterceptTouchRelativeLayout, to
 * its two required children: a plain View and a QBU_ViewPager. inflate creates the tree and passes
 * its root to bind. bind looks both ids up in order and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_InterceptTouchRelativeLayout;
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager;

public final class FragmentSwipeWrapperBinding implements ViewBinding {
  @NonNull
  private final QBU_InterceptTouchRelativeLayout rootView;

  /**
   * Typed only as View, so any widget class under this id satisfies the lookup.
   */
  @NonNull
  public final View llAnchor;

  @NonNull
  public final QBU_ViewPager playerSwipeViewpager;

  private FragmentSwipeWrapperBinding(@NonNull QBU_InterceptTouchRelativeLayout rootView,
      @NonNull View llAnchor, @NonNull QBU_ViewPager playerSwipeViewpager) {
    this.rootView = rootView;
    this.llAnchor = llAnchor;
    this.playerSwipeViewpager = playerSwipeViewpager;
  }

  @Override
  @NonNull
  public QBU_InterceptTouchRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwipeWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; attaching happens below, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_swipe_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_anchor;
      View llAnchor = ViewBindings.findChildViewById(rootView, id);
      if (llAnchor == null) {
        break missingId;
      }

      id = R.id.player_swipe_viewpager;
      QBU_ViewPager playerSwipeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (playerSwipeViewpager == null) {
        break missingId;
      }

      // Casts the root to QBU_InterceptTouchRelativeLayout; a layout with a different root type
      // throws ClassCastException here.
      return new FragmentSwipeWrapperBinding((QBU_InterceptTouchRelativeLayout) rootView, llAnchor,
          playerSwipeViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
