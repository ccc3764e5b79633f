/*
 * Binds a dialog container layout with a LinearLayout root that holds a FrameLayout into which
 * child content can be placed and an included bottom-button region. inflate always inflates
 * without attaching, adds the root to the parent only when asked, and then calls bind. bind finds
 * the two children in order, wraps the button region in a WidgetDialogBottomBtnsBinding, and
 * throws a NullPointerException naming the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentDialogParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout childReplaceTarget;

  /**
   * The nested binding for the included button region, built from the found view during bind.
   */
  @NonNull
  public final WidgetDialogBottomBtnsBinding dialogBtnRegion;

  private FragmentDialogParentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout childReplaceTarget,
      @NonNull WidgetDialogBottomBtnsBinding dialogBtnRegion) {
    this.rootView = rootView;
    this.childReplaceTarget = childReplaceTarget;
    this.dialogBtnRegion = dialogBtnRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout params without
    // letting the inflater attach the view. A null parent with attachToParent set to true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_dialog_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogParentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The break leaves id holding the failed lookup. For example, if childReplaceTarget is absent,
    // the lookup for dialogBtnRegion is skipped and the error names childReplaceTarget.
    missingId: {
      id = R.id.childReplaceTarget;
      FrameLayout childReplaceTarget = ViewBindings.findChildViewById(rootView, id);
      if (childReplaceTarget == null) {
        break missingId;
      }

      id = R.id.dialogBtnRegion;
      View dialogBtnRegion = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnRegion == null) {
        break missingId;
      }
      // Binding the included region looks up its own children, so a view missing from that layout
      // raises its error inside this call.
      WidgetDialogBottomBtnsBinding binding_dialogBtnRegion = WidgetDialogBottomBtnsBinding.bind(dialogBtnRegion);

      // The cast requires the root to be a LinearLayout, which getRoot then returns.
      return new FragmentDialogParentBinding((LinearLayout) rootView, childReplaceTarget,
          binding_dialogBtnRegion);
    }
    // Only reachable through a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
