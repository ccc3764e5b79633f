/*
 * Gives typed access to the views of the filelist_item layout, one row with a checkbox, icons, a
 * play overlay and text fields, under a ConstraintLayout root. inflate builds the row and then
 * calls bind. bind finds each required child by ID, in order, and throws for the first one that is
 * missing. The root is exposed twice, as getRoot and as filelistBg, so both names refer to the
 * same object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * A view binding class for the filelist_item.xml layout file.
 *
 * This class provides direct access to the views in the layout.
 *
 * The {@link #inflate(LayoutInflater)} and {@link #inflate(LayoutInflater, ViewGroup, boolean)}
 * methods can be used to inflate the layout and retrieve the binding class for this layout.
 * The {@link #bind(View)} method can be used to retrieve an instance of this class
 * from an existing view hierarchy.
 */
public final class FilelistItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as filelistBg.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cBox;

  /**
   * Set from the root cast and not found by ID lookup, so it can never be the missing view in the
   * error.
   */
  @NonNull
  public final ConstraintLayout filelistBg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout iconField;

  /**
   * Found separately from icon by its own ID; both must exist for bind to succeed.
   */
  @NonNull
  public final ImageView iconSub;

  /**
   * Holds the play-related views; required like every other child here.
   */
  @NonNull
  public final LinearLayout imgPlayLayout;

  @NonNull
  public final ImageView imgVideoInfo;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout infoField;

  @NonNull
  public final TextView text;

  /**
   * Last in lookup order, so it is reported only when every earlier view was found.
   */
  @NonNull
  public final TextView time;

  private FilelistItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cBox,
      @NonNull ConstraintLayout filelistBg, @NonNull ImageView icon,
      @NonNull RelativeLayout iconField, @NonNull ImageView iconSub,
      @NonNull LinearLayout imgPlayLayout, @NonNull ImageView imgVideoInfo, @NonNull TextView info,
      @NonNull LinearLayout infoField, @NonNull TextView text, @NonNull TextView time) {
    this.rootView = rootView;
    this.cBox = cBox;
    this.filelistBg = filelistBg;
    this.icon = icon;
    this.iconField = iconField;
    this.iconSub = iconSub;
    this.imgPlayLayout = imgPlayLayout;
    this.imgVideoInfo = imgVideoInfo;
    this.info = info;
    this.infoField = infoField;
    this.text = text;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilelistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is built standalone and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.filelist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then checks that every required child exists in the new row.
    return bind(root);
  }

  @NonNull
  public static FilelistItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit path for all missing-view cases.
    missingId: {
      // The checkbox is checked first; if it is absent, the error names it even when later views
      // are also missing.
      id = R.id.cBox;
      CheckBox cBox = ViewBindings.findChildViewById(rootView, id);
      if (cBox == null) {
        break missingId;
      }

      // The root view itself is the filelist_bg layout.
      ConstraintLayout filelistBg = (ConstraintLayout) rootView;

      // The filelistBg step does not change id, so a failure here still reports the icon ID.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_field;
      RelativeLayout iconField = ViewBindings.findChildViewById(rootView, id);
      if (iconField == null) {
        break missingId;
      }

      id = R.id.icon_sub;
      ImageView iconSub = ViewBindings.findChildViewById(rootView, id);
      if (iconSub == null) {
        break missingId;
      }

      id = R.id.imgPlayLayout;
      LinearLayout imgPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayLayout == null) {
        break missingId;
      }

      id = R.id.imgVideoInfo;
      ImageView imgVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoInfo == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_field;
      LinearLayout infoField = ViewBindings.findChildViewById(rootView, id);
      if (infoField == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast twice, as rootView and as filelistBg; a root that is not a
      // ConstraintLayout throws ClassCastException at the earlier cast.
      return new FilelistItemBinding((ConstraintLayout) rootView, cBox, filelistBg, icon, iconField,
          iconSub, imgPlayLayout, imgVideoInfo, info, infoField, text, time);
    }
    // Only reached after a break, with id naming the first missing view; its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
