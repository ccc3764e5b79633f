/*
 * Wraps the license_listview layout so callers reach its views through fields instead of repeated
 * ID lookups. inflate builds the view tree from R.layout.license_listview and passes the root to
 * bind. bind finds eight required children by ID and hands them, with the root cast to
 * LinearLayout, to the private constructor. Callers then use the public final fields for the
 * children and getRoot for the root. The fields never change after construction, and the binding
 * keeps no other state.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LicenseListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout IDLINEARLAYOUTSERVERNOTFOUND;

  @NonNull
  public final ListView IDLVSERVERS;

  @NonNull
  public final RelativeLayout IDRELATIVELAYOUTBOTTOMBARCONTAINER;

  @NonNull
  public final RelativeLayout IDRELATIVELAYOUTPROGRESSBAR;

  @NonNull
  public final TextView IDTVDESCRIPTION;

  @NonNull
  public final TextView IDTVSERVERNOTFOUND;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textView1;

  /**
   * Only bind calls this constructor, so every argument has already been checked against null
   * there.
   */
  private LicenseListviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout IDLINEARLAYOUTSERVERNOTFOUND, @NonNull ListView IDLVSERVERS,
      @NonNull RelativeLayout IDRELATIVELAYOUTBOTTOMBARCONTAINER,
      @NonNull RelativeLayout IDRELATIVELAYOUTPROGRESSBAR, @NonNull TextView IDTVDESCRIPTION,
      @NonNull TextView IDTVSERVERNOTFOUND, @NonNull LinearLayout linearLayout1,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.IDLINEARLAYOUTSERVERNOTFOUND = IDLINEARLAYOUTSERVERNOTFOUND;
    this.IDLVSERVERS = IDLVSERVERS;
    this.IDRELATIVELAYOUTBOTTOMBARCONTAINER = IDRELATIVELAYOUTBOTTOMBARCONTAINER;
    this.IDRELATIVELAYOUTPROGRESSBAR = IDRELATIVELAYOUTPROGRESSBAR;
    this.IDTVDESCRIPTION = IDTVDESCRIPTION;
    this.IDTVSERVERNOTFOUND = IDTVSERVERNOTFOUND;
    this.linearLayout1 = linearLayout1;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always passing false lets the inflater build layout parameters from
    // parent without adding the view, and attachment is then done by hand. When attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.license_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseListviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching. A break out of this labeled block
    // therefore leaves id naming the first missing view in the order listed, and the later lookups
    // are skipped.
    missingId: {
      id = R.id.IDLINEARLAYOUT_SERVER_NOT_FOUND;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      LinearLayout IDLINEARLAYOUTSERVERNOTFOUND = ViewBindings.findChildViewById(rootView, id);
      if (IDLINEARLAYOUTSERVERNOTFOUND == null) {
        break missingId;
      }

      id = R.id.IDLV_SERVERS;
      ListView IDLVSERVERS = ViewBindings.findChildViewById(rootView, id);
      if (IDLVSERVERS == null) {
        break missingId;
      }

      id = R.id.IDRELATIVELAYOUT_BOTTOM_BAR_CONTAINER;
      RelativeLayout IDRELATIVELAYOUTBOTTOMBARCONTAINER = ViewBindings.findChildViewById(rootView, id);
      if (IDRELATIVELAYOUTBOTTOMBARCONTAINER == null) {
        break missingId;
      }

      id = R.id.IDRELATIVELAYOUT_PROGRESS_BAR;
      RelativeLayout IDRELATIVELAYOUTPROGRESSBAR = ViewBindings.findChildViewById(rootView, id);
      if (IDRELATIVELAYOUTPROGRESSBAR == null) {
        break missingId;
      }

      id = R.id.IDTV_DESCRIPTION;
      TextView IDTVDESCRIPTION = ViewBindings.findChildViewById(rootView, id);
      if (IDTVDESCRIPTION == null) {
        break missingId;
      }

      id = R.id.IDTV_SERVER_NOT_FOUND;
      TextView IDTVSERVERNOTFOUND = ViewBindings.findChildViewById(rootView, id);
      if (IDTVSERVERNOTFOUND == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new LicenseListviewBinding((LinearLayout) rootView, IDLINEARLAYOUTSERVERNOTFOUND,
          IDLVSERVERS, IDRELATIVELAYOUTBOTTOMBARCONTAINER, IDRELATIVELAYOUTPROGRESSBAR,
          IDTVDESCRIPTION, IDTVSERVERNOTFOUND, linearLayout1, textView1);
    }
    // Converts the failing numeric ID into its full resource name, so a missing IDLV_SERVERS, for
    // example, is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
