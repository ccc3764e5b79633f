/*
 * Finds the three child views of the language selection dialog layout under its LinearLayout root
 * and keeps them in final fields. It can inflate the layout first or work on an existing view.
 * Both inflate paths end in bind, which checks each view in turn and fails fast if one is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DialogLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final ListView lvLanguage;

  @NonNull
  public final TextView tvLanguageHeader;

  private DialogLanguageSelectBinding(@NonNull LinearLayout rootView, @NonNull View header,
      @NonNull ListView lvLanguage, @NonNull TextView tvLanguageHeader) {
    this.rootView = rootView;
    this.header = header;
    this.lvLanguage = lvLanguage;
    this.tvLanguageHeader = tvLanguageHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the new view itself for bind. parent
    // then only supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The labeled block is left at the first null lookup with id still naming that view, so
    // header, lv_language and tv_language_header are checked in that order.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lv_language;
      ListView lvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language_header;
      TextView tvLanguageHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageHeader == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogLanguageSelectBinding((LinearLayout) rootView, header, lvLanguage,
          tvLanguageHeader);
    }
    // Turns the numeric id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
