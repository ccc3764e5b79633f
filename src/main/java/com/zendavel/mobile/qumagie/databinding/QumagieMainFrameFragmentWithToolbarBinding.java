/*
 * Binds the qumagie_main_frame_fragment_with_toolbar layout: a RelativeLayout root holding a
 * toolbar that is itself wrapped in a QumagieToolbarBinding. Both inflate overloads end in bind,
 * which throws a NullPointerException naming the toolbar ID when it is absent. The private
 * constructor is only reached from bind after the toolbar is found, so every instance carries all
 * three references.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieMainFrameFragmentWithToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, because bind passes the cast root in for both fields.
   */
  @NonNull
  public final RelativeLayout qbuRlMainContainer;

  /**
   * Nested binding for the toolbar child, giving typed access to the toolbar's own views.
   */
  @NonNull
  public final QumagieToolbarBinding qbuTbToolbar;

  private QumagieMainFrameFragmentWithToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout qbuRlMainContainer, @NonNull QumagieToolbarBinding qbuTbToolbar) {
    this.rootView = rootView;
    this.qbuRlMainContainer = qbuRlMainContainer;
    this.qbuTbToolbar = qbuTbToolbar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieMainFrameFragmentWithToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieMainFrameFragmentWithToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value as the inflated root rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_main_frame_fragment_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieMainFrameFragmentWithToolbarBinding bind(@NonNull View rootView) {
    // The root itself is the main container; the toolbar child is required.
    RelativeLayout qbuRlMainContainer = (RelativeLayout) rootView;

    int id;
    // Breaking out of this block jumps to the throw below, with id still holding the ID that was
    // not found.
    missingId: {
      id = R.id.qbu_tb_toolbar;
      View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qbuTbToolbar == null) {
        break missingId;
      }
      QumagieToolbarBinding binding_qbuTbToolbar = QumagieToolbarBinding.bind(qbuTbToolbar);

      return new QumagieMainFrameFragmentWithToolbarBinding((RelativeLayout) rootView,
          qbuRlMainContainer, binding_qbuTbToolbar
      );
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
