/*
 * Binds the qumagie_share_page_toolbar layout, whose root is itself a QBU_ToolbarView. No child
 * lookup is done: bind casts the root and exposes it both as the root and as qbuTbToolbar, so the
 * two fields refer to the same view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_ToolbarView;

public final class QumagieSharePageToolbarBinding implements ViewBinding {
  @NonNull
  private final QBU_ToolbarView rootView;

  @NonNull
  public final QBU_ToolbarView qbuTbToolbar;

  private QumagieSharePageToolbarBinding(@NonNull QBU_ToolbarView rootView,
      @NonNull QBU_ToolbarView qbuTbToolbar) {
    this.rootView = rootView;
    this.qbuTbToolbar = qbuTbToolbar;
  }

  @Override
  @NonNull
  public QBU_ToolbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSharePageToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSharePageToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is the separate addView call.
    View root = inflater.inflate(R.layout.qumagie_share_page_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSharePageToolbarBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of ID lookups, since the only required view is the
    // root itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is another view type.
    QBU_ToolbarView qbuTbToolbar = (QBU_ToolbarView) rootView;

    return new QumagieSharePageToolbarBinding((QBU_ToolbarView) rootView, qbuTbToolbar);
  }
}
