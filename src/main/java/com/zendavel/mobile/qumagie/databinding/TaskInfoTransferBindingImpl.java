/*
 * Implements the transfer task info binding. It maps the layout's nine view slots, wires five
 * included two-line row bindings as children, and fills their titles and subtitles from the title
 * variables and from LiveData exposed by the TaskInfoVm. The source, destination, size, status and
 * vm setters and the LiveData callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings later swaps the flags out under the lock and recomputes only the rows whose
 * masks intersect them. Eleven local field slots track the row bindings and six LiveData sources,
 * and invalidation, the pending check, the lifecycle owner and execution are all forwarded to the
 * five rows.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class TaskInfoTransferBindingImpl extends TaskInfoTransferBinding {

    /**
     * Records which view slots receive included layouts: slot 2 contains the five base_2line_item
     * includes, which are stored at slots 4 through 8 of the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Order matters here: the first include goes to slot 4, the next to 5, and so on. The
        // constructor then reads slot 8 as the destination row, 6 as server name, 5 as size, 7 as
        // source and 4 as status.
        sIncludes.setIncludes(2, 
            new String[] {"base_2line_item", "base_2line_item", "base_2line_item", "base_2line_item", "base_2line_item"},
            new int[] {4, 5, 6, 7, 8},
            new int[] {R.layout.base_2line_item,
                R.layout.base_2line_item, R.layout.base_2line_item, R.layout.base_2line_item,
                R.layout.base_2line_item});
        sViewsWithIds = new SparseIntArray();
        // include_file_item is recorded as an ordinary view with an id in slot 3, not as an
        // include, which is why the constructor binds it itself through BaseFileItemBinding.bind.
        sViewsWithIds.put(R.id.include_file_item, 3);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    /**
     * Slots 1 and 2 hold the nested LinearLayouts; slot 2 is the container of the included rows.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;

    public TaskInfoTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a nine-entry array indexed by the slot numbers above,
        // so index 0 is the ScrollView root and indexes 3 to 8 are the file item view and the row
        // bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TaskInfoTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of local observable slots and matches onFieldChange cases 0 to 10; the
        // file item argument stays null when slot 3 was not found in the layout.
        super(bindingComponent, root, 11
            , (com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) bindings[8]
            , (bindings[3] != null) ? com.zendavel.mobile.qumagie.databinding.BaseFileItemBinding.bind((android.view.View) bindings[3]) : null
            , (com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) bindings[6]
            , (com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) bindings[5]
            , (com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) bindings[7]
            , (com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) bindings[4]
            );
        // Registering each row as a contained binding routes a rebind requested by the row through
        // this parent; all five rows go through this call.
        setContainedBinding(this.destinationGroup);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.serverNameGroup);
        setContainedBinding(this.sizeGroup);
        setContainedBinding(this.sourceGroup);
        setContainedBinding(this.statusGroup);
        // setRootTag stores this binding on the root, so a later bind on the same view can find
        // it.
        setRootTag(root);
        // Sets the invalidate-all flag, so the first executeBindings pass fills every row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 0x20000 is in every mask that executeBindings
                // tests, so any other bits would add nothing. For example, 0x20000 & 0x22004 and
                // 0x20000 & 0x21000 are both non-zero.
                mDirtyFlags = 0x20000L;
        }
        // The row bindings keep their own dirty state, so each is invalidated separately before
        // the rebind is scheduled.
        statusGroup.invalidateAll();
        sizeGroup.invalidateAll();
        serverNameGroup.invalidateAll();
        sourceGroup.invalidateAll();
        destinationGroup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use and then asks each row; one pending
        // row is enough to make the whole binding pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusGroup.hasPendingBindings()) {
            return true;
        }
        if (sizeGroup.hasPendingBindings()) {
            return true;
        }
        if (serverNameGroup.hasPendingBindings()) {
            return true;
        }
        if (sourceGroup.hasPendingBindings()) {
            return true;
        }
        if (destinationGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id to the typed setter; the cast throws ClassCastException when
        // the value has the wrong type for that id. An unlisted id leaves the binding untouched
        // and returns false, so callers can tell it was not consumed.
        if (151 == variableId) {
            setSourceTitle((java.lang.String) variable);
        }
        else if (39 == variableId) {
            setDestinationTitle((java.lang.String) variable);
        }
        else if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.backgroundtask.info.TransferTaskInfoFragment.TaskInfoVm) variable);
        }
        else if (148 == variableId) {
            setSizeTitle((java.lang.String) variable);
        }
        else if (108 == variableId) {
            setServerNameTitle((java.lang.String) variable);
        }
        else if (155 == variableId) {
            setStatusTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSourceTitle(@Nullable java.lang.String SourceTitle) {
        // Stores the value before setting the dirty bit, so the pass triggered by requestRebind
        // reads the new title. 0x800 together with the invalidate bit gives mask 0x20800, which
        // only the source row title tests.
        this.mSourceTitle = SourceTitle;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(151);
        super.requestRebind();
    }
    @Override
    public void setDestinationTitle(@Nullable java.lang.String DestinationTitle) {
        this.mDestinationTitle = DestinationTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.backgroundtask.info.TransferTaskInfoFragment.TaskInfoVm Vm) {
        // A new vm sets 0x2000, which every LiveData block mask contains (0x22004, 0x22200,
        // 0x22002, 0x22010, 0x22020, 0x22400). All six LiveData are therefore re-read and
        // re-registered against the new vm, while the title-only masks lack the bit and are
        // skipped.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    @Override
    public void setSizeTitle(@Nullable java.lang.String SizeTitle) {
        this.mSizeTitle = SizeTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }
    @Override
    public void setServerNameTitle(@Nullable java.lang.String ServerNameTitle) {
        // Only stores the value: executeBindings gives the server-name row its title from
        // vm.getServerNameTitle, not from this field.
        this.mServerNameTitle = ServerNameTitle;
    }
    @Override
    public void setStatusTitle(@Nullable java.lang.String StatusTitle) {
        this.mStatusTitle = StatusTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(155);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Pushes the same owner to each row binding, so the children share the parent's lifecycle
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        statusGroup.setLifecycleOwner(lifecycleOwner);
        sizeGroup.setLifecycleOwner(lifecycleOwner);
        serverNameGroup.setLifecycleOwner(lifecycleOwner);
        sourceGroup.setLifecycleOwner(lifecycleOwner);
        destinationGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number: slots 1, 2, 4, 5, 9 and 10 are the LiveData passed to
        // updateLiveDataRegistration, and slots 0, 3, 6, 7 and 8 are row bindings. An unknown slot
        // marks nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDestinationGroup((com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) object, fieldId);
            case 1 :
                return onChangeVmIsShareLink((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmStatus((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeServerNameGroup((com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) object, fieldId);
            case 4 :
                return onChangeVmDestination((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmServerName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeSizeGroup((com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) object, fieldId);
            case 7 :
                return onChangeStatusGroup((com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) object, fieldId);
            case 8 :
                return onChangeSourceGroup((com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding) object, fieldId);
            case 9 :
                return onChangeVmSize((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmSource((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDestinationGroup(com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding DestinationGroup, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the row dirty; any other field id
        // returns false, so no rebind is requested for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShareLink(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsShareLink, int fieldId) {
        // A change to vm.isShareLink sets 0x2, which only the 0x22002 masks contain, so
        // isShareLink is re-read and the server-name title is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStatus(androidx.lifecycle.LiveData<java.lang.String> VmStatus, int fieldId) {
        // A change to vm.status sets 0x4, which selects mask 0x22004, so only the status row's
        // subtitle is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeServerNameGroup(com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding ServerNameGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDestination(androidx.lifecycle.LiveData<java.lang.String> VmDestination, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmServerName(androidx.lifecycle.LiveData<java.lang.String> VmServerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSizeGroup(com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding SizeGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusGroup(com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding StatusGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSourceGroup(com.zendavel.mobile.qumagie.databinding.Base2lineItemBinding SourceGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSize(androidx.lifecycle.LiveData<java.lang.String> VmSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSource(androidx.lifecycle.LiveData<java.lang.String> VmSource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear the flags in one locked step, so bits set after this point survive
        // for the next pass and are not wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied into locals, so the whole pass works on one consistent set even
        // if a setter writes a field meanwhile.
        java.lang.String sourceTitle = mSourceTitle;
        java.lang.String destinationTitle = mDestinationTitle;
        com.zendavel.mobile.qumagieV2.ui.backgroundtask.info.TransferTaskInfoFragment.TaskInfoVm vm = mVm;
        java.lang.String sizeTitle = mSizeTitle;
        java.lang.String vmServerNameAppGetContextIsShareLink = null;
        java.lang.String statusTitle = mStatusTitle;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsShareLink = null;
        java.lang.Boolean vmIsShareLinkGetValue = null;
        java.lang.String vmDestinationGetValue = null;
        boolean isShareLink = false;
        androidx.lifecycle.LiveData<java.lang.String> vmServerName = null;
        androidx.lifecycle.LiveData<java.lang.String> vmStatus = null;
        java.lang.String vmSourceGetValue = null;
        java.lang.String vmServerNameGetValue = null;
        java.lang.String vmSizeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmDestination = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSize = null;
        java.lang.String vmStatusGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSource = null;

        // Each block fires on its own LiveData bit, on a vm change (0x2000) or on invalidate-all
        // (0x20000). Example: a vm.status update gives dirtyFlags 0x4, and 0x4 & 0x22004 = 0x4, so
        // status is re-read while the other five blocks see zero.
        if ((dirtyFlags & 0x22004L) != 0) {



                if (vm != null) {
                    // read vm.status
                    vmStatus = vm.getStatus();
                }
                // Registration runs even when vm or its status is null, so slot 2 follows the
                // current LiveData and replaces the observation of any previous one.
                updateLiveDataRegistration(2, vmStatus);


                // With no vm or no LiveData, the subtitle value stays null.
                if (vmStatus != null) {
                    // read vm.status.getValue()
                    vmStatusGetValue = vmStatus.getValue();
                }
        }
        if ((dirtyFlags & 0x22200L) != 0) {



                if (vm != null) {
                    // read vm.size
                    vmSize = vm.getSize();
                }
                updateLiveDataRegistration(9, vmSize);


                if (vmSize != null) {
                    // read vm.size.getValue()
                    vmSizeGetValue = vmSize.getValue();
                }
        }
        if ((dirtyFlags & 0x22002L) != 0) {



                if (vm != null) {
                    // read vm.isShareLink
                    vmIsShareLink = vm.isShareLink();
                }
                updateLiveDataRegistration(1, vmIsShareLink);


                if (vmIsShareLink != null) {
                    // read vm.isShareLink.getValue()
                    vmIsShareLinkGetValue = vmIsShareLink.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isShareLink.getValue())
                isShareLink = androidx.databinding.ViewDataBinding.safeUnbox(vmIsShareLinkGetValue);


                // The server-name title comes from the vm and the root view's context rather than
                // from mServerNameTitle; with no vm it stays null.
                if (vm != null) {
                    // read vm.getServerNameTitle(com.zendavel.mobile.qumagie.databinding.TaskInfoTransferBindingImpl.this.getRoot().getContext(),androidx.databinding.ViewDataBinding.safeUnbox(vm.isShareLink.getValue()))
                    vmServerNameAppGetContextIsShareLink = vm.getServerNameTitle(TaskInfoTransferBindingImpl.this.getRoot().getContext(),isShareLink);
                }
        }
        if ((dirtyFlags & 0x22010L) != 0) {



                if (vm != null) {
                    // read vm.destination
                    vmDestination = vm.getDestination();
                }
                updateLiveDataRegistration(4, vmDestination);


                if (vmDestination != null) {
                    // read vm.destination.getValue()
                    vmDestinationGetValue = vmDestination.getValue();
                }
        }
        if ((dirtyFlags & 0x22020L) != 0) {



                if (vm != null) {
                    // read vm.serverName
                    vmServerName = vm.getServerName();
                }
                updateLiveDataRegistration(5, vmServerName);


                if (vmServerName != null) {
                    // read vm.serverName.getValue()
                    vmServerNameGetValue = vmServerName.getValue();
                }
        }
        if ((dirtyFlags & 0x22400L) != 0) {



                if (vm != null) {
                    // read vm.source
                    vmSource = vm.getSource();
                }
                updateLiveDataRegistration(10, vmSource);


                if (vmSource != null) {
                    // read vm.source.getValue()
                    vmSourceGetValue = vmSource.getValue();
                }
        }

        // Each title mask combines the title's own bit with invalidate-all: 0x21000 is
        // destinationTitle 0x1000 plus 0x20000, so a vm or LiveData change never rewrites the
        // titles.
        if ((dirtyFlags & 0x21000L) != 0) {

            this.destinationGroup.setTitle(destinationTitle);
        }
        if ((dirtyFlags & 0x22010L) != 0) {

            this.destinationGroup.setSubTitle(vmDestinationGetValue);
        }
        if ((dirtyFlags & 0x22020L) != 0) {

            // Passes the server-name row's root view and the current server name value to the
            // shared setVisibility binding helper.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.serverNameGroup.getRoot(), vmServerNameGetValue);
        }
        // Uses the isShareLink mask 0x22002 and not the serverName mask 0x22020, because the title
        // depends on isShareLink while the row's visibility depends on serverName.
        if ((dirtyFlags & 0x22002L) != 0) {

            this.serverNameGroup.setTitle(vmServerNameAppGetContextIsShareLink);
        }
        if ((dirtyFlags & 0x24000L) != 0) {

            this.sizeGroup.setTitle(sizeTitle);
        }
        if ((dirtyFlags & 0x22200L) != 0) {

            this.sizeGroup.setSubTitle(vmSizeGetValue);
        }
        if ((dirtyFlags & 0x20800L) != 0) {

            this.sourceGroup.setTitle(sourceTitle);
        }
        if ((dirtyFlags & 0x22400L) != 0) {

            this.sourceGroup.setSubTitle(vmSourceGetValue);
        }
        // 0x30000 is statusTitle 0x10000 plus invalidate-all.
        if ((dirtyFlags & 0x30000L) != 0) {

            this.statusGroup.setTitle(statusTitle);
        }
        if ((dirtyFlags & 0x22004L) != 0) {

            this.statusGroup.setSubTitle(vmStatusGetValue);
        }
        // The rows execute after their titles and subtitles are set above, so their views show the
        // values from this same pass.
        executeBindingsOn(statusGroup);
        executeBindingsOn(sizeGroup);
        executeBindingsOn(serverNameGroup);
        executeBindingsOn(sourceGroup);
        executeBindingsOn(destinationGroup);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): destinationGroup
        flag 1 (0x2L): vm.isShareLink
        flag 2 (0x4L): vm.status
        flag 3 (0x8L): serverNameGroup
        flag 4 (0x10L): vm.destination
        flag 5 (0x20L): vm.serverName
        flag 6 (0x40L): sizeGroup
        flag 7 (0x80L): statusGroup
        flag 8 (0x100L): sourceGroup
        flag 9 (0x200L): vm.size
        flag 10 (0x400L): vm.source
        flag 11 (0x800L): sourceTitle
        flag 12 (0x1000L): destinationTitle
        flag 13 (0x2000L): vm
        flag 14 (0x4000L): sizeTitle
        flag 15 (0x8000L): serverNameTitle
        flag 16 (0x10000L): statusTitle
        flag 17 (0x20000L): invalidateAll
    flag mapping end*/
}
