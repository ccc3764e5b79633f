/*
 * Binds an auto-upload settings screen to an AutoUploadSettingVm. It maps a root layout that holds
 * four included bindings (album, folder and common settings, and a bottom button), reads LiveData
 * from the view model and its album, folder and common setting objects, and pushes the derived
 * strings, handlers and visibilities into the views and included bindings. Each observed LiveData
 * owns one bit of mDirtyFlags: observer callbacks set that bit through onFieldChange, setVm sets
 * the view-model bit and invalidateAll sets the full-rebind bit. executeBindings takes and clears
 * the bits under a lock, recomputes and applies only the values whose mask overlaps them, and then
 * runs the included bindings. The folder enable switch is two-way, because an inverse listener
 * writes its checked state back into the folder setting's enable LiveData.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SettingAutoUploadFragment;
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.viewmodel.AlbumAutoUploadSetting;
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.CommonAutoUploadSetting;
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.FolderAutoUploadSetting;
import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;

import java.util.List;

public class SettingAutoUploadBindingImpl extends SettingAutoUploadBinding {

    /**
     * Describes where each included layout goes. Every setIncludes call gives the container's
     * binding slot, the included binding's slot and its layout resource, so mapBindings can create
     * a child binding in that slot.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 is the size of the binding array, the same 15 passed to mapBindings; the constructor
        // casts every slot from 0 to 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The container in slot 1 (mboundView1, a LinearLayout) hosts the common settings layout,
        // whose binding lands in slot 11 and is passed on as autouUploadCommmonSettingGroup.
        sIncludes.setIncludes(1, 
            new String[] {"setting_auto_upload_common"},
            new int[] {11},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_auto_upload_common});
        // The FrameLayout in slot 2 hosts the album layout, whose binding lands in slot 9 and is
        // passed on as albumAutoUploadSettingGroup.
        sIncludes.setIncludes(2, 
            new String[] {"setting_auto_upload_album_setted"},
            new int[] {9},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_auto_upload_album_setted});
        // The FrameLayout in slot 6 hosts the folder layout, whose binding lands in slot 10 and is
        // passed on as folderAutoUploadSettingGroup.
        sIncludes.setIncludes(6, 
            new String[] {"setting_auto_upload_folder_setted"},
            new int[] {10},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_auto_upload_folder_setted});
        // The ConstraintLayout in slot 8 hosts the bottom button layout, whose binding lands in
        // slot 12 and is passed on as confirmAlbumSetting.
        sIncludes.setIncludes(8, 
            new String[] {"base_bottom_btn"},
            new int[] {12},
            new int[] {com.zendavel.mobile.qumagie.R.layout.base_bottom_btn});
        // Views that need a reference but have no binding expression: the title text goes to slot
        // 13 and the barrier to slot 14, and both are handed to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.tv_auto_upload_title, 13);
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.br_folder_header, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * mboundView3 is visible exactly when the album settings area is hidden; the album area block
     * in executeBindings sets the two visibilities as opposites.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    // variables
    private OnClickListenerImpl mVmSetFolderAutoUploadEventOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener switchFolderAutoUploadandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles switchFolderAutoUpload. It walks mVm, then the folder
        // setting, then its enable LiveData, and writes the new checked state only when every link
        // is non-null. If any link is null the toggle is dropped and nothing is stored.
        @Override
        public void onChange() {
            // Inverse of vm.folderSetting.enable
            //         is vm.folderSetting.isEnable().setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = switchFolderAutoUpload.isChecked();
            // localize variables for thread safety
            SettingAutoUploadFragment.AutoUploadSettingVm vm = mVm;
            FolderAutoUploadSetting vmFolderSetting = null;
            MutableLiveData<java.lang.Boolean> vmFolderSettingEnable = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            vmJavaLangObjectNull = (vm) != (null);



            if (vmJavaLangObjectNull) {


                vmFolderSetting = vm.getFolderSetting();

                boolean vmFolderSettingJavaLangObjectNull = false;
                // vm.folderSetting != null
                vmFolderSettingJavaLangObjectNull = (vmFolderSetting) != (null);



                if (vmFolderSettingJavaLangObjectNull) {

                    vmFolderSettingEnable = vmFolderSetting.isEnable();
                }
            }

            // Setting the LiveData notifies its observer, which sets bit 0x100000 and later reruns
            // setChecked on the switch. The binding adapter leaves the switch alone when its state
            // already matches, so this round trip does not loop.
            if (vmFolderSettingEnable != null) {
                // setValue delivers the new value at once rather than posting it. This callback
                // comes from the switch's change listener on the UI thread.
                vmFolderSettingEnable.setValue(((java.lang.Boolean) (callbackArg_0)));
            }
        }
    };

    // Class telling which fields are binding and expressions
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated root and fills a 15-slot array with views and included
     * bindings, guided by sIncludes and sViewsWithIds. The private constructor then casts each
     * slot.
     */
    public SettingAutoUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettingAutoUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the number of local field ids that onFieldChange handles, 0 to 21. By cast type,
        // slots 9, 11, 12 and 10 hold the included bindings, slot 14 the Barrier, slot 4 the
        // SwitchCompat, and slots 7, 13 and 5 text views.
        super(bindingComponent, root, 22
            , (com.zendavel.mobile.qumagie.databinding.SettingAutoUploadAlbumSettedBinding) bindings[9]
            , (com.zendavel.mobile.qumagie.databinding.SettingAutoUploadCommonBinding) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (com.zendavel.mobile.qumagie.databinding.BaseBottomBtnBinding) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.zendavel.mobile.qumagie.databinding.SettingAutoUploadFolderSettedBinding) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            );
        // Each bound view's tag is reset to null once the view sits in its slot; setRootTag then
        // ties the root view to this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.switchFolderAutoUpload.setTag(null);
        this.tvSetUpFolderAutoUpload.setTag(null);
        // Registering each included binding as contained sends its rebind requests through this
        // binding, so it executes inside this binding's executeBindings.
        setContainedBinding(this.albumAutoUploadSettingGroup);
        setContainedBinding(this.autouUploadCommmonSettingGroup);
        setContainedBinding(this.confirmAlbumSetting);
        this.descriptionFromGallery.setTag(null);
        setContainedBinding(this.folderAutoUploadSettingGroup);
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because observer callbacks and setters can set bits while
        // executeBindings is taking them.
        synchronized(this) {
                // Sets only bit 0x800000 (1 << 23). Every mask in executeBindings includes this
                // bit, so the next pass recomputes every value and also runs the one-time static
                // bindings that are guarded by this bit alone.
                mDirtyFlags = 0x800000L;
        }
        // The included bindings are invalidated before requestRebind, so they too rebind fully in
        // the next pass.
        albumAutoUploadSettingGroup.invalidateAll();
        folderAutoUploadSettingGroup.invalidateAll();
        autouUploadCommmonSettingGroup.invalidateAll();
        confirmAlbumSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has any dirty bit or when any of the four
        // included bindings does. The checks run in that order and return at the first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (albumAutoUploadSettingGroup.hasPendingBindings()) {
            return true;
        }
        if (folderAutoUploadSettingGroup.hasPendingBindings()) {
            return true;
        }
        if (autouUploadCommmonSettingGroup.hasPendingBindings()) {
            return true;
        }
        if (confirmAlbumSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 178, the same id setVm broadcasts, is accepted. Any other id returns
        // false, so the caller knows the variable does not belong to this layout. A value of the
        // wrong type fails the cast with a ClassCastException.
        if (178 == variableId) {
            setVm((SettingAutoUploadFragment.AutoUploadSettingVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SettingAutoUploadFragment.AutoUploadSettingVm Vm) {
        // Every executeBindings mask also includes bit 0x400000 (1 << 22), so a new view model
        // re-reads all its LiveData and re-registers the observers. The static bindings guarded by
        // 0x800000 alone are not repeated.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to each included binding as well, so their own LiveData observers
        // follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        albumAutoUploadSettingGroup.setLifecycleOwner(lifecycleOwner);
        folderAutoUploadSettingGroup.setLifecycleOwner(lifecycleOwner);
        autouUploadCommmonSettingGroup.setLifecycleOwner(lifecycleOwner);
        confirmAlbumSetting.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local id n always sets bit 1 << n: id 0 sets 0x1, id 9 sets 0x200 and id 21 sets 0x200000.
     * The LiveData ids are registered through updateLiveDataRegistration in executeBindings. An id
     * outside 0 to 21 returns false without marking anything.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCommonSettingUploadHeifMode((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeVmAlbumSettingCustomAlbum((MutableLiveData<List<QCL_DeviceAlbumItem>>) object, fieldId);
            case 2 :
                return onChangeVmShowCommonSetting((MediatorLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeConfirmAlbumSetting((com.zendavel.mobile.qumagie.databinding.BaseBottomBtnBinding) object, fieldId);
            case 4 :
                return onChangeAlbumAutoUploadSettingGroup((com.zendavel.mobile.qumagie.databinding.SettingAutoUploadAlbumSettedBinding) object, fieldId);
            case 5 :
                return onChangeVmHasFolderAutoUploadSetting((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeVmAlbumSettingUploadFromDate((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeAutouUploadCommmonSettingGroup((com.zendavel.mobile.qumagie.databinding.SettingAutoUploadCommonBinding) object, fieldId);
            case 8 :
                return onChangeVmHasAlbumAutoUploadSetting((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeVmAlbumSettingSourceType((MutableLiveData<Integer>) object, fieldId);
            case 10 :
                return onChangeVmAlbumSettingUploadRule((MutableLiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeVmAlbumSettingNamingRuleString((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeVmFolderSettingUploadRule((MutableLiveData<Integer>) object, fieldId);
            case 13 :
                return onChangeVmFolderSettingConflictRuleSting((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeVmAlbumSettingConflictRuleSting((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeVmFolderSettingSourceList((MutableLiveData<List<QCL_DeviceAlbumItem>>) object, fieldId);
            case 16 :
                return onChangeVmShowFolderSettingArea((MediatorLiveData<Boolean>) object, fieldId);
            case 17 :
                return onChangeVmShowAlbumSettingArea((MediatorLiveData<Boolean>) object, fieldId);
            case 18 :
                return onChangeVmFolderSettingUploadFromDate((MutableLiveData<String>) object, fieldId);
            case 19 :
                return onChangeVmAlbumSettingFolderStructureString((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 20 :
                return onChangeVmFolderSettingIsEnable((MutableLiveData<Boolean>) object, fieldId);
            case 21 :
                return onChangeFolderAutoUploadSettingGroup((com.zendavel.mobile.qumagie.databinding.SettingAutoUploadFolderSettedBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, which is the id a LiveData change is reported
     * with. It then sets its bit and returns true to ask for a rebind; any other fieldId returns
     * false.
     */
    private boolean onChangeVmCommonSettingUploadHeifMode(MutableLiveData<Integer> VmCommonSettingUploadHeifMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingCustomAlbum(MutableLiveData<List<QCL_DeviceAlbumItem>> VmAlbumSettingCustomAlbum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowCommonSetting(MediatorLiveData<Boolean> VmShowCommonSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The included-binding ids 3, 4, 7 and 21 set bits 0x8, 0x10, 0x80 and 0x200000. The value
     * mask 0xdfff67 in executeBindings leaves all four out, so such a change alone recomputes no
     * view-model value.
     */
    private boolean onChangeConfirmAlbumSetting(com.zendavel.mobile.qumagie.databinding.BaseBottomBtnBinding ConfirmAlbumSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlbumAutoUploadSettingGroup(com.zendavel.mobile.qumagie.databinding.SettingAutoUploadAlbumSettedBinding AlbumAutoUploadSettingGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasFolderAutoUploadSetting(MutableLiveData<Boolean> VmHasFolderAutoUploadSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingUploadFromDate(MutableLiveData<String> VmAlbumSettingUploadFromDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutouUploadCommmonSettingGroup(com.zendavel.mobile.qumagie.databinding.SettingAutoUploadCommonBinding AutouUploadCommmonSettingGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasAlbumAutoUploadSetting(MutableLiveData<Boolean> VmHasAlbumAutoUploadSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingSourceType(MutableLiveData<Integer> VmAlbumSettingSourceType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingUploadRule(MutableLiveData<Integer> VmAlbumSettingUploadRule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingNamingRuleString(androidx.lifecycle.LiveData<java.lang.Integer> VmAlbumSettingNamingRuleString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFolderSettingUploadRule(MutableLiveData<Integer> VmFolderSettingUploadRule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFolderSettingConflictRuleSting(androidx.lifecycle.LiveData<java.lang.Integer> VmFolderSettingConflictRuleSting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingConflictRuleSting(androidx.lifecycle.LiveData<java.lang.Integer> VmAlbumSettingConflictRuleSting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFolderSettingSourceList(MutableLiveData<List<QCL_DeviceAlbumItem>> VmFolderSettingSourceList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowFolderSettingArea(MediatorLiveData<Boolean> VmShowFolderSettingArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowAlbumSettingArea(MediatorLiveData<Boolean> VmShowAlbumSettingArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFolderSettingUploadFromDate(MutableLiveData<String> VmFolderSettingUploadFromDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingFolderStructureString(androidx.lifecycle.LiveData<java.lang.Integer> VmAlbumSettingFolderStructureString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 feeds only the switch's checked state, through mask 0xd00000, so a write from
     * the inverse listener refreshes nothing else.
     */
    private boolean onChangeVmFolderSettingIsEnable(MutableLiveData<Boolean> VmFolderSettingIsEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFolderAutoUploadSettingGroup(com.zendavel.mobile.qumagie.databinding.SettingAutoUploadFolderSettedBinding FolderAutoUploadSettingGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock. A LiveData change that arrives
        // mid-pass therefore sets a new bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so a concurrent setVm cannot swap it partway
        // through the pass. With a null view model every LiveData reads as null and unboxes to
        // false or 0.
        SettingAutoUploadFragment.AutoUploadSettingVm vm = mVm;
        // album setting
        String vmAlbumSettingSourceString = null;
        String vmAlbumSettingUploadRuleString = null;
        String vmAlbumSettingNamingRuleString = null;
        String vmAlbumSettingConflictRuleString = null;
        String vmAlbumSettingFolderStructureString = null;
        EventClickHandler vmAlbumSettingNamingRuleClickHandler = null;
        SwitchHandler vmAlbumSettingGenerateThumbnailForRemoteSwitch = null;
        EventClickHandler vmAlbumSettingFolderStructureClickHandler = null;
        EventClickHandler vmAlbumSettingDestinationClickHandler = null;
        SwitchHandler vmAlbumSettingUseCreateDateInsteadOfModifiedDateSwitch = null;
        EventClickHandler vmAlbumSettingConflictRuleEventClickHandler = null;
        // folder setting
        String vmFolderSettingSummarySourceString = null;
        String vmFolderSettingConflictRuleString = null;
        EventClickHandler vmFolderSettingDestinationClickHandler = null;
        EventClickHandler vmFolderSettingRemoveSettingHandler = null;
        EventClickHandler vmFolderSettingConflictRuleEventClickHandler = null;
        boolean vmFolderSettingEnableValue = false;
        // common setting
        String vmCommonSettingHeifModeString = null;
        boolean vmCommonSettingShowUploadHeifSetting = false;
        SwitchHandler vmCommonSettingUploadWhenChargingSwitch = null;
        ClickHandler vmCommonSettingShowTransferStatusOnNotificationClickHandler = null;
        EventClickHandler vmCommonSettingHeifModeClickHandler = null;
        SwitchHandler vmCommonSettingUploadVideoUsingMobileNetworkSwitch = null;
        SwitchHandler vmCommonSettingIgnoreDownloadFolderSwitch = null;
        SwitchHandler vmCommonSettingUsingMobileNetworkSwitch = null;
        SwitchHandler vmCommonSettingBackgroundUploadSwitch = null;
        // events and visibilities
        EventClickHandler vmSetAlbumAutoUploadEvent = null;
        OnClickListenerImpl vmSetFolderAutoUploadEventOnClick = null;
        // Visibility locals start at 0, which equals View.VISIBLE, but each is written to a view
        // only under the same mask that computes it, so the default never reaches a view.
        int commonSettingGroupVisibility = 0;
        int switchFolderAutoUploadVisibility = 0;
        int tvSetUpFolderAutoUploadVisibility = 0;
        int confirmAlbumSettingVisibility = 0;
        int folderSettingGroupVisibility = 0;
        int descriptionFromGalleryVisibility = 0;
        int albumSettingGroupVisibility = 0;
        int mboundView3Visibility = 0;

        // 0xdfff67 covers every bit except the included-binding bits 0x8, 0x10, 0x80 and 0x200000.
        // When only those are dirty, the whole compute phase is skipped.
        if ((dirtyFlags & 0xdfff67L) != 0) {

            // 0xc84e42 is the union of the album sub-masks below: bits 0x2, 0x40, 0x200, 0x400,
            // 0x800, 0x4000 and 0x80000, plus the view-model and full-rebind bits.
            if ((dirtyFlags & 0xc84e42L) != 0) {
                AlbumAutoUploadSetting vmAlbumSetting = null;
                if (vm != null) {
                    vmAlbumSetting = vm.getAlbumSetting();
                }

                // The source text depends on two LiveData, ids 1 and 9 (bits 0x2 and 0x200).
                // Example: a new source type sets 0x200, and 0x200 meets 0xdfff67, 0xc84e42 and
                // 0xc00202. Only this string is rebuilt, and only the setSourceString call further
                // down runs.
                if ((dirtyFlags & 0xc00202L) != 0) {
                    MutableLiveData<List<QCL_DeviceAlbumItem>> vmAlbumSettingCustomAlbum = null;
                    MutableLiveData<Integer> vmAlbumSettingSourceType = null;
                    if (vmAlbumSetting != null) {
                        vmAlbumSettingCustomAlbum = vmAlbumSetting.getCustomAlbum();
                        vmAlbumSettingSourceType = vmAlbumSetting.getSourceType();
                    }
                    // Registering on every pass moves the observer to whatever LiveData the
                    // current album setting returns, and drops the observer when that is null.
                    updateLiveDataRegistration(1, vmAlbumSettingCustomAlbum);
                    updateLiveDataRegistration(9, vmAlbumSettingSourceType);
                    List<QCL_DeviceAlbumItem> customAlbumValue = vmAlbumSettingCustomAlbum != null ? vmAlbumSettingCustomAlbum.getValue() : null;
                    // safeUnbox turns a missing or null value into 0, so getSettingSourceString
                    // always receives an int; the album list can still be null.
                    int sourceTypeValue = ViewDataBinding.safeUnbox(vmAlbumSettingSourceType != null ? vmAlbumSettingSourceType.getValue() : null);
                    if (vmAlbumSetting != null) {
                        vmAlbumSettingSourceString = vmAlbumSetting.getSettingSourceString(getRoot().getContext(), sourceTypeValue, customAlbumValue);
                    }
                }

                // The upload rule text combines the rule (id 10, bit 0x400) with the from-date
                // string (id 6, bit 0x40). The date may be null when it reaches
                // getUploadRuleString, and a null rule reaches it as 0.
                if ((dirtyFlags & 0xc00440L) != 0) {
                    MutableLiveData<String> vmAlbumSettingUploadFromDate = null;
                    MutableLiveData<Integer> vmAlbumSettingUploadRule = null;
                    if (vmAlbumSetting != null) {
                        vmAlbumSettingUploadFromDate = vmAlbumSetting.getUploadFromDate();
                        vmAlbumSettingUploadRule = vmAlbumSetting.getUploadRule();
                    }
                    updateLiveDataRegistration(6, vmAlbumSettingUploadFromDate);
                    updateLiveDataRegistration(10, vmAlbumSettingUploadRule);
                    String uploadFromDateValue = vmAlbumSettingUploadFromDate != null ? vmAlbumSettingUploadFromDate.getValue() : null;
                    int uploadRuleValue = ViewDataBinding.safeUnbox(vmAlbumSettingUploadRule != null ? vmAlbumSettingUploadRule.getValue() : null);
                    if (vmAlbumSetting != null) {
                        vmAlbumSettingUploadRuleString = vmAlbumSetting.getUploadRuleString(getRoot().getContext(), uploadRuleValue, uploadFromDateValue);
                    }
                }

                // Click and switch handlers are not LiveData, so they are read only on a
                // view-model change (0x400000) or a full rebind (0x800000). A handler replaced
                // inside the same album setting object is not picked up until one of those bits is
                // set.
                if ((dirtyFlags & 0xc00000L) != 0 && vmAlbumSetting != null) {
                    vmAlbumSettingNamingRuleClickHandler = vmAlbumSetting.getNamingRuleClickHandler();
                    vmAlbumSettingGenerateThumbnailForRemoteSwitch = vmAlbumSetting.getGenerateThumbnailForRemoteSwitch();
                    vmAlbumSettingFolderStructureClickHandler = vmAlbumSetting.getFolderStructureClickHandler();
                    vmAlbumSettingDestinationClickHandler = vmAlbumSetting.getDestinationClickHandler();
                    vmAlbumSettingUseCreateDateInsteadOfModifiedDateSwitch = vmAlbumSetting.getUseCreateDateInsteadOfModifiedDateSwitch();
                    vmAlbumSettingConflictRuleEventClickHandler = vmAlbumSetting.getConflictRuleEventClickHandler();
                }

                // This LiveData holds a string resource id, not text. vm.getStringSafe resolves it
                // against the root view's context, and a null id reaches it as 0.
                if ((dirtyFlags & 0xc00800L) != 0) {
                    LiveData<Integer> vmAlbumSettingNamingRuleStringRes = null;
                    if (vmAlbumSetting != null) {
                        vmAlbumSettingNamingRuleStringRes = vmAlbumSetting.getNamingRuleString();
                    }
                    updateLiveDataRegistration(11, vmAlbumSettingNamingRuleStringRes);
                    int namingRuleStringRes = ViewDataBinding.safeUnbox(vmAlbumSettingNamingRuleStringRes != null ? vmAlbumSettingNamingRuleStringRes.getValue() : null);
                    if (vm != null) {
                        vmAlbumSettingNamingRuleString = vm.getStringSafe(getRoot().getContext(), namingRuleStringRes);
                    }
                }

                // Same resource-id pattern for the album conflict rule: id 14, bit 0x4000.
                if ((dirtyFlags & 0xc04000L) != 0) {
                    LiveData<Integer> vmAlbumSettingConflictRuleStingRes = null;
                    if (vmAlbumSetting != null) {
                        vmAlbumSettingConflictRuleStingRes = vmAlbumSetting.getConflictRuleSting();
                    }
                    updateLiveDataRegistration(14, vmAlbumSettingConflictRuleStingRes);
                    int conflictRuleStringRes = ViewDataBinding.safeUnbox(vmAlbumSettingConflictRuleStingRes != null ? vmAlbumSettingConflictRuleStingRes.getValue() : null);
                    if (vm != null) {
                        vmAlbumSettingConflictRuleString = vm.getStringSafe(getRoot().getContext(), conflictRuleStringRes);
                    }
                }

                // Same pattern for the folder structure text: id 19, bit 0x80000.
                if ((dirtyFlags & 0xc80000L) != 0) {
                    LiveData<Integer> vmAlbumSettingFolderStructureStringRes = null;
                    if (vmAlbumSetting != null) {
                        vmAlbumSettingFolderStructureStringRes = vmAlbumSetting.getFolderStructureString();
                    }
                    updateLiveDataRegistration(19, vmAlbumSettingFolderStructureStringRes);
                    int folderStructureStringRes = ViewDataBinding.safeUnbox(vmAlbumSettingFolderStructureStringRes != null ? vmAlbumSettingFolderStructureStringRes.getValue() : null);
                    if (vm != null) {
                        vmAlbumSettingFolderStructureString = vm.getStringSafe(getRoot().getContext(), folderStructureStringRes);
                    }
                }
            }

            // The common settings group is shown only when the mediator's value is true; a null
            // value unboxes to false and hides the group.
            if ((dirtyFlags & 0xc00004L) != 0) {
                MediatorLiveData<Boolean> vmShowCommonSetting = null;
                if (vm != null) {
                    vmShowCommonSetting = vm.getShowCommonSetting();
                }
                updateLiveDataRegistration(2, vmShowCommonSetting);
                boolean showCommonSetting = ViewDataBinding.safeUnbox(vmShowCommonSetting != null ? vmShowCommonSetting.getValue() : null);
                dirtyFlags |= showCommonSetting ? 134217728L : 67108864L;
                commonSettingGroupVisibility = showCommonSetting ? View.VISIBLE : View.GONE;
            }

            // 0xd4b000 unites the folder bits 0x1000, 0x2000, 0x8000, 0x40000 and 0x100000 with
            // the view-model and full-rebind bits.
            if ((dirtyFlags & 0xd4b000L) != 0) {
                FolderAutoUploadSetting vmFolderSetting = null;
                if (vm != null) {
                    vmFolderSetting = vm.getFolderSetting();
                }

                // As with the album handlers, the folder handlers are read only on 0xc00000.
                if ((dirtyFlags & 0xc00000L) != 0 && vmFolderSetting != null) {
                    vmFolderSettingDestinationClickHandler = vmFolderSetting.getDestinationClickHandler();
                    vmFolderSettingRemoveSettingHandler = vmFolderSetting.getRemoveSettingHandler();
                    vmFolderSettingConflictRuleEventClickHandler = vmFolderSetting.getConflictRuleEventClickHandler();
                }

                // The folder summary depends on three LiveData (ids 12, 15 and 18). A change to
                // any one of them rebuilds the whole summary from all three current values.
                if ((dirtyFlags & 0xc49000L) != 0) {
                    MutableLiveData<Integer> vmFolderSettingUploadRule = null;
                    MutableLiveData<List<QCL_DeviceAlbumItem>> vmFolderSettingSourceList = null;
                    MutableLiveData<String> vmFolderSettingUploadFromDate = null;
                    if (vmFolderSetting != null) {
                        vmFolderSettingUploadRule = vmFolderSetting.getUploadRule();
                        vmFolderSettingSourceList = vmFolderSetting.getSourceList();
                        vmFolderSettingUploadFromDate = vmFolderSetting.getUploadFromDate();
                    }
                    updateLiveDataRegistration(12, vmFolderSettingUploadRule);
                    updateLiveDataRegistration(15, vmFolderSettingSourceList);
                    updateLiveDataRegistration(18, vmFolderSettingUploadFromDate);
                    Integer uploadRuleValue = vmFolderSettingUploadRule != null ? vmFolderSettingUploadRule.getValue() : null;
                    List<QCL_DeviceAlbumItem> sourceListValue = vmFolderSettingSourceList != null ? vmFolderSettingSourceList.getValue() : null;
                    String uploadFromDateValue = vmFolderSettingUploadFromDate != null ? vmFolderSettingUploadFromDate.getValue() : null;
                    int uploadRule = ViewDataBinding.safeUnbox(uploadRuleValue);
                    if (vmFolderSetting != null) {
                        vmFolderSettingSummarySourceString = vmFolderSetting.getSummarySourceString(getRoot().getContext(), uploadRule, uploadFromDateValue, sourceListValue);
                    }
                }

                // Folder conflict text: id 13, bit 0x2000, resolved through vm.getStringSafe.
                if ((dirtyFlags & 0xc02000L) != 0) {
                    LiveData<Integer> vmFolderSettingConflictRuleStingRes = null;
                    if (vmFolderSetting != null) {
                        vmFolderSettingConflictRuleStingRes = vmFolderSetting.getConflictRuleSting();
                    }
                    updateLiveDataRegistration(13, vmFolderSettingConflictRuleStingRes);
                    int conflictRuleStringRes = ViewDataBinding.safeUnbox(vmFolderSettingConflictRuleStingRes != null ? vmFolderSettingConflictRuleStingRes.getValue() : null);
                    if (vm != null) {
                        vmFolderSettingConflictRuleString = vm.getStringSafe(getRoot().getContext(), conflictRuleStringRes);
                    }
                }

                // The enable value feeds only the switch's checked state; a null value reads as
                // false, which unchecks the switch.
                if ((dirtyFlags & 0xd00000L) != 0) {
                    MutableLiveData<Boolean> vmFolderSettingEnable = null;
                    if (vmFolderSetting != null) {
                        vmFolderSettingEnable = vmFolderSetting.isEnable();
                    }
                    updateLiveDataRegistration(20, vmFolderSettingEnable);
                    vmFolderSettingEnableValue = ViewDataBinding.safeUnbox(vmFolderSettingEnable != null ? vmFolderSettingEnable.getValue() : null);
                }
            }

            // The HEIF mode text is recomputed on bit 0x1. If the common setting object is null,
            // the string stays null.
            if ((dirtyFlags & 0xc00001L) != 0) {
                CommonAutoUploadSetting vmCommonSetting = null;
                if (vm != null) {
                    vmCommonSetting = vm.getCommonSetting();
                }
                MutableLiveData<Integer> vmCommonSettingUploadHeifMode = null;
                if (vmCommonSetting != null) {
                    vmCommonSettingUploadHeifMode = vmCommonSetting.getUploadHeifMode();
                }
                updateLiveDataRegistration(0, vmCommonSettingUploadHeifMode);
                int uploadHeifModeValue = ViewDataBinding.safeUnbox(vmCommonSettingUploadHeifMode != null ? vmCommonSettingUploadHeifMode.getValue() : null);
                if (vmCommonSetting != null) {
                    vmCommonSettingHeifModeString = vmCommonSetting.getHeifModeString(getRoot().getContext(), uploadHeifModeValue);
                }
                // the handlers are only read on a full rebind
                if ((dirtyFlags & 0xc00000L) != 0 && vmCommonSetting != null) {
                    vmCommonSettingShowUploadHeifSetting = vmCommonSetting.getShowUploadHeifSetting();
                    vmCommonSettingUploadWhenChargingSwitch = vmCommonSetting.getUploadWhenChargingSwitch();
                    vmCommonSettingShowTransferStatusOnNotificationClickHandler = vmCommonSetting.getShowTransferStatusOnNotificationClickHandler();
                    vmCommonSettingHeifModeClickHandler = vmCommonSetting.getHeifModeClickHandler();
                    vmCommonSettingUploadVideoUsingMobileNetworkSwitch = vmCommonSetting.getUploadVideoUsingMobileNetworkSwitch();
                    vmCommonSettingIgnoreDownloadFolderSwitch = vmCommonSetting.getIgnoreDownloadFolderSwitch();
                    vmCommonSettingUsingMobileNetworkSwitch = vmCommonSetting.getUsingMobileNetworkSwitch();
                    vmCommonSettingBackgroundUploadSwitch = vmCommonSetting.getBackgroundUploadSwitch();
                }
            }

            // With a folder setting the switch shows and the setup text hides. Without one, or
            // with a null value, the setup text shows and the switch is gone, so exactly one of
            // the two is visible.
            if ((dirtyFlags & 0xc00020L) != 0) {
                MutableLiveData<Boolean> vmHasFolderAutoUploadSetting = null;
                if (vm != null) {
                    vmHasFolderAutoUploadSetting = vm.getHasFolderAutoUploadSetting();
                }
                updateLiveDataRegistration(5, vmHasFolderAutoUploadSetting);
                boolean hasFolderAutoUploadSetting = ViewDataBinding.safeUnbox(vmHasFolderAutoUploadSetting != null ? vmHasFolderAutoUploadSetting.getValue() : null);
                dirtyFlags |= hasFolderAutoUploadSetting ? 9126805504L : 4563402752L;
                tvSetUpFolderAutoUploadVisibility = hasFolderAutoUploadSetting ? View.GONE : View.VISIBLE;
                switchFolderAutoUploadVisibility = hasFolderAutoUploadSetting ? View.VISIBLE : View.GONE;
            }

            // The album confirm button appears only while no album setting exists; a null value
            // reads as false and shows the button.
            if ((dirtyFlags & 0xc00100L) != 0) {
                MutableLiveData<Boolean> vmHasAlbumAutoUploadSetting = null;
                if (vm != null) {
                    vmHasAlbumAutoUploadSetting = vm.getHasAlbumAutoUploadSetting();
                }
                updateLiveDataRegistration(8, vmHasAlbumAutoUploadSetting);
                boolean hasAlbumAutoUploadSetting = ViewDataBinding.safeUnbox(vmHasAlbumAutoUploadSetting != null ? vmHasAlbumAutoUploadSetting.getValue() : null);
                dirtyFlags |= hasAlbumAutoUploadSetting ? 33554432L : 16777216L;
                confirmAlbumSettingVisibility = hasAlbumAutoUploadSetting ? View.GONE : View.VISIBLE;
            }

            // Both event handlers are fetched only on 0xc00000. The folder handler is wrapped in
            // an OnClickListenerImpl so that tvSetUpFolderAutoUpload gets a View.OnClickListener;
            // with a null handler the listener local stays null.
            if ((dirtyFlags & 0xc00000L) != 0) {
                EventClickHandler vmSetFolderAutoUploadEvent = null;
                if (vm != null) {
                    vmSetAlbumAutoUploadEvent = vm.getSetAlbumAutoUploadEvent();
                    vmSetFolderAutoUploadEvent = vm.getSetFolderAutoUploadEvent();
                }
                if (vmSetFolderAutoUploadEvent != null) {
                    // The wrapper is created once and kept in a field, and later passes only swap
                    // its handler.
                    if (mVmSetFolderAutoUploadEventOnClickAndroidViewViewOnClickListener == null) {
                        mVmSetFolderAutoUploadEventOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    vmSetFolderAutoUploadEventOnClick = mVmSetFolderAutoUploadEventOnClickAndroidViewViewOnClickListener.setValue(vmSetFolderAutoUploadEvent);
                }
            }

            // The folder settings group and the gallery description are exclusive: true shows the
            // group and hides the description.
            if ((dirtyFlags & 0xc10000L) != 0) {
                MediatorLiveData<Boolean> vmShowFolderSettingArea = null;
                if (vm != null) {
                    vmShowFolderSettingArea = vm.getShowFolderSettingArea();
                }
                updateLiveDataRegistration(16, vmShowFolderSettingArea);
                boolean showFolderSettingArea = ViewDataBinding.safeUnbox(vmShowFolderSettingArea != null ? vmShowFolderSettingArea.getValue() : null);
                dirtyFlags |= showFolderSettingArea ? 551903297536L : 275951648768L;
                folderSettingGroupVisibility = showFolderSettingArea ? View.VISIBLE : View.GONE;
                descriptionFromGalleryVisibility = showFolderSettingArea ? View.GONE : View.VISIBLE;
            }

            // The album settings group and mboundView3 are exclusive in the same way.
            if ((dirtyFlags & 0xc20000L) != 0) {
                MediatorLiveData<Boolean> vmShowAlbumSettingArea = null;
                if (vm != null) {
                    vmShowAlbumSettingArea = vm.getShowAlbumSettingArea();
                }
                updateLiveDataRegistration(17, vmShowAlbumSettingArea);
                boolean showAlbumSettingArea = ViewDataBinding.safeUnbox(vmShowAlbumSettingArea != null ? vmShowAlbumSettingArea.getValue() : null);
                dirtyFlags |= showAlbumSettingArea ? 171798691840L : 85899345920L;
                albumSettingGroupVisibility = showAlbumSettingArea ? View.VISIBLE : View.GONE;
                mboundView3Visibility = showAlbumSettingArea ? View.GONE : View.VISIBLE;
            }
        }

        // Apply phase. Each block repeats the mask of the value it writes, so views whose inputs
        // did not change are left untouched.
        if ((dirtyFlags & 0xc20000L) != 0) {
            this.albumAutoUploadSettingGroup.getRoot().setVisibility(albumSettingGroupVisibility);
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0xc00202L) != 0) {
            this.albumAutoUploadSettingGroup.setSourceString(vmAlbumSettingSourceString);
        }
        // Handlers, switches and the HEIF visibility flag are pushed into the included bindings
        // only on a view-model change or a full rebind, which matches where they were read.
        if ((dirtyFlags & 0xc00000L) != 0) {
            this.albumAutoUploadSettingGroup.setDestClickHandler(vmAlbumSettingDestinationClickHandler);
            this.albumAutoUploadSettingGroup.setFolderStructClickHandler(vmAlbumSettingFolderStructureClickHandler);
            this.albumAutoUploadSettingGroup.setConflictPolicyClickHandler(vmAlbumSettingConflictRuleEventClickHandler);
            this.albumAutoUploadSettingGroup.setNamingRuleClickHandler(vmAlbumSettingNamingRuleClickHandler);
            this.albumAutoUploadSettingGroup.setUploadThumbnailForRemote(vmAlbumSettingGenerateThumbnailForRemoteSwitch);
            this.albumAutoUploadSettingGroup.setUseCreateDateAsModifiedDateSwitchHandler(vmAlbumSettingUseCreateDateInsteadOfModifiedDateSwitch);
            this.autouUploadCommmonSettingGroup.setUseCellularUploadSwitch(vmCommonSettingUsingMobileNetworkSwitch);
            this.autouUploadCommmonSettingGroup.setUseCellularToUploadVideoSwitch(vmCommonSettingUploadVideoUsingMobileNetworkSwitch);
            this.autouUploadCommmonSettingGroup.setDataTransferInBackgroundSwitch(vmCommonSettingBackgroundUploadSwitch);
            this.autouUploadCommmonSettingGroup.setTransferOnlyWhenChargingSwitch(vmCommonSettingUploadWhenChargingSwitch);
            this.autouUploadCommmonSettingGroup.setShowTransferStatusInNotification(vmCommonSettingShowTransferStatusOnNotificationClickHandler);
            this.autouUploadCommmonSettingGroup.setIgnoreOfflineFolderFile(vmCommonSettingIgnoreDownloadFolderSwitch);
            this.autouUploadCommmonSettingGroup.setShowHeifSetting(vmCommonSettingShowUploadHeifSetting);
            this.autouUploadCommmonSettingGroup.setHeifClickHandler(vmCommonSettingHeifModeClickHandler);
            this.confirmAlbumSetting.setBtnClickHandler(vmSetAlbumAutoUploadEvent);
            this.folderAutoUploadSettingGroup.setDestClickHandler(vmFolderSettingDestinationClickHandler);
            this.folderAutoUploadSettingGroup.setConflictPolicyClickHandler(vmFolderSettingConflictRuleEventClickHandler);
            this.folderAutoUploadSettingGroup.setRemoveSettingClickHandler(vmFolderSettingRemoveSettingHandler);
            // Receives the wrapper, or null when the view model has no folder event.
            CustomBindingsKt.setOnSingleClickListener(this.tvSetUpFolderAutoUpload, vmSetFolderAutoUploadEventOnClick);
        }
        if ((dirtyFlags & 0xc00440L) != 0) {
            this.albumAutoUploadSettingGroup.setAutoUploadRuleString(vmAlbumSettingUploadRuleString);
        }
        if ((dirtyFlags & 0xc80000L) != 0) {
            this.albumAutoUploadSettingGroup.setFolderStructString(vmAlbumSettingFolderStructureString);
        }
        if ((dirtyFlags & 0xc04000L) != 0) {
            this.albumAutoUploadSettingGroup.setConflictPolicyString(vmAlbumSettingConflictRuleString);
        }
        if ((dirtyFlags & 0xc00800L) != 0) {
            this.albumAutoUploadSettingGroup.setNamingRuleString(vmAlbumSettingNamingRuleString);
        }
        if ((dirtyFlags & 0xc00004L) != 0) {
            this.autouUploadCommmonSettingGroup.getRoot().setVisibility(commonSettingGroupVisibility);
        }
        if ((dirtyFlags & 0xc00001L) != 0) {
            this.autouUploadCommmonSettingGroup.setHeifModeString(vmCommonSettingHeifModeString);
        }
        // static bindings set once after invalidateAll()
        if ((dirtyFlags & 0x800000L) != 0) {
            // The button text is loaded from resources through the root view and the button is
            // forced enabled. A later setVm does not apply these again.
            this.confirmAlbumSetting.setBtnText(getRoot().getResources().getString(R.string.str_setup_now));
            this.confirmAlbumSetting.setIsEnable(true);
            // Attaches the inverse listener once. The null second argument means no extra
            // checked-change callback, only the two-way write into the folder enable LiveData.
            CompoundButtonBindingAdapter.setListeners(this.switchFolderAutoUpload, null, switchFolderAutoUploadandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc00100L) != 0) {
            this.confirmAlbumSetting.getRoot().setVisibility(confirmAlbumSettingVisibility);
        }
        if ((dirtyFlags & 0xc10000L) != 0) {
            this.descriptionFromGallery.setVisibility(descriptionFromGalleryVisibility);
            this.folderAutoUploadSettingGroup.getRoot().setVisibility(folderSettingGroupVisibility);
        }
        if ((dirtyFlags & 0xc49000L) != 0) {
            this.folderAutoUploadSettingGroup.setSourceString(vmFolderSettingSummarySourceString);
        }
        if ((dirtyFlags & 0xc02000L) != 0) {
            this.folderAutoUploadSettingGroup.setConflictPolicyString(vmFolderSettingConflictRuleString);
        }
        // Runs on the enable bit, a view-model change or a full rebind; 0xd00000 is 0x800000 |
        // 0x400000 | 0x100000.
        if ((dirtyFlags & 0xd00000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchFolderAutoUpload, vmFolderSettingEnableValue);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {
            this.switchFolderAutoUpload.setVisibility(switchFolderAutoUploadVisibility);
            this.tvSetUpFolderAutoUpload.setVisibility(tvSetUpFolderAutoUploadVisibility);
        }
        // The included bindings execute last, after this pass has set their variables, so they
        // render the values pushed above in the same pass.
        executeBindingsOn(albumAutoUploadSettingGroup);
        executeBindingsOn(folderAutoUploadSettingGroup);
        executeBindingsOn(autouUploadCommmonSettingGroup);
        executeBindingsOn(confirmAlbumSetting);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private EventClickHandler value;
        /**
         * Returns this only when a handler is given, so a caller gets null instead of a listener
         * with no handler.
         */
        public OnClickListenerImpl setValue(EventClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the handler stored by the latest setValue.
            value.onClick(arg0);
        }
    }
}
