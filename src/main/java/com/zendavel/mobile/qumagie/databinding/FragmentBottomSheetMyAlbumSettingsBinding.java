/*
 * Binds the fragment_bottom_sheet_my_album_settings layout, which has a NestedScrollView root, to
 * six typed child views. Two of them, header and footer, are kept as plain View because bind asks
 * for nothing more specific. The inflate overloads build the tree and call bind. bind checks the
 * IDs in a fixed order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentBottomSheetMyAlbumSettingsBinding implements ViewBinding {
  /**
   * bind casts its argument to NestedScrollView, so binding a view of any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clMyAlbumSettings;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as plain View, so any widget class under this ID is accepted without a cast failure.
   */
  @NonNull
  public final View footer;

  /**
   * ConstraintLayout guidelines carry no content but are still required; removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final View header;

  /**
   * Private, so a holder exists only after bind has found all six views.
   */
  private FragmentBottomSheetMyAlbumSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clMyAlbumSettings, @NonNull FrameLayout flContainer,
      @NonNull View footer, @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull View header) {
    this.rootView = rootView;
    this.clMyAlbumSettings = clMyAlbumSettings;
    this.flContainer = flContainer;
    this.footer = footer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.header = header;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetMyAlbumSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds getRoot() wherever the sheet
    // content belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetMyAlbumSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the NestedScrollView itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_my_album_settings, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetMyAlbumSettingsBinding bind(@NonNull View rootView) {
    // Look up each required view in order; stop at the first one that is missing.
    int id;
    // A break leaves this block and falls through to the throw, with id still set to the ID that
    // was missing.
    missingId: {
      id = R.id.cl_my_album_settings;
      ConstraintLayout clMyAlbumSettings = ViewBindings.findChildViewById(rootView, id);
      if (clMyAlbumSettings == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      // Accepting a plain View here means the lookup can only fail by returning null, never by
      // class mismatch.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Header is checked last, so if header and cl_my_album_settings were both absent the message
      // names cl_my_album_settings.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Every lookup succeeded; the constructor receives the found views in its declared parameter
      // order.
      return new FragmentBottomSheetMyAlbumSettingsBinding((NestedScrollView) rootView,
          clMyAlbumSettings, flContainer, footer, guidelineEnd, guidelineStart, header);
    }
    // getResourceName turns the failing numeric ID into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
