/*
 * Binds the qumagie_widget_tutorial_page_ex layout, a FrameLayout holding two containers, and
 * wraps each container in its own nested binding. bind finds a container, then passes it to the
 * matching binding's bind, so the returned holder exposes each container's inner views through the
 * nested fields. The landscape container is found and bound before the portrait one is searched.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieWidgetTutorialPageExBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built by QumagieWidgetTutorialPageLandscapeBinding.bind on the container found below this
   * root, so its getRoot() returns that container.
   */
  @NonNull
  public final QumagieWidgetTutorialPageLandscapeBinding qbuLlPagerLandscapeContainer;

  @NonNull
  public final QumagieWidgetTutorialPagePortraitBinding qbuLlPagerPortraitContainer;

  private QumagieWidgetTutorialPageExBinding(@NonNull FrameLayout rootView,
      @NonNull QumagieWidgetTutorialPageLandscapeBinding qbuLlPagerLandscapeContainer,
      @NonNull QumagieWidgetTutorialPagePortraitBinding qbuLlPagerPortraitContainer) {
    this.rootView = rootView;
    this.qbuLlPagerLandscapeContainer = qbuLlPagerLandscapeContainer;
    this.qbuLlPagerPortraitContainer = qbuLlPagerPortraitContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieWidgetTutorialPageExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieWidgetTutorialPageExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_widget_tutorial_page_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieWidgetTutorialPageExBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qbu_ll_pager_landscape_container;
      // The container is looked up as a plain View; its type is checked later by the nested bind's
      // cast to LinearLayout.
      View qbuLlPagerLandscapeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlPagerLandscapeContainer == null) {
        break missingId;
      }
      // The nested bind throws its own exception, naming its missing inner view rather than this
      // block's id. Because it runs before the portrait lookup, a landscape container lacking
      // qbu_tvTips fails here even if the portrait container is absent too.
      QumagieWidgetTutorialPageLandscapeBinding binding_qbuLlPagerLandscapeContainer = QumagieWidgetTutorialPageLandscapeBinding.bind(qbuLlPagerLandscapeContainer);

      id = R.id.qbu_ll_pager_portrait_container;
      View qbuLlPagerPortraitContainer = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlPagerPortraitContainer == null) {
        break missingId;
      }
      QumagieWidgetTutorialPagePortraitBinding binding_qbuLlPagerPortraitContainer = QumagieWidgetTutorialPagePortraitBinding.bind(qbuLlPagerPortraitContainer);

      return new QumagieWidgetTutorialPageExBinding((FrameLayout) rootView,
          binding_qbuLlPagerLandscapeContainer, binding_qbuLlPagerPortraitContainer);
    }
    // Reached only when a container itself is missing, so id names that container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
