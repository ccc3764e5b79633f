/*
 * Binds the search toolbar layout to typed fields. Its root is a QuMagie_ToolbarView holding an
 * auto-complete text field and a back icon. bind finds the two children by id and throws with the
 * name of the first one it cannot find. The toolbar field is the root itself, not a searched
 * child.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView;

public final class AutoCompleteTextviewToolbarBinding implements ViewBinding {
  @NonNull
  private final QuMagie_ToolbarView rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Refers to the same object as rootView and getRoot.
   */
  @NonNull
  public final QuMagie_ToolbarView qbuTbToolbar;

  private AutoCompleteTextviewToolbarBinding(@NonNull QuMagie_ToolbarView rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull ImageView ivBack,
      @NonNull QuMagie_ToolbarView qbuTbToolbar) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.ivBack = ivBack;
    this.qbuTbToolbar = qbuTbToolbar;
  }

  @Override
  @NonNull
  public QuMagie_ToolbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteTextviewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCompleteTextviewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives the toolbar itself. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.auto_complete_textview_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCompleteTextviewToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // If the text field is absent, id holds R.id.auto_complete_text_view and the back icon is
    // never searched.
    missingId: {
      id = R.id.auto_complete_text_view;
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a QuMagie_ToolbarView. This step changes no
      // id and cannot break out of the block.
      QuMagie_ToolbarView qbuTbToolbar = (QuMagie_ToolbarView) rootView;

      return new AutoCompleteTextviewToolbarBinding((QuMagie_ToolbarView) rootView,
          autoCompleteTextView, ivBack, qbuTbToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
