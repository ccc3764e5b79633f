/*
 * Binds an auto-upload album settings layout to its data. The layout is a root LinearLayout
 * holding one TextView and seven included setting rows, and each row has its own child binding.
 * Callers pass strings and click or switch handlers through the setters, and each setter stores
 * the value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits and pushes only the changed values into the matching row or the TextView.
 * After that, every row runs its own pending bindings. Bit 0x100000 marks a full invalidation and
 * is part of every test mask, so a full pass re-applies every value, including the fixed titles,
 * colors and divider settings.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * The row bindings are fields inherited from the base class. The private constructor fills them
 * from the mapped view array, and every method below reads them.
 */
public class SettingAutoUploadAlbumSettedBindingImpl extends SettingAutoUploadAlbumSettedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots. Slot 0 is the root LinearLayout, slot 1 the source TextView, and
        // slots 2 to 8 the included rows; the private constructor reads back these same indexes.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // All seven includes sit directly under the view at index 0. The three arrays are
        // parallel, so position k pairs a layout name, its slot and its layout resource; for
        // example, the first entry places setting_base_item_with_action_hint in slot 2.
        sIncludes.setIncludes(0,
            new String[] {"setting_base_item_with_action_hint", "setting_base_item", "setting_base_item", "setting_base_item", "setting_base_item", "setting_base_two_line_switch", "setting_base_two_line_switch"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_base_item_with_action_hint,
                com.zendavel.mobile.qumagie.R.layout.setting_base_item,
                com.zendavel.mobile.qumagie.R.layout.setting_base_item,
                com.zendavel.mobile.qumagie.R.layout.setting_base_item,
                com.zendavel.mobile.qumagie.R.layout.setting_base_item,
                com.zendavel.mobile.qumagie.R.layout.setting_base_two_line_switch,
                com.zendavel.mobile.qumagie.R.layout.setting_base_two_line_switch});
        // No view is found by id alone, so every bound view comes from a layout tag or an include.
        sViewsWithIds = null;
    }
    /**
     * Root view from slot 0, kept so its layout tag can be cleared once mapping is done.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SettingAutoUploadAlbumSettedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the nine-slot array described by
        // sIncludes. The private constructor then unpacks that array into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SettingAutoUploadAlbumSettedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local fields, one per included row, which matches the
        // seven cases of onFieldChange. Each slot is cast to the type its include declares: slots
        // 3 to 6 are plain items, slots 7 and 8 are two-line switches, slot 2 is the action-hint
        // item and slot 1 is the TextView.
        super(bindingComponent, root, 7
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[6]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding) bindings[2]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[3]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding) bindings[8]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[5]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[4]
            );
        // Each row is registered as contained, so a rebind request from that row is handled
        // through this parent and updates in the same pass as the parent's own values.
        setContainedBinding(this.autoUploadConflictPolicy);
        setContainedBinding(this.autoUploadDestination);
        setContainedBinding(this.autoUploadRule);
        setContainedBinding(this.createDateAsModifiedDate);
        setContainedBinding(this.folderStruct);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so only the binding tag set by
        // setRootTag remains on the tree.
        this.mboundView0.setTag(null);
        setContainedBinding(this.settingUploadThumbnailForRemote);
        this.tvSourceInfo.setTag(null);
        setContainedBinding(this.uploadFileNameRule);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // Schedules the first bind. That pass applies the fixed titles together with whatever
        // values are set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so any single bits are dropped. Nothing is
                // lost, because bit 0x100000 is in every mask checked in executeBindings. The lock
                // is the same one the setters and executeBindings take.
                mDirtyFlags = 0x100000L;
        }
        // The rows are invalidated as well, so their own values are re-applied in the same pass.
        this.autoUploadDestination.invalidateAll();
        this.autoUploadRule.invalidateAll();
        this.uploadFileNameRule.invalidateAll();
        this.folderStruct.invalidateAll();
        this.autoUploadConflictPolicy.invalidateAll();
        this.settingUploadThumbnailForRemote.invalidateAll();
        this.createDateAsModifiedDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first, under the lock. The rows are asked only
            // after the lock is released, and the first row with pending work ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // Each id is the one the matching setter passes to notifyPropertyChanged. A value of the
        // wrong type makes the cast throw ClassCastException.
        if (50 == variableId) {
            setFolderStructClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (10 == variableId) {
            setAutoUploadRuleString((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setDestClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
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
            setFaceDetectionSwitch((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (169 == variableId) {
            setUploadThumbnailForRemote((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (173 == variableId) {
            setUseCreateDateAsModifiedDateSwitchHandler((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
        }
        else if (150 == variableId) {
            setSourceString((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setDestString((java.lang.String) variable);
        }
        else {
            // An unknown id leaves every field untouched and returns false, which tells the caller
            // the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolderStructClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler FolderStructClickHandler) {
        this.mFolderStructClickHandler = FolderStructClickHandler;
        synchronized(this) {
            // Every setter that follows this pattern stores the field first, then sets its bit
            // under the lock, notifies listeners of its id and requests a rebind. Because of that
            // order, executeBindings never sees the bit before the new value. Here bit 0x80
            // matches mask 0x100080 and re-applies the folder-structure click handler.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setAutoUploadRuleString(@Nullable java.lang.String AutoUploadRuleString) {
        this.mAutoUploadRuleString = AutoUploadRuleString;
        synchronized(this) {
            // Bit 0x100 feeds mask 0x100100, which updates only the subtitle of the auto-upload
            // rule row.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setDestClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler DestClickHandler) {
        this.mDestClickHandler = DestClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setFolderStructString(@Nullable java.lang.String FolderStructString) {
        this.mFolderStructString = FolderStructString;
        synchronized(this) {
            // Bit 0x400 feeds mask 0x100400 and rewrites only the folder-structure row's subtitle.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setNamingRuleClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler NamingRuleClickHandler) {
        this.mNamingRuleClickHandler = NamingRuleClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setConflictPolicyClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler ConflictPolicyClickHandler) {
        this.mConflictPolicyClickHandler = ConflictPolicyClickHandler;
        synchronized(this) {
            // Bit 0x1000 feeds mask 0x101000, which passes this handler to the conflict-policy
            // row.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setNamingRuleString(@Nullable java.lang.String NamingRuleString) {
        this.mNamingRuleString = NamingRuleString;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setConflictPolicyString(@Nullable java.lang.String ConflictPolicyString) {
        this.mConflictPolicyString = ConflictPolicyString;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setFaceDetectionSwitch(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler FaceDetectionSwitch) {
        this.mFaceDetectionSwitch = FaceDetectionSwitch;
    }
    @Override
    public void setUploadThumbnailForRemote(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler UploadThumbnailForRemote) {
        this.mUploadThumbnailForRemote = UploadThumbnailForRemote;
        synchronized(this) {
            // Bit 0x10000 feeds mask 0x110000 and resets the thumbnail row's switch handler.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
    @Override
    public void setUseCreateDateAsModifiedDateSwitchHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler UseCreateDateAsModifiedDateSwitchHandler) {
        this.mUseCreateDateAsModifiedDateSwitchHandler = UseCreateDateAsModifiedDateSwitchHandler;
        synchronized(this) {
            // Bit 0x20000 feeds mask 0x120000 and resets the create-date row's switch handler.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(173);
        super.requestRebind();
    }
    @Override
    public void setSourceString(@Nullable java.lang.String SourceString) {
        this.mSourceString = SourceString;
        synchronized(this) {
            // Bit 0x40000 feeds mask 0x140000, the only block that writes to the TextView.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(150);
        super.requestRebind();
    }
    @Override
    public void setDestString(@Nullable java.lang.String DestString) {
        this.mDestString = DestString;
        synchronized(this) {
            // With only this bit set, dirtyFlags is 0x80000. 0x180000 & 0x80000 is nonzero, so the
            // destination subtitle is rewritten, while 0x100200 & 0x80000 is zero, so the
            // destination click handler is left alone.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to all seven rows, so their bindings observe with the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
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
        // A change reported by an observed row is routed by its local field index, 0 to 6. Each
        // handler marks one bit from 0x1 to 0x40 and returns true so the change counts as handled.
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
                return onChangeAutoUploadRule((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
            case 6 :
                return onChangeUploadFileNameRule((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
        }
        // An index outside 0 to 6 is ignored and reported as not handled.
        return false;
    }
    private boolean onChangeFolderStruct(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding ViewModel, int fieldId) {
        // Only field id 0 is recorded. Any other property change on the row returns false and sets
        // no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingUploadThumbnailForRemote(com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCreateDateAsModifiedDate(com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoUploadDestination(com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoUploadConflictPolicy(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoUploadRule(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadFileNameRule(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed in one locked step. A setter that runs after this point
        // sets a fresh bit and schedules another pass, so its change is not cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every block below uses the same value for a
        // property during this pass.
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler folderStructClickHandler = mFolderStructClickHandler;
        java.lang.String autoUploadRuleString = mAutoUploadRuleString;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler destClickHandler = mDestClickHandler;
        java.lang.String folderStructString = mFolderStructString;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler namingRuleClickHandler = mNamingRuleClickHandler;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler conflictPolicyClickHandler = mConflictPolicyClickHandler;
        java.lang.String namingRuleString = mNamingRuleString;
        java.lang.String conflictPolicyString = mConflictPolicyString;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler uploadThumbnailForRemote = mUploadThumbnailForRemote;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler useCreateDateAsModifiedDateSwitchHandler = mUseCreateDateAsModifiedDateSwitchHandler;
        java.lang.String sourceString = mSourceString;
        java.lang.String destString = mDestString;

        // Each test pairs one property bit with the full-invalidation bit 0x100000, so a value is
        // applied when it has changed or on a full pass.
        if ((dirtyFlags & 0x101000L) != 0) {

            this.autoUploadConflictPolicy.setClickHandler(conflictPolicyClickHandler);
        }
        // Runs only on a full invalidation. It sets the fixed titles, the blue subtitle colors,
        // the hidden bottom dividers, the enabled switches and the destination's edit action, all
        // read from resources through the root view.
        if ((dirtyFlags & 0x100000L) != 0) {

            this.autoUploadConflictPolicy.setShowBottomDivider(false);
            this.autoUploadConflictPolicy.setSubTitleColor(getColorFromResource(getRoot(), R.color.dn_mainBlue));
            this.autoUploadConflictPolicy.setTitle(getRoot().getResources().getString(R.string.str_duplicate_file_rule));
            this.autoUploadDestination.setShowBottomDivider(false);
            this.autoUploadDestination.setTitle(getRoot().getResources().getString(R.string.str_destination_path));
            this.autoUploadDestination.setAction(getRoot().getResources().getString(R.string.edit));
            this.autoUploadRule.setShowBottomDivider(false);
            this.autoUploadRule.setTitle(getRoot().getResources().getString(R.string.upload_policy));
            this.createDateAsModifiedDate.setIsEnable(true);
            this.createDateAsModifiedDate.setShowBottomDivider(false);
            this.createDateAsModifiedDate.setSubTitle(getRoot().getResources().getString(R.string.str_change_modified_date_hint));
            this.createDateAsModifiedDate.setTitle(getRoot().getResources().getString(R.string.str_change_modified_date));
            this.folderStruct.setShowBottomDivider(false);
            this.folderStruct.setSubTitleColor(getColorFromResource(getRoot(), R.color.dn_mainBlue));
            this.folderStruct.setTitle(getRoot().getResources().getString(R.string.str_organize_new_uploads));
            this.settingUploadThumbnailForRemote.setIsEnable(true);
            this.settingUploadThumbnailForRemote.setShowBottomDivider(false);
            this.settingUploadThumbnailForRemote.setSubTitle(getRoot().getResources().getString(R.string.str_generate_thumbnails_description));
            this.settingUploadThumbnailForRemote.setTitle(getRoot().getResources().getString(R.string.str_generate_thumbnails));
            this.uploadFileNameRule.setShowBottomDivider(false);
            this.uploadFileNameRule.setSubTitleColor(getColorFromResource(getRoot(), R.color.dn_mainBlue));
            this.uploadFileNameRule.setTitle(getRoot().getResources().getString(R.string.str_backup_file_naming));
        }
        if ((dirtyFlags & 0x104000L) != 0) {

            // The subtitle is passed as stored, null included; how the row shows a null subtitle
            // is up to that row's binding.
            this.autoUploadConflictPolicy.setSubTitle(conflictPolicyString);
        }
        if ((dirtyFlags & 0x100200L) != 0) {

            this.autoUploadDestination.setClickHandler(destClickHandler);
        }
        if ((dirtyFlags & 0x180000L) != 0) {

            this.autoUploadDestination.setSubTitle(destString);
        }
        if ((dirtyFlags & 0x100100L) != 0) {

            this.autoUploadRule.setSubTitle(autoUploadRuleString);
        }
        if ((dirtyFlags & 0x120000L) != 0) {

            this.createDateAsModifiedDate.setSwitchHandler(useCreateDateAsModifiedDateSwitchHandler);
        }
        if ((dirtyFlags & 0x100080L) != 0) {

            this.folderStruct.setClickHandler(folderStructClickHandler);
        }
        if ((dirtyFlags & 0x100400L) != 0) {

            this.folderStruct.setSubTitle(folderStructString);
        }
        if ((dirtyFlags & 0x110000L) != 0) {

            this.settingUploadThumbnailForRemote.setSwitchHandler(uploadThumbnailForRemote);
        }
        if ((dirtyFlags & 0x140000L) != 0) {

            // The text goes through TextViewBindingAdapter, which skips the update when the new
            // text has the same contents as the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSourceInfo, sourceString);
        }
        if ((dirtyFlags & 0x100800L) != 0) {

            this.uploadFileNameRule.setClickHandler(namingRuleClickHandler);
        }
        if ((dirtyFlags & 0x102000L) != 0) {

            this.uploadFileNameRule.setSubTitle(namingRuleString);
        }
        // The rows run their own bindings last, after this pass has handed them its values through
        // their setters, so each row shows those values by the time this method returns.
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
        flag 5 (0x20L): autoUploadRule
        flag 6 (0x40L): uploadFileNameRule
        flag 7 (0x80L): folderStructClickHandler
        flag 8 (0x100L): autoUploadRuleString
        flag 9 (0x200L): destClickHandler
        flag 10 (0x400L): folderStructString
        flag 11 (0x800L): namingRuleClickHandler
        flag 12 (0x1000L): conflictPolicyClickHandler
        flag 13 (0x2000L): namingRuleString
        flag 14 (0x4000L): conflictPolicyString
        flag 15 (0x8000L): faceDetectionSwitch
        flag 16 (0x10000L): uploadThumbnailForRemote
        flag 17 (0x20000L): useCreateDateAsModifiedDateSwitchHandler
        flag 18 (0x40000L): sourceString
        flag 19 (0x80000L): destString
        flag 20 (0x100000L): null
    flag mapping end*/
}
