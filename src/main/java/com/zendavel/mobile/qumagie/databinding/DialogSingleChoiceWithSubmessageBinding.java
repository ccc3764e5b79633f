/*
 * Wraps an inflated two-option dialog layout, exposing its radio group, two radio buttons and
 * their two text views as typed fields. Both inflate overloads end in bind, which looks up each
 * view by id in field order and throws on the first one it cannot find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DialogSingleChoiceWithSubmessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbRename;

  @NonNull
  public final RadioButton rbSkip;

  @NonNull
  public final TextView tvRenameDesription;

  @NonNull
  public final TextView tvSkipDescription;

  /**
   * Private; only bind calls it, and only after every lookup found its view, so no public field is
   * null.
   */
  private DialogSingleChoiceWithSubmessageBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbRename, @NonNull RadioButton rbSkip,
      @NonNull TextView tvRenameDesription, @NonNull TextView tvSkipDescription) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbRename = rbRename;
    this.rbSkip = rbSkip;
    this.tvRenameDesription = tvRenameDesription;
    this.tvSkipDescription = tvSkipDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleChoiceWithSubmessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleChoiceWithSubmessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent resolves the root's layout params against it without attaching;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_single_choice_with_submessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleChoiceWithSubmessageBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, so the code after it runs only on failure, with
    // id holding the id that was not found.
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_rename;
      RadioButton rbRename = ViewBindings.findChildViewById(rootView, id);
      if (rbRename == null) {
        break missingId;
      }

      id = R.id.rb_skip;
      RadioButton rbSkip = ViewBindings.findChildViewById(rootView, id);
      if (rbSkip == null) {
        break missingId;
      }

      id = R.id.tv_rename_desription;
      TextView tvRenameDesription = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameDesription == null) {
        break missingId;
      }

      id = R.id.tv_skip_description;
      TextView tvSkipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipDescription == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException.
      return new DialogSingleChoiceWithSubmessageBinding((ScrollView) rootView, radioGroup,
          rbRename, rbSkip, tvRenameDesription, tvSkipDescription);
    }
    // Example: if rb_rename is missing, id is R.id.rb_rename and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
