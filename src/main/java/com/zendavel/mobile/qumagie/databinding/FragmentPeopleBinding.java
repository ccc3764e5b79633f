/*
 * Binds the people list layout. inflate loads R.layout.fragment_people and passes the root to
 * bind, which finds six required children by id. Four of them are wrapped by their own binding
 * class's bind, so callers reach those inner views through nested binding objects rather than raw
 * views. The recycler and swipe-refresh views are stored directly, and a missing id stops bind
 * with a NullPointerException naming that id.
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

public final class FragmentPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutMainLoginBinding llLogin;

  @NonNull
  public final LayoutMainSetContentSourceBinding llSetContentSource;

  /**
   * Holds the binding of the view found under loading_progress, so its children are reached
   * through this object.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayoutAll;

  @NonNull
  public final FastScrollRecyclerView recyclerviewPeople;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMainLoginBinding llLogin,
      @NonNull LayoutMainSetContentSourceBinding llSetContentSource,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayoutAll,
      @NonNull FastScrollRecyclerView recyclerviewPeople,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.llLogin = llLogin;
    this.llSetContentSource = llSetContentSource;
    this.loadingProgress = loadingProgress;
    this.noFileLayoutAll = noFileLayoutAll;
    this.recyclerviewPeople = recyclerviewPeople;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Adding to it happens through addView below when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null. Each wrapped view is passed to
    // its binding's bind right after it is found, before the next id is tried, so a nested bind
    // only runs on a view already found.
    missingId: {
      id = R.id.ll_login;
      View llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }
      // Converts the found view into its own binding; the outer binding keeps this object, not the
      // raw View.
      LayoutMainLoginBinding binding_llLogin = LayoutMainLoginBinding.bind(llLogin);

      id = R.id.ll_set_content_source;
      View llSetContentSource = ViewBindings.findChildViewById(rootView, id);
      if (llSetContentSource == null) {
        break missingId;
      }
      LayoutMainSetContentSourceBinding binding_llSetContentSource = LayoutMainSetContentSourceBinding.bind(llSetContentSource);

      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayoutAll;
      View noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }
      QumagieNoDataExistBinding binding_noFileLayoutAll = QumagieNoDataExistBinding.bind(noFileLayoutAll);

      id = R.id.recyclerview_people;
      // The generic result is assigned to FastScrollRecyclerView, so a view of another class under
      // this id raises a ClassCastException instead of the missing-view error.
      FastScrollRecyclerView recyclerviewPeople = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPeople == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout succeeds only if the layout's root has that type; otherwise
      // it throws a ClassCastException after every lookup has passed.
      return new FragmentPeopleBinding((ConstraintLayout) rootView, binding_llLogin,
          binding_llSetContentSource, binding_loadingProgress, binding_noFileLayoutAll,
          recyclerviewPeople, swipeRefreshLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, and its
    // resource name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
