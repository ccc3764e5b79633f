/*
 * Binds a login screen whose root FrameLayout holds one included input_server_info binding. It
 * copies values from the LiveData getters of the object given to setVm into that included binding,
 * and copies user edits back. Each observed LiveData owns one bit in mDirtyFlags: observer
 * callbacks set that bit, setVm sets 0x1000 and invalidateAll sets 0x2000. executeBindings takes
 * and clears the bits under the lock, re-reads and re-registers only the LiveData whose masks
 * match, pushes the values into includeInputServer and then runs its bindings at once. Five
 * inverse listeners attached to includeInputServer carry url, user name, password, secure-login
 * and remember-password edits back into the matching MutableLiveData.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * includeInputServer and mVm are inherited, since neither is declared here; includeInputServer
 * comes from index 1 of the array filled by mapBindings, and mVm only changes through setVm.
 */
public class LoginInputServerBindingImpl extends LoginInputServerBinding {

    /**
     * Slot 0, the root, includes the input_server_info layout, and mapBindings places that
     * layout's binding at index 1 of the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 2 to match the two binding slots that the public constructor passes to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"input_server_info"},
            new int[] {1},
            new int[] {com.zendavel.mobile.qumagie.R.layout.input_server_info});
        // Left null because no view outside the include is looked up by ID.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private androidx.databinding.InverseBindingListener mOldEventUrl27816333;
    /**
     * Like the url field above, each of these holds the inverse listener attached on the previous
     * full rebind, so setBindingInverseListener can detach it before attaching the current one;
     * all start null.
     */
    private androidx.databinding.InverseBindingListener mOldEventUserName1078960922;
    private androidx.databinding.InverseBindingListener mOldEventPassword269362381;
    private androidx.databinding.InverseBindingListener mOldEventSecureLogin962582008;
    private androidx.databinding.InverseBindingListener mOldEventRememberPassword899237312;
    // Inverse Binding Event Handlers
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener includeInputServerurl = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(170) {
        // The superclass listener calls onChange when includeInputServer reports the property id
        // given to the constructor, or id 0 for all properties; the included url is then copied
        // into mVm.getUrl(). mVm is read at event time, so a later setVm needs no re-attach.
        @Override
        public void onChange() {
            // Inverse of vm.getUrl().getValue()
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm != null ? vm.getUrl() : null
            androidx.lifecycle.MutableLiveData<java.lang.String> vmUrl = null;
            // vm.getUrl()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmGetUrl = null;
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
            // includeInputServer.getUrl()
            java.lang.String includeInputServerUrl = null;
            // includeInputServer
            com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding includeInputServer = LoginInputServerBindingImpl.this.includeInputServer;

            // Read before the null check; when mVm is null the value is simply dropped.
            includeInputServerUrl = includeInputServer.getUrl();
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmGetUrl = vm.getUrl();

                vmUrl = vmGetUrl;
            }
            // A null LiveData drops the edit. LiveData.setValue must be called on the main thread,
            // and the write can reach onChangeVmUrl through the slot-5 observer and mark bit 0x20.
            if (vmUrl != null) {
                // vm.getUrl().getValue() = includeInputServer.getUrl()
                vmUrl.setValue(((java.lang.String) includeInputServerUrl));
            }
        }
    };
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener includeInputServeruserName = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(176) {
        // Same pattern for the user name: the included user name is written into mVm.getUserName()
        // only when both mVm and that LiveData are non-null.
        @Override
        public void onChange() {
            // Inverse of vm.getUserName().getValue()
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm != null ? vm.getUserName() : null
            androidx.lifecycle.MutableLiveData<java.lang.String> vmUserName = null;
            // vm.getUserName()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmGetUserName = null;
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
            // includeInputServer.getUserName()
            java.lang.String includeInputServerUserName = null;
            // includeInputServer
            com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding includeInputServer = LoginInputServerBindingImpl.this.includeInputServer;

            includeInputServerUserName = includeInputServer.getUserName();
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmGetUserName = vm.getUserName();

                vmUserName = vmGetUserName;
            }
            // With no LiveData to receive it, the user name edit is lost rather than queued.
            if (vmUserName != null) {
                // vm.getUserName().getValue() = includeInputServer.getUserName()
                vmUserName.setValue(((java.lang.String) includeInputServerUserName));
            }
        }
    };
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener includeInputServerpassword = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(93) {
        // Same pattern for the password, copied into mVm.getPassword().
        @Override
        public void onChange() {
            // Inverse of vm.getPassword().getValue()
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm != null ? vm.getPassword() : null
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
            // vm.getPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmGetPassword = null;
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
            // includeInputServer.getPassword()
            java.lang.String includeInputServerPassword = null;
            // includeInputServer
            com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding includeInputServer = LoginInputServerBindingImpl.this.includeInputServer;

            includeInputServerPassword = includeInputServer.getPassword();
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmGetPassword = vm.getPassword();

                vmPassword = vmGetPassword;
            }
            // The password is forwarded as is, including null.
            if (vmPassword != null) {
                // vm.getPassword().getValue() = includeInputServer.getPassword()
                vmPassword.setValue(((java.lang.String) includeInputServerPassword));
            }
        }
    };
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener includeInputServersecureLogin = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(106) {
        // The included secureLogin value goes into mVm.getUseSsl(), so the two names are one
        // setting across the two layouts; a null Boolean is stored unchanged.
        @Override
        public void onChange() {
            // Inverse of vm.getUseSsl().getValue()
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm != null ? vm.getUseSsl() : null
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmUseSsl = null;
            // includeInputServer.getSecureLogin()
            java.lang.Boolean includeInputServerSecureLogin = null;
            // vm.getUseSsl()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmGetUseSsl = null;
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
            // includeInputServer
            com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding includeInputServer = LoginInputServerBindingImpl.this.includeInputServer;

            includeInputServerSecureLogin = includeInputServer.getSecureLogin();
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmGetUseSsl = vm.getUseSsl();

                vmUseSsl = vmGetUseSsl;
            }
            // Without mVm or its useSsl LiveData, the toggle change stays only in the included
            // binding.
            if (vmUseSsl != null) {
                // vm.getUseSsl().getValue() = includeInputServer.getSecureLogin()
                vmUseSsl.setValue(((java.lang.Boolean) includeInputServerSecureLogin));
            }
        }
    };
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener includeInputServerrememberPassword = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(102) {
        // The included rememberPassword value goes into mVm.getSavePassword(); as with the other
        // listeners, nothing is written while mVm is null.
        @Override
        public void onChange() {
            // Inverse of vm.getSavePassword().getValue()
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.getSavePassword()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmGetSavePassword = null;
            // vm != null ? vm.getSavePassword() : null
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSavePassword = null;
            // includeInputServer.getRememberPassword()
            java.lang.Boolean includeInputServerRememberPassword = null;
            // vm
            com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
            // includeInputServer
            com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding includeInputServer = LoginInputServerBindingImpl.this.includeInputServer;

            includeInputServerRememberPassword = includeInputServer.getRememberPassword();
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmGetSavePassword = vm.getSavePassword();

                vmSavePassword = vmGetSavePassword;
            }
            if (vmSavePassword != null) {
                // vm.getSavePassword().getValue() = includeInputServer.getRememberPassword()
                vmSavePassword.setValue(((java.lang.Boolean) includeInputServerRememberPassword));
            }
        }
    };

    // ui lifecycle
    public LoginInputServerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view with two slots: index 0 receives the root FrameLayout
        // and index 1 the included binding described by sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LoginInputServerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observer slots, matching localFieldIds 0 to 11 used by onFieldChange
        // and updateLiveDataRegistration.
        super(bindingComponent, root, 12
            , (com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding) bindings[1]
            );
        // Marks includeInputServer as contained by this binding, so rebind requests from the
        // included binding are routed through this one.
        setContainedBinding(this.includeInputServer);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // initialize dirty flag range
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 13 alone is enough: every mask in
            // executeBindings includes 0x2000 (for example 0x3001 & 0x2000 != 0), so each read and
            // push block runs and the inverse listeners are reattached.
            mDirtyFlags = 0x2000L;
        }
        // The included binding is invalidated too, so it rebinds everything in the same pass.
        includeInputServer.invalidateAll();
        // Schedules executeBindings instead of running it inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock guards mDirtyFlags, which observer callbacks and setVm also write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in includeInputServer also counts as pending here; it is checked outside
        // the lock.
        if (includeInputServer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 178 is accepted and routed to setVm; any other id leaves state
        // unchanged and returns false, so the caller can tell it was not handled.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 12 is part of every 0x3xxx mask, so a new mVm makes executeBindings re-read
            // every LiveData getter and the click handlers and move each observer slot to the new
            // LiveData. It is absent from the 0x2000-only blocks, so the inverse listeners stay
            // attached as they are.
            mDirtyFlags |= 0x1000L;
        }
        // Notifies observers of this binding with the same id that setVariable accepts.
        notifyPropertyChanged(178);
        // Only schedules the rebind; the bindings run later.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its own LiveData with the same owner; without
        // an owner, LiveData registrations do not deliver changes to onFieldChange.
        includeInputServer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each handler sets bit
        // 1 << slot; for example, slot 5 (url) sets 0x20. Returning true asks the framework to
        // schedule a rebind, and false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSavePassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmEditable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmIsShowPassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmShowPasswordToggle((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmShowTopIcon((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeVmPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmCanLogin((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                // Slot 9 sets 0x200, which the outer 0x3dff mask in executeBindings leaves out, so
                // that bit alone re-reads and pushes nothing.
                return onChangeIncludeInputServer((com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding) object, fieldId);
            case 10 :
                return onChangeVmUseSsl((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeVmUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Unknown slots report no change.
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // A LiveData change arrives with fieldId 0; any other fieldId returns false and sets no
        // bit.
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
    private boolean onChangeVmSavePassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSavePassword, int fieldId) {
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
    private boolean onChangeVmEditable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEditable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmIsShowPassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsShowPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmShowPasswordToggle(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowPasswordToggle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmUrl(androidx.lifecycle.MutableLiveData<java.lang.String> VmUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmShowTopIcon(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowTopIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmPassword(androidx.lifecycle.MutableLiveData<java.lang.String> VmPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The MediatorLiveData for canLogin is handled like the MutableLiveData slots and sets 0x100.
     */
    private boolean onChangeVmCanLogin(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> VmCanLogin, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeInputServer(com.zendavel.mobile.qumagie.databinding.InputServerInfoBinding IncludeInputServer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, so the bit number still equals the slot number after the non-LiveData
     * slot 9.
     */
    private boolean onChangeVmUseSsl(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmUseSsl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmUserName(androidx.lifecycle.MutableLiveData<java.lang.String> VmUserName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a change that arrives while bindings
        // run sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmSavePasswordGetValue = null;
        java.lang.String vmTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowTopIcon = null;
        java.lang.String vmUserNameGetValue = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmMoreOptionClickEvent = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
        java.lang.String vmUrlGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUserName = null;
        java.lang.String vmPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowPasswordToggle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmUseSsl = null;
        java.lang.Boolean vmEditableGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsShowPassword = null;
        java.lang.Boolean vmShowTopIconGetValue = null;
        java.lang.Boolean vmIsShowPasswordGetValue = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmScanQrCodeClickEvent = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> vmCanLogin = null;
        java.lang.Boolean vmUseSslGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSavePassword = null;
        // mVm is read once, so every block in this pass uses the same object even if setVm runs
        // meanwhile.
        com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment.LoginInputVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUrl = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmLoginClickEvent = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEditable = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        java.lang.Boolean vmCanLoginGetValue = null;
        java.lang.Boolean vmShowPasswordToggleGetValue = null;

        // 0x3dff covers bits 0 to 8 and 10 to 13. Every push mask below lies inside it, so when
        // none of these bits is set, only executeBindingsOn runs.
        if ((dirtyFlags & 0x3dffL) != 0) {


            // Each block tests its own bit plus 0x1000 (new mVm) and 0x2000 (invalidateAll); for
            // the title, 0x3001 matches a title change, a setVm call or a full invalidate.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Runs even when vmTitle is null, so a missing mVm or LiveData detaches the
                    // previous observer in slot 0 instead of leaving it live; the null value then
                    // reaches setTitle.
                    updateLiveDataRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (vm != null) {
                        // read vm.savePassword
                        vmSavePassword = vm.getSavePassword();
                    }
                    updateLiveDataRegistration(1, vmSavePassword);


                    if (vmSavePassword != null) {
                        // read vm.savePassword.getValue()
                        vmSavePasswordGetValue = vmSavePassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (vm != null) {
                        // read vm.editable
                        vmEditable = vm.getEditable();
                    }
                    updateLiveDataRegistration(2, vmEditable);


                    if (vmEditable != null) {
                        // read vm.editable.getValue()
                        vmEditableGetValue = vmEditable.getValue();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (vm != null) {
                        // read vm.isShowPassword
                        vmIsShowPassword = vm.isShowPassword();
                    }
                    updateLiveDataRegistration(3, vmIsShowPassword);


                    if (vmIsShowPassword != null) {
                        // read vm.isShowPassword.getValue()
                        vmIsShowPasswordGetValue = vmIsShowPassword.getValue();
                    }
            }
            // The three click handlers are plain values with no observer slot, so they refresh
            // only on setVm or invalidateAll.
            if ((dirtyFlags & 0x3000L) != 0) {



                    if (vm != null) {
                        // read vm.moreOptionClickEvent
                        vmMoreOptionClickEvent = vm.getMoreOptionClickEvent();
                        // read vm.loginClickEvent
                        vmLoginClickEvent = vm.getLoginClickEvent();
                        // read vm.scanQrCodeClickEvent
                        vmScanQrCodeClickEvent = vm.getScanQrCodeClickEvent();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (vm != null) {
                        // read vm.showPasswordToggle
                        vmShowPasswordToggle = vm.getShowPasswordToggle();
                    }
                    updateLiveDataRegistration(4, vmShowPasswordToggle);


                    if (vmShowPasswordToggle != null) {
                        // read vm.showPasswordToggle.getValue()
                        vmShowPasswordToggleGetValue = vmShowPasswordToggle.getValue();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (vm != null) {
                        // read vm.url
                        vmUrl = vm.getUrl();
                    }
                    updateLiveDataRegistration(5, vmUrl);


                    if (vmUrl != null) {
                        // read vm.url.getValue()
                        vmUrlGetValue = vmUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (vm != null) {
                        // read vm.showTopIcon
                        vmShowTopIcon = vm.getShowTopIcon();
                    }
                    updateLiveDataRegistration(6, vmShowTopIcon);


                    if (vmShowTopIcon != null) {
                        // read vm.showTopIcon.getValue()
                        vmShowTopIconGetValue = vmShowTopIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.getPassword();
                    }
                    updateLiveDataRegistration(7, vmPassword);


                    if (vmPassword != null) {
                        // read vm.password.getValue()
                        vmPasswordGetValue = vmPassword.getValue();
                    }
            }
            // canLogin is a MediatorLiveData but is registered and read the same way, in slot 8.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (vm != null) {
                        // read vm.canLogin
                        vmCanLogin = vm.getCanLogin();
                    }
                    updateLiveDataRegistration(8, vmCanLogin);


                    if (vmCanLogin != null) {
                        // read vm.canLogin.getValue()
                        vmCanLoginGetValue = vmCanLogin.getValue();
                    }
            }
            // Slot 9 is skipped here; useSsl and userName take slots 10 and 11.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (vm != null) {
                        // read vm.useSsl
                        vmUseSsl = vm.getUseSsl();
                    }
                    updateLiveDataRegistration(10, vmUseSsl);


                    if (vmUseSsl != null) {
                        // read vm.useSsl.getValue()
                        vmUseSslGetValue = vmUseSsl.getValue();
                    }
            }
            // Slot 11 is the last; the constructor's count of 12 covers slots 0 to 11.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (vm != null) {
                        // read vm.userName
                        vmUserName = vm.getUserName();
                    }
                    updateLiveDataRegistration(11, vmUserName);


                    if (vmUserName != null) {
                        // read vm.userName.getValue()
                        vmUserNameGetValue = vmUserName.getValue();
                    }
            }
        }
        // The push phase reuses the read masks, so a setter runs only when its value was just
        // re-read in this pass.
        if ((dirtyFlags & 0x3001L) != 0) {

            this.includeInputServer.setTitle(vmTitleGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            this.includeInputServer.setShowTopIcon(vmShowTopIconGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.includeInputServer.setUrl(vmUrlGetValue);
        }
        // Runs only after invalidateAll (bit 13). The listeners are attached once and look up mVm
        // when they fire.
        if ((dirtyFlags & 0x2000L) != 0) {

            // Each call removes the listener stored in the matching mOldEvent field and adds the
            // current one to includeInputServer; on the first pass the old field is null and
            // nothing is removed.
            setBindingInverseListener(this.includeInputServer, this.mOldEventUrl27816333, includeInputServerurl);
            setBindingInverseListener(this.includeInputServer, this.mOldEventUserName1078960922, includeInputServeruserName);
            setBindingInverseListener(this.includeInputServer, this.mOldEventPassword269362381, includeInputServerpassword);
            setBindingInverseListener(this.includeInputServer, this.mOldEventSecureLogin962582008, includeInputServersecureLogin);
            setBindingInverseListener(this.includeInputServer, this.mOldEventRememberPassword899237312, includeInputServerrememberPassword);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            this.includeInputServer.setUserName(vmUserNameGetValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            this.includeInputServer.setPassword(vmPasswordGetValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // useSsl feeds setSecureLogin, the reverse of the secureLogin inverse listener.
            this.includeInputServer.setSecureLogin(vmUseSslGetValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // savePassword feeds setRememberPassword, the reverse of the rememberPassword inverse
            // listener.
            this.includeInputServer.setRememberPassword(vmSavePasswordGetValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            // canLogin only flows into the included binding; no inverse listener writes it back.
            this.includeInputServer.setCanDoLogin(vmCanLoginGetValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            this.includeInputServer.setEditable(vmEditableGetValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            this.includeInputServer.setIsShowPassword(vmIsShowPasswordGetValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            this.includeInputServer.setShowPasswordToggle(vmShowPasswordToggleGetValue);
        }
        // All three handlers are pushed together because they share the single 0x3000 read block.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.includeInputServer.setMoreOptionClickHandler(vmMoreOptionClickEvent);
            this.includeInputServer.setLoginClickHandler(vmLoginClickEvent);
            this.includeInputServer.setScanQrCodeClickHandler(vmScanQrCodeClickEvent);
        }
        // Records the listeners just attached, so the next invalidateAll detaches these same
        // instances before re-adding them rather than stacking duplicates.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.mOldEventUrl27816333 = includeInputServerurl;
            this.mOldEventUserName1078960922 = includeInputServeruserName;
            this.mOldEventPassword269362381 = includeInputServerpassword;
            this.mOldEventSecureLogin962582008 = includeInputServersecureLogin;
            this.mOldEventRememberPassword899237312 = includeInputServerrememberPassword;
        }
        // Runs the included binding's pending bindings now, so the values set above reach its
        // views in this same pass.
        executeBindingsOn(includeInputServer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.savePassword
        flag 2 (0x4L): vm.editable
        flag 3 (0x8L): vm.isShowPassword
        flag 4 (0x10L): vm.showPasswordToggle
        flag 5 (0x20L): vm.url
        flag 6 (0x40L): vm.showTopIcon
        flag 7 (0x80L): vm.password
        flag 8 (0x100L): vm.canLogin
        flag 9 (0x200L): includeInputServer
        flag 10 (0x400L): vm.useSsl
        flag 11 (0x800L): vm.userName
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): null
    flag mapping end*/
}
