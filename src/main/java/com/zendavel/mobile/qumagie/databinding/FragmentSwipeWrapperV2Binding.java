/*
 * Binds the _fragment_swipe_wrapper_v2 layout, whose root is a QBU_InterceptTouchRelativeLayout
 * holding one ViewPager2, player_swipe_viewpager. Both inflate overloads end in bind. bind
 * resolves that child and builds the binding, or throws a NullPointerException naming the missing
 * ID.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_InterceptTouchRelativeLayout;

public final class FragmentSwipeWrapperV2Binding implements ViewBinding {
  @NonNull
  private final QBU_InterceptTouchRelativeLayout rootView;

  @NonNull
  public final ViewPager2 playerSwipeViewpager;

  private FragmentSwipeWrapperV2Binding(@NonNull QBU_InterceptTouchRelativeLayout rootView,
      @NonNull ViewPager2 playerSwipeViewpager) {
    this.rootView = rootView;
    this.playerSwipeViewpager = playerSwipeViewpager;
  }

  @Override
  @NonNull
  public QBU_InterceptTouchRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeWrapperV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwipeWrapperV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. The returned root is therefore the
    // inflated layout itself, and parent only supplies layout params.
    View root = inflater.inflate(R.layout._fragment_swipe_wrapper_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeWrapperV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ViewPager2 playerSwipeViewpager = ViewBindings.findChildViewById(rootView, R.id.player_swipe_viewpager);
      if (playerSwipeViewpager == null) {
        id = R.id.player_swipe_viewpager;
        break missingId;
      }
      // The root must be a QBU_InterceptTouchRelativeLayout. Any other root type fails this cast,
      // even after the child lookup has succeeded.
      return new FragmentSwipeWrapperV2Binding((QBU_InterceptTouchRelativeLayout) rootView,
          playerSwipeViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
