/*
 * Binds the fragment_menu_information layout, a ConstraintLayout root with two Guidelines, a
 * TextView and an included sub-layout that gets its own MenuInformationBinding. inflate creates
 * the tree and hands the root to bind. bind looks up the children by ID in order and binds the
 * included view through MenuInformationBinding.bind. It throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentMenuInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Nested binding for the included layout_menu_other view; the views inside it are reached
   * through this object rather than as fields of this class.
   */
  @NonNull
  public final MenuInformationBinding layoutMenuOther;

  @NonNull
  public final TextView tvIcp;

  private FragmentMenuInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull MenuInformationBinding layoutMenuOther, @NonNull TextView tvIcp) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutMenuOther = layoutMenuOther;
    this.tvIcp = tvIcp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuInformationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID set for the error message.
    int id;
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.layout_menu_other;
      // Fetched as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested bind on the next line.
      View layoutMenuOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuOther == null) {
        break missingId;
      }
      // Runs before tv_icp is looked up, so the nested binding has already been built when a
      // missing tv_icp makes bind throw.
      MenuInformationBinding binding_layoutMenuOther = MenuInformationBinding.bind(layoutMenuOther);

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      return new FragmentMenuInformationBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, binding_layoutMenuOther, tvIcp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
