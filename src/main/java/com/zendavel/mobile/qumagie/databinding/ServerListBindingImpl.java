/*
 * Drives the server list screen: a list, a subtitle line, an included no-device panel and a
 * pull-to-refresh wrapper, fed from a RefreshControl, a subtitle string and an empty-state flag.
 * Setters mark bits in mDirtyFlags. Two watched sources also mark bits through onFieldChange: the
 * included binding in slot 0 and the controller's isLoading LiveData in slot 1. executeBindings
 * takes the bits, updates the refresh spinner, visibilities and text, then runs the included
 * binding's own pass. The refresh listener mCallback7 is built with this object as its Listener,
 * and _internalCallbackOnRefresh forwards to the controller's onRefresh.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.generated.callback.OnRefreshListener;
import com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.ServerListView;
import com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class ServerListBindingImpl extends ServerListBinding implements OnRefreshListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are six slots. Slot 3, the FrameLayout, hosts the no_device_found include, whose
    // binding lands in slot 5, where the constructor casts it to NoDeviceFoundBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(3, 
        new String[] {"no_device_found"},
        new int[] {5},
        new int[] {R.layout.no_device_found});
    // No views are looked up by id.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final SwipeRefreshLayout mboundView2;

  @NonNull
  private final FrameLayout mboundView3;

  @Nullable
  private final SwipeRefreshLayout.OnRefreshListener mCallback7;

  public ServerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ServerListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: slot 0 is the included binding and slot 1 is the isLoading LiveData,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (NoDeviceFoundBinding) bindings[5]
        , (ServerListView) bindings[4]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (SwipeRefreshLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (FrameLayout) bindings[3];
    this.mboundView3.setTag(null);
    // Registers the included binding as a child of this one.
    setContainedBinding(this.noDevice);
    this.rvServerList.setTag(null);
    this.tvConnectWith.setTag(null);
    setRootTag(root);
    // Built once here, but installed on the SwipeRefreshLayout only in the full-refresh pass of
    // executeBindings. The 1 is a source id, which _internalCallbackOnRefresh does not read.
    mCallback7 = new OnRefreshListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L;
    }
    // The child is invalidated too, so a full refresh also redraws the no-device panel.
    noDevice.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding also counts as pending for this one.
    if (noDevice.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids return false. Id 76 unboxes its value, so null throws there, while the other two
    // ids accept null.
    if (80 == variableId) {
      setLoadingCtrl((RefreshControl) variable);
    }
    else if (76 == variableId) {
      setIsShowEmpty((boolean) variable);
    }
    else if (156 == variableId) {
      setSubTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoadingCtrl(@Nullable RefreshControl LoadingCtrl) {
    // Bit 0x4 alone still makes executeBindings read isLoading from the new controller and move
    // the LiveData observer to it.
    this.mLoadingCtrl = LoadingCtrl;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  @Override
  public void setIsShowEmpty(boolean IsShowEmpty) {
    this.mIsShowEmpty = IsShowEmpty;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(76);
    super.requestRebind();
  }

  @Override
  public void setSubTitle(@Nullable String SubTitle) {
    this.mSubTitle = SubTitle;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(156);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed down so that the included layout's LiveData bindings follow the same lifecycle.
    noDevice.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any other slot is not handled and reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeNoDevice((NoDeviceFoundBinding) object, fieldId);
      case 1 :
        return onChangeLoadingCtrlIsLoading((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNoDevice(NoDeviceFoundBinding NoDevice, int fieldId) {
    // Only field id 0 marks a bit; other ids report no change.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeLoadingCtrlIsLoading(LiveData<Boolean> LoadingCtrlIsLoading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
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
    RefreshControl loadingCtrl = mLoadingCtrl;
    boolean isShowEmpty = mIsShowEmpty;
    String subTitle = mSubTitle;
    boolean loadingCtrlIsLoadingGetValue = false;
    boolean isShowEmptyRvServerListAndroidX2ClipDataSetItemCount00 = false;

    if ((dirtyFlags & 0x28L) != 0) {

        // The list is shown exactly when the empty panel is not. For example, setIsShowEmpty(true)
        // sets 0x8, so below the panel's root gets true and rvServerList gets false.
        isShowEmptyRvServerListAndroidX2ClipDataSetItemCount00 = !(isShowEmpty);
    }
    LiveData<Boolean> loadingCtrlIsLoading = null;

    // Mask 0x26 covers a new isLoading value, a new controller, or a full refresh.
    if ((dirtyFlags & 0x26L) != 0) {
            // read loadingCtrl.isLoading()
            loadingCtrlIsLoading = (loadingCtrl != null) ? loadingCtrl.isLoading() : null;
            // Points the observer in slot 1 at the current controller's LiveData, or drops it when
            // the controller is null, so later value changes arrive in
            // onChangeLoadingCtrlIsLoading.
            updateLiveDataRegistration(1, loadingCtrlIsLoading);


            // read loadingCtrl.isLoading().getValue()
            loadingCtrlIsLoadingGetValue = ViewDataBinding.safeUnbox((loadingCtrlIsLoading != null) ? loadingCtrlIsLoading.getValue() : null);
    }
    // A null controller or a null LiveData value unboxes to false, which stops the spinner.
    if ((dirtyFlags & 0x26L) != 0) {

        this.mboundView2.setRefreshing(loadingCtrlIsLoadingGetValue);
    }
    // Only the full-refresh bit installs the listener, so it is set once rather than on every
    // pass.
    if ((dirtyFlags & 0x20L) != 0) {

        this.mboundView2.setOnRefreshListener(mCallback7);
    }
    if ((dirtyFlags & 0x28L) != 0) {

        QBU_CustomBindingKt.setVisibility(this.noDevice.getRoot(), isShowEmpty);
        QBU_CustomBindingKt.setVisibility(this.rvServerList, isShowEmptyRvServerListAndroidX2ClipDataSetItemCount00);
    }
    // A subtitle change updates both the text and the visibility of tvConnectWith.
    if ((dirtyFlags & 0x30L) != 0) {

        QBU_CustomBindingKt.setVisibility(this.tvConnectWith, subTitle);
        TextViewBindingAdapter.setText(this.tvConnectWith, subTitle);
    }
    // The included binding's pending work runs after this binding's own work, in the same pass.
    executeBindingsOn(noDevice);
  }
  public final void _internalCallbackOnRefresh(int sourceId) {
    // loadingCtrl != null
    boolean loadingCtrlJavaLangObjectNull = false;
    // loadingCtrl
    RefreshControl loadingCtrl = mLoadingCtrl;


    // The controller is read at refresh time, so a gesture that comes before setLoadingCtrl, or
    // after the controller is set to null, does nothing.
    loadingCtrlJavaLangObjectNull = (loadingCtrl) != (null);
    if (loadingCtrlJavaLangObjectNull) {

        loadingCtrl.onRefresh();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): noDevice
      flag 1 (0x2L): loadingCtrl.isLoading()
      flag 2 (0x4L): loadingCtrl
      flag 3 (0x8L): isShowEmpty
      flag 4 (0x10L): subTitle
      flag 5 (0x20L): null
    flag mapping end*/
}
