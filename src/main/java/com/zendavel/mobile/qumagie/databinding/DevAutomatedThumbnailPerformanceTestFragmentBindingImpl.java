/*
 * Keeps the test screen in step with its view model. Each of nine LiveData getters feeds one
 * observed slot, and a change in a slot sets one dirty bit. executeBindings then refreshes only
 * the views tied to the set bits. Bits 0x1 to 0x100 match slots 0 to 8 in the order sampleCount,
 * roundCount, folderPage, path, running, progressPercent, progressText, resultText and
 * csvLocation, while 0x200 marks a new view model and 0x400 a full rebind. The two inverse
 * listeners carry typed counts back into the view model, which closes the two-way loop for both
 * text fields.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Binds dev_automated_thumbnail_performance_test_fragment to the test's view model: sample and round counts two-way, the folder path row (shown on the folder page, a click picks the folder), the progress bar and line while a run goes on, the result and the CSV location.
 */
public class DevAutomatedThumbnailPerformanceTestFragmentBindingImpl extends DevAutomatedThumbnailPerformanceTestFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is taken by the path text view, which has no entry in this map, so the id'd views
        // start at slot 2.
        sViewsWithIds.put(R.id.btn_start, 2);
        sViewsWithIds.put(R.id.folder_path_container, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.rv_current_server, 5);
        sViewsWithIds.put(R.id.spinner_page, 6);
        sViewsWithIds.put(R.id.spinner_route, 7);
        sViewsWithIds.put(R.id.ti_round_count, 8);
        sViewsWithIds.put(R.id.ti_sample_count, 9);
        sViewsWithIds.put(R.id.til_round_count, 10);
        sViewsWithIds.put(R.id.til_sample_count, 11);
        sViewsWithIds.put(R.id.tv_csv_location, 12);
        sViewsWithIds.put(R.id.tv_progress, 13);
        sViewsWithIds.put(R.id.tv_result, 14);
        sViewsWithIds.put(R.id.tv_source_concurrency, 15);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    /**
     * Shows vm.path. It has no id in the map and is reached only through this field.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private OnClickListenerImpl mClick0;
    // Inverse Binding Event Handlers
    private InverseBindingListener sampleCountAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.sampleCount.getValue() is vm.sampleCount.setValue(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tiSampleCount);
            // mVm is read at the time of the edit, so text typed while no view model is set, or
            // when its LiveData is null, is dropped. Otherwise setValue reaches onFieldChange as
            // bit 0x1, and the field is rebound to the text it already shows.
            com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest.AutomatedThumbnailPerformanceTestFragment.TestVm vm = mVm;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> ld = vm.getSampleCount();
                if (ld != null) {
                    ld.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Follows the same path as the sample count listener, for the round count field, its LiveData
     * and bit 0x2.
     */
    private InverseBindingListener roundCountAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.roundCount.getValue() is vm.roundCount.setValue(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tiRoundCount);
            com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest.AutomatedThumbnailPerformanceTestFragment.TestVm vm = mVm;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> ld = vm.getRoundCount();
                if (ld != null) {
                    ld.setValue(callbackArg_0);
                }
            }
        }
    };

    public DevAutomatedThumbnailPerformanceTestFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 16 slots: the root at 0, the path view at 1 and the fourteen id'd views at 2
        // to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DevAutomatedThumbnailPerformanceTestFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observed slots, one for each LiveData read in executeBindings.
        // onFieldChange accepts only slots below this count.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first full rebind, which fills every view and then attaches the two text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-rebind bit. Every update mask includes it, so each view is set
                // again from the current view model.
                mDirtyFlags = 0x400L;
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
        // 178 is the only id this binding accepts. Any other id returns false and changes nothing.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest.AutomatedThumbnailPerformanceTestFragment.TestVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest.AutomatedThumbnailPerformanceTestFragment.TestVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x200 appears in every LiveData mask and in the click mask. A new view model
            // therefore rereads all nine values, moves each observer to its own LiveData and
            // resets the folder row click.
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners of this binding that id 178 changed, before the rebind is scheduled.
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot is one of the view model's LiveData; a change of its value marks its bit.
        if (localFieldId >= 0 && localFieldId < 9 && fieldId == 0) {
            synchronized(this) {
                    // For example, a change of running in slot 4 sets 1L << 4 = 0x10, which only
                    // the running block tests. A slot outside 0 to 8, or any fieldId other than 0,
                    // returns false and marks nothing.
                    mDirtyFlags |= (1L << localFieldId);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared in one locked step, so a bit set by a change during this
            // pass is kept for the next rebind rather than lost.
            mDirtyFlags = 0;
        }
        // With a null view model every LiveData is null. Texts then clear, the Boolean values
        // unbox to false and the percent unboxes to 0.
        com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest.AutomatedThumbnailPerformanceTestFragment.TestVm vm = mVm;

        // 0x601 is bit 0x1 plus the view-model and full-rebind bits; each block below follows the
        // same pattern with its own bit. Flags of 0x2 alone skip this block.
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> sampleCountLiveData = vm != null ? vm.getSampleCount() : null;
            // Moves the slot-0 observer to the current LiveData, or drops it when that is null, so
            // an earlier view model's data stops causing rebinds.
            updateLiveDataRegistration(0, sampleCountLiveData);
            java.lang.String value = sampleCountLiveData != null ? sampleCountLiveData.getValue() : null;
            // The adapter leaves the field alone when the text is unchanged, so echoing what the
            // user just typed does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tiSampleCount, value);
        }

        if ((dirtyFlags & 0x602L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> roundCountLiveData = vm != null ? vm.getRoundCount() : null;
            updateLiveDataRegistration(1, roundCountLiveData);
            java.lang.String value = roundCountLiveData != null ? roundCountLiveData.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tiRoundCount, value);
        }

        if ((dirtyFlags & 0x604L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> folderPageLiveData = vm != null ? vm.getFolderPage() : null;
            updateLiveDataRegistration(2, folderPageLiveData);
            java.lang.Boolean value = folderPageLiveData != null ? folderPageLiveData.getValue() : null;
            // safeUnbox turns null into false, so the folder row stays hidden until folderPage
            // holds true.
            this.folderPathContainer.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value) ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        if ((dirtyFlags & 0x608L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> pathLiveData = vm != null ? vm.getPath() : null;
            updateLiveDataRegistration(3, pathLiveData);
            java.lang.String value = pathLiveData != null ? pathLiveData.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, value);
        }

        if ((dirtyFlags & 0x610L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> runningLiveData = vm != null ? vm.getRunning() : null;
            updateLiveDataRegistration(4, runningLiveData);
            java.lang.Boolean value = runningLiveData != null ? runningLiveData.getValue() : null;
            // One value drives five views. While running is true the bar shows and the two count
            // fields and both spinners are locked, so settings cannot change mid-run. A null value
            // counts as not running.
            boolean running = androidx.databinding.ViewDataBinding.safeUnbox(value);
            this.progress.setVisibility(running ? android.view.View.VISIBLE : android.view.View.GONE);
            this.tiSampleCount.setEnabled(!running);
            this.tiRoundCount.setEnabled(!running);
            this.spinnerPage.setEnabled(!running);
            this.spinnerRoute.setEnabled(!running);
        }

        if ((dirtyFlags & 0x620L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Integer> progressPercentLiveData = vm != null ? vm.getProgressPercent() : null;
            updateLiveDataRegistration(5, progressPercentLiveData);
            java.lang.Integer value = progressPercentLiveData != null ? progressPercentLiveData.getValue() : null;
            // A null percent unboxes to 0 and empties the bar.
            this.progress.setProgress(androidx.databinding.ViewDataBinding.safeUnbox(value));
        }

        if ((dirtyFlags & 0x640L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> progressTextLiveData = vm != null ? vm.getProgressText() : null;
            updateLiveDataRegistration(6, progressTextLiveData);
            java.lang.String value = progressTextLiveData != null ? progressTextLiveData.getValue() : null;
            // progressText, resultText and csvLocation each follow the sample count pattern with
            // bits 0x40, 0x80 and 0x100.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, value);
        }

        if ((dirtyFlags & 0x680L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> resultTextLiveData = vm != null ? vm.getResultText() : null;
            updateLiveDataRegistration(7, resultTextLiveData);
            java.lang.String value = resultTextLiveData != null ? resultTextLiveData.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResult, value);
        }

        if ((dirtyFlags & 0x700L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> csvLocationLiveData = vm != null ? vm.getCsvLocation() : null;
            updateLiveDataRegistration(8, csvLocationLiveData);
            java.lang.String value = csvLocationLiveData != null ? csvLocationLiveData.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCsvLocation, value);
        }
        // The handler comes from a plain getter, not from LiveData, so only a new view model or a
        // full rebind sets it again.
        if ((dirtyFlags & 0x600L) != 0) {
            if (mClick0 == null) {
                // The listener object is made once and reused. setValue returns null for a null
                // handler, which removes the row's click.
                mClick0 = new OnClickListenerImpl();
            }
            this.folderPathContainer.setOnClickListener(mClick0.setValue(vm != null ? vm.getSelectPathClickHandler() : null));
        }
        // Watchers are attached only on a full rebind, and after the fields have received their
        // text, so the first fill does not run the inverse listeners.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tiSampleCount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sampleCountAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tiRoundCount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, roundCountAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Handler that clicks go to; it is replaced through setValue on each view-model or full
         * rebind.
         */
        private com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value;
        public OnClickListenerImpl setValue(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value) {
            this.value = value;
            // Returning null lets the caller pass the result straight to setOnClickListener and
            // clear the click when there is no handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards without a null check. The row holds this object only after setValue
            // received a non-null handler, and a later null handler also removes it from the row.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
