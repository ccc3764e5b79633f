/*
 * Binds the account-detail layout's email, short name, nick name, biometric-switch visibility and
 * switch handler to text views and to an included two-line switch binding. Each tracked setter
 * stores its value, sets its bit in mDirtyFlags under the lock, notifies its property id and
 * requests a rebind. setPhone and setSignOutClickHandler only store their value and start no
 * update. executeBindings takes and clears the flags, writes only the views whose bits are set and
 * then runs the included binding's pass. Bit 0x100 stands for the fixed values that are written on
 * the first pass and after invalidateAll.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public class SettingQidAccountDetailBindingImpl extends SettingQidAccountDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 11 slots are: 0 the scroll view, 1 the short name, 2 the nick name and 4 the email
        // text views, 3 the content layout, 5 the included switch binding inside slot 3, and 6 to
        // 10 the views located by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3, 
            new String[] {"setting_base_two_line_switch"},
            new int[] {5},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_base_two_line_switch});
        // Views in slots 6 to 10 carry no binding tag, so this id-to-slot table lets mapBindings
        // place them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qid_account_area, 6);
        sViewsWithIds.put(R.id.QBU_RectangleConstraintLayout, 7);
        sViewsWithIds.put(R.id.iv_account_graph, 8);
        sViewsWithIds.put(R.id.iv_round_corner_layer, 9);
        sViewsWithIds.put(R.id.qid_info_title, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final LinearLayout contentLayout;

    public SettingQidAccountDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SettingQidAccountDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the slot indices; for example slot 4 becomes
        // tvQidDetailEmail, slot 2 tvQidNickName and slot 1 tvQidShortName.
        super(bindingComponent, root, 1
            , (com.lanmetro.base.ui.widget.view.QBU_RectangleConstraintLayout) bindings[7]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // This registers the included switch binding as a child, so its rebind requests go through
        // this binding.
        setContainedBinding(this.icQidBiometricLogin);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.tvQidDetailEmail.setTag(null);
        this.tvQidNickName.setTag(null);
        this.tvQidShortName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every block test in executeBindings includes 0x100 (0x102, 0x104, 0x108, 0x120,
                // 0x140, 0x100), so this single bit reruns all of them.
                mDirtyFlags = 0x100L;
        }
        icQidBiometricLogin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (icQidBiometricLogin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 110, 42, 109, 89 and 15 are the ones the setters pass to notifyPropertyChanged; an
        // unknown id returns false.
        if (110 == variableId) {
            setShowBiometricSwitch((Boolean) variable);
        }
        else if (42 == variableId) {
            setEmail((String) variable);
        }
        else if (109 == variableId) {
            setShortName((String) variable);
        }
        else if (147 == variableId) {
            setSignOutClickHandler((ClickHandler) variable);
        }
        else if (89 == variableId) {
            setNickName((String) variable);
        }
        else if (15 == variableId) {
            setBiometricAuthSwitch((SwitchHandler) variable);
        }
        else if (94 == variableId) {
            setPhone((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowBiometricSwitch(@Nullable Boolean ShowBiometricSwitch) {
        this.mShowBiometricSwitch = ShowBiometricSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(110);
        // The rebind runs later, so several setters called in a row merge into one pass.
        super.requestRebind();
    }
    @Override
    public void setEmail(@Nullable String Email) {
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setShortName(@Nullable String ShortName) {
        this.mShortName = ShortName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setSignOutClickHandler(@Nullable ClickHandler SignOutClickHandler) {
        this.mSignOutClickHandler = SignOutClickHandler;
    }
    @Override
    public void setNickName(@Nullable String NickName) {
        this.mNickName = NickName;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Override
    public void setBiometricAuthSwitch(@Nullable SwitchHandler BiometricAuthSwitch) {
        this.mBiometricAuthSwitch = BiometricAuthSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setPhone(@Nullable String Phone) {
        this.mPhone = Phone;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        icQidBiometricLogin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIcQidBiometricLogin((com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcQidBiometricLogin(com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding IcQidBiometricLogin, int fieldId) {
        // Field id 0 means the whole child changed, and only that case marks 0x1 and returns true.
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
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so every view in this pass sees the same value.
        java.lang.Boolean showBiometricSwitch = mShowBiometricSwitch;
        java.lang.String email = mEmail;
        java.lang.String shortName = mShortName;
        java.lang.String nickName = mNickName;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler biometricAuthSwitch = mBiometricAuthSwitch;
        boolean showBiometricSwitchMBooleanUnbox = false;
        boolean shortNameIsEmpty = false;
        int shortNameIsEmptyViewGONEViewVISIBLE = 0;

        // safeUnbox turns null into false, so an unset flag hides the switch row.
        if ((dirtyFlags & 0x102L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(showBiometricSwitch)
                showBiometricSwitchMBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showBiometricSwitch);
        }
        // A null short name counts as not empty and stays VISIBLE; an empty string gives GONE, and
        // "Al" gives VISIBLE.
        if ((dirtyFlags & 0x108L) != 0) {



                // read shortName.isEmpty(), false when shortName is null
                shortNameIsEmpty = (shortName != null) && (shortName.isEmpty());
            // Bits 0x200 and 0x400 are written only into the local copy, recording which branch
            // the empty test took, and mDirtyFlags is left unchanged.
            if((dirtyFlags & 0x108L) != 0) {
                if(shortNameIsEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read shortName.isEmpty() ? View.GONE : View.VISIBLE
                shortNameIsEmptyViewGONEViewVISIBLE = ((shortNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x102L) != 0) {

            // The flag is applied to the included binding's root, so the whole switch row shows or
            // hides with it.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.icQidBiometricLogin.getRoot(), showBiometricSwitchMBooleanUnbox);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQidDetailEmail, email);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvQidDetailEmail, email);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQidNickName, nickName);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQidShortName, shortName);
            this.tvQidShortName.setVisibility(shortNameIsEmptyViewGONEViewVISIBLE);
            this.tvQidShortName.setText(shortName);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The strings are resolved from the root's resources whenever 0x100 is set, and the
            // subtitle is formatted with app_name as its argument.
            this.icQidBiometricLogin.setTitle(getRoot().getResources().getString(R.string.biometric_auth));
            this.icQidBiometricLogin.setSubTitle(getRoot().getResources().getString(R.string.biometric_auth_switch_description, getRoot().getResources().getString(R.string.app_name)));
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // When biometricAuthSwitch is null, the null is passed straight to the child.
            this.icQidBiometricLogin.setSwitchHandler(biometricAuthSwitch);
        }
        // The child executes after its title, subtitle, visibility and handler have been set in
        // this pass.
        executeBindingsOn(icQidBiometricLogin);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icQidBiometricLogin
        flag 1 (0x2L): showBiometricSwitch
        flag 2 (0x4L): email
        flag 3 (0x8L): shortName
        flag 5 (0x20L): nickName
        flag 6 (0x40L): biometricAuthSwitch
        flag 8 (0x100L): null
        flag 9 (0x200L): shortName.isEmpty() false
        flag 10 (0x400L): shortName.isEmpty() true
    flag mapping end*/
}
