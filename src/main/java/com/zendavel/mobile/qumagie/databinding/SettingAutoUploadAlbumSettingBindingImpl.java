/*
 * Binds the auto-upload album settings screen: a root LinearLayout holding eight included setting
 * rows, two with an action hint, four plain items and two two-line switches. Callers push strings,
 * click handlers and switch handlers through typed setters or setVariable, and a setter stores the
 * value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings later snapshots
 * and clears those bits and pushes only the values whose bits are set into the matching row, then
 * runs each row's own pending bindings. The 0x400000 bit from invalidateAll also applies the fixed
 * titles, dividers and subtitle colours, so the first pass after construction fills in every row.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public class SettingAutoUploadAlbumSettingBindingImpl extends SettingAutoUploadAlbumSettingBinding {

    /**
     * Describes the layouts included in this one; it is built once in the static block and shared
     * by every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for nine binding slots: slot 0 is the root LinearLayout and slots 1 to 8 receive
        // the eight included row bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Declares that all eight layouts sit directly inside slot 0; the names, slot indexes and
        // layout ids are parallel arrays, so position i in each must describe the same include.
        sIncludes.setIncludes(0, 
            new String[] {"setting_base_item_with_action_hint", "setting_base_item_with_action_hint", "setting_base_item", "setting_base_item", "setting_base_item", "setting_base_item", "setting_base_two_line_switch", "setting_base_two_line_switch"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8},
            new int[] {R.layout.setting_base_item_with_action_hint, R.layout.setting_base_item_with_action_hint, R.layout.setting_base_item, R.layout.setting_base_item, R.layout.setting_base_item, R.layout.setting_base_item, R.layout.setting_base_two_line_switch, R.layout.setting_base_two_line_switch});
        // Null because no view other than the includes and the root needs to be found by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SettingAutoUploadAlbumSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a nine-element array from sIncludes; that
        // array is handed to the private constructor, which reads slots 0 to 8 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SettingAutoUploadAlbumSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of local observed fields, one per included row, and it matches the
        // slots 0 to 7 handled in onFieldChange; each row binding is cast from its slot in the
        // mapped array.
        super(bindingComponent, root, 8
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding) bindings[1]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[6]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding) bindings[2]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[3]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding) bindings[8]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[5]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding) bindings[7]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[4]
            );
        // Registering each included row as a contained binding ties it to this binding, so its
        // changes and rebinds are driven from here.
        setContainedBinding(this.autUploadSource);
        setContainedBinding(this.autoUploadConflictPolicy);
        setContainedBinding(this.autoUploadDestination);
        setContainedBinding(this.autoUploadRule);
        setContainedBinding(this.createDateAsModifiedDate);
        setContainedBinding(this.folderStruct);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the tag is free once mapping
        // is done.
        this.rootLayout.setTag(null);
        setContainedBinding(this.settingUploadThumbnailForRemote);
        setContainedBinding(this.uploadFileNameRule);
        // Attaches this binding to the root view so the data binding library can look it up from
        // the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass; without it the
        // static titles and colours would not be applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with only the full-refresh bit; every mask tested in
                // executeBindings includes 0x400000, so this one bit makes each block there run.
                mDirtyFlags = 0x400000L;
        }
        // Each included row is invalidated too, so its own pending bindings are re-run by
        // executeBindingsOn in the next pass.
        autUploadSource.invalidateAll();
        autoUploadDestination.invalidateAll();
        autoUploadRule.invalidateAll();
        uploadFileNameRule.invalidateAll();
        folderStruct.invalidateAll();
        autoUploadConflictPolicy.invalidateAll();
        settingUploadThumbnailForRemote.invalidateAll();
        createDateAsModifiedDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (autUploadSource.hasPendingBindings()) {
            return true;
        }
        if (autoUploadDestination.hasPendingBindings()) {
            return true;
        }
        if (autoUploadRule.hasPendingBindings()) {
            return true;
        }
        if (uploadFileNameRule.hasPendingBindings()) {
            return true;
        }
        if (folderStruct.hasPendingBindings()) {
            return true;
        }
        if (autoUploadConflictPolicy.hasPendingBindings()) {
            return true;
        }
        if (settingUploadThumbnailForRemote.hasPendingBindings()) {
            return true;
        }
        if (createDateAsModifiedDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (50 == variableId) {
            setFolderStructClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (10 == variableId) {
            setAutoUploadRuleString((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setDestClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (9 == variableId) {
            setAutoUploadRuleClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (51 == variableId) {
            setFolderStructString((java.lang.String) variable);
        }
        else if (85 == variableId) {
            setNamingRuleClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (27 == variableId) {
            setConflictPolicyClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (86 == variableId) {
            setNamingRuleString((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setConflictPolicyString((java.lang.String) variable);
        }
        else if (47 == variableId) {
            setFaceDetectionSwitch((SwitchHandler) variable);
        }
        else if (169 == variableId) {
            setUploadThumbnailForRemote((SwitchHandler) variable);
        }
        else if (173 == variableId) {
            setUseCreateDateAsModifiedDateSwitchHandler((SwitchHandler) variable);
        }
        else if (150 == variableId) {
            setSourceString((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setDestString((java.lang.String) variable);
        }
        else {
            // Unknown ids leave every field untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolderStructClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler FolderStructClickHandler) {
        this.mFolderStructClickHandler = FolderStructClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(50);
        // Schedules executeBindings; the change only reaches the row on that pass, not
        // immediately.
        super.requestRebind();
    }
    @Override
    public void setAutoUploadRuleString(@Nullable java.lang.String AutoUploadRuleString) {
        this.mAutoUploadRuleString = AutoUploadRuleString;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setDestClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler DestClickHandler) {
        this.mDestClickHandler = DestClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setAutoUploadRuleClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler AutoUploadRuleClickHandler) {
        this.mAutoUploadRuleClickHandler = AutoUploadRuleClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFolderStructString(@Nullable java.lang.String FolderStructString) {
        this.mFolderStructString = FolderStructString;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setNamingRuleClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler NamingRuleClickHandler) {
        this.mNamingRuleClickHandler = NamingRuleClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setConflictPolicyClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler ConflictPolicyClickHandler) {
        this.mConflictPolicyClickHandler = ConflictPolicyClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setNamingRuleString(@Nullable java.lang.String NamingRuleString) {
        this.mNamingRuleString = NamingRuleString;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setConflictPolicyString(@Nullable java.lang.String ConflictPolicyString) {
        this.mConflictPolicyString = ConflictPolicyString;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setFaceDetectionSwitch(@Nullable SwitchHandler FaceDetectionSwitch) {
        this.mFaceDetectionSwitch = FaceDetectionSwitch;
    }
    @Override
    public void setUploadThumbnailForRemote(@Nullable SwitchHandler UploadThumbnailForRemote) {
        this.mUploadThumbnailForRemote = UploadThumbnailForRemote;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
    @Override
    public void setUseCreateDateAsModifiedDateSwitchHandler(@Nullable SwitchHandler UseCreateDateAsModifiedDateSwitchHandler) {
        this.mUseCreateDateAsModifiedDateSwitchHandler = UseCreateDateAsModifiedDateSwitchHandler;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(173);
        super.requestRebind();
    }
    @Override
    public void setSourceString(@Nullable java.lang.String SourceString) {
        this.mSourceString = SourceString;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(150);
        super.requestRebind();
    }
    @Override
    public void setDestString(@Nullable java.lang.String DestString) {
        this.mDestString = DestString;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.autUploadSource.setLifecycleOwner(lifecycleOwner);
        this.autoUploadDestination.setLifecycleOwner(lifecycleOwner);
        this.autoUploadRule.setLifecycleOwner(lifecycleOwner);
        this.uploadFileNameRule.setLifecycleOwner(lifecycleOwner);
        this.folderStruct.setLifecycleOwner(lifecycleOwner);
        this.autoUploadConflictPolicy.setLifecycleOwner(lifecycleOwner);
        this.settingUploadThumbnailForRemote.setLifecycleOwner(lifecycleOwner);
        this.createDateAsModifiedDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFolderStruct((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
            case 1 :
                return onChangeSettingUploadThumbnailForRemote((com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding) object, fieldId);
            case 2 :
                return onChangeCreateDateAsModifiedDate((com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding) object, fieldId);
            case 3 :
                return onChangeAutoUploadDestination((com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding) object, fieldId);
            case 4 :
                return onChangeAutoUploadConflictPolicy((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
            case 5 :
                return onChangeAutUploadSource((com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding) object, fieldId);
            case 6 :
                return onChangeAutoUploadRule((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
            case 7 :
                return onChangeUploadFileNameRule((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to field id 0, which the data binding library uses to mean all properties
     * changed; it sets bit 0x1 and returns true so a rebind is requested. Other field ids are
     * ignored. The handlers below follow the same rule with bits 0x2 to 0x80.
     */
    private boolean onChangeFolderStruct(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding FolderStruct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests this bit; setting it keeps mDirtyFlags
                    // nonzero, so hasPendingBindings reports work until the next pass clears it
                    // and re-runs the rows.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingUploadThumbnailForRemote(com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding SettingUploadThumbnailForRemote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCreateDateAsModifiedDate(com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding CreateDateAsModifiedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoUploadDestination(com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding AutoUploadDestination, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoUploadConflictPolicy(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding AutoUploadConflictPolicy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutUploadSource(com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding AutUploadSource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoUploadRule(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding AutoUploadRule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadFileNameRule(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding UploadFileNameRule, int fieldId) {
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
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter called during this pass
        // sets a fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so every block in this pass uses the same values even
        // if a setter changes a field meanwhile.
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler folderStructClickHandler = mFolderStructClickHandler;
        java.lang.String autoUploadRuleString = mAutoUploadRuleString;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler destClickHandler = mDestClickHandler;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler autoUploadRuleClickHandler = mAutoUploadRuleClickHandler;
        java.lang.String folderStructString = mFolderStructString;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler namingRuleClickHandler = mNamingRuleClickHandler;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler conflictPolicyClickHandler = mConflictPolicyClickHandler;
        java.lang.String namingRuleString = mNamingRuleString;
        java.lang.String conflictPolicyString = mConflictPolicyString;
        SwitchHandler uploadThumbnailForRemote = mUploadThumbnailForRemote;
        SwitchHandler useCreateDateAsModifiedDateSwitchHandler = mUseCreateDateAsModifiedDateSwitchHandler;
        java.lang.String sourceString = mSourceString;
        java.lang.String destString = mDestString;

        // Only a full invalidation applies the fixed, resource-based parts: titles, bottom
        // dividers, the edit action, enabled switches and the blue subtitle colour. Plain setter
        // changes skip this block.
        if ((dirtyFlags & 0x400000L) != 0) {
            this.autUploadSource.setShowBottomDivider(true);
            this.autUploadSource.setTitle(getRoot().getResources().getString(R.string.str_source));
            this.autoUploadConflictPolicy.setShowBottomDivider(true);
            this.autoUploadConflictPolicy.setTitle(getRoot().getResources().getString(R.string.str_duplicate_file_rule));
            this.autoUploadConflictPolicy.setSubTitleColor(getColorFromResource(getRoot(), R.color.dn_mainBlue));
            this.autoUploadDestination.setShowBottomDivider(true);
            this.autoUploadDestination.setTitle(getRoot().getResources().getString(R.string.str_destination_path));
            this.autoUploadDestination.setAction(getRoot().getResources().getString(R.string.edit));
            this.autoUploadRule.setShowBottomDivider(true);
            this.autoUploadRule.setTitle(getRoot().getResources().getString(R.string.upload_policy));
            this.autoUploadRule.setSubTitleColor(getColorFromResource(getRoot(), R.color.dn_mainBlue));
            this.createDateAsModifiedDate.setIsEnable(true);
            this.createDateAsModifiedDate.setShowBottomDivider(true);
            this.createDateAsModifiedDate.setSubTitle(getRoot().getResources().getString(R.string.str_change_modified_date_hint));
            this.createDateAsModifiedDate.setTitle(getRoot().getResources().getString(R.string.str_change_modified_date));
            this.folderStruct.setShowBottomDivider(true);
            this.folderStruct.setTitle(getRoot().getResources().getString(R.string.str_organize_new_uploads));
            this.folderStruct.setSubTitleColor(getColorFromResource(getRoot(), R.color.dn_mainBlue));
            this.settingUploadThumbnailForRemote.setIsEnable(true);
            this.settingUploadThumbnailForRemote.setShowBottomDivider(true);
            this.settingUploadThumbnailForRemote.setSubTitle(getRoot().getResources().getString(R.string.str_generate_thumbnails_description));
            this.settingUploadThumbnailForRemote.setTitle(getRoot().getResources().getString(R.string.str_generate_thumbnails));
            this.uploadFileNameRule.setShowBottomDivider(true);
            this.uploadFileNameRule.setTitle(getRoot().getResources().getString(R.string.str_backup_file_naming));
            this.uploadFileNameRule.setSubTitleColor(getColorFromResource(getRoot(), R.color.dn_mainBlue));
        }
        if ((dirtyFlags & 0x500000L) != 0) {
            this.autUploadSource.setSubTitle(sourceString);
        }
        if ((dirtyFlags & 0x404000L) != 0) {
            this.autoUploadConflictPolicy.setClickHandler(conflictPolicyClickHandler);
        }
        if ((dirtyFlags & 0x410000L) != 0) {
            this.autoUploadConflictPolicy.setSubTitle(conflictPolicyString);
        }
        if ((dirtyFlags & 0x400400L) != 0) {
            this.autoUploadDestination.setClickHandler(destClickHandler);
        }
        if ((dirtyFlags & 0x600000L) != 0) {
            this.autoUploadDestination.setSubTitle(destString);
        }
        if ((dirtyFlags & 0x400800L) != 0) {
            this.autoUploadRule.setClickHandler(autoUploadRuleClickHandler);
        }
        if ((dirtyFlags & 0x400200L) != 0) {
            this.autoUploadRule.setSubTitle(autoUploadRuleString);
        }
        if ((dirtyFlags & 0x480000L) != 0) {
            this.createDateAsModifiedDate.setSwitchHandler(useCreateDateAsModifiedDateSwitchHandler);
        }
        if ((dirtyFlags & 0x400100L) != 0) {
            this.folderStruct.setClickHandler(folderStructClickHandler);
        }
        if ((dirtyFlags & 0x401000L) != 0) {
            this.folderStruct.setSubTitle(folderStructString);
        }
        if ((dirtyFlags & 0x440000L) != 0) {
            this.settingUploadThumbnailForRemote.setSwitchHandler(uploadThumbnailForRemote);
        }
        if ((dirtyFlags & 0x402000L) != 0) {
            this.uploadFileNameRule.setClickHandler(namingRuleClickHandler);
        }
        if ((dirtyFlags & 0x408000L) != 0) {
            this.uploadFileNameRule.setSubTitle(namingRuleString);
        }
        // Included rows run their own pending bindings after receiving the values above, so they
        // draw what was just set in this pass.
        executeBindingsOn(autUploadSource);
        executeBindingsOn(autoUploadDestination);
        executeBindingsOn(autoUploadRule);
        executeBindingsOn(uploadFileNameRule);
        executeBindingsOn(folderStruct);
        executeBindingsOn(autoUploadConflictPolicy);
        executeBindingsOn(settingUploadThumbnailForRemote);
        executeBindingsOn(createDateAsModifiedDate);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): folderStruct
        flag 1 (0x2L): settingUploadThumbnailForRemote
        flag 2 (0x4L): createDateAsModifiedDate
        flag 3 (0x8L): autoUploadDestination
        flag 4 (0x10L): autoUploadConflictPolicy
        flag 5 (0x20L): autUploadSource
        flag 6 (0x40L): autoUploadRule
        flag 7 (0x80L): uploadFileNameRule
        flag 8 (0x100L): folderStructClickHandler
        flag 9 (0x200L): autoUploadRuleString
        flag 10 (0x400L): destClickHandler
        flag 11 (0x800L): autoUploadRuleClickHandler
        flag 12 (0x1000L): folderStructString
        flag 13 (0x2000L): namingRuleClickHandler
        flag 14 (0x4000L): conflictPolicyClickHandler
        flag 15 (0x8000L): namingRuleString
        flag 16 (0x10000L): conflictPolicyString
        flag 18 (0x40000L): uploadThumbnailForRemote
        flag 19 (0x80000L): useCreateDateAsModifiedDateSwitchHandler
        flag 20 (0x100000L): sourceString
        flag 21 (0x200000L): destString
        flag 22 (0x400000L): invalidateAll
    flag mapping end*/
}
