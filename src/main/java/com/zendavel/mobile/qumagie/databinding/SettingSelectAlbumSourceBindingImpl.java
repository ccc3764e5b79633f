/*
 * Binds a settings screen whose scroll view holds a linear layout with three included folder-item
 * rows. Each row gets a fixed title and folder icon and is wired to one of three ClickHandler
 * variables. Each setter stores its handler, sets its own dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the object lock and updates only the rows
 * whose bits are set, reusing one cached listener wrapper per row. Bit 0x8 comes from
 * invalidateAll and forces the titles, icons and all three listeners, and the child bindings are
 * executed at the end of each pass.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;

public class SettingSelectAlbumSourceBindingImpl extends SettingSelectAlbumSourceBinding  {

    /**
     * Five binding slots: index 0 is the root scroll view, 1 the linear layout, and 2 to 4 the
     * three setting_folder_item includes placed inside the view at index 1, matching how the
     * private constructor unpacks the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Left null because no views beyond the root, the linear layout and the includes are mapped.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"setting_folder_item", "setting_folder_item", "setting_folder_item"},
            new int[] {2, 3, 4},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_folder_item, com.zendavel.mobile.qumagie.R.layout.setting_folder_item,
                com.zendavel.mobile.qumagie.R.layout.setting_folder_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Child bindings for the rows in binding slots 2, 3 and 4, each linked to this binding through
     * setContainedBinding in the constructor.
     */
    @NonNull
    private final com.zendavel.mobile.qumagie.databinding.SettingFolderItemBinding mboundView11;
    @NonNull
    private final com.zendavel.mobile.qumagie.databinding.SettingFolderItemBinding mboundView12;
    @NonNull
    private final com.zendavel.mobile.qumagie.databinding.SettingFolderItemBinding mboundView13;
    // listeners
    private OnClickListenerImpl mAllPhotoClickOnClickAndroidViewViewOnClickListener;
    /**
     * Cached listener wrappers, created on first use in executeBindings and then reused with only
     * their handler swapped.
     */
    private OnClickListenerImpl1 mCameraSourceClickOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mCustomSourceClickOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root view and returns the five-slot array described by sIncludes,
     * which the private constructor then unpacks by index.
     */
    public SettingSelectAlbumSourceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingSelectAlbumSourceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag the layout placed on the view so mapBindings could find it; it is not
        // needed once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.zendavel.mobile.qumagie.databinding.SettingFolderItemBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.zendavel.mobile.qumagie.databinding.SettingFolderItemBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.zendavel.mobile.qumagie.databinding.SettingFolderItemBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        setRootTag(root);
        // Schedules the first full bind; the all-ones value from the field initializer is replaced
        // by 0x8 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops bits 0x1 to 0x4, but nothing is lost because
                // every listener check in executeBindings also tests 0x8.
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        // The children are invalidated too because executeBindings runs them at the end of each
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has dirty bits or any child binding still has
            // unbound changes; the children are checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setAllPhotoClick((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (18 == variableId) {
            setCameraSourceClick((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (34 == variableId) {
            setCustomSourceClick((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAllPhotoClick(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler AllPhotoClick) {
        this.mAllPhotoClick = AllPhotoClick;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass rebuilds just this row's listener: 0x1 & 0x9
            // is nonzero while 0x1 & 0xa, 0x1 & 0xc and 0x1 & 0x8 are all zero, skipping the other
            // rows and the titles.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCameraSourceClick(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler CameraSourceClick) {
        this.mCameraSourceClick = CameraSourceClick;
        synchronized(this) {
            // Bit 0x2 is matched only by the 0xa checks in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setCustomSourceClick(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler CustomSourceClick) {
        this.mCustomSourceClick = CustomSourceClick;
        synchronized(this) {
            // Bit 0x4 is matched only by the 0xc checks in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to each included row so they share this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
        // bits and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handlers are read into locals once and those values are used for the rest of the
        // pass.
        ClickHandler allPhotoClick = mAllPhotoClick;
        ClickHandler cameraSourceClick = mCameraSourceClick;
        ClickHandler customSourceClick = mCustomSourceClick;
        OnClickListenerImpl customSourceClickMAllPhotoClickOnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 customSourceClickMCustomSourceClickOnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 customSourceClickMCameraSourceClickOnClickAndroidViewViewOnClickListener = null;

        // 0x9 is the allPhotoClick bit 0x1 plus the invalidateAll bit 0x8. With a null handler the
        // local listener stays null, and null is what reaches setOnSingleClickListener below for
        // that row.
        if ((dirtyFlags & 0x9L) != 0) {
                if (allPhotoClick != null) {
                    // read allPhotoClick::onClick
                    customSourceClickMAllPhotoClickOnClickAndroidViewViewOnClickListener = (((mAllPhotoClickOnClickAndroidViewViewOnClickListener == null) ? (mAllPhotoClickOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAllPhotoClickOnClickAndroidViewViewOnClickListener).setValue(allPhotoClick));
                }
        }
        // 0xa is 0x2 plus 0x8; the cached OnClickListenerImpl1 is created once, and setValue
        // returns it holding the new handler.
        if ((dirtyFlags & 0xaL) != 0) {
                if (cameraSourceClick != null) {
                    // read cameraSourceClick::onClick
                    customSourceClickMCameraSourceClickOnClickAndroidViewViewOnClickListener = (((mCameraSourceClickOnClickAndroidViewViewOnClickListener == null) ? (mCameraSourceClickOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCameraSourceClickOnClickAndroidViewViewOnClickListener).setValue(cameraSourceClick));
                }
        }
        // 0xc is 0x4 plus 0x8, following the same pattern for the custom source row.
        if ((dirtyFlags & 0xcL) != 0) {
                if (customSourceClick != null) {
                    // read customSourceClick::onClick
                    customSourceClickMCustomSourceClickOnClickAndroidViewViewOnClickListener = (((mCustomSourceClickOnClickAndroidViewViewOnClickListener == null) ? (mCustomSourceClickOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCustomSourceClickOnClickAndroidViewViewOnClickListener).setValue(customSourceClick));
                }
        }
        // static titles and icons, bound once after invalidateAll
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView11.setTitle(getRoot().getResources().getString(R.string.all_content_in_the_photo_library));
            this.mboundView11.setIconRes(R.drawable.icon_file_type_folder);
            this.mboundView12.setTitle(getRoot().getResources().getString(R.string.dcim_folders));
            this.mboundView12.setIconRes(R.drawable.icon_file_type_folder);
            this.mboundView13.setTitle(getRoot().getResources().getString(R.string.custom_folder));
            this.mboundView13.setIconRes(R.drawable.icon_file_type_folder);
        }
        // Uses the same masks as the listener blocks above, so a row's click listener is set only
        // when its local listener was recomputed in this pass.
        if ((dirtyFlags & 0x9L) != 0) {
            CustomBindingsKt.setOnSingleClickListener(this.mboundView11.getRoot(), customSourceClickMAllPhotoClickOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            CustomBindingsKt.setOnSingleClickListener(this.mboundView12.getRoot(), customSourceClickMCameraSourceClickOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            CustomBindingsKt.setOnSingleClickListener(this.mboundView13.getRoot(), customSourceClickMCustomSourceClickOnClickAndroidViewViewOnClickListener);
        }
        // The children run last, so the titles and icons just set on them are applied in this same
        // pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value;
        /**
         * Returns this wrapper for a non-null handler and null otherwise; executeBindings only
         * calls it with non-null handlers.
         */
        public OnClickListenerImpl setValue(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the stored handler, which executeBindings sets non-null before
            // attaching the wrapper.
            this.value.onClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value;
        /**
         * Same contract as OnClickListenerImpl.setValue, used for the camera source row.
         */
        public OnClickListenerImpl1 setValue(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value;
        /**
         * Same contract as OnClickListenerImpl.setValue, used for the custom source row.
         */
        public OnClickListenerImpl2 setValue(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
