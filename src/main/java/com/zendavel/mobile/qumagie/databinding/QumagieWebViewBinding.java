/*
 * Binds the qumagie_web_view layout, a LinearLayout root holding one WebView, so callers get the
 * WebView as a typed field after inflate or bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView qumagieWebview;

  private QumagieWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView qumagieWebview) {
    this.rootView = rootView;
    this.qumagieWebview = qumagieWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView, not by the inflater; if attachToParent is true and parent
    // is null, addView throws.
    View root = inflater.inflate(R.layout.qumagie_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieWebViewBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block: both the null check and the
    // resource-name lookup use R.id.qumagie_webview directly.
    WebView qumagieWebview = ViewBindings.findChildViewById(rootView, R.id.qumagie_webview);
    if (qumagieWebview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.qumagie_webview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the bound view to be a LinearLayout.
    return new QumagieWebViewBinding((LinearLayout) rootView, qumagieWebview);
  }
}
