/*
 * Keeps each bound value of the server-login layout in sync with its view in both directions. A
 * setter stores a value, sets that value's bit in mDirtyFlags under the lock, announces the change
 * and asks for a rebind. executeBindings then takes and clears all bits at once, and updates only
 * views whose bit, or the full-refresh bit 0x4000, is set. In the other direction, inverse
 * listeners read text and checked state back from the edit fields and switches and feed them
 * through the same setters. Those listeners are installed only on a full-refresh pass, so
 * invalidateAll must run before the first pass.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class InputServerInfoBindingImpl extends InputServerInfoBinding {

    /**
     * This layout has no included layouts, so the includes argument to mapBindings is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to their slot in the bindings
        // array. Slots 0 through 10 go to tagged views, so these start at 11, and mapBindings is
        // given 17 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_border, 11);
        sViewsWithIds.put(R.id.right_border, 12);
        sViewsWithIds.put(R.id.iv_qfile, 13);
        sViewsWithIds.put(R.id.title_barrier, 14);
        sViewsWithIds.put(R.id.linearLayoutCompat, 15);
        sViewsWithIds.put(R.id.tv_or_text, 16);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Text field bound both ways to url; mboundView3 is the user-name field, mboundView5 the
     * password field, and mboundView7 the switch bound to secureLogin.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView7;
    // listeners
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in the url field once a full pass has installed it. setUrl sets
        // bit 0x100, so the next pass writes the same text back. The adapter's setText returns
        // early when the content is unchanged, which stops the loop there.
        @Override
        public void onChange() {
            // write the edited text back to the bound variable
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            String mUrl = InputServerInfoBindingImpl.this.mUrl;

            InputServerInfoBindingImpl.this.setUrl(((String) (callbackArg_0)));
        }
    };
    /**
     * Same round trip for the user-name field, through setUserName and bit 0x10.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            String mUserName = InputServerInfoBindingImpl.this.mUserName;

            InputServerInfoBindingImpl.this.setUserName(((String) (callbackArg_0)));
        }
    };
    /**
     * Same round trip for the password field, through setPassword and bit 0x80.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            String mPassword = InputServerInfoBindingImpl.this.mPassword;

            InputServerInfoBindingImpl.this.setPassword(((String) (callbackArg_0)));
        }
    };
    /**
     * Fires when the secure-login switch is toggled. The primitive is boxed into setSecureLogin,
     * so the stored value is non-null after any toggle. The following pass's setChecked finds the
     * switch already in that state and leaves it alone.
     */
    private InverseBindingListener mboundView7androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView7.isChecked();
            Boolean mSecureLogin = InputServerInfoBindingImpl.this.mSecureLogin;

            InputServerInfoBindingImpl.this.setSecureLogin(((boolean) (callbackArg_0)));
        }
    };
    /**
     * Same round trip for the remember-password switch, through setRememberPassword and bit 0x400.
     */
    private InverseBindingListener switchRememberPwandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = switchRememberPw.isChecked();
            Boolean mRememberPassword = InputServerInfoBindingImpl.this.mRememberPassword;

            InputServerInfoBindingImpl.this.setRememberPassword(((boolean) (callbackArg_0)));
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 17-slot array, finding bound views by tag
     * and the others through sViewsWithIds.
     */
    public InputServerInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private InputServerInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the observable field count, which is why onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags mapBindings used to locate these views, leaving the tags free for other
        // code.
        this.btnLogin.setTag(null);
        this.btnLoginAdvSetting.setTag(null);
        this.btnScanQrcode.setTag(null);
        // bindings[0] is the layout's root scroll view.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.SwitchCompat) bindings[7];
        this.mboundView7.setTag(null);
        this.qfileTitle.setTag(null);
        this.switchRememberPw.setTag(null);
        this.tilInputPassword.setTag(null);
        // Marks the root view as owned by this binding so a later lookup on that view finds it.
        setRootTag(root);
        // Schedules the first full pass; without it no view would receive values or inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // requestRebind only schedules the pass; the views change later, when executeBindings
        // runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still waiting for executeBindings to clear it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a value by id to the matching setter; these are the same ids each setter passes
        // to notifyPropertyChanged. An unknown id returns false and changes no field. A value of
        // the wrong type throws at the cast.
        boolean variableSet = true;
        if (19 == variableId) {
            setCanDoLogin((Boolean) variable);
        }
        else if (104 == variableId) {
            setScanQrCodeClickHandler((ClickHandler) variable);
        }
        else if (41 == variableId) {
            setEditable((Boolean) variable);
        }
        else if (77 == variableId) {
            setIsShowPassword((Boolean) variable);
        }
        else if (176 == variableId) {
            setUserName((String) variable);
        }
        else if (81 == variableId) {
            setLoginClickHandler((ClickHandler) variable);
        }
        else if (134 == variableId) {
            setShowPasswordToggle((Boolean) variable);
        }
        else if (93 == variableId) {
            setPassword((String) variable);
        }
        else if (170 == variableId) {
            setUrl((String) variable);
        }
        else if (84 == variableId) {
            setMoreOptionClickHandler((ClickHandler) variable);
        }
        else if (102 == variableId) {
            setRememberPassword((Boolean) variable);
        }
        else if (166 == variableId) {
            setTitle((String) variable);
        }
        else if (143 == variableId) {
            setShowTopIcon((Boolean) variable);
        }
        else if (106 == variableId) {
            setSecureLogin((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x1 under the lock, notifies observers for id 19, then asks for a
     * rebind. Every setter below follows this order except setIsShowPassword and setShowTopIcon.
     */
    @Override
    public void setCanDoLogin(@Nullable Boolean CanDoLogin) {
        this.mCanDoLogin = CanDoLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setScanQrCodeClickHandler(@Nullable ClickHandler ScanQrCodeClickHandler) {
        this.mScanQrCodeClickHandler = ScanQrCodeClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setEditable(@Nullable Boolean Editable) {
        this.mEditable = Editable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit, notification or rebind follows, and executeBindings
     * never reads mIsShowPassword, so no view changes.
     */
    @Override
    public void setIsShowPassword(@Nullable Boolean IsShowPassword) {
        this.mIsShowPassword = IsShowPassword;
    }
    @Override
    public void setUserName(@Nullable String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }
    @Override
    public void setLoginClickHandler(@Nullable ClickHandler LoginClickHandler) {
        this.mLoginClickHandler = LoginClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setShowPasswordToggle(@Nullable Boolean ShowPasswordToggle) {
        this.mShowPasswordToggle = ShowPasswordToggle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }
    @Override
    public void setPassword(@Nullable String Password) {
        this.mPassword = Password;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    @Override
    public void setMoreOptionClickHandler(@Nullable ClickHandler MoreOptionClickHandler) {
        this.mMoreOptionClickHandler = MoreOptionClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setRememberPassword(@Nullable Boolean RememberPassword) {
        this.mRememberPassword = RememberPassword;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    /**
     * Only stores the value, like setIsShowPassword; executeBindings never reads mShowTopIcon.
     */
    @Override
    public void setShowTopIcon(@Nullable Boolean ShowTopIcon) {
        this.mShowTopIcon = ShowTopIcon;
    }
    /**
     * Bit 0x2000 drives the secure-login switch; the switch's inverse listener also ends up here.
     */
    @Override
    public void setSecureLogin(@Nullable Boolean SecureLogin) {
        this.mSecureLogin = SecureLogin;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits in one locked step. A setter that runs during this
        // pass then sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the rest of the pass reads one snapshot, even if a
        // setter changes a field meanwhile.
        java.lang.Boolean canDoLogin = mCanDoLogin;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler scanQrCodeClickHandler = mScanQrCodeClickHandler;
        java.lang.Boolean editable = mEditable;
        java.lang.String userName = mUserName;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler loginClickHandler = mLoginClickHandler;
        java.lang.Boolean showPasswordToggle = mShowPasswordToggle;
        java.lang.String password = mPassword;
        java.lang.String url = mUrl;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler moreOptionClickHandler = mMoreOptionClickHandler;
        java.lang.Boolean rememberPassword = mRememberPassword;
        java.lang.String title = mTitle;
        java.lang.Boolean secureLogin = mSecureLogin;
        // These defaults stay false when a value's bit is clear; they are then never applied,
        // because each view update below checks the same mask.
        boolean androidxDatabindingViewDataBindingSafeUnboxCanDoLogin = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxEditable = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxRememberPassword = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowPasswordToggle = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSecureLogin = false;

        if ((dirtyFlags & 0x4001L) != 0) {



                // safeUnbox turns a null Boolean into false. For example, setCanDoLogin(true) sets
                // 0x1, the mask 0x4001 matches, and the button is enabled; a null keeps it
                // disabled.
                androidxDatabindingViewDataBindingSafeUnboxCanDoLogin = androidx.databinding.ViewDataBinding.safeUnbox(canDoLogin);
        }
        if ((dirtyFlags & 0x4004L) != 0) {



                androidxDatabindingViewDataBindingSafeUnboxEditable = androidx.databinding.ViewDataBinding.safeUnbox(editable);
        }
        if ((dirtyFlags & 0x4400L) != 0) {



                androidxDatabindingViewDataBindingSafeUnboxRememberPassword = androidx.databinding.ViewDataBinding.safeUnbox(rememberPassword);
        }
        if ((dirtyFlags & 0x4040L) != 0) {



                androidxDatabindingViewDataBindingSafeUnboxShowPasswordToggle = androidx.databinding.ViewDataBinding.safeUnbox(showPasswordToggle);
        }
        // 0x6000 is the secureLogin bit 0x2000 plus the full-refresh bit 0x4000.
        if ((dirtyFlags & 0x6000L) != 0) {



                androidxDatabindingViewDataBindingSafeUnboxSecureLogin = androidx.databinding.ViewDataBinding.safeUnbox(secureLogin);
        }
        if ((dirtyFlags & 0x4001L) != 0) {

            this.btnLogin.setEnabled(androidxDatabindingViewDataBindingSafeUnboxCanDoLogin);
        }
        if ((dirtyFlags & 0x4020L) != 0) {

            // Reapplied only when bit 0x20 or a full refresh is set, so the login handler is
            // passed on only after setLoginClickHandler or invalidateAll.
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.btnLogin, loginClickHandler);
        }
        if ((dirtyFlags & 0x4200L) != 0) {

            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.btnLoginAdvSetting, moreOptionClickHandler);
        }
        if ((dirtyFlags & 0x4002L) != 0) {

            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.btnScanQrcode, scanQrCodeClickHandler);
        }
        if ((dirtyFlags & 0x4100L) != 0) {

            // The adapter's setText returns early when the field already shows equal text. Writing
            // back a value that came from the inverse listener therefore does not reset the field
            // or fire another change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, url);
        }
        // Inverse listeners are attached only on a full refresh: the first pass after construction
        // and any later invalidateAll. Ordinary value changes never reinstall them.
        if ((dirtyFlags & 0x4000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView7androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchRememberPw, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchRememberPwandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x4004L) != 0) {

            // editable affects only the user-name field in this pass.
            this.mboundView3.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEditable);
        }
        if ((dirtyFlags & 0x4010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userName);
        }
        if ((dirtyFlags & 0x4080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, password);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // The adapter's setChecked changes the switch only when its state differs, so a value
            // that came from a user toggle is not reapplied.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, androidxDatabindingViewDataBindingSafeUnboxSecureLogin);
        }
        if ((dirtyFlags & 0x4800L) != 0) {

            // Text and the QBU_CustomBindingKt.setVisibility call both receive the same title
            // string and both rerun together on bit 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qfileTitle, title);
            QBU_CustomBindingKt.setVisibility(this.qfileTitle, title);
        }
        if ((dirtyFlags & 0x4400L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchRememberPw, androidxDatabindingViewDataBindingSafeUnboxRememberPassword);
        }
        if ((dirtyFlags & 0x4040L) != 0) {

            // The password layout's toggle flag comes from showPasswordToggle, with null treated
            // as false.
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setPasswordToggleEnable(this.tilInputPassword, androidxDatabindingViewDataBindingSafeUnboxShowPasswordToggle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
