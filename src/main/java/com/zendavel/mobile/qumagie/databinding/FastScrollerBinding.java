/*
 * Gives typed access to the views of the fast_scroller layout, which are added straight into an
 * existing parent. The layout holds a bubble label, a handle and track image, two frames and a
 * timeline view from a fast-scroll library. There is no detached inflate. The parent itself
 * becomes the binding root, and bind searches it for the six required children, throwing for the
 * first one that is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.TimeLineArea;
import com.zendavel.mobile.qumagie.R;

/**
 * A view binding class for the fast_scroller.xml layout file.
 *
 * This class provides direct access to the views in the layout.
 *
 * The {@link #inflate(LayoutInflater, ViewGroup)} method can be used to inflate the layout
 * into a parent and retrieve the binding class for this layout.
 * The {@link #bind(View)} method can be used to retrieve an instance of this class
 * from an existing view hierarchy.
 */
public final class FastScrollerBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whichever parent the layout was inflated into, not a fixed
   * layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fastscrollBubble;

  @NonNull
  public final ImageView fastscrollHandle;

  @NonNull
  public final FrameLayout fastscrollScrollbar;

  @NonNull
  public final FrameLayout fastscrollTimeline;

  /**
   * A view type from a fast-scroll library, found and stored the same way as the platform views.
   */
  @NonNull
  public final TimeLineArea fastscrollTimelineField;

  @NonNull
  public final ImageView fastscrollTrack;

  private FastScrollerBinding(@NonNull View rootView, @NonNull TextView fastscrollBubble,
      @NonNull ImageView fastscrollHandle, @NonNull FrameLayout fastscrollScrollbar,
      @NonNull FrameLayout fastscrollTimeline,
      @NonNull TimeLineArea fastscrollTimelineField, @NonNull ImageView fastscrollTrack) {
    this.rootView = rootView;
    this.fastscrollBubble = fastscrollBubble;
    this.fastscrollHandle = fastscrollHandle;
    this.fastscrollScrollbar = fastscrollScrollbar;
    this.fastscrollTimeline = fastscrollTimeline;
    this.fastscrollTimelineField = fastscrollTimelineField;
    this.fastscrollTrack = fastscrollTrack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so the check throws a
    // NullPointerException whose message is just the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so the
    // returned view is not needed.
    inflater.inflate(R.layout.fast_scroller, parent);
    // Binds against parent, so lookups search the parent's whole subtree, including any views it
    // held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static FastScrollerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still holding the ID that was not found.
    missingId: {
      // Order matters only for the error: the first missing ID in this sequence is the one
      // reported.
      id = R.id.fastscroll_bubble;
      TextView fastscrollBubble = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollBubble == null) {
        break missingId;
      }

      id = R.id.fastscroll_handle;
      ImageView fastscrollHandle = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollHandle == null) {
        break missingId;
      }

      id = R.id.fastscroll_scrollbar;
      FrameLayout fastscrollScrollbar = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollScrollbar == null) {
        break missingId;
      }

      id = R.id.fastscroll_timeline;
      FrameLayout fastscrollTimeline = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollTimeline == null) {
        break missingId;
      }

      id = R.id.fastscroll_timeline_field;
      TimeLineArea fastscrollTimelineField = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollTimelineField == null) {
        break missingId;
      }

      id = R.id.fastscroll_track;
      ImageView fastscrollTrack = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollTrack == null) {
        break missingId;
      }

      // No cast on rootView, so bind accepts any parent type that contains the six IDs.
      return new FastScrollerBinding(rootView, fastscrollBubble, fastscrollHandle,
          fastscrollScrollbar, fastscrollTimeline, fastscrollTimelineField, fastscrollTrack);
    }
    // The resource name of the missing ID is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
