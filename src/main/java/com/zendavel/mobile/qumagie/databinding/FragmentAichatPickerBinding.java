/*
 * Wraps the fragment_aichat_picker layout, a LinearLayout root holding a back button, a
 * RecyclerView and two TextViews, in a holder of final typed fields. The inflate overloads create
 * the view tree and pass its root to bind. bind finds the four children in a fixed order and
 * either returns the populated holder or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentAichatPickerBinding implements ViewBinding {
  /**
   * The cast in bind requires the root passed in to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAichatPickerBack;

  /**
   * The binding exposes the RecyclerView only; adapters and layout managers are set by whoever
   * uses the binding.
   */
  @NonNull
  public final RecyclerView rvAichatPicker;

  @NonNull
  public final TextView tvAichatPickerEmpty;

  @NonNull
  public final TextView tvAichatPickerTitle;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentAichatPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAichatPickerBack, @NonNull RecyclerView rvAichatPicker,
      @NonNull TextView tvAichatPickerEmpty, @NonNull TextView tvAichatPickerTitle) {
    this.rootView = rootView;
    this.btnAichatPickerBack = btnAichatPickerBack;
    this.rvAichatPicker = rvAichatPicker;
    this.tvAichatPickerEmpty = tvAichatPickerEmpty;
    this.tvAichatPickerTitle = tvAichatPickerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAichatPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent, no layout params from a container, nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAichatPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root that bind casts and searches.
    View root = inflater.inflate(R.layout.fragment_aichat_picker, parent, false);
    // With attachToParent true the parent is dereferenced directly, so it must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAichatPickerBinding bind(@NonNull View rootView) {
    // Look up each required view in order; stop at the first one that is missing.
    int id;
    // The block exits early through a break on the first null lookup; the constructor runs only
    // when all four are found.
    missingId: {
      id = R.id.btn_aichat_picker_back;
      ImageButton btnAichatPickerBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAichatPickerBack == null) {
        break missingId;
      }

      id = R.id.rv_aichat_picker;
      RecyclerView rvAichatPicker = ViewBindings.findChildViewById(rootView, id);
      if (rvAichatPicker == null) {
        break missingId;
      }

      id = R.id.tv_aichat_picker_empty;
      TextView tvAichatPickerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAichatPickerEmpty == null) {
        break missingId;
      }

      id = R.id.tv_aichat_picker_title;
      TextView tvAichatPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAichatPickerTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since the back button and
      // title are distinct fields of different types.
      return new FragmentAichatPickerBinding((LinearLayout) rootView, btnAichatPickerBack,
          rvAichatPicker, tvAichatPickerEmpty, tvAichatPickerTitle);
    }
    // The message uses the resource name of the missing ID, e.g.
    // com.zendavel.mobile.qumagie:id/tv_aichat_picker_empty.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, because a successful bind returns inside the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
