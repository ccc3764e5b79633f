/*
 * Holds typed references to the radio button and the text view of one single-choice row whose root
 * is a LinearLayout. Both inflate overloads inflate the layout and then call bind, and callers can
 * also pass an already inflated view to bind directly. bind looks up each required child by id in
 * a fixed order and throws with the resource name of the first one it cannot find. The binding
 * keeps no other state, so it refers only to the view tree it was built from.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Binding class for qbu_single_choice_item.xml, used to hold the view references.
 */
public final class QbuSingleChoiceItemBinding implements ViewBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView textView;

  private final LinearLayout rootView;

  /**
   * Private, so every instance comes from bind, which has already checked that both children
   * exist.
   */
  private QbuSingleChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so root is the inflated item itself
    // and not the parent. Attaching is done separately below, which lets bind search the item's
    // own subtree.
    View root = inflater.inflate(R.layout.qbu_single_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuSingleChoiceItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path with id still holding the
    // id that was not found. For example, if only textView is missing, the message names textView
    // and not radioButton.
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new QbuSingleChoiceItemBinding((LinearLayout) rootView, radioButton, textView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
