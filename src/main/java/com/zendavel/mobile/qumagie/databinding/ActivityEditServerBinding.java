/*
 * Binds the edit-server layout to a save button and an included editing widget; its RelativeLayout
 * root doubles as the ServerListMain field. Inflation always leads to bind, which checks the two
 * child ids in order and builds the holder only when both are present.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityEditServerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind assigns it from the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout ServerListMain;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final WidgetEditServerBinding includeEditServer;

  private ActivityEditServerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ServerListMain, @NonNull AppCompatButton btnSave,
      @NonNull WidgetEditServerBinding includeEditServer) {
    this.rootView = rootView;
    this.ServerListMain = ServerListMain;
    this.btnSave = btnSave;
    this.includeEditServer = includeEditServer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditServerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The root is cast instead of searched because findChildViewById only looks below the root;
      // this cast happens before any check, so a root of another type throws ClassCastException.
      RelativeLayout serverListMain = (RelativeLayout) rootView;

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.include_edit_server;
      // The included widget's root is found as a plain View and then handed to
      // WidgetEditServerBinding.bind for its own fields.
      View includeEditServer = ViewBindings.findChildViewById(rootView, id);
      if (includeEditServer == null) {
        break missingId;
      }
      WidgetEditServerBinding binding_includeEditServer = WidgetEditServerBinding.bind(includeEditServer);

      return new ActivityEditServerBinding((RelativeLayout) rootView, serverListMain, btnSave,
          binding_includeEditServer);
    }
    // Reached only via a break, with id naming btn_save or include_edit_server, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
