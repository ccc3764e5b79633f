/*
 * Binds the qumagie_search_tag layout: a LinearLayout root with two Spinners, a ProgressBar, an
 * ImageView, a RelativeLayout and a RecyclerView. inflate produces the view tree and forwards it
 * to bind. bind resolves the six children by id and builds the binding only when none is missing;
 * otherwise it throws with the name of the first absent id. Every field is final and non-null, so
 * callers can keep the binding and use its fields without checking them.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner qumagieSearchTagCriteria;

  @NonNull
  public final ProgressBar qumagieSearchTagLoading;

  @NonNull
  public final ImageView qumagieSearchTagMore;

  @NonNull
  public final RelativeLayout qumagieSearchTagRl;

  @NonNull
  public final RecyclerView qumagieSearchTagRv;

  @NonNull
  public final Spinner qumagieSearchTagType;

  /**
   * Private so that instances only come from bind, which has already found every argument.
   */
  private QumagieSearchTagBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner qumagieSearchTagCriteria, @NonNull ProgressBar qumagieSearchTagLoading,
      @NonNull ImageView qumagieSearchTagMore, @NonNull RelativeLayout qumagieSearchTagRl,
      @NonNull RecyclerView qumagieSearchTagRv, @NonNull Spinner qumagieSearchTagType) {
    this.rootView = rootView;
    this.qumagieSearchTagCriteria = qumagieSearchTagCriteria;
    this.qumagieSearchTagLoading = qumagieSearchTagLoading;
    this.qumagieSearchTagMore = qumagieSearchTagMore;
    this.qumagieSearchTagRl = qumagieSearchTagRl;
    this.qumagieSearchTagRv = qumagieSearchTagRv;
    this.qumagieSearchTagType = qumagieSearchTagType;
  }

  /**
   * Returns the root given to bind, which is the inflated layout when reached through inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is left detached and no parent layout parameters
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so the inflater returns the layout root, not the parent; attaching is done
    // by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Six lookups in the order criteria, loading, more, rl, rv, type; with criteria, loading and
    // more present but rl absent, id is left at qumagie_search_tag_rl.
    missingId: {
      id = R.id.qumagie_search_tag_criteria;
      Spinner qumagieSearchTagCriteria = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTagCriteria == null) {
        break missingId;
      }

      id = R.id.qumagie_search_tag_loading;
      ProgressBar qumagieSearchTagLoading = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTagLoading == null) {
        break missingId;
      }

      id = R.id.qumagie_search_tag_more;
      ImageView qumagieSearchTagMore = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTagMore == null) {
        break missingId;
      }

      id = R.id.qumagie_search_tag_rl;
      RelativeLayout qumagieSearchTagRl = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTagRl == null) {
        break missingId;
      }

      id = R.id.qumagie_search_tag_rv;
      RecyclerView qumagieSearchTagRv = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTagRv == null) {
        break missingId;
      }

      id = R.id.qumagie_search_tag_type;
      Spinner qumagieSearchTagType = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTagType == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all lookups, so a root of the wrong type with
      // all children present still fails, with ClassCastException.
      return new QumagieSearchTagBinding((LinearLayout) rootView, qumagieSearchTagCriteria,
          qumagieSearchTagLoading, qumagieSearchTagMore, qumagieSearchTagRl, qumagieSearchTagRv,
          qumagieSearchTagType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
