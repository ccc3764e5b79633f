/*
 * Implements the dialog_login_fail binding around a long bit mask, mDirtyFlags, that setters and
 * the rebind pass share under a lock on this object. The constructor resolves 11 views into the
 * base fields and invalidates everything, so the first rebind writes every value. Each setter
 * stores its value, sets one bit, notifies observers and requests a rebind. executeBindings later
 * takes a snapshot of the bits, clears them, and updates only the views whose own bit or the
 * invalidate-all bit 0x10 is set.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class DialogLoginFailBindingImpl extends DialogLoginFailBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 5 to 10 hold these plain views, while
     * slots 0 to 4 hold the root and the four expression-bound views found by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialogTitle, 5);
        sViewsWithIds.put(R.id.ns_content, 6);
        sViewsWithIds.put(R.id.error_actions, 7);
        sViewsWithIds.put(R.id.btn_positive, 8);
        sViewsWithIds.put(R.id.btn_negative, 9);
        sViewsWithIds.put(R.id.btn_report, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogLoginFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an 11-slot array: the root, four tagged views
        // and six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogLoginFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the tables above, so bindings[9] becomes btnNegative and bindings[1]
        // becomes tvMessage; a local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tags used to find these views, since the views are now held by fields.
        this.mboundView0.setTag(null);
        this.rbEditServerInfo.setTag(null);
        this.rbLoginQid.setTag(null);
        this.rbUdpSearchInfo.setTag(null);
        this.tvMessage.setTag(null);
        // Links the root to this binding so a later bind or lookup on the same view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask tested in executeBindings, so this single bit
                // forces all four view updates.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any setter or invalidateAll has left a bit unconsumed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on BR ids and returns false for an id this layout does not declare; a value
        // of the wrong type throws ClassCastException on the cast.
        boolean variableSet = true;
        if (BR.showUdpSearchLogin == variableId) {
            setShowUdpSearchLogin((Boolean) variable);
        }
        else if (BR.failMsg == variableId) {
            setFailMsg((String) variable);
        }
        else if (BR.showLoginQid == variableId) {
            setShowLoginQid((Boolean) variable);
        }
        else if (BR.showEditServer == variableId) {
            setShowEditServer((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowUdpSearchLogin(@Nullable Boolean ShowUdpSearchLogin) {
        // The field is written before the bit is set, so a rebind that sees the bit also reads the
        // new value.
        this.mShowUdpSearchLogin = ShowUdpSearchLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showUdpSearchLogin);
        super.requestRebind();
    }
    @Override
    public void setFailMsg(@Nullable String FailMsg) {
        this.mFailMsg = FailMsg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.failMsg);
        super.requestRebind();
    }
    @Override
    public void setShowLoginQid(@Nullable Boolean ShowLoginQid) {
        this.mShowLoginQid = ShowLoginQid;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showLoginQid);
        super.requestRebind();
    }
    @Override
    public void setShowEditServer(@Nullable Boolean ShowEditServer) {
        this.mShowEditServer = ShowEditServer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showEditServer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and clear happen together under the lock, so a setter that runs during this
        // pass sets a fresh bit and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showUdpSearchLogin = mShowUdpSearchLogin;
        java.lang.String failMsg = mFailMsg;
        java.lang.Boolean showLoginQid = mShowLoginQid;
        java.lang.Boolean showEditServer = mShowEditServer;
        int showUdpSearchLoginViewVISIBLEViewGONE = 0;
        int showLoginQidViewVISIBLEViewGONE = 0;
        int showEditServerViewVISIBLEViewGONE = 0;

        // 0x11 is showUdpSearchLogin (0x1) or invalidate-all (0x10). After only
        // setShowUdpSearchLogin(true), dirtyFlags is 0x1: this test passes and gives VISIBLE,
        // while the 0x12, 0x14 and 0x18 tests fail and leave the other views untouched.
        if ((dirtyFlags & 0x11L) != 0) {


            // read showUdpSearchLogin ? View.VISIBLE : View.GONE
            showUdpSearchLoginViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showUdpSearchLogin)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {


            // read showLoginQid ? View.VISIBLE : View.GONE
            showLoginQidViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showLoginQid)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {


            // read showEditServer ? View.VISIBLE : View.GONE
            showEditServerViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showEditServer)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only after every value has been computed; each write uses the same
        // mask as the value it needs, so a view is never set from the default of 0.
        if ((dirtyFlags & 0x18L) != 0) {

            this.rbEditServerInfo.setVisibility(showEditServerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.rbLoginQid.setVisibility(showLoginQidViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.rbUdpSearchInfo.setVisibility(showUdpSearchLoginViewVISIBLEViewGONE);
        }
        // 0x12 is failMsg (0x2) plus invalidate-all; the text adapter receives null as is when no
        // message was set.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, failMsg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showUdpSearchLogin
        flag 1 (0x2L): failMsg
        flag 2 (0x4L): showLoginQid
        flag 3 (0x8L): showEditServer
        flag 4 (0x10L): null
    flag mapping end*/
}
