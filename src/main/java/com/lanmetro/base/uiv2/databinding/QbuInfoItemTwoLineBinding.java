/*
 * Wraps the two-line info item layout: a ConstraintLayout root holding an icon ImageView, a
 * divider, two LinearLayouts and three TextViews. inflate inflates the layout and passes its root
 * to bind, which can also wrap a view that was already inflated. bind resolves all seven children
 * by ID in a fixed order and builds the object only if every one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuInfoItemTwoLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearlayoutIcon;

  @NonNull
  public final TextView textViewIconDescriptor;

  @NonNull
  public final TextView textViewMasterDescriptor;

  @NonNull
  public final TextView textViewSlaveDescriptor;

  private QbuInfoItemTwoLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewIcon, @NonNull View itemDivider,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearlayoutIcon,
      @NonNull TextView textViewIconDescriptor, @NonNull TextView textViewMasterDescriptor,
      @NonNull TextView textViewSlaveDescriptor) {
    this.rootView = rootView;
    this.imageviewIcon = imageviewIcon;
    this.itemDivider = itemDivider;
    this.linearLayout2 = linearLayout2;
    this.linearlayoutIcon = linearlayoutIcon;
    this.textViewIconDescriptor = textViewIconDescriptor;
    this.textViewMasterDescriptor = textViewMasterDescriptor;
    this.textViewSlaveDescriptor = textViewSlaveDescriptor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuInfoItemTwoLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuInfoItemTwoLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is always the layout root because attaching is done separately through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_info_item_two_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuInfoItemTwoLineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view. For example, a missing divider
    // stops the lookups before the LinearLayouts and text views are searched.
    missingId: {
      id = R.id.imageview_Icon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      // The declared type must match the view in the layout; a view of another type under this ID
      // would fail when assigned.
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearlayout_Icon;
      LinearLayout linearlayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutIcon == null) {
        break missingId;
      }

      id = R.id.textView_IconDescriptor;
      TextView textViewIconDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (textViewIconDescriptor == null) {
        break missingId;
      }

      id = R.id.textView_MasterDescriptor;
      TextView textViewMasterDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (textViewMasterDescriptor == null) {
        break missingId;
      }

      id = R.id.textView_SlaveDescriptor;
      TextView textViewSlaveDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (textViewSlaveDescriptor == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's ConstraintLayout root.
      return new QbuInfoItemTwoLineBinding((ConstraintLayout) rootView, imageviewIcon, itemDivider,
          linearLayout2, linearlayoutIcon, textViewIconDescriptor, textViewMasterDescriptor,
          textViewSlaveDescriptor);
    }
    // Turns the numeric ID into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
