/*
 * Binds a layout whose whole tree is a single ImageView. bind performs no child lookups: the root
 * itself becomes the one public field. inflate builds the view detached, attaches it only when
 * asked, and passes it to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class QumagieYearItemHolderViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * This is always the same object as the root returned by getRoot().
   */
  @NonNull
  public final ImageView qumagieYearItemHolder;

  private QumagieYearItemHolderViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView qumagieYearItemHolder) {
    this.rootView = rootView;
    this.qumagieYearItemHolder = qumagieYearItemHolder;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieYearItemHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieYearItemHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_year_item_holder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieYearItemHolderViewBinding bind(@NonNull View rootView) {
    // With no ids to look up, the only failure reported by name is a null root, and this check
    // handles it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root, whether inflated or supplied by the caller, is not an
    // ImageView.
    ImageView qumagieYearItemHolder = (ImageView) rootView;

    return new QumagieYearItemHolderViewBinding((ImageView) rootView, qumagieYearItemHolder);
  }
}
