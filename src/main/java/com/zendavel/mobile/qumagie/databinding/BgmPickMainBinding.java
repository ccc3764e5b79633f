/*
 * Holds typed references to the back and OK buttons, the header, the list and the folder label of
 * the bgm_pick_main layout, whose root is a RelativeLayout. inflate builds the view tree and
 * passes it to bind. bind looks up each child by id in a fixed order and fails at the first one
 * that is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for the bgm_pick_main layout.
 *
 */
public final class BgmPickMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView txtFolder;

  private BgmPickMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnOk, @NonNull LinearLayout head, @NonNull ListView list,
      @NonNull TextView txtFolder) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.head = head;
    this.list = list;
    this.txtFolder = txtFolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgmPickMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the root itself is returned while still taking layout
   * params from the parent. It then adds the root to the parent only if asked. If attachToParent
   * is true and parent is null, this throws NullPointerException.
   */
  @NonNull
  public static BgmPickMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bgm_pick_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgmPickMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. For example, a layout without txtFolder reaches the throw after four successful lookups.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // The list is found by the platform id android.R.id.list, not by an app id, so the layout
      // must declare it with that id.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.txtFolder;
      TextView txtFolder = ViewBindings.findChildViewById(rootView, id);
      if (txtFolder == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new BgmPickMainBinding((RelativeLayout) rootView, btnBack, btnOk, head, list,
          txtFolder);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
