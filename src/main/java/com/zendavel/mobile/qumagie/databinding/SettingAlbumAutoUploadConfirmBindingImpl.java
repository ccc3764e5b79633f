/*
 * Binds a SetUpAlbumAutoUploadVm to a settings confirmation screen made of a scroll view, two
 * included settings layouts and an included bottom button. Calling setVm or invalidateAll raises
 * bits in mDirtyFlags, and so does each LiveData that executeBindings registers, through
 * onFieldChange when its value changes. requestRebind then leads to executeBindings, which takes a
 * snapshot of the bits and recomputes only the values whose masks match. Click and switch handlers
 * reach the included bindings only when vm is replaced or everything is invalidated, while the
 * summary strings follow their LiveData. The lifecycle owner, invalidation and execution are
 * passed on to the three included bindings along with this one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.common.ext.ContextExtKt;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.viewmodel.AlbumAutoUploadSetting;
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.CommonAutoUploadSetting;
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;

import java.util.List;

/**
 * Holds the three root-level container views and the dirty bits; mVm and the three included
 * bindings are fields of the superclass, which the constructor fills through super.
 */
public class SettingAlbumAutoUploadConfirmBindingImpl extends SettingAlbumAutoUploadConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: slots 0 to 2 are this layout's ScrollView, LinearLayout and
        // ConstraintLayout, and slots 3 to 5 are the included bindings, as the casts in the
        // private constructor show.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Both settings layouts are included inside slot 1, the LinearLayout, and land in slots 3
        // and 4; the name, slot and layout id arrays are matched by position, so they must stay in
        // the same order.
        sIncludes.setIncludes(1, 
            new String[] {"setting_auto_upload_album_setting", "setting_auto_upload_common"},
            new int[] {3, 4},
            new int[] {R.layout.setting_auto_upload_album_setting,
                R.layout.setting_auto_upload_common});
        // The bottom button layout is included inside slot 2, the ConstraintLayout, and lands in
        // slot 5, which the constructor hands to the superclass as the button binding.
        sIncludes.setIncludes(2, 
            new String[] {"base_bottom_btn"},
            new int[] {5},
            new int[] {R.layout.base_bottom_btn});
        // No view here is found by id alone, so there is no id table; every view used comes from
        // the binding tags that mapBindings reads.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * mapBindings walks the inflated root and returns a six-element array indexed by slot, which
     * the private constructor then casts into typed views and included bindings.
     */
    public SettingAlbumAutoUploadConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingAlbumAutoUploadConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable field ids, 0 to 12, that onFieldChange switches on
        // and updateLiveDataRegistration uses; a new observed value needs a new id below this
        // count and a matching case.
        super(bindingComponent, root, 13
            , (com.zendavel.mobile.qumagie.databinding.SettingAutoUploadAlbumSettingBinding) bindings[3]
            , (com.zendavel.mobile.qumagie.databinding.SettingAutoUploadCommonBinding) bindings[4]
            , (com.zendavel.mobile.qumagie.databinding.BaseBottomBtnBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tags were needed only to locate views during mapping, so each container's tag is
        // cleared once its reference is kept.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Links each included binding to this one, so a rebind requested by an include is handled
        // through this binding's pass.
        setContainedBinding(this.albumAutoUploadSettingGroup);
        setContainedBinding(this.autouUploadCommmonSettingGroup);
        setContainedBinding(this.confirmAlbumSetting);
        // Ties this binding to the root view so data binding lookups on that view return this
        // instance.
        setRootTag(root);
        // Schedules the first full pass; until it runs, no LiveData is observed and the included
        // bindings hold no values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped. No update is lost, because
                // every mask tested in executeBindings contains 0x4000, so the next pass
                // recomputes and pushes every value.
                mDirtyFlags = 0x4000L;
        }
        // Included bindings keep their own dirty state, so they are invalidated explicitly or they
        // would keep their old values.
        albumAutoUploadSettingGroup.invalidateAll();
        autouUploadCommmonSettingGroup.invalidateAll();
        confirmAlbumSetting.invalidateAll();
        // Only schedules the pass; the actual work happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set here, including the 0x8, 0x40 or 0x200 bits raised for the included
            // bindings, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported when this binding or any of the three includes has outstanding
        // changes.
        if (albumAutoUploadSettingGroup.hasPendingBindings()) {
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
        // Only the vm variable id is handled, the same id setVm reports through
        // notifyPropertyChanged. Any other id returns false so the caller knows nothing was set.
        // An object of the wrong type fails at the cast.
        if (178 == variableId) {
            setVm((SetUpAlbumAutoUploadVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SetUpAlbumAutoUploadVm Vm) {
        // mVm is written outside the lock; executeBindings copies it into a local after it takes
        // the flag snapshot, so one pass works against a single vm.
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit 0x2000 is part of every mask in executeBindings except 0x4000, so
            // replacing vm recomputes all values but does not reset the button text or its enabled
            // state.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(178);
        // Calls the superclass rebind request directly to schedule the pass that reads the new vm.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner to each include lets LiveData used inside the included layouts be
        // observed under the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        albumAutoUploadSettingGroup.setLifecycleOwner(lifecycleOwner);
        autouUploadCommmonSettingGroup.setLifecycleOwner(lifecycleOwner);
        confirmAlbumSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id n sets dirty bit 1 << n; for example, id 11 (sourceType) sets 0x800
        // and id 12 (uploadRule) sets 0x1000. Returning true asks the library to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCommonSettingUploadHeifMode((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeVmAlbumSettingNamingRuleString((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeVmAlbumSettingCustomAlbum((androidx.lifecycle.MutableLiveData<java.util.List<com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem>>) object, fieldId);
            case 3 :
                return onChangeConfirmAlbumSetting((com.zendavel.mobile.qumagie.databinding.BaseBottomBtnBinding) object, fieldId);
            case 4 :
                return onChangeVmAlbumSettingNasNickName((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 5 :
                return onChangeVmAlbumSettingConflictRuleSting((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeAlbumAutoUploadSettingGroup((com.zendavel.mobile.qumagie.databinding.SettingAutoUploadAlbumSettingBinding) object, fieldId);
            case 7 :
                return onChangeVmAlbumSettingDestinationDisplayPath((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeVmAlbumSettingUploadFromDate((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 9 :
                return onChangeAutouUploadCommmonSettingGroup((com.zendavel.mobile.qumagie.databinding.SettingAutoUploadCommonBinding) object, fieldId);
            case 10 :
                return onChangeVmAlbumSettingFolderStructureString((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeVmAlbumSettingSourceType((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 12 :
                return onChangeVmAlbumSettingUploadRule((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        // An id with no case marks nothing and returns false, so no rebind is scheduled.
        return false;
    }
    private boolean onChangeVmCommonSettingUploadHeifMode(androidx.lifecycle.MutableLiveData<Integer> VmCommonSettingUploadHeifMode, int fieldId) {
        // fieldId 0 is the whole-object change that a LiveData update reports; any other field id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingNamingRuleString(androidx.lifecycle.LiveData<Integer> VmAlbumSettingNamingRuleString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is tested only by the masks 0x6002, 0x7db6 and 0x7db7, so a naming
                    // rule change recomputes and pushes just the naming rule string.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingCustomAlbum(androidx.lifecycle.MutableLiveData<java.util.List<com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem>> VmAlbumSettingCustomAlbum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // customAlbum and sourceType (0x800) both feed the single source string, so
                    // either bit recomputes it under mask 0x6804.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmAlbumSetting(com.zendavel.mobile.qumagie.databinding.BaseBottomBtnBinding ConfirmAlbumSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 is raised for the included bottom button binding itself rather than
                    // for a LiveData value.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingNasNickName(androidx.lifecycle.LiveData<String> VmAlbumSettingNasNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingConflictRuleSting(androidx.lifecycle.LiveData<Integer> VmAlbumSettingConflictRuleSting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlbumAutoUploadSettingGroup(com.zendavel.mobile.qumagie.databinding.SettingAutoUploadAlbumSettingBinding AlbumAutoUploadSettingGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingDestinationDisplayPath(androidx.lifecycle.MutableLiveData<String> VmAlbumSettingDestinationDisplayPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingUploadFromDate(androidx.lifecycle.MutableLiveData<String> VmAlbumSettingUploadFromDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // uploadFromDate shares the upload rule string with uploadRule (0x1000), which
                    // is why both bits are in mask 0x7100.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutouUploadCommmonSettingGroup(com.zendavel.mobile.qumagie.databinding.SettingAutoUploadCommonBinding AutouUploadCommmonSettingGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingFolderStructureString(androidx.lifecycle.LiveData<Integer> VmAlbumSettingFolderStructureString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingSourceType(androidx.lifecycle.MutableLiveData<Integer> VmAlbumSettingSourceType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlbumSettingUploadRule(androidx.lifecycle.MutableLiveData<Integer> VmAlbumSettingUploadRule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags under the lock means that a change arriving while this
        // pass runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SetUpAlbumAutoUploadVm vm = mVm;
        // These locals stay null or false when their block is skipped or when vm or its settings
        // are null; pushes below are gated by the same masks so skipped values do not overwrite
        // what is shown.
        AlbumAutoUploadSetting vmAlbumSetting = null;
        CommonAutoUploadSetting vmCommonSetting = null;
        String namingRuleString = null;
        String folderStructureString = null;
        String sourceString = null;
        String destinationString = null;
        String conflictRuleString = null;
        String uploadRuleString = null;
        String heifModeString = null;
        SwitchHandler vmAlbumSettingGenerateThumbnailForRemoteSwitch = null;
        EventClickHandler vmAlbumSettingFolderStructureClickHandler = null;
        EventClickHandler vmAlbumSettingUploadRuleClickHandler = null;
        EventClickHandler vmAlbumSettingDestClickHandler = null;
        SwitchHandler vmAlbumSettingUseCreateDateInsteadOfModifiedDateSwitch = null;
        EventClickHandler vmAlbumSettingNamingRuleClickHandler = null;
        EventClickHandler vmAlbumSettingPolicyClickHandler = null;
        SwitchHandler vmCommonSettingIgnoreOfflineFolderFile = null;
        SwitchHandler vmCommonSettingUsingMobileNetworkSwitch = null;
        boolean vmCommonSettingShowUploadHeifSetting = false;
        SwitchHandler vmCommonSettingTransferOnlyWhenChargingSwitch = null;
        ClickHandler vmCommonSettingShowTransferStatusInNotification = null;
        EventClickHandler vmCommonSettingHeifModeClickHandler = null;
        SwitchHandler vmCommonSettingBackgroundUploadSwitch = null;
        SwitchHandler vmCommonSettingUseCellularToUploadVideoSwitch = null;
        EventClickHandler vmConfirmEvent = null;

        // Covers the vm bit, the invalidate bit and every LiveData bit, so nothing is read from vm
        // when only the included-binding bits are set.
        if ((dirtyFlags & 0x7db7L) != 0) {

                // Same mask without 0x1, the HEIF mode bit of the common setting, so a HEIF-only
                // change does not read the album setting at all.
                if ((dirtyFlags & 0x7db6L) != 0) {

                        if (vm != null) {
                            vmAlbumSetting = vm.getAlbumSetting();
                        }

                        // The handlers come from plain getters rather than LiveData, so they are
                        // re-read only when vm is replaced or everything is invalidated.
                        if ((dirtyFlags & 0x6000L) != 0) {
                                if (vmAlbumSetting != null) {
                                    vmAlbumSettingGenerateThumbnailForRemoteSwitch = vmAlbumSetting.getGenerateThumbnailForRemoteSwitch();
                                    vmAlbumSettingFolderStructureClickHandler = vmAlbumSetting.getFolderStructureClickHandler();
                                    vmAlbumSettingUploadRuleClickHandler = vmAlbumSetting.getUploadRuleClickHandler();
                                    vmAlbumSettingDestClickHandler = vmAlbumSetting.getDestinationClickHandler();
                                    vmAlbumSettingUseCreateDateInsteadOfModifiedDateSwitch = vmAlbumSetting.getUseCreateDateInsteadOfModifiedDateSwitch();
                                    vmAlbumSettingNamingRuleClickHandler = vmAlbumSetting.getNamingRuleClickHandler();
                                    vmAlbumSettingPolicyClickHandler = vmAlbumSetting.getConflictRuleEventClickHandler();
                                }
                        }

                        if ((dirtyFlags & 0x6002L) != 0) {
                                LiveData<Integer> vmAlbumSettingNamingRuleString = null;
                                if (vmAlbumSetting != null) {
                                    vmAlbumSettingNamingRuleString = vmAlbumSetting.getNamingRuleString();
                                }
                                // Registering with id 1 moves the observer to the current
                                // LiveData; when there is no album setting, the null argument
                                // drops the old observer so a replaced vm stops driving this
                                // screen.
                                updateLiveDataRegistration(1, vmAlbumSettingNamingRuleString);
                                // safeUnbox turns a missing LiveData or a null value into 0, so
                                // getStringSafe receives 0 in those cases instead of a null
                                // Integer.
                                int vmAlbumSettingNamingRuleStringGetValueUnboxed = ViewDataBinding.safeUnbox(vmAlbumSettingNamingRuleString != null ? vmAlbumSettingNamingRuleString.getValue() : null);
                                namingRuleString = ContextExtKt.getStringSafe(getRoot().getContext(), vmAlbumSettingNamingRuleStringGetValueUnboxed);
                        }

                        // Example: only sourceType changes, giving dirtyFlags 0x800. It matches
                        // 0x7db7, 0x7db6 and 0x6804 but not 0x6000, so only sourceString is
                        // recomputed and only setSourceString is called below.
                        if ((dirtyFlags & 0x6804L) != 0) {
                                MutableLiveData<List<QCL_DeviceAlbumItem>> vmAlbumSettingCustomAlbum = null;
                                MutableLiveData<Integer> vmAlbumSettingSourceType = null;
                                if (vmAlbumSetting != null) {
                                    vmAlbumSettingCustomAlbum = vmAlbumSetting.getCustomAlbum();
                                    vmAlbumSettingSourceType = vmAlbumSetting.getSourceType();
                                }
                                // Both LiveData are re-registered together, so each keeps its own
                                // id (2 and 11) and its own dirty bit.
                                updateLiveDataRegistration(2, vmAlbumSettingCustomAlbum);
                                updateLiveDataRegistration(11, vmAlbumSettingSourceType);
                                List<QCL_DeviceAlbumItem> vmAlbumSettingCustomAlbumGetValue = vmAlbumSettingCustomAlbum != null ? vmAlbumSettingCustomAlbum.getValue() : null;
                                int vmAlbumSettingSourceTypeGetValueUnboxed = ViewDataBinding.safeUnbox(vmAlbumSettingSourceType != null ? vmAlbumSettingSourceType.getValue() : null);
                                if (vmAlbumSetting != null) {
                                    // getSettingSourceString receives both the unboxed source type
                                    // and the possibly null album list; without an album setting,
                                    // sourceString stays null.
                                    sourceString = vmAlbumSetting.getSettingSourceString(getRoot().getContext(), vmAlbumSettingSourceTypeGetValueUnboxed, vmAlbumSettingCustomAlbumGetValue);
                                }
                        }

                        // Mask 0x6090 joins nasNickName (0x10) and destinationDisplayPath (0x80),
                        // the two inputs of the destination string.
                        if ((dirtyFlags & 0x6090L) != 0) {
                                LiveData<String> vmAlbumSettingNasNickName = null;
                                MutableLiveData<String> vmAlbumSettingDestinationDisplayPath = null;
                                if (vmAlbumSetting != null) {
                                    vmAlbumSettingNasNickName = vmAlbumSetting.getNasNickName();
                                    vmAlbumSettingDestinationDisplayPath = vmAlbumSetting.getDestinationDisplayPath();
                                }
                                updateLiveDataRegistration(4, vmAlbumSettingNasNickName);
                                updateLiveDataRegistration(7, vmAlbumSettingDestinationDisplayPath);
                                String vmAlbumSettingNasNickNameGetValue = vmAlbumSettingNasNickName != null ? vmAlbumSettingNasNickName.getValue() : null;
                                String vmAlbumSettingDestinationDisplayPathGetValue = vmAlbumSettingDestinationDisplayPath != null ? vmAlbumSettingDestinationDisplayPath.getValue() : null;
                                if (vmAlbumSetting != null) {
                                    // Either input may be null here, because both are passed
                                    // unchecked after their null-guarded getValue calls.
                                    destinationString = vmAlbumSetting.getDestinationString(getRoot().getContext(), vmAlbumSettingNasNickNameGetValue, vmAlbumSettingDestinationDisplayPathGetValue);
                                }
                        }

                        if ((dirtyFlags & 0x6020L) != 0) {
                                LiveData<Integer> vmAlbumSettingConflictRuleSting = null;
                                if (vmAlbumSetting != null) {
                                    vmAlbumSettingConflictRuleSting = vmAlbumSetting.getConflictRuleSting();
                                }
                                updateLiveDataRegistration(5, vmAlbumSettingConflictRuleSting);
                                int vmAlbumSettingConflictRuleStingGetValueUnboxed = ViewDataBinding.safeUnbox(vmAlbumSettingConflictRuleSting != null ? vmAlbumSettingConflictRuleSting.getValue() : null);
                                // As with the naming rule, a missing conflict rule value reaches
                                // getStringSafe as 0.
                                conflictRuleString = ContextExtKt.getStringSafe(getRoot().getContext(), vmAlbumSettingConflictRuleStingGetValueUnboxed);
                        }

                        // Mask 0x7100 is vm, invalidate, uploadRule (0x1000) and uploadFromDate
                        // (0x100); a change to either input rebuilds the one upload rule string.
                        if ((dirtyFlags & 0x7100L) != 0) {
                                MutableLiveData<String> vmAlbumSettingUploadFromDate = null;
                                MutableLiveData<Integer> vmAlbumSettingUploadRule = null;
                                if (vmAlbumSetting != null) {
                                    vmAlbumSettingUploadFromDate = vmAlbumSetting.getUploadFromDate();
                                    vmAlbumSettingUploadRule = vmAlbumSetting.getUploadRule();
                                }
                                updateLiveDataRegistration(8, vmAlbumSettingUploadFromDate);
                                updateLiveDataRegistration(12, vmAlbumSettingUploadRule);
                                String vmAlbumSettingUploadFromDateGetValue = vmAlbumSettingUploadFromDate != null ? vmAlbumSettingUploadFromDate.getValue() : null;
                                int vmAlbumSettingUploadRuleGetValueUnboxed = ViewDataBinding.safeUnbox(vmAlbumSettingUploadRule != null ? vmAlbumSettingUploadRule.getValue() : null);
                                if (vmAlbumSetting != null) {
                                    uploadRuleString = vmAlbumSetting.getUploadRuleString(getRoot().getContext(), vmAlbumSettingUploadRuleGetValueUnboxed, vmAlbumSettingUploadFromDateGetValue);
                                }
                        }

                        if ((dirtyFlags & 0x6400L) != 0) {
                                LiveData<Integer> vmAlbumSettingFolderStructureString = null;
                                if (vmAlbumSetting != null) {
                                    vmAlbumSettingFolderStructureString = vmAlbumSetting.getFolderStructureString();
                                }
                                updateLiveDataRegistration(10, vmAlbumSettingFolderStructureString);
                                int vmAlbumSettingFolderStructureStringGetValueUnboxed = ViewDataBinding.safeUnbox(vmAlbumSettingFolderStructureString != null ? vmAlbumSettingFolderStructureString.getValue() : null);
                                // Same pattern as the naming and conflict strings: the LiveData
                                // holds an Integer that is resolved against the root view's
                                // context.
                                folderStructureString = ContextExtKt.getStringSafe(getRoot().getContext(), vmAlbumSettingFolderStructureStringGetValueUnboxed);
                        }
                }

                // Mask 0x6001 is vm, invalidate and HEIF mode; the common setting is fetched here
                // independently of the album branch above.
                if ((dirtyFlags & 0x6001L) != 0) {

                        if (vm != null) {
                            vmCommonSetting = vm.getCommonSetting();
                        }

                        if ((dirtyFlags & 0x6000L) != 0) {
                                if (vmCommonSetting != null) {
                                    vmCommonSettingIgnoreOfflineFolderFile = vmCommonSetting.getIgnoreDownloadFolderSwitch();
                                    vmCommonSettingUsingMobileNetworkSwitch = vmCommonSetting.getUsingMobileNetworkSwitch();
                                    // When there is no common setting, this flag stays false and
                                    // that value is still pushed to the include below.
                                    vmCommonSettingShowUploadHeifSetting = vmCommonSetting.getShowUploadHeifSetting();
                                    vmCommonSettingTransferOnlyWhenChargingSwitch = vmCommonSetting.getUploadWhenChargingSwitch();
                                    vmCommonSettingShowTransferStatusInNotification = vmCommonSetting.getShowTransferStatusOnNotificationClickHandler();
                                    vmCommonSettingHeifModeClickHandler = vmCommonSetting.getHeifModeClickHandler();
                                    vmCommonSettingBackgroundUploadSwitch = vmCommonSetting.getBackgroundUploadSwitch();
                                    vmCommonSettingUseCellularToUploadVideoSwitch = vmCommonSetting.getUploadVideoUsingMobileNetworkSwitch();
                                }
                        }

                        MutableLiveData<Integer> vmCommonSettingUploadHeifMode = null;
                        if (vmCommonSetting != null) {
                            vmCommonSettingUploadHeifMode = vmCommonSetting.getUploadHeifMode();
                        }
                        // The HEIF mode observer is re-registered on any 0x6001 bit, including a
                        // plain HEIF change, so it always tracks the current common setting.
                        updateLiveDataRegistration(0, vmCommonSettingUploadHeifMode);
                        int vmCommonSettingUploadHeifModeGetValueUnboxed = ViewDataBinding.safeUnbox(vmCommonSettingUploadHeifMode != null ? vmCommonSettingUploadHeifMode.getValue() : null);
                        if (vmCommonSetting != null) {
                            // heifModeString stays null without a common setting, and that null is
                            // what setHeifModeString receives.
                            heifModeString = vmCommonSetting.getHeifModeString(getRoot().getContext(), vmCommonSettingUploadHeifModeGetValueUnboxed);
                        }
                }

                // The confirm handler, like the other handlers, is refreshed only when vm is
                // replaced or everything is invalidated.
                if ((dirtyFlags & 0x6000L) != 0) {
                        if (vm != null) {
                            vmConfirmEvent = vm.getConfirmEvent();
                        }
                }
        }

        // Every handler is pushed together; with a null vm each is pushed as null, which clears
        // the handlers from an earlier vm.
        if ((dirtyFlags & 0x6000L) != 0) {

            this.albumAutoUploadSettingGroup.setAutoUploadRuleClickHandler(vmAlbumSettingUploadRuleClickHandler);
            this.albumAutoUploadSettingGroup.setConflictPolicyClickHandler(vmAlbumSettingPolicyClickHandler);
            this.albumAutoUploadSettingGroup.setDestClickHandler(vmAlbumSettingDestClickHandler);
            this.albumAutoUploadSettingGroup.setFolderStructClickHandler(vmAlbumSettingFolderStructureClickHandler);
            this.albumAutoUploadSettingGroup.setNamingRuleClickHandler(vmAlbumSettingNamingRuleClickHandler);
            this.albumAutoUploadSettingGroup.setUploadThumbnailForRemote(vmAlbumSettingGenerateThumbnailForRemoteSwitch);
            this.albumAutoUploadSettingGroup.setUseCreateDateAsModifiedDateSwitchHandler(vmAlbumSettingUseCreateDateInsteadOfModifiedDateSwitch);
            this.autouUploadCommmonSettingGroup.setDataTransferInBackgroundSwitch(vmCommonSettingBackgroundUploadSwitch);
            this.autouUploadCommmonSettingGroup.setHeifClickHandler(vmCommonSettingHeifModeClickHandler);
            this.autouUploadCommmonSettingGroup.setIgnoreOfflineFolderFile(vmCommonSettingIgnoreOfflineFolderFile);
            this.autouUploadCommmonSettingGroup.setShowHeifSetting(vmCommonSettingShowUploadHeifSetting);
            this.autouUploadCommmonSettingGroup.setShowTransferStatusInNotification(vmCommonSettingShowTransferStatusInNotification);
            this.autouUploadCommmonSettingGroup.setTransferOnlyWhenChargingSwitch(vmCommonSettingTransferOnlyWhenChargingSwitch);
            this.autouUploadCommmonSettingGroup.setUseCellularToUploadVideoSwitch(vmCommonSettingUseCellularToUploadVideoSwitch);
            this.autouUploadCommmonSettingGroup.setUseCellularUploadSwitch(vmCommonSettingUsingMobileNetworkSwitch);
            this.confirmAlbumSetting.setBtnClickHandler(vmConfirmEvent);
        }
        // Each string is pushed under exactly the mask that computed it, so a string whose block
        // did not run is not replaced by its null local.
        if ((dirtyFlags & 0x7100L) != 0) {

            this.albumAutoUploadSettingGroup.setAutoUploadRuleString(uploadRuleString);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            this.albumAutoUploadSettingGroup.setConflictPolicyString(conflictRuleString);
        }
        if ((dirtyFlags & 0x6090L) != 0) {

            this.albumAutoUploadSettingGroup.setDestString(destinationString);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            this.albumAutoUploadSettingGroup.setFolderStructString(folderStructureString);
        }
        if ((dirtyFlags & 0x6804L) != 0) {

            this.albumAutoUploadSettingGroup.setSourceString(sourceString);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            this.albumAutoUploadSettingGroup.setNamingRuleString(namingRuleString);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            this.autouUploadCommmonSettingGroup.setHeifModeString(heifModeString);
        }
        // Only a full invalidation sets the button text and enables it; setVm alone leaves both as
        // they were.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.confirmAlbumSetting.setBtnText(getRoot().getResources().getString(R.string.save));
            this.confirmAlbumSetting.setIsEnable(true);
        }
        // Runs the included bindings now so they show the values just set in this same pass rather
        // than waiting for their own scheduled pass.
        executeBindingsOn(albumAutoUploadSettingGroup);
        executeBindingsOn(autouUploadCommmonSettingGroup);
        executeBindingsOn(confirmAlbumSetting);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commonSetting.uploadHeifMode
        flag 1 (0x2L): albumSetting.namingRuleString
        flag 2 (0x4L): albumSetting.customAlbum
        flag 3 (0x8L): confirmAlbumSetting
        flag 4 (0x10L): albumSetting.nasNickName
        flag 5 (0x20L): albumSetting.conflictRuleSting
        flag 6 (0x40L): albumAutoUploadSettingGroup
        flag 7 (0x80L): albumSetting.destinationDisplayPath
        flag 8 (0x100L): albumSetting.uploadFromDate
        flag 9 (0x200L): autouUploadCommmonSettingGroup
        flag 10 (0x400L): albumSetting.folderStructureString
        flag 11 (0x800L): albumSetting.sourceType
        flag 12 (0x1000L): albumSetting.uploadRule
        flag 13 (0x2000L): vm
        flag 14 (0x4000L): invalidateAll
    flag mapping end*/
}
