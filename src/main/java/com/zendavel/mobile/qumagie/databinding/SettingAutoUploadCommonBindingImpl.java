/*
 * Implements the auto-upload settings binding by pushing the nine bindable variables into seven
 * included row bindings, plus one visibility rule driven by LiveData. Each setter stores its
 * value, ORs one bit into mDirtyFlags and requests a rebind. Changes in child bindings, or in the
 * cellular switch's isChecked LiveData, arrive through onFieldChange and set bits of their own.
 * executeBindings then snapshots and clears the flags under the object lock, updates only the rows
 * whose masks intersect that snapshot, and finally runs each child's bindings. invalidateAll sets
 * one bit that every mask includes, which forces a full refresh, including the static titles
 * written only on that path.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class SettingAutoUploadCommonBindingImpl extends SettingAutoUploadCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Includes are listed per parent slot. Slot 0 (the outer root) holds one base_switch_item
        // at slot 8. Slot 1 (the inner LinearLayout) holds the other six rows at slots 2 through
        // 7: four switch items, then two setting items.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"base_switch_item"},
            new int[] {8},
            new int[] {R.layout.base_switch_item});
        sIncludes.setIncludes(1, 
            new String[] {"base_switch_item", "base_switch_item", "base_switch_item", "base_switch_item", "setting_base_item",
                "setting_base_item"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.base_switch_item, R.layout.base_switch_item,
                R.layout.base_switch_item, R.layout.base_switch_item, R.layout.setting_base_item,
                R.layout.setting_base_item});
        // No view is looked up by id; every bound view comes from the tagged layouts and the
        // includes listed above.
        sViewsWithIds = null;
    }
    /**
     * Both LinearLayouts are kept only so their tags can be cleared in the constructor; nothing
     * else in the class writes to them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public SettingAutoUploadCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 9-slot array whose slot numbers match those
        // in sIncludes; the private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SettingAutoUploadCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are reordered into the superclass parameters. For example, bindings[6]
        // becomes heifUploadMode and bindings[8] becomes settingSkipDownloadFolder, the only row
        // included directly under the outer root.
        super(bindingComponent, root, 8
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[6]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[7]
            , (com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) bindings[8]
            , (com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) bindings[4]
            , (com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) bindings[5]
            , (com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) bindings[2]
            , (com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, now that the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marking each child as contained forwards any rebind a child requests up to this binding,
        // which then runs that child's bindings at the end of executeBindings.
        setContainedBinding(this.heifUploadMode);
        setContainedBinding(this.settingShowTransferStatusInNotification);
        setContainedBinding(this.settingSkipDownloadFolder);
        setContainedBinding(this.settingTransferInBackground);
        setContainedBinding(this.settingUploadOnlyInCharging);
        setContainedBinding(this.settingUseCellularToUpload);
        setContainedBinding(this.settingUseCellularToUploadVideo);
        // Tags the root view with this binding, so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Overwrites the all-ones initial flags with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        settingUseCellularToUpload.invalidateAll();
        settingUseCellularToUploadVideo.invalidateAll();
        settingTransferInBackground.invalidateAll();
        settingUploadOnlyInCharging.invalidateAll();
        heifUploadMode.invalidateAll();
        settingShowTransferStatusInNotification.invalidateAll();
        settingSkipDownloadFolder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (settingUseCellularToUpload.hasPendingBindings()) {
            return true;
        }
        if (settingUseCellularToUploadVideo.hasPendingBindings()) {
            return true;
        }
        if (settingTransferInBackground.hasPendingBindings()) {
            return true;
        }
        if (settingUploadOnlyInCharging.hasPendingBindings()) {
            return true;
        }
        if (heifUploadMode.hasPendingBindings()) {
            return true;
        }
        if (settingShowTransferStatusInNotification.hasPendingBindings()) {
            return true;
        }
        if (settingSkipDownloadFolder.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (172 == variableId) {
            setUseCellularUploadSwitch((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (123 == variableId) {
            setShowHeifSetting((java.lang.Boolean) variable);
        }
        else if (35 == variableId) {
            setDataTransferInBackgroundSwitch((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (167 == variableId) {
            setTransferOnlyWhenChargingSwitch((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (61 == variableId) {
            setHeifClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (68 == variableId) {
            setIgnoreOfflineFolderFile((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (171 == variableId) {
            setUseCellularToUploadVideoSwitch((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (144 == variableId) {
            setShowTransferStatusInNotification((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (62 == variableId) {
            setHeifModeString((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: write the field, OR its bit under the lock, notify
     * observers with the id that setVariable also maps, then request a rebind.
     */
    public void setUseCellularUploadSwitch(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler UseCellularUploadSwitch) {
        this.mUseCellularUploadSwitch = UseCellularUploadSwitch;
        synchronized(this) {
            // 0x100 is also part of the 0x20102 mask, so replacing this handler re-reads its
            // isChecked LiveData and moves the observer to it, as well as handing the new handler
            // to its row.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }
    public void setShowHeifSetting(@Nullable java.lang.Boolean ShowHeifSetting) {
        this.mShowHeifSetting = ShowHeifSetting;
        synchronized(this) {
            // 0x200 drives both the unboxing of showHeifSetting and the visibility of the HEIF
            // row.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    public void setDataTransferInBackgroundSwitch(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler DataTransferInBackgroundSwitch) {
        this.mDataTransferInBackgroundSwitch = DataTransferInBackgroundSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setTransferOnlyWhenChargingSwitch(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler TransferOnlyWhenChargingSwitch) {
        this.mTransferOnlyWhenChargingSwitch = TransferOnlyWhenChargingSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }
    public void setHeifClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler HeifClickHandler) {
        this.mHeifClickHandler = HeifClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setIgnoreOfflineFolderFile(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler IgnoreOfflineFolderFile) {
        this.mIgnoreOfflineFolderFile = IgnoreOfflineFolderFile;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public void setUseCellularToUploadVideoSwitch(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler UseCellularToUploadVideoSwitch) {
        this.mUseCellularToUploadVideoSwitch = UseCellularToUploadVideoSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
    }
    public void setShowTransferStatusInNotification(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler ShowTransferStatusInNotification) {
        this.mShowTransferStatusInNotification = ShowTransferStatusInNotification;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    public void setHeifModeString(@Nullable java.lang.String HeifModeString) {
        this.mHeifModeString = HeifModeString;
        synchronized(this) {
            // Worked case: this sets 0x10000, and the 0x30000 mask in executeBindings matches it,
            // so the next pass rewrites only the HEIF row's subtitle.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        settingUseCellularToUpload.setLifecycleOwner(lifecycleOwner);
        settingUseCellularToUploadVideo.setLifecycleOwner(lifecycleOwner);
        settingTransferInBackground.setLifecycleOwner(lifecycleOwner);
        settingUploadOnlyInCharging.setLifecycleOwner(lifecycleOwner);
        heifUploadMode.setLifecycleOwner(lifecycleOwner);
        settingShowTransferStatusInNotification.setLifecycleOwner(lifecycleOwner);
        settingSkipDownloadFolder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettingUseCellularToUploadVideo((com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) object, fieldId);
            case 1 :
                return onChangeUseCellularUploadSwitchIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSettingShowTransferStatusInNotification((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
            case 3 :
                return onChangeHeifUploadMode((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
            case 4 :
                return onChangeSettingUploadOnlyInCharging((com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) object, fieldId);
            case 5 :
                return onChangeSettingUseCellularToUpload((com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) object, fieldId);
            case 6 :
                return onChangeSettingSkipDownloadFolder((com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) object, fieldId);
            case 7 :
                return onChangeSettingTransferInBackground((com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingUseCellularToUploadVideo(com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding SettingUseCellularToUploadVideo, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and sets no bit. The seven
        // child handlers below follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUseCellularUploadSwitchIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> UseCellularUploadSwitchIsChecked, int fieldId) {
        // A new LiveData value sets 0x2. That bit is inside the 0x20102 mask, so the next pass
        // re-reads isChecked and re-applies the video row's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingShowTransferStatusInNotification(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding SettingShowTransferStatusInNotification, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeifUploadMode(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding HeifUploadMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingUploadOnlyInCharging(com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding SettingUploadOnlyInCharging, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingUseCellularToUpload(com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding SettingUseCellularToUpload, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingSkipDownloadFolder(com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding SettingSkipDownloadFolder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingTransferInBackground(com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding SettingTransferInBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen in one locked step, so a setter that runs after this point
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every check below sees the same values even if a
        // setter runs during the pass.
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler useCellularUploadSwitch = mUseCellularUploadSwitch;
        java.lang.Boolean showHeifSetting = mShowHeifSetting;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler dataTransferInBackgroundSwitch = mDataTransferInBackgroundSwitch;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler transferOnlyWhenChargingSwitch = mTransferOnlyWhenChargingSwitch;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler heifClickHandler = mHeifClickHandler;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler ignoreOfflineFolderFile = mIgnoreOfflineFolderFile;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler useCellularToUploadVideoSwitch = mUseCellularToUploadVideoSwitch;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler showTransferStatusInNotification = mShowTransferStatusInNotification;
        java.lang.String heifModeString = mHeifModeString;

        // These defaults stand when their block is skipped or the source is null, so the
        // visibility helpers then receive false.
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> useCellularUploadSwitchIsChecked = null;
        boolean useCellularUploadSwitchIsCheckedGetValue = false;
        boolean showHeifSettingBoolean = false;

        if ((dirtyFlags & 0x20102L) != 0) {
                if (useCellularUploadSwitch != null) {
                    // read useCellularUploadSwitch.isChecked()
                    useCellularUploadSwitchIsChecked = useCellularUploadSwitch.isChecked();
                }
                // Runs even when the handler is null; the previous LiveData observer is then
                // dropped rather than left on an old handler's LiveData.
                updateLiveDataRegistration(1, useCellularUploadSwitchIsChecked);

                // read useCellularUploadSwitch.isChecked().getValue(), a missing value counts as false
                useCellularUploadSwitchIsCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        useCellularUploadSwitchIsChecked != null ? useCellularUploadSwitchIsChecked.getValue() : null);
        }
        if ((dirtyFlags & 0x20200L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(showHeifSetting)
                showHeifSettingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showHeifSetting);
        }
        // batch finished
        if ((dirtyFlags & 0x20200L) != 0) {
            // Receives false when showHeifSetting is null, because safeUnbox maps null to false.
            QBU_CustomBindingKt.setVisibility(this.heifUploadMode.getRoot(), showHeifSettingBoolean);
        }
        if ((dirtyFlags & 0x21000L) != 0) {
            // Handlers are passed on unchanged, null included, so clearing a handler here also
            // clears it in the child row.
            this.heifUploadMode.setClickHandler(heifClickHandler);
        }
        // No setter sets 0x20000, so this block runs only on a full refresh from the constructor
        // or invalidateAll. Static titles, colour and divider settings are therefore written once
        // here. The skip-download-folder text is formatted with the app_name string as its
        // argument.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.heifUploadMode.setShowBottomDivider(false);
            this.heifUploadMode.setSubTitleColor(getColorFromResource(getRoot(), R.color.dn_mainBlue));
            this.heifUploadMode.setTitle(getRoot().getResources().getString(R.string.str_backup_heic_photo));
            this.settingShowTransferStatusInNotification.setShowBottomDivider(false);
            this.settingShowTransferStatusInNotification.setShowDisclosure(true);
            this.settingShowTransferStatusInNotification.setTitle(getRoot().getResources().getString(R.string.str_show_transfer_notification));
            this.settingSkipDownloadFolder.setSwitchText(getRoot().getResources().getString(R.string.str_skip_download_folder, getRoot().getResources().getString(R.string.app_name)));
            this.settingTransferInBackground.setSwitchText(getRoot().getResources().getString(R.string.str_background_upload));
            this.settingUploadOnlyInCharging.setSwitchText(getRoot().getResources().getString(R.string.str_auto_upload_charge_only));
            this.settingUseCellularToUpload.setSwitchText(getRoot().getResources().getString(R.string.sett_use_mobile_transfer));
            this.settingUseCellularToUploadVideo.setSwitchText(getRoot().getResources().getString(R.string.sett_video_use_mobile_transfer));
        }
        // 0x30000 combines the heifModeString bit with the full-refresh bit, so the subtitle is
        // rewritten when the string changes or on invalidateAll; a null string is passed through.
        if ((dirtyFlags & 0x30000L) != 0) {
            this.heifUploadMode.setSubTitle(heifModeString);
        }
        if ((dirtyFlags & 0x28000L) != 0) {
            this.settingShowTransferStatusInNotification.setClickHandler(showTransferStatusInNotification);
        }
        if ((dirtyFlags & 0x22000L) != 0) {
            this.settingSkipDownloadFolder.setSwitchHandler(ignoreOfflineFolderFile);
        }
        if ((dirtyFlags & 0x20400L) != 0) {
            this.settingTransferInBackground.setSwitchHandler(dataTransferInBackgroundSwitch);
        }
        if ((dirtyFlags & 0x20800L) != 0) {
            this.settingUploadOnlyInCharging.setSwitchHandler(transferOnlyWhenChargingSwitch);
        }
        if ((dirtyFlags & 0x20100L) != 0) {
            this.settingUseCellularToUpload.setSwitchHandler(useCellularUploadSwitch);
        }
        if ((dirtyFlags & 0x20102L) != 0) {
            // Ties the video row to the cellular switch. Worked case: the cellular switch turns
            // on, its isChecked LiveData emits true, onFieldChange sets 0x2, and this call
            // receives true on the next pass.
            QBU_CustomBindingKt.setVisibility(this.settingUseCellularToUploadVideo.getRoot(), useCellularUploadSwitchIsCheckedGetValue);
        }
        if ((dirtyFlags & 0x24000L) != 0) {
            this.settingUseCellularToUploadVideo.setSwitchHandler(useCellularToUploadVideoSwitch);
        }
        // Children run only after every variable above has been handed to them, so each child
        // renders with the values from this same pass.
        executeBindingsOn(settingUseCellularToUpload);
        executeBindingsOn(settingUseCellularToUploadVideo);
        executeBindingsOn(settingTransferInBackground);
        executeBindingsOn(settingUploadOnlyInCharging);
        executeBindingsOn(heifUploadMode);
        executeBindingsOn(settingShowTransferStatusInNotification);
        executeBindingsOn(settingSkipDownloadFolder);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingUseCellularToUploadVideo
        flag 1 (0x2L): useCellularUploadSwitch.isChecked()
        flag 2 (0x4L): settingShowTransferStatusInNotification
        flag 3 (0x8L): heifUploadMode
        flag 4 (0x10L): settingUploadOnlyInCharging
        flag 5 (0x20L): settingUseCellularToUpload
        flag 6 (0x40L): settingSkipDownloadFolder
        flag 7 (0x80L): settingTransferInBackground
        flag 8 (0x100L): useCellularUploadSwitch
        flag 9 (0x200L): showHeifSetting
        flag 10 (0x400L): dataTransferInBackgroundSwitch
        flag 11 (0x800L): transferOnlyWhenChargingSwitch
        flag 12 (0x1000L): heifClickHandler
        flag 13 (0x2000L): ignoreOfflineFolderFile
        flag 14 (0x4000L): useCellularToUploadVideoSwitch
        flag 15 (0x8000L): showTransferStatusInNotification
        flag 16 (0x10000L): heifModeString
        flag 17 (0x20000L): invalidateAll
    flag mapping end*/
}
