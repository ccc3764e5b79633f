/*
 * Holds typed references to the views of the filelist layout, so callers can reach them without
 * repeated id lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or hands an already-inflated root straight to bind. bind looks up every
 * required child by id in a fixed order and passes them all to the private constructor, which
 * stores them in public final fields that never change afterwards. If any child is absent, no
 * binding is built and a NullPointerException names the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private and bind is its sole caller.
 */
public final class FilelistBinding implements ViewBinding {
  /**
   * Root of the layout, typed as LinearLayout because bind casts the view it receives to that
   * class; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * CurrentPath through CurrentPath4 and PathView1 through PathView4 are eight separate required
   * views; each must exist under the root or bind fails before any field is set.
   */
  @NonNull
  public final TextView CurrentPath;

  @NonNull
  public final TextView CurrentPath2;

  @NonNull
  public final TextView CurrentPath3;

  @NonNull
  public final TextView CurrentPath4;

  @NonNull
  public final RelativeLayout Header;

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

  @NonNull
  public final RelativeLayout SizeLayout;

  @NonNull
  public final RelativeLayout actionMultiselect;

  @NonNull
  public final LinearLayout actionNormal;

  @NonNull
  public final TextView avaliableText;

  @NonNull
  public final Button backButtonFileList;

  @NonNull
  public final Button btnAllButton;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonCopy;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final ImageButton buttonDirectoryPick;

  @NonNull
  public final Button buttonMove;

  @NonNull
  public final Button buttonPick;

  @NonNull
  public final Button buttonUpload;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final LinearLayout directoryButtons;

  @NonNull
  public final LinearLayout directoryInput;

  @NonNull
  public final EditText directoryText;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final EditText filename;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView limitText;

  /**
   * Filled from the platform id android.R.id.list rather than an app id, so the layout must
   * declare this ListView under the android id namespace.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final Button multiselectbuttonFilelist;

  @NonNull
  public final ProgressBar scanProgress;

  @NonNull
  public final TextView selectCount;

  @NonNull
  public final Button syncButton;

  private FilelistBinding(@NonNull LinearLayout rootView, @NonNull TextView CurrentPath,
      @NonNull TextView CurrentPath2, @NonNull TextView CurrentPath3, @NonNull TextView CurrentPath4,
      @NonNull RelativeLayout Header, @NonNull ImageView PathView1, @NonNull ImageView PathView2,
      @NonNull ImageView PathView3, @NonNull ImageView PathView4, @NonNull FrameLayout ShowPath,
      @NonNull RelativeLayout SizeLayout, @NonNull RelativeLayout actionMultiselect,
      @NonNull LinearLayout actionNormal, @NonNull TextView avaliableText,
      @NonNull Button backButtonFileList, @NonNull Button btnAllButton,
      @NonNull Button buttonClose, @NonNull Button buttonCopy, @NonNull Button buttonDelete,
      @NonNull ImageButton buttonDirectoryPick, @NonNull Button buttonMove,
      @NonNull Button buttonPick, @NonNull Button buttonUpload, @NonNull TextView centerText,
      @NonNull LinearLayout directoryButtons, @NonNull LinearLayout directoryInput,
      @NonNull EditText directoryText, @NonNull LinearLayout empty, @NonNull TextView emptyText,
      @NonNull EditText filename, @NonNull FrameLayout frameLayout1, @NonNull TextView headerTitle,
      @NonNull ImageView imageView1, @NonNull TextView limitText, @NonNull ListView list,
      @NonNull Button multiselectbuttonFilelist, @NonNull ProgressBar scanProgress,
      @NonNull TextView selectCount, @NonNull Button syncButton) {
    this.rootView = rootView;
    this.CurrentPath = CurrentPath;
    this.CurrentPath2 = CurrentPath2;
    this.CurrentPath3 = CurrentPath3;
    this.CurrentPath4 = CurrentPath4;
    this.Header = Header;
    this.PathView1 = PathView1;
    this.PathView2 = PathView2;
    this.PathView3 = PathView3;
    this.PathView4 = PathView4;
    this.ShowPath = ShowPath;
    this.SizeLayout = SizeLayout;
    this.actionMultiselect = actionMultiselect;
    this.actionNormal = actionNormal;
    this.avaliableText = avaliableText;
    this.backButtonFileList = backButtonFileList;
    this.btnAllButton = btnAllButton;
    this.buttonClose = buttonClose;
    this.buttonCopy = buttonCopy;
    this.buttonDelete = buttonDelete;
    this.buttonDirectoryPick = buttonDirectoryPick;
    this.buttonMove = buttonMove;
    this.buttonPick = buttonPick;
    this.buttonUpload = buttonUpload;
    this.centerText = centerText;
    this.directoryButtons = directoryButtons;
    this.directoryInput = directoryInput;
    this.directoryText = directoryText;
    this.empty = empty;
    this.emptyText = emptyText;
    this.filename = filename;
    this.frameLayout1 = frameLayout1;
    this.headerTitle = headerTitle;
    this.imageView1 = imageView1;
    this.limitText = limitText;
    this.list = list;
    this.multiselectbuttonFilelist = multiselectbuttonFilelist;
    this.scanProgress = scanProgress;
    this.selectCount = selectCount;
    this.syncButton = syncButton;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast; every call
   * returns the same root instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the layout is created detached from any parent and
   * bound at once.
   */
  @NonNull
  public static FilelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.filelist and binds it. parent may be null only while attachToParent is
   * false; with true, a null parent makes parent.addView throw a NullPointerException.
   */
  @NonNull
  public static FilelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the inflater returns the layout's
    // own root rather than parent; the explicit addView below does any attaching, and bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.filelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Needs a root that is a LinearLayout and contains every required id. Lookups run in field
   * order, and the first null ends the labeled block, skipping the constructor. Example: if
   * CurrentPath and CurrentPath2 are found but CurrentPath3 is not, id holds R.id.CurrentPath3 at
   * the break, and the exception names that resource.
   */
  @NonNull
  public static FilelistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below; the success
    // path always leaves through the return at its end.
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

      id = R.id.Header;
      RelativeLayout Header = ViewBindings.findChildViewById(rootView, id);
      if (Header == null) {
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

      id = R.id.SizeLayout;
      RelativeLayout SizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (SizeLayout == null) {
        break missingId;
      }

      id = R.id.action_multiselect;
      RelativeLayout actionMultiselect = ViewBindings.findChildViewById(rootView, id);
      if (actionMultiselect == null) {
        break missingId;
      }

      id = R.id.action_normal;
      LinearLayout actionNormal = ViewBindings.findChildViewById(rootView, id);
      if (actionNormal == null) {
        break missingId;
      }

      id = R.id.avaliableText;
      TextView avaliableText = ViewBindings.findChildViewById(rootView, id);
      if (avaliableText == null) {
        break missingId;
      }

      id = R.id.backButton_fileList;
      Button backButtonFileList = ViewBindings.findChildViewById(rootView, id);
      if (backButtonFileList == null) {
        break missingId;
      }

      id = R.id.btnAllButton;
      Button btnAllButton = ViewBindings.findChildViewById(rootView, id);
      if (btnAllButton == null) {
        break missingId;
      }

      id = R.id.button_Close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_copy;
      Button buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_directory_pick;
      ImageButton buttonDirectoryPick = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirectoryPick == null) {
        break missingId;
      }

      id = R.id.button_move;
      Button buttonMove = ViewBindings.findChildViewById(rootView, id);
      if (buttonMove == null) {
        break missingId;
      }

      id = R.id.button_pick;
      Button buttonPick = ViewBindings.findChildViewById(rootView, id);
      if (buttonPick == null) {
        break missingId;
      }

      id = R.id.button_upload;
      Button buttonUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpload == null) {
        break missingId;
      }

      id = R.id.centerText;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.directory_buttons;
      LinearLayout directoryButtons = ViewBindings.findChildViewById(rootView, id);
      if (directoryButtons == null) {
        break missingId;
      }

      id = R.id.directory_input;
      LinearLayout directoryInput = ViewBindings.findChildViewById(rootView, id);
      if (directoryInput == null) {
        break missingId;
      }

      id = R.id.directory_text;
      EditText directoryText = ViewBindings.findChildViewById(rootView, id);
      if (directoryText == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filename;
      EditText filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.frameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.limitText;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      // The one lookup in the platform id space; if it fails, getResourceName reports the name
      // under the android package instead of the app package.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.multiselectbutton_filelist;
      Button multiselectbuttonFilelist = ViewBindings.findChildViewById(rootView, id);
      if (multiselectbuttonFilelist == null) {
        break missingId;
      }

      id = R.id.scan_progress;
      ProgressBar scanProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.selectCount;
      TextView selectCount = ViewBindings.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      id = R.id.sync_button;
      Button syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // LinearLayout therefore fails with ClassCastException rather than with the missing-view
      // message.
      return new FilelistBinding((LinearLayout) rootView, CurrentPath, CurrentPath2, CurrentPath3,
          CurrentPath4, Header, PathView1, PathView2, PathView3, PathView4, ShowPath, SizeLayout,
          actionMultiselect, actionNormal, avaliableText, backButtonFileList, btnAllButton,
          buttonClose, buttonCopy, buttonDelete, buttonDirectoryPick, buttonMove, buttonPick,
          buttonUpload, centerText, directoryButtons, directoryInput, directoryText, empty,
          emptyText, filename, frameLayout1, headerTitle, imageView1, limitText, list,
          multiselectbuttonFilelist, scanProgress, selectCount, syncButton);
    }
    // id still holds the value set by the lookup that failed, so getResourceName yields that
    // view's full resource name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a layout that lacks a required view; callers can get it from
    // bind directly and from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
