/*
 * Binds the people merge layout, whose root is a NestedScrollView. inflate loads
 * R.layout.fragment_people_merge, and bind collects ten views from it. Nine come from id lookups,
 * and the view found under merge_progress is wrapped in a QumagieLoadingProgressBinding.
 * ncMergePeople is the root itself, so getRoot and that field return the same object. bind throws
 * a NullPointerException naming the first id it cannot find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentPeopleMergeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View dropDownListAnchor;

  @NonNull
  public final ImageView ivMainPeopleName;

  @NonNull
  public final ConstraintLayout llEditPeopleName;

  @NonNull
  public final LinearLayout llMergeSuggestList;

  @NonNull
  public final QumagieLoadingProgressBinding mergeProgress;

  @NonNull
  public final NestedScrollView ncMergePeople;

  @NonNull
  public final ProgressBar pbAlsoThisPeopleLoading;

  @NonNull
  public final RecyclerView rlAlsoThisPeopleList;

  @NonNull
  public final RecyclerView rlMergePeopleList;

  @NonNull
  public final AppCompatAutoCompleteTextView tvEditMainPeopleName;

  private FragmentPeopleMergeBinding(@NonNull NestedScrollView rootView,
      @NonNull View dropDownListAnchor, @NonNull ImageView ivMainPeopleName,
      @NonNull ConstraintLayout llEditPeopleName, @NonNull LinearLayout llMergeSuggestList,
      @NonNull QumagieLoadingProgressBinding mergeProgress,
      @NonNull NestedScrollView ncMergePeople, @NonNull ProgressBar pbAlsoThisPeopleLoading,
      @NonNull RecyclerView rlAlsoThisPeopleList, @NonNull RecyclerView rlMergePeopleList,
      @NonNull AppCompatAutoCompleteTextView tvEditMainPeopleName) {
    this.rootView = rootView;
    this.dropDownListAnchor = dropDownListAnchor;
    this.ivMainPeopleName = ivMainPeopleName;
    this.llEditPeopleName = llEditPeopleName;
    this.llMergeSuggestList = llMergeSuggestList;
    this.mergeProgress = mergeProgress;
    this.ncMergePeople = ncMergePeople;
    this.pbAlsoThisPeopleLoading = pbAlsoThisPeopleLoading;
    this.rlAlsoThisPeopleList = rlAlsoThisPeopleList;
    this.rlMergePeopleList = rlMergePeopleList;
    this.tvEditMainPeopleName = tvEditMainPeopleName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_people_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleMergeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, and a null result breaks out with that id. Example: if
    // rl_merge_people_list is missing, the seven lookups before it and the root cast all succeed,
    // id holds R.id.rl_merge_people_list at the break, and the message names it.
    missingId: {
      id = R.id.drop_down_list_anchor;
      View dropDownListAnchor = ViewBindings.findChildViewById(rootView, id);
      if (dropDownListAnchor == null) {
        break missingId;
      }

      id = R.id.iv_main_people_name;
      ImageView ivMainPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (ivMainPeopleName == null) {
        break missingId;
      }

      id = R.id.ll_edit_people_name;
      ConstraintLayout llEditPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (llEditPeopleName == null) {
        break missingId;
      }

      id = R.id.ll_merge_suggest_list;
      LinearLayout llMergeSuggestList = ViewBindings.findChildViewById(rootView, id);
      if (llMergeSuggestList == null) {
        break missingId;
      }

      id = R.id.merge_progress;
      View mergeProgress = ViewBindings.findChildViewById(rootView, id);
      if (mergeProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_mergeProgress = QumagieLoadingProgressBinding.bind(mergeProgress);

      // Taken from the root by cast rather than searched for among children. There is no null
      // check and id is not changed. A root of another type throws a ClassCastException here,
      // before the remaining lookups run.
      NestedScrollView ncMergePeople = (NestedScrollView) rootView;

      id = R.id.pb_also_this_people_loading;
      ProgressBar pbAlsoThisPeopleLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbAlsoThisPeopleLoading == null) {
        break missingId;
      }

      id = R.id.rl_also_this_people_list;
      RecyclerView rlAlsoThisPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (rlAlsoThisPeopleList == null) {
        break missingId;
      }

      id = R.id.rl_merge_people_list;
      RecyclerView rlMergePeopleList = ViewBindings.findChildViewById(rootView, id);
      if (rlMergePeopleList == null) {
        break missingId;
      }

      id = R.id.tv_edit_main_people_name;
      // The assignment checks the found view's class, so a view under this id that is not an
      // AppCompatAutoCompleteTextView raises a ClassCastException rather than the missing-view
      // error.
      AppCompatAutoCompleteTextView tvEditMainPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMainPeopleName == null) {
        break missingId;
      }

      return new FragmentPeopleMergeBinding((NestedScrollView) rootView, dropDownListAnchor,
          ivMainPeopleName, llEditPeopleName, llMergeSuggestList, binding_mergeProgress,
          ncMergePeople, pbAlsoThisPeopleLoading, rlAlsoThisPeopleList, rlMergePeopleList,
          tvEditMainPeopleName);
    }
    // Runs only after a break, so id names a failed lookup and never the cast step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
