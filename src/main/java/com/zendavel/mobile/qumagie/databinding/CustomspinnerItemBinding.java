/*
 * Binds a spinner row layout whose LinearLayout root holds a main and a sub text view. bind
 * exposes the root twice, as rootView and as ServerListMain, and resolves the two text views in
 * order. It throws NullPointerException for the first one that is missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class CustomspinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, assigned by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout ServerListMain;

  @NonNull
  public final TextView TextViewMain;

  @NonNull
  public final TextView TextViewSub;

  private CustomspinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ServerListMain, @NonNull TextView TextViewMain,
      @NonNull TextView TextViewSub) {
    this.rootView = rootView;
    this.ServerListMain = ServerListMain;
    this.TextViewMain = TextViewMain;
    this.TextViewSub = TextViewSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomspinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomspinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is attached only through addView below, so calling with attachToParent
    // true and a null parent throws.
    View root = inflater.inflate(R.layout.customspinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomspinnerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This runs before any lookup and sets no id. A root that is not a LinearLayout throws
      // ClassCastException here, before the missing-view check.
      LinearLayout ServerListMain = (LinearLayout) rootView;

      id = R.id.TextViewMain;
      TextView TextViewMain = ViewBindings.findChildViewById(rootView, id);
      if (TextViewMain == null) {
        break missingId;
      }

      // If TextViewMain was found but TextViewSub was not, id holds R.id.TextViewSub at the break
      // and the message names it.
      id = R.id.TextViewSub;
      TextView TextViewSub = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSub == null) {
        break missingId;
      }

      return new CustomspinnerItemBinding((LinearLayout) rootView, ServerListMain, TextViewMain,
          TextViewSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
