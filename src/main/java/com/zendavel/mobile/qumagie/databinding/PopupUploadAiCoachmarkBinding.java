/*
 * Inflates or wraps the popup_upload_ai_coachmark layout and holds its LinearLayout root together
 * with a nested LinearLayout and two TextViews. Construction goes only through bind, which checks
 * all three IDs in order and throws naming the first one absent. getRoot returns the outer
 * LinearLayout, which is a separate view from layoutUploadAiCoachmarkCard.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class PopupUploadAiCoachmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant of the root with its own ID, not the root itself; changes to padding or
   * background on one do not affect the other.
   */
  @NonNull
  public final LinearLayout layoutUploadAiCoachmarkCard;

  @NonNull
  public final TextView tvUploadAiCoachmarkBody;

  @NonNull
  public final TextView tvUploadAiCoachmarkTitle;

  private PopupUploadAiCoachmarkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutUploadAiCoachmarkCard, @NonNull TextView tvUploadAiCoachmarkBody,
      @NonNull TextView tvUploadAiCoachmarkTitle) {
    this.rootView = rootView;
    this.layoutUploadAiCoachmarkCard = layoutUploadAiCoachmarkCard;
    this.tvUploadAiCoachmarkBody = tvUploadAiCoachmarkBody;
    this.tvUploadAiCoachmarkTitle = tvUploadAiCoachmarkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUploadAiCoachmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUploadAiCoachmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout parameters; the view is attached to it
    // solely when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_upload_ai_coachmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUploadAiCoachmarkBinding bind(@NonNull View rootView) {
    int id;
    // The card ID is checked first, then body, then title, and the first missing one becomes the
    // reported ID. A layout that has both text views but no card ID still fails, naming
    // layout_upload_ai_coachmark_card.
    missingId: {
      id = R.id.layout_upload_ai_coachmark_card;
      LinearLayout layoutUploadAiCoachmarkCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadAiCoachmarkCard == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_coachmark_body;
      TextView tvUploadAiCoachmarkBody = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiCoachmarkBody == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_coachmark_title;
      TextView tvUploadAiCoachmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiCoachmarkTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even when all three
      // children were found.
      return new PopupUploadAiCoachmarkBinding((LinearLayout) rootView, layoutUploadAiCoachmarkCard,
          tvUploadAiCoachmarkBody, tvUploadAiCoachmarkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
