/*
 * Wraps the qumagie_search_filesize layout, whose LinearLayout root holds two Spinners, an
 * EditText and an inner LinearLayout. bind checks the four ids in the order equal, et, input, type
 * and constructs the binding only after all of them are found. As a result each public field is
 * set exactly once and stays non-null for the object's lifetime. The inflate overloads only
 * produce the view tree and delegate to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchFilesizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner qumagieSearchFilesizeEqual;

  @NonNull
  public final EditText qumagieSearchFilesizeEt;

  @NonNull
  public final LinearLayout qumagieSearchFilesizeInput;

  @NonNull
  public final Spinner qumagieSearchFilesizeType;

  private QumagieSearchFilesizeBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner qumagieSearchFilesizeEqual, @NonNull EditText qumagieSearchFilesizeEt,
      @NonNull LinearLayout qumagieSearchFilesizeInput, @NonNull Spinner qumagieSearchFilesizeType) {
    this.rootView = rootView;
    this.qumagieSearchFilesizeEqual = qumagieSearchFilesizeEqual;
    this.qumagieSearchFilesizeEt = qumagieSearchFilesizeEt;
    this.qumagieSearchFilesizeInput = qumagieSearchFilesizeInput;
    this.qumagieSearchFilesizeType = qumagieSearchFilesizeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchFilesizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, and the
    // returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchFilesizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_search_filesize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree of this layout, provided its root is a LinearLayout; any
   * other root type fails at the cast below even when all four children exist.
   */
  @NonNull
  public static QumagieSearchFilesizeBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view names the missing one in the exception.
    int id;
    missingId: {
      id = R.id.qumagie_search_filesize_equal;
      Spinner qumagieSearchFilesizeEqual = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchFilesizeEqual == null) {
        break missingId;
      }

      id = R.id.qumagie_search_filesize_et;
      EditText qumagieSearchFilesizeEt = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchFilesizeEt == null) {
        break missingId;
      }

      id = R.id.qumagie_search_filesize_input;
      LinearLayout qumagieSearchFilesizeInput = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchFilesizeInput == null) {
        break missingId;
      }

      id = R.id.qumagie_search_filesize_type;
      Spinner qumagieSearchFilesizeType = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchFilesizeType == null) {
        break missingId;
      }

      return new QumagieSearchFilesizeBinding((LinearLayout) rootView, qumagieSearchFilesizeEqual,
          qumagieSearchFilesizeEt, qumagieSearchFilesizeInput, qumagieSearchFilesizeType);
    }
    // Only the first missing view is reported. If both the EditText and the type Spinner are
    // absent, the checks stop at qumagie_search_filesize_et, and the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
