/*
 * Concrete binding that shows three strings in the process dialog and hides each text view whose
 * string is null or empty. Each setter, directly or through setVariable, stores its value, sets
 * its own bit in mDirtyFlags (status 0x1, processMsg 0x2, connectName 0x4) and requests a rebind;
 * invalidateAll sets 0x8. executeBindings snapshots and clears the flags under the object lock,
 * computes GONE or VISIBLE for each string whose bit or the invalidate bit is set, and only then
 * writes text and visibility to the matching views. Bits above 0x8 are set only on the local
 * snapshot to record which branch each emptiness test took.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class DialogLoginEnableInstallProcessBindingImpl extends DialogLoginEnableInstallProcessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only progressBar and ns_content need id lookups; slots 1 to 3 are the three bound text
        // views and slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.ns_content, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogLoginEnableInstallProcessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, covering indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogLoginEnableInstallProcessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConnectTo.setTag(null);
        this.tvMessage.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // Sets only the 0x8 bit, which passes every per-variable mask below, so the first pass
        // writes all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each variable id maps to one setter; an id outside these three makes this return false,
        // and a non-String value throws ClassCastException.
        if (BR.status == variableId) {
            setStatus((String) variable);
        }
        else if (BR.processMsg == variableId) {
            setProcessMsg((String) variable);
        }
        else if (BR.connectName == variableId) {
            setConnectName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStatus(@Nullable String Status) {
        this.mStatus = Status;
        // Updating the bit under the lock keeps it from being lost if executeBindings is clearing
        // the flags concurrently.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    public void setProcessMsg(@Nullable String ProcessMsg) {
        this.mProcessMsg = ProcessMsg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.processMsg);
        super.requestRebind();
    }
    public void setConnectName(@Nullable String ConnectName) {
        this.mConnectName = ConnectName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.connectName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String status = mStatus;
        java.lang.String processMsg = mProcessMsg;
        java.lang.String connectName = mConnectName;
        int statusVisBoolean0 = 0;
        int processMsgVisBoolean0 = 0;
        int connectNameVisBoolean0 = 0;
        boolean statusEmpty = false;
        boolean processMsgEmpty = false;
        boolean connectNameEmpty = false;

        // 0x9 is the status bit plus the invalidate bit; for example a status of "" gives isEmpty
        // true and GONE, while "Connecting" gives VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
            statusEmpty = android.text.TextUtils.isEmpty(status);
            if((dirtyFlags & 0x9L) != 0) {
                if(statusEmpty) {
                        // Records in the local snapshot which side of the emptiness test was
                        // taken, per the flag mapping at the end.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read statusEmpty ? View.GONE : View.VISIBLE
                statusVisBoolean0 = ((statusEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // 0xa combines the processMsg bit 0x2 with the invalidate bit 0x8; a null processMsg
        // counts as empty, so tvMessage is hidden.
        if ((dirtyFlags & 0xaL) != 0) {
            processMsgEmpty = android.text.TextUtils.isEmpty(processMsg);
            if((dirtyFlags & 0xaL) != 0) {
                if(processMsgEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read processMsgEmpty ? View.GONE : View.VISIBLE
                processMsgVisBoolean0 = ((processMsgEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // 0xc combines the connectName bit 0x4 with the invalidate bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            connectNameEmpty = android.text.TextUtils.isEmpty(connectName);
            if((dirtyFlags & 0xcL) != 0) {
                if(connectNameEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read connectNameEmpty ? View.GONE : View.VISIBLE
                connectNameVisBoolean0 = ((connectNameEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Text and visibility are applied together so a view never shows a stale string after
        // being made visible again.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectTo, connectName);
            this.tvConnectTo.setVisibility(connectNameVisBoolean0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, processMsg);
            this.tvMessage.setVisibility(processMsgVisBoolean0);
        }
        // If only status changed (flags 0x1), the earlier blocks are skipped and tvConnectTo and
        // tvMessage keep their current text and visibility.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, status);
            this.tvStatus.setVisibility(statusVisBoolean0);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x8 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): processMsg
        flag 2 (0x4L): connectName
        flag 3 (0x8L): null
        flag 4 (0x10L): TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): TextUtils.isEmpty(connectName) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): TextUtils.isEmpty(connectName) ? View.GONE : View.VISIBLE
        flag 8 (0x100L): TextUtils.isEmpty(processMsg) ? View.GONE : View.VISIBLE
        flag 9 (0x200L): TextUtils.isEmpty(processMsg) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
