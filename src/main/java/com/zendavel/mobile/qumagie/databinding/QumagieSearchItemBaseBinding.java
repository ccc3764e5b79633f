/*
 * Holds typed references to the views of the qumagie_search_item_base layout, whose root is a
 * MaterialCardView containing a RelativeLayout container, a LinearLayout title row, two TextViews
 * and an ImageView. Both inflate overloads create the tree and pass it to bind. bind requires all
 * five children, checks them in declaration order, and throws NullPointerException naming the
 * first missing id. getRoot returns the card itself.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchItemBaseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its MaterialCardView type, so callers get the
   * card's own methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout qumagieSearchBaseContainer;

  @NonNull
  public final LinearLayout qumagieSearchBaseTitle;

  @NonNull
  public final TextView searchItemAction;

  @NonNull
  public final ImageView searchItemExpand;

  @NonNull
  public final TextView searchItemName;

  private QumagieSearchItemBaseBinding(@NonNull MaterialCardView rootView,
      @NonNull RelativeLayout qumagieSearchBaseContainer,
      @NonNull LinearLayout qumagieSearchBaseTitle, @NonNull TextView searchItemAction,
      @NonNull ImageView searchItemExpand, @NonNull TextView searchItemName) {
    this.rootView = rootView;
    this.qumagieSearchBaseContainer = qumagieSearchBaseContainer;
    this.qumagieSearchBaseTitle = qumagieSearchBaseTitle;
    this.searchItemAction = searchItemAction;
    this.searchItemExpand = searchItemExpand;
    this.searchItemName = searchItemName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the card from that
    // parent; attaching happens below only on request.
    View root = inflater.inflate(R.layout.qumagie_search_item_base, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchItemBaseBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view names the missing one in the exception.
    int id;
    missingId: {
      id = R.id.qumagie_search_base_container;
      RelativeLayout qumagieSearchBaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchBaseContainer == null) {
        break missingId;
      }

      id = R.id.qumagie_search_base_title;
      LinearLayout qumagieSearchBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchBaseTitle == null) {
        break missingId;
      }

      id = R.id.search_item_action;
      TextView searchItemAction = ViewBindings.findChildViewById(rootView, id);
      if (searchItemAction == null) {
        break missingId;
      }

      id = R.id.search_item_expand;
      ImageView searchItemExpand = ViewBindings.findChildViewById(rootView, id);
      if (searchItemExpand == null) {
        break missingId;
      }

      id = R.id.search_item_name;
      TextView searchItemName = ViewBindings.findChildViewById(rootView, id);
      if (searchItemName == null) {
        break missingId;
      }

      // If the layout root is not a MaterialCardView, this cast throws ClassCastException even
      // though all five children were found.
      return new QumagieSearchItemBaseBinding((MaterialCardView) rootView,
          qumagieSearchBaseContainer, qumagieSearchBaseTitle, searchItemAction, searchItemExpand,
          searchItemName);
    }
    // Example: with the expand ImageView missing, the checks for container, title and action pass
    // and id is left at R.id.search_item_expand, so the message reports that name;
    // search_item_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
