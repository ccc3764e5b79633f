/*
 * Gives typed access to the views of the folderview_list layout, whose root is a RelativeLayout.
 * Both inflate overloads inflate that layout and pass it to bind, and bind can also be called on a
 * root the caller already holds. bind looks up fourteen required children in order, uses the root
 * itself as folderviewLayout, and passes everything to the private constructor, which stores the
 * views in public final fields. The first missing child aborts with a NullPointerException naming
 * its id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FolderviewListBinding implements ViewBinding {
  /**
   * Kept as a RelativeLayout; bind casts the incoming view for this field and again for
   * folderviewLayout, and both casts yield the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView CurrentPath;

  @NonNull
  public final TextView CurrentPath2;

  @NonNull
  public final TextView CurrentPath3;

  @NonNull
  public final TextView CurrentPath4;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final ImageView PathView1;

  @NonNull
  public final ImageView PathView2;

  @NonNull
  public final ImageView PathView3;

  @NonNull
  public final ImageView PathView4;

  @NonNull
  public final FrameLayout ShowPath;

  /**
   * Bound as an ImageView, so whatever view carries this id must be an ImageView or a subclass of
   * it.
   */
  @NonNull
  public final ImageView fileNotFoundLayout;

  /**
   * The root itself, so this field and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout folderviewLayout;

  @NonNull
  public final ListView folderviewlist;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  @NonNull
  public final TextView photoCountInfo;

  /**
   * Called only from bind once every lookup has succeeded; it stores each argument unchanged, so
   * the root appears in two fields.
   */
  private FolderviewListBinding(@NonNull RelativeLayout rootView, @NonNull TextView CurrentPath,
      @NonNull TextView CurrentPath2, @NonNull TextView CurrentPath3, @NonNull TextView CurrentPath4,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull ImageView PathView1,
      @NonNull ImageView PathView2, @NonNull ImageView PathView3, @NonNull ImageView PathView4,
      @NonNull FrameLayout ShowPath, @NonNull ImageView fileNotFoundLayout,
      @NonNull RelativeLayout folderviewLayout, @NonNull ListView folderviewlist,
      @NonNull RelativeLayout noFileLayoutAll, @NonNull TextView photoCountInfo) {
    this.rootView = rootView;
    this.CurrentPath = CurrentPath;
    this.CurrentPath2 = CurrentPath2;
    this.CurrentPath3 = CurrentPath3;
    this.CurrentPath4 = CurrentPath4;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.PathView1 = PathView1;
    this.PathView2 = PathView2;
    this.PathView3 = PathView3;
    this.PathView4 = PathView4;
    this.ShowPath = ShowPath;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.folderviewLayout = folderviewLayout;
    this.folderviewlist = folderviewlist;
    this.noFileLayoutAll = noFileLayoutAll;
    this.photoCountInfo = photoCountInfo;
  }

  /**
   * Narrows the return type to RelativeLayout; callers get the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true, parent.addView on a null
   * parent throws a NullPointerException.
   */
  @NonNull
  public static FolderviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, which
    // is what bind expects; any attaching happens through addView.
    View root = inflater.inflate(R.layout.folderview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first null. Example: if the four CurrentPath views
   * are found but NoSuchTypeofFileTextView is not, id holds R.id.NoSuchTypeofFileTextView at the
   * break and the message names it, while no PathView lookup ever runs.
   */
  @NonNull
  public static FolderviewListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.CurrentPath;
      TextView CurrentPath = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath == null) {
        break missingId;
      }

      id = R.id.CurrentPath2;
      TextView CurrentPath2 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath2 == null) {
        break missingId;
      }

      id = R.id.CurrentPath3;
      TextView CurrentPath3 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath3 == null) {
        break missingId;
      }

      id = R.id.CurrentPath4;
      TextView CurrentPath4 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath4 == null) {
        break missingId;
      }

      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.PathView1;
      ImageView PathView1 = ViewBindings.findChildViewById(rootView, id);
      if (PathView1 == null) {
        break missingId;
      }

      id = R.id.PathView2;
      ImageView PathView2 = ViewBindings.findChildViewById(rootView, id);
      if (PathView2 == null) {
        break missingId;
      }

      id = R.id.PathView3;
      ImageView PathView3 = ViewBindings.findChildViewById(rootView, id);
      if (PathView3 == null) {
        break missingId;
      }

      id = R.id.PathView4;
      ImageView PathView4 = ViewBindings.findChildViewById(rootView, id);
      if (PathView4 == null) {
        break missingId;
      }

      id = R.id.ShowPath;
      FrameLayout ShowPath = ViewBindings.findChildViewById(rootView, id);
      if (ShowPath == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      // Cast mid-sequence: a root that is not a RelativeLayout throws ClassCastException here,
      // before folderviewlist, noFileLayoutAll and photoCountInfo are checked. No id is set for
      // this step, so id keeps R.id.fileNotFoundLayout until the next lookup.
      RelativeLayout folderviewLayout = (RelativeLayout) rootView;

      id = R.id.folderviewlist;
      ListView folderviewlist = ViewBindings.findChildViewById(rootView, id);
      if (folderviewlist == null) {
        break missingId;
      }

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      id = R.id.photoCountInfo;
      TextView photoCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (photoCountInfo == null) {
        break missingId;
      }

      // The cast of rootView here repeats the one made for folderviewLayout, so it cannot fail at
      // this point.
      return new FolderviewListBinding((RelativeLayout) rootView, CurrentPath, CurrentPath2,
          CurrentPath3, CurrentPath4, NoSuchTypeofFileTextView, PathView1, PathView2, PathView3,
          PathView4, ShowPath, fileNotFoundLayout, folderviewLayout, folderviewlist,
          noFileLayoutAll, photoCountInfo);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name so the exception identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
