/*
 * Binds the fragment_menu_main layout, whose FrameLayout root holds two Guidelines, two
 * LinearLayout function groups and seven included sections, each wrapped in its own nested
 * binding. inflate creates the tree and passes the root to bind. bind checks the IDs one by one in
 * a fixed order and binds each included view through that section's bind as soon as it is found.
 * It returns one holder with every reference. The first ID not found stops the process with a
 * NullPointerException naming it, and the sections bound before it are discarded.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentMenuMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Each of the seven Menu...Binding fields is a nested binding for an included layout, and its
   * child views are reached through it; for example, layoutMenuNas wraps the view with ID
   * layout_menu_nas.
   */
  @NonNull
  public final MenuBackgroundTaskBinding layoutBackgroundTask;

  @NonNull
  public final MenuBackupBinding layoutMenuBackup;

  @NonNull
  public final MenuFreeupSpaceBinding layoutMenuFreeupSpace;

  @NonNull
  public final MenuMyDeviceBinding layoutMenuMyDevice;

  @NonNull
  public final MenuNasStatusBinding layoutMenuNas;

  /**
   * Uses MenuOthersBinding for layout_menu_other, while FragmentMenuInformationBinding binds the
   * same ID with MenuInformationBinding, so the two screens expect different included layouts
   * under one ID.
   */
  @NonNull
  public final MenuOthersBinding layoutMenuOther;

  @NonNull
  public final MenuShareBinding layoutMenuShare;

  @NonNull
  public final LinearLayout llFunctionGroup1;

  @NonNull
  public final LinearLayout llFunctionGroup2;

  private FragmentMenuMainBinding(@NonNull FrameLayout rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull MenuBackgroundTaskBinding layoutBackgroundTask,
      @NonNull MenuBackupBinding layoutMenuBackup,
      @NonNull MenuFreeupSpaceBinding layoutMenuFreeupSpace,
      @NonNull MenuMyDeviceBinding layoutMenuMyDevice,
      @NonNull MenuNasStatusBinding layoutMenuNas, @NonNull MenuOthersBinding layoutMenuOther,
      @NonNull MenuShareBinding layoutMenuShare, @NonNull LinearLayout llFunctionGroup1,
      @NonNull LinearLayout llFunctionGroup2) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutBackgroundTask = layoutBackgroundTask;
    this.layoutMenuBackup = layoutMenuBackup;
    this.layoutMenuFreeupSpace = layoutMenuFreeupSpace;
    this.layoutMenuMyDevice = layoutMenuMyDevice;
    this.layoutMenuNas = layoutMenuNas;
    this.layoutMenuOther = layoutMenuOther;
    this.layoutMenuShare = layoutMenuShare;
    this.llFunctionGroup1 = llFunctionGroup1;
    this.llFunctionGroup2 = llFunctionGroup2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the value returned is the layout root, which bind casts
    // to FrameLayout; attaching, if requested, happens after.
    View root = inflater.inflate(R.layout.fragment_menu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuMainBinding bind(@NonNull View rootView) {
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

      id = R.id.layout_background_task;
      // Looked up as a plain View because only its presence is checked; the typed views inside it
      // come from MenuBackgroundTaskBinding.bind on the next line.
      View layoutBackgroundTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundTask == null) {
        break missingId;
      }
      // Each included section is bound right after its lookup. If layout_menu_share is missing,
      // for example, the six sections before it have already been bound when the exception is
      // thrown.
      MenuBackgroundTaskBinding binding_layoutBackgroundTask = MenuBackgroundTaskBinding.bind(layoutBackgroundTask);

      id = R.id.layout_menu_backup;
      View layoutMenuBackup = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuBackup == null) {
        break missingId;
      }
      MenuBackupBinding binding_layoutMenuBackup = MenuBackupBinding.bind(layoutMenuBackup);

      id = R.id.layout_menu_freeup_space;
      View layoutMenuFreeupSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuFreeupSpace == null) {
        break missingId;
      }
      MenuFreeupSpaceBinding binding_layoutMenuFreeupSpace = MenuFreeupSpaceBinding.bind(layoutMenuFreeupSpace);

      id = R.id.layout_menu_my_device;
      View layoutMenuMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuMyDevice == null) {
        break missingId;
      }
      MenuMyDeviceBinding binding_layoutMenuMyDevice = MenuMyDeviceBinding.bind(layoutMenuMyDevice);

      id = R.id.layout_menu_nas;
      View layoutMenuNas = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuNas == null) {
        break missingId;
      }
      MenuNasStatusBinding binding_layoutMenuNas = MenuNasStatusBinding.bind(layoutMenuNas);

      id = R.id.layout_menu_other;
      View layoutMenuOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuOther == null) {
        break missingId;
      }
      MenuOthersBinding binding_layoutMenuOther = MenuOthersBinding.bind(layoutMenuOther);

      id = R.id.layout_menu_share;
      View layoutMenuShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuShare == null) {
        break missingId;
      }
      MenuShareBinding binding_layoutMenuShare = MenuShareBinding.bind(layoutMenuShare);

      id = R.id.ll_function_group1;
      LinearLayout llFunctionGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionGroup1 == null) {
        break missingId;
      }

      id = R.id.ll_function_group2;
      LinearLayout llFunctionGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionGroup2 == null) {
        break missingId;
      }

      // The root and eleven views and bindings are passed by position. The two Guidelines share a
      // type, as do the two LinearLayouts, so swapping either pair would still compile but attach
      // each field to the wrong view.
      return new FragmentMenuMainBinding((FrameLayout) rootView, guidelineEnd, guidelineStart,
          binding_layoutBackgroundTask, binding_layoutMenuBackup, binding_layoutMenuFreeupSpace,
          binding_layoutMenuMyDevice, binding_layoutMenuNas, binding_layoutMenuOther,
          binding_layoutMenuShare, llFunctionGroup1, llFunctionGroup2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
