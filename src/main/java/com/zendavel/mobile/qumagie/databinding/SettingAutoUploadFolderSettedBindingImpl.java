/*
 * Implements the folder auto-upload binding. It maps the inflated layout's views and records which
 * bindable values changed in a bit mask. executeBindings then pushes only the changed values into
 * the two included setting-item bindings and the two TextViews. Dirty-marking setters store a
 * value, set its bit and request a rebind, while invalidateAll sets a full-refresh bit instead.
 * executeBindings snapshots and clears the mask, applies the matching blocks and then runs the
 * child bindings, so one pass updates the whole screen; every access to the mask is guarded by
 * synchronized(this).
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class SettingAutoUploadFolderSettedBindingImpl extends SettingAutoUploadFolderSettedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five view slots are mapped. Slot 0, the root LinearLayout, includes two layouts whose
        // bindings land in slots 3 and 4, matching the casts in the private constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"setting_base_item_with_action_hint", "setting_base_item"},
            new int[] {3, 4},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_base_item_with_action_hint, com.zendavel.mobile.qumagie.R.layout.setting_base_item});
        // No view is looked up by id alone, so only tagged views and includes are mapped.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * One listener instance is cached and reused across rebinds; only the handler it wraps is
     * replaced.
     */
    private OnClickListenerImpl mRemoveSettingClickHandlerOnClickAndroidViewViewOnClickListener;

    public SettingAutoUploadFolderSettedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a five-entry array: 0 the root, 1 the source
        // TextView, 2 the remove TextView, and 3 and 4 the included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingAutoUploadFolderSettedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two ids, 0 and 1, that onFieldChange handles for
        // the included bindings.
        super(bindingComponent, root, 2
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[4]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Links each included binding to this one, so their rebind requests are routed through the
        // parent.
        setContainedBinding(this.autoUploadConflictPolicy);
        setContainedBinding(this.autoUploadDestination);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the layout markers that mapBindings read, so they do not stay
        // on the views.
        this.mboundView0.setTag(null);
        this.tvRemoveAutoUploadSetting.setTag(null);
        this.tvSourceInfo.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Schedules the first full bind, replacing the all-ones initial mask with the full-refresh
        // bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending single-value bits are dropped; 0x400 alone
                // is enough, because every test in executeBindings includes it.
                mDirtyFlags = 0x400L;
        }
        // The children are invalidated too, so they redraw with the values pushed into them on the
        // next pass.
        autoUploadDestination.invalidateAll();
        autoUploadConflictPolicy.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any bit is set here or if either included binding has its own
        // pending bindings; the lock covers only the read of the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (autoUploadDestination.hasPendingBindings()) {
            return true;
        }
        if (autoUploadConflictPolicy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps each variable id to its typed setter, using the same ids the setters pass to
        // notifyPropertyChanged. An unknown id changes nothing and returns false, so the caller
        // can tell this layout has no such variable. A value of the wrong type fails the cast with
        // a ClassCastException.
        if (10 == variableId) {
            setAutoUploadRuleString((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setDestClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (9 == variableId) {
            setAutoUploadRuleClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (27 == variableId) {
            setConflictPolicyClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (103 == variableId) {
            setRemoveSettingClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (28 == variableId) {
            setConflictPolicyString((java.lang.String) variable);
        }
        else if (150 == variableId) {
            setSourceString((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setDestString((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoUploadRuleString(@Nullable java.lang.String AutoUploadRuleString) {
        this.mAutoUploadRuleString = AutoUploadRuleString;
    }
    @Override
    public void setDestClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler DestClickHandler) {
        // This is the pattern shared by the dirty-marking setters: store the value, set its bit
        // under the lock, notify property observers, then request a rebind that later runs
        // executeBindings. Here bit 0x8 selects only the block that passes the handler to the
        // destination item.
        this.mDestClickHandler = DestClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setAutoUploadRuleClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler AutoUploadRuleClickHandler) {
        this.mAutoUploadRuleClickHandler = AutoUploadRuleClickHandler;
    }
    @Override
    public void setConflictPolicyClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler ConflictPolicyClickHandler) {
        this.mConflictPolicyClickHandler = ConflictPolicyClickHandler;
        synchronized(this) {
            // Bit 0x20 selects only the block that hands this handler to the conflict policy item.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setRemoveSettingClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler RemoveSettingClickHandler) {
        this.mRemoveSettingClickHandler = RemoveSettingClickHandler;
        synchronized(this) {
            // Bit 0x40 makes executeBindings rewrap the handler in the cached listener and
            // reattach it to the remove TextView.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setConflictPolicyString(@Nullable java.lang.String ConflictPolicyString) {
        this.mConflictPolicyString = ConflictPolicyString;
        synchronized(this) {
            // Bit 0x80 updates only the conflict policy subtitle.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setSourceString(@Nullable java.lang.String SourceString) {
        this.mSourceString = SourceString;
        synchronized(this) {
            // Bit 0x100 matches the 0x500 test in executeBindings, so only the source TextView's
            // text is reset.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(150);
        super.requestRebind();
    }
    @Override
    public void setDestString(@Nullable java.lang.String DestString) {
        this.mDestString = DestString;
        synchronized(this) {
            // Bit 0x200 updates only the destination subtitle.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both included bindings, so observable data inside them follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        autoUploadDestination.setLifecycleOwner(lifecycleOwner);
        autoUploadConflictPolicy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the destination item and 1 is the conflict policy item; any other id
        // is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoUploadDestination((com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding) object, fieldId);
            case 1 :
                return onChangeAutoUploadConflictPolicy((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoUploadDestination(com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding AutoUploadDestination, int fieldId) {
        // Only a whole-object change (BR._all) of the child marks bit 0x1, and returning true asks
        // ViewDataBinding for a rebind; any other field id returns false.
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoUploadConflictPolicy(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding AutoUploadConflictPolicy, int fieldId) {
        // Same rule for the conflict policy item, marking bit 0x2.
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a setter running during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works on one consistent set of
        // values.
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler destClickHandler = mDestClickHandler;
        boolean autoUploadConflictPolicyShowBottomDividerAndroidBooleanFalse = false;
        java.lang.String autoUploadDestinationSubTitleAndroidStringEdit = null;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler conflictPolicyClickHandler = mConflictPolicyClickHandler;
        int autoUploadDestinationSubTitleColorAutoUploadDestinationSubTitleColorR_color_subTitleColor = 0;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler removeSettingClickHandler = mRemoveSettingClickHandler;
        java.lang.String conflictPolicyString = mConflictPolicyString;
        java.lang.String sourceString = mSourceString;
        java.lang.String destString = mDestString;
        java.lang.String autoUploadDestinationTitleAndroidStringStrDestinationPath = null;
        OnClickListenerImpl tmpRemoveSettingClickHandlerOnClickAndroidViewViewOnClickListener = null;
        boolean autoUploadDestinationShowBottomDividerAndroidBooleanFalse = false;
        java.lang.String conflictPolicyStringAutoUploadConflictPolicyTitleAndroidStringStrDuplicateFileRule = null;

        // Each test pairs the full-refresh bit 0x400 with one value bit. For example, after a lone
        // setSourceString the snapshot is 0x100, so only the 0x500 test passes.
        if ((dirtyFlags & 0x440L) != 0) {

                // With a non-null handler, the cached listener is created on first use and
                // rewrapped. With a null handler the local stays null, so the remove TextView is
                // given a null listener.
                if (removeSettingClickHandler != null) {
                    // read removeSettingClickHandler::onClick
                    tmpRemoveSettingClickHandlerOnClickAndroidViewViewOnClickListener = (((mRemoveSettingClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mRemoveSettingClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mRemoveSettingClickHandlerOnClickAndroidViewViewOnClickListener).setValue(removeSettingClickHandler));
                }
        }

        // Resource strings and the color are read only on a full refresh, since nothing in this
        // binding changes them between passes.
        if ((dirtyFlags & 0x400L) != 0) {

                autoUploadDestinationTitleAndroidStringStrDestinationPath = getRoot().getResources().getString(R.string.str_destination_path);
                conflictPolicyStringAutoUploadConflictPolicyTitleAndroidStringStrDuplicateFileRule = getRoot().getResources().getString(R.string.str_duplicate_file_rule);
                autoUploadDestinationSubTitleAndroidStringEdit = getRoot().getResources().getString(R.string.edit);
                // getColorFromResource resolves the color through the root view's context.
                autoUploadDestinationSubTitleColorAutoUploadDestinationSubTitleColorR_color_subTitleColor = getColorFromResource(getRoot(), R.color.dn_mainBlue);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            this.autoUploadConflictPolicy.setClickHandler(conflictPolicyClickHandler);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // Both items are shown without a bottom divider, and the color resolved above is
            // applied to the conflict policy item's subtitle.
            this.autoUploadConflictPolicy.setShowBottomDivider(autoUploadConflictPolicyShowBottomDividerAndroidBooleanFalse);
            this.autoUploadConflictPolicy.setSubTitleColor(autoUploadDestinationSubTitleColorAutoUploadDestinationSubTitleColorR_color_subTitleColor);
            this.autoUploadConflictPolicy.setTitle(conflictPolicyStringAutoUploadConflictPolicyTitleAndroidStringStrDuplicateFileRule);
            this.autoUploadDestination.setShowBottomDivider(autoUploadDestinationShowBottomDividerAndroidBooleanFalse);
            this.autoUploadDestination.setTitle(autoUploadDestinationTitleAndroidStringStrDestinationPath);
            this.autoUploadDestination.setAction(autoUploadDestinationSubTitleAndroidStringEdit);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            // Uses a binding adapter from another package rather than View.setOnClickListener; it
            // receives either the listener or null when no handler is set.
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.tvRemoveAutoUploadSetting, tmpRemoveSettingClickHandlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, which
            // avoids a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSourceInfo, sourceString);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            autoUploadConflictPolicy.setSubTitle(conflictPolicyString);
        }
        if ((dirtyFlags & 0x408L) != 0) {

            this.autoUploadDestination.setClickHandler(destClickHandler);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            autoUploadDestination.setSubTitle(destString);
        }
        // Runs each child's pending bindings after its values were pushed, so both render in this
        // same pass: destination first, then conflict policy.
        executeBindingsOn(autoUploadDestination);
        executeBindingsOn(autoUploadConflictPolicy);
    }
    /**
     * Adapts a ClickHandler to View.OnClickListener so it can be attached to a view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value;
        public OnClickListenerImpl setValue(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so the caller attaches no listener instead of one
            // that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * Dirty bits: 0x1 and 0x2 are child changes, 0x8 the destination handler, 0x20 the conflict
     * policy handler, 0x40 the remove handler, 0x80 the conflict policy string, 0x100 the source
     * string, 0x200 the destination string, and 0x400 a full refresh. Always read and written
     * under synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
