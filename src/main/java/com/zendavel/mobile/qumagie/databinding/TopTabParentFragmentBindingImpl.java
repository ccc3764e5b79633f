/*
 * Locates seven views for the top tab layout, one of them an included banner with its own binding.
 * It fills that banner with a fixed icon, background, title, description and action icon, and
 * shows or hides it from the showSleepBanner variable. Changes are tracked in a bit mask: the
 * setter and the banner's change callback set bits, and executeBindings runs only the affected
 * steps before running the banner's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner forward to the banner so the two bindings behave as one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.tabs.TabLayout;
import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class TopTabParentFragmentBindingImpl extends TopTabParentFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sets up seven slots, 0 to 6. Slot 2 is the base_banner include placed inside the view at
    // slot 1, and slots 3 to 6 are found by the ids listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"base_banner"},
            new int[] {2},
            new int[] {R.layout.base_banner});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_text_switch, 3);
    sViewsWithIds.put(R.id.tl_task_toggle, 4);
    sViewsWithIds.put(R.id.tl_navigate, 5);
    sViewsWithIds.put(R.id.qbu_contentTarget, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): sleepModeBanner
      flag 1 (0x2L): showSleepBanner
      flag 2 (0x4L): null
  flag mapping end*/

  public TopTabParentFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private TopTabParentFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: the banner binding is observed as field 0, which matches the case in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (FragmentContainerView) bindings[6]
        , (BaseBannerBinding) bindings[2]
        , (TabLayout) bindings[5]
        , (TabLayout) bindings[4]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the banner as a child binding so its changes reach onFieldChange as field 0.
    setContainedBinding(this.sleepModeBanner);
    this.topBanner.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 triggers the banner setup and, because it also passes the 0x6 test, the visibility
        // step as well.
        mDirtyFlags = 0x4L;
    }
    sleepModeBanner.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work even when only the banner has bindings queued.
    if (sleepModeBanner.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 141 is the variable id for showSleepBanner; any other id returns false.
    if (141 == variableId) {
      setShowSleepBanner((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowSleepBanner(@Nullable Boolean showSleepBanner) {
    this.mShowSleepBanner = showSleepBanner;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(141);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    sleepModeBanner.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSleepModeBanner((com.zendavel.mobile.qumagie.databinding.BaseBannerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSleepModeBanner(BaseBannerBinding SleepModeBanner, int fieldId) {
    // fieldId 0 marks bit 0x1, which neither test in executeBindings checks. The rebind it prompts
    // therefore only runs the banner's own executeBindingsOn.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean showSleepBanner = mShowSleepBanner;
    boolean showSleepBannerBoolean = false;

    if ((dirtyFlags & 0x6L) != 0) {

      // safeUnbox maps null to false, so an unset flag passes false to the visibility adapter.
      showSleepBannerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showSleepBanner);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      QBU_CustomBindingKt.setVisibility(this.sleepModeBanner.getRoot(), showSleepBannerBoolean);
    }
    // Runs only when bit 0x4 is set, which happens at construction and on invalidateAll. The
    // banner's text and icons are applied then, not on every variable change.
    if ((dirtyFlags & 0x4L) != 0) {

      this.sleepModeBanner.setBannerIconResId(R.drawable.icon_img_sleep_banner);
      this.sleepModeBanner.setBackgroundResId(R.color.dn_sleep_mode_banner_background);
      // The strings are resolved from the root's context on each full refresh, so they follow that
      // context's current configuration.
      this.sleepModeBanner.setBannerTitle(getRoot().getContext().getString(R.string.sleep_and_transfer)
      );
      this.sleepModeBanner.setBannerDescription(getRoot().getContext().getString(R.string.sleep_transfer_dialog_body));
      this.sleepModeBanner.setActionIconResId(R.drawable.qbw_close
      );
    }
    // Runs after the banner's variables are set above, so the new values take effect in this same
    // pass.
    executeBindingsOn(sleepModeBanner);
  }
}
