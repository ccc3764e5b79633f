/*
 * Gives typed access to the fragment_select_server_dialog layout: a LinearLayout root, a list view
 * and an included bottom-buttons region. Both inflate methods build the view tree and pass its
 * root to bind. bind resolves each required child by id, then either returns a filled binding or
 * throws for the first child it cannot find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentSelectServerDialogBinding implements ViewBinding {
  /**
   * Root that bind casts to LinearLayout, so a layout with a different root type fails there with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built in bind from the view under the dialogBtnRegion id.
   */
  @NonNull
  public final WidgetDialogBottomBtnsBinding dialogBtnRegion;

  @NonNull
  public final ListView fragmentBaseListview;

  private FragmentSelectServerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetDialogBottomBtnsBinding dialogBtnRegion,
      @NonNull ListView fragmentBaseListview) {
    this.rootView = rootView;
    this.dialogBtnRegion = dialogBtnRegion;
    this.fragmentBaseListview = fragmentBaseListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectServerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectServerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params, and attaching
    // happens just below; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_select_server_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectServerDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dialogBtnRegion;
      View dialogBtnRegion = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnRegion == null) {
        break missingId;
      }
      // The nested bind call sits outside this block's null checks, so anything it throws leaves
      // this method directly.
      WidgetDialogBottomBtnsBinding binding_dialogBtnRegion = WidgetDialogBottomBtnsBinding.bind(dialogBtnRegion);

      id = R.id.fragment_base_listview;
      ListView fragmentBaseListview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseListview == null) {
        break missingId;
      }

      return new FragmentSelectServerDialogBinding((LinearLayout) rootView,
          binding_dialogBtnRegion, fragmentBaseListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
