/*
 * Binds the hd_autoupload_rules layout, whose ConstraintLayout root holds a RadioGroup, three
 * RadioButtons and a view carrying the toolbar id. inflate builds the layout and passes its root
 * to bind, which looks up the five ids in order and throws with the first one it cannot find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdAutouploadRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three RadioButton fields are found by their own lookups, so they are bound wherever they
   * sit under the root; bind does not check that they are inside this group.
   */
  @NonNull
  public final RadioGroup PolicyRadioGroup;

  /**
   * Declared as plain View, so a view of any type with this id is accepted; callers must cast it
   * themselves to reach type-specific methods.
   */
  @NonNull
  public final View qbuTbToolbar;

  @NonNull
  public final RadioButton uploadAllFileButton;

  @NonNull
  public final RadioButton uploadNewFileButton;

  @NonNull
  public final RadioButton uploadResumeButton;

  private HdAutouploadRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup PolicyRadioGroup, @NonNull View qbuTbToolbar,
      @NonNull RadioButton uploadAllFileButton, @NonNull RadioButton uploadNewFileButton,
      @NonNull RadioButton uploadResumeButton) {
    this.rootView = rootView;
    this.PolicyRadioGroup = PolicyRadioGroup;
    this.qbuTbToolbar = qbuTbToolbar;
    this.uploadAllFileButton = uploadAllFileButton;
    this.uploadNewFileButton = uploadNewFileButton;
    this.uploadResumeButton = uploadResumeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdAutouploadRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdAutouploadRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is this layout's root; addView below
    // attaches only when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.hd_autoupload_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdAutouploadRulesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.PolicyRadioGroup;
      RadioGroup PolicyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (PolicyRadioGroup == null) {
        break missingId;
      }

      id = R.id.qbu_tb_toolbar;
      View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qbuTbToolbar == null) {
        break missingId;
      }

      id = R.id.uploadAllFileButton;
      RadioButton uploadAllFileButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadAllFileButton == null) {
        break missingId;
      }

      id = R.id.uploadNewFileButton;
      RadioButton uploadNewFileButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadNewFileButton == null) {
        break missingId;
      }

      id = R.id.uploadResumeButton;
      RadioButton uploadResumeButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadResumeButton == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; a view of another type that holds all five ids still
      // fails here with ClassCastException.
      return new HdAutouploadRulesBinding((ConstraintLayout) rootView, PolicyRadioGroup, qbuTbToolbar,
          uploadAllFileButton, uploadNewFileButton, uploadResumeButton);
    }
    // Reached only by a break, with id still holding the failed lookup; e.g. if only
    // uploadNewFileButton is missing, the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
