/*
 * Binds the qbu_fragment_bt_input_cloudkey layout: one button, a guideline, a demo image, two text
 * views, and a TextInputLayout with its TextInputEditText. Inflation always goes through bind,
 * which resolves each child by id in a fixed order. bind stops at the first id it cannot find and
 * reports that id by resource name in a NullPointerException. Callers read the public final fields
 * directly and take the ConstraintLayout root from getRoot.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;

/**
 * Instances are immutable; the private constructor is reached only through bind, after every view
 * was found.
 */
public final class QbuFragmentBtInputCloudkeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final AppCompatImageView ivBtInputCloudkeyDemo;

  @NonNull
  public final TextInputEditText tietInputCloudkey;

  /**
   * The layout wrapper that holds the edit text below; both are required, so neither field is null
   * once construction succeeds.
   */
  @NonNull
  public final TextInputLayout tilInputCloudkey;

  @NonNull
  public final TextView tvBtCloudkeyDescription;

  @NonNull
  public final TextView tvBtInputCloudkeyTitle;

  private QbuFragmentBtInputCloudkeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApply, @NonNull Guideline glTop,
      @NonNull AppCompatImageView ivBtInputCloudkeyDemo,
      @NonNull TextInputEditText tietInputCloudkey, @NonNull TextInputLayout tilInputCloudkey,
      @NonNull TextView tvBtCloudkeyDescription, @NonNull TextView tvBtInputCloudkeyTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.glTop = glTop;
    this.ivBtInputCloudkeyDemo = ivBtInputCloudkeyDemo;
    this.tietInputCloudkey = tietInputCloudkey;
    this.tilInputCloudkey = tilInputCloudkey;
    this.tvBtCloudkeyDescription = tvBtCloudkeyDescription;
    this.tvBtInputCloudkeyTitle = tvBtInputCloudkeyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object that bind received as its argument, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static QbuFragmentBtInputCloudkeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuFragmentBtInputCloudkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, then adding by hand, keeps the parent's layout params while
    // attaching at most once. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.qbu_fragment_bt_input_cloudkey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuFragmentBtInputCloudkeyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps to the error path below, with id naming the lookup that failed.
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.iv_bt_input_cloudkey_demo;
      AppCompatImageView ivBtInputCloudkeyDemo = ViewBindings.findChildViewById(rootView, id);
      if (ivBtInputCloudkeyDemo == null) {
        break missingId;
      }

      // The edit text is checked before its wrapping layout; the order only decides which id is
      // reported when several are missing.
      id = R.id.tiet_input_cloudkey;
      TextInputEditText tietInputCloudkey = ViewBindings.findChildViewById(rootView, id);
      if (tietInputCloudkey == null) {
        break missingId;
      }

      id = R.id.til_input_cloudkey;
      TextInputLayout tilInputCloudkey = ViewBindings.findChildViewById(rootView, id);
      if (tilInputCloudkey == null) {
        break missingId;
      }

      id = R.id.tv_bt_cloudkey_description;
      TextView tvBtCloudkeyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBtCloudkeyDescription == null) {
        break missingId;
      }

      id = R.id.tv_bt_input_cloudkey_title;
      TextView tvBtInputCloudkeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtInputCloudkeyTitle == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top element is a ConstraintLayout.
      return new QbuFragmentBtInputCloudkeyBinding((ConstraintLayout) rootView, btnApply, glTop,
          ivBtInputCloudkeyDemo, tietInputCloudkey, tilInputCloudkey, tvBtCloudkeyDescription,
          tvBtInputCloudkeyTitle);
    }
    // Turns the id into its resource name, so the error names the view, for example the
    // til_input_cloudkey entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
