/*
 * Binds the fragment_qumagie_my_phone layout: a swipe-refresh container and a fast-scroll list as
 * direct views, plus a loading indicator and an empty-state layout wrapped in their own binding
 * classes. Both inflate overloads hand the new root to bind, which looks each child up by id,
 * wraps the two included layouts, and throws naming the first absent view, so no field is ever
 * left null.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class FragmentQumagieMyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same binding type and id name as the folder screen's loading indicator.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayoutAll;

  @NonNull
  public final SwipeRefreshLayout photoSwipeRefreshLayout;

  @NonNull
  public final FastScrollRecyclerView recyclerviewMyPhone;

  private FragmentQumagieMyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayoutAll,
      @NonNull SwipeRefreshLayout photoSwipeRefreshLayout,
      @NonNull FastScrollRecyclerView recyclerviewMyPhone) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.noFileLayoutAll = noFileLayoutAll;
    this.photoSwipeRefreshLayout = photoSwipeRefreshLayout;
    this.recyclerviewMyPhone = recyclerviewMyPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQumagieMyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQumagieMyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params; attaching is done afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qumagie_my_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQumagieMyPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup, so an absent child inside the included layout is
      // reported by the nested bind before noFileLayoutAll is searched.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayoutAll;
      View noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }
      QumagieNoDataExistBinding binding_noFileLayoutAll = QumagieNoDataExistBinding.bind(noFileLayoutAll);

      id = R.id.photo_swipe_refresh_layout;
      SwipeRefreshLayout photoSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview_my_phone;
      FastScrollRecyclerView recyclerviewMyPhone = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMyPhone == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a different root type throws ClassCastException
      // here.
      return new FragmentQumagieMyPhoneBinding((ConstraintLayout) rootView,
          binding_loadingProgress, binding_noFileLayoutAll, photoSwipeRefreshLayout,
          recyclerviewMyPhone);
    }
    // Only reached by break; id holds the failed lookup, and getResourceName makes the message
    // readable, for example naming recyclerview_my_phone if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
