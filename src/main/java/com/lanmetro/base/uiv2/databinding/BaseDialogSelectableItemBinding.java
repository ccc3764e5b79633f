/*
 * Binds a dialog list row, a ConstraintLayout root holding one radio button, rb_selectable_item.
 * Both inflate overloads end in bind, which looks the button up and builds the holder, or throws
 * if the button is absent.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class BaseDialogSelectableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbSelectableItem;

  private BaseDialogSelectableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbSelectableItem) {
    this.rootView = rootView;
    this.rbSelectableItem = rbSelectableItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogSelectableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogSelectableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so that parent only supplies layout params, and then adds
    // the view itself; passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.base_dialog_selectable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogSelectableItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break out to the shared error path below instead of
    // returning.
    missingId: {
      id = R.id.rb_selectable_item;
      RadioButton rbSelectableItem = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectableItem == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new BaseDialogSelectableItemBinding((ConstraintLayout) rootView, rbSelectableItem);
    }
    // The error message carries the full resource name of the missing id, taken from the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
