/*
 * Binds the views of the sharenow_select_folder_activity layout to typed fields, so callers reach
 * them without repeated lookups. The inflate overloads build the view tree and hand its root to
 * bind. bind looks up each required child by id and returns a binding only if every one is
 * present; otherwise it throws, naming the first id it failed to find. Each field is assigned once
 * in the private constructor, and getRoot returns the same root the lookups started from.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class SharenowSelectFolderActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind requires it to be a RelativeLayout and also passes it as
   * selectfolderLayout, so both fields hold the same object.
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
   * Found under the id button_confirm.
   */
  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  @NonNull
  public final ProgressBar prog;

  @NonNull
  public final ProgressBar progAll;

  @NonNull
  public final RelativeLayout progLayout;

  @NonNull
  public final RelativeLayout progLayoutAll;

  /**
   * Not a child lookup: bind stores the root view itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout selectfolderLayout;

  @NonNull
  public final ListView selectfolderlist;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so all fields are set
   * to real views.
   */
  private SharenowSelectFolderActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView CurrentPath, @NonNull TextView CurrentPath2,
      @NonNull TextView CurrentPath3, @NonNull TextView CurrentPath4,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull ImageView PathView1,
      @NonNull ImageView PathView2, @NonNull ImageView PathView3, @NonNull ImageView PathView4,
      @NonNull FrameLayout ShowPath, @NonNull Button buttonConfirm,
      @NonNull ImageView fileNotFoundLayout, @NonNull RelativeLayout noFileLayoutAll,
      @NonNull ProgressBar prog, @NonNull ProgressBar progAll, @NonNull RelativeLayout progLayout,
      @NonNull RelativeLayout progLayoutAll, @NonNull RelativeLayout selectfolderLayout,
      @NonNull ListView selectfolderlist) {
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
    this.buttonConfirm = buttonConfirm;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.noFileLayoutAll = noFileLayoutAll;
    this.prog = prog;
    this.progAll = progAll;
    this.progLayout = progLayout;
    this.progLayoutAll = progLayoutAll;
    this.selectfolderLayout = selectfolderLayout;
    this.selectfolderlist = selectfolderlist;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, which is what bind cast the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static SharenowSelectFolderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharenowSelectFolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout's own root instead of the parent, which
    // bind needs both for the child lookups and for the RelativeLayout cast.
    View root = inflater.inflate(R.layout.sharenow_select_folder_activity, parent, false);
    // Passing true for attachToParent requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws rather than returning null when the layout lacks a required view, so a returned binding
   * never has empty fields.
   */
  @NonNull
  public static SharenowSelectFolderActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each check breaks out of this labelled block at the first missing view; success never
    // reaches the code after the block, because the block ends with a return.
    missingId: {
      // Lookups run in a fixed order, so if several views are missing only the first one in this
      // sequence is reported.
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

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      id = R.id.prog;
      ProgressBar prog = ViewBindings.findChildViewById(rootView, id);
      if (prog == null) {
        break missingId;
      }

      id = R.id.progAll;
      ProgressBar progAll = ViewBindings.findChildViewById(rootView, id);
      if (progAll == null) {
        break missingId;
      }

      id = R.id.progLayout;
      RelativeLayout progLayout = ViewBindings.findChildViewById(rootView, id);
      if (progLayout == null) {
        break missingId;
      }

      id = R.id.progLayoutAll;
      RelativeLayout progLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (progLayoutAll == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root of another type throws ClassCastException here
      // instead of the missing-view exception.
      RelativeLayout selectfolderLayout = (RelativeLayout) rootView;

      id = R.id.selectfolderlist;
      ListView selectfolderlist = ViewBindings.findChildViewById(rootView, id);
      if (selectfolderlist == null) {
        break missingId;
      }

      return new SharenowSelectFolderActivityBinding((RelativeLayout) rootView, CurrentPath,
          CurrentPath2, CurrentPath3, CurrentPath4, NoSuchTypeofFileTextView, PathView1, PathView2,
          PathView3, PathView4, ShowPath, buttonConfirm, fileNotFoundLayout, noFileLayoutAll, prog,
          progAll, progLayout, progLayoutAll, selectfolderLayout, selectfolderlist);
    }
    // Converts the numeric id into its full resource name (package, type and entry) from the
    // root's Resources, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing required view ends bind here, so no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
