/*
 * Wraps the inflated menu layout in a holder whose fields give callers typed access to its
 * floating buttons without repeated lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind finds each required child by id and throws as soon as one is absent. bind can
 * also be called alone on a view inflated elsewhere. Every field is final, so a binding keeps
 * pointing at the same views for as long as it is held.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.FABsMenuLayout;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

public final class QumagieFabsMenuBinding implements ViewBinding {
  @NonNull
  private final FABsMenuLayout rootView;

  @NonNull
  public final TitleFAB cameraFab;

  @NonNull
  public final FABsMenu fabsMenu;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for it by id.
   */
  @NonNull
  public final FABsMenuLayout qumagieFab;

  @NonNull
  public final TitleFAB uploadFab;

  private QumagieFabsMenuBinding(@NonNull FABsMenuLayout rootView, @NonNull TitleFAB cameraFab,
      @NonNull FABsMenu fabsMenu, @NonNull FABsMenuLayout qumagieFab,
      @NonNull TitleFAB uploadFab) {
    this.rootView = rootView;
    this.cameraFab = cameraFab;
    this.fabsMenu = fabsMenu;
    this.qumagieFab = qumagieFab;
    this.uploadFab = uploadFab;
  }

  @Override
  @NonNull
  public FABsMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieFabsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieFabsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach false, so the returned view is the layout root and
    // not the parent, while the parent still supplies layout params. Attaching is then done by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_fabs_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieFabsMenuBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.camera_fab;
      TitleFAB cameraFab = ViewBindings.findChildViewById(rootView, id);
      if (cameraFab == null) {
        break missingId;
      }

      id = R.id.fabs_menu;
      FABsMenu fabsMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabsMenu == null) {
        break missingId;
      }

      // The root is cast and not looked up, so a root of any other type fails here with a
      // ClassCastException.
      FABsMenuLayout qumagieFab = (FABsMenuLayout) rootView;

      id = R.id.upload_fab;
      TitleFAB uploadFab = ViewBindings.findChildViewById(rootView, id);
      if (uploadFab == null) {
        break missingId;
      }

      return new QumagieFabsMenuBinding((FABsMenuLayout) rootView, cameraFab, fabsMenu, qumagieFab,
          uploadFab);
    }
    // id still holds the last id tried, so the message names the exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
