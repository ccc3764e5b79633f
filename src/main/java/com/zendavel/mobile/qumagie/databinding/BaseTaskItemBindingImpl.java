/*
 * Binds a task list row. Six setters each store a progress value or a text, set their own bit in a
 * shared dirty mask and request a rebind. executeBindings later takes the mask under the lock and
 * pushes only the changed values into the row's views. Bit 0x40 marks a full refresh:
 * invalidateAll sets it at the end of construction, and every update mask includes it, so the
 * first pass writes every view. The status, action and second subtitle texts also feed visibility
 * helpers, and a negative progress hides the bar.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

/**
 * Data binding implementation of a task list item.
 *
 */
public class BaseTaskItemBindingImpl extends BaseTaskItemBinding  {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps six view ids to slots 9 to 14 of the bindings array. Slots 0 to 8 are located without
     * this map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_border, 9);
        sViewsWithIds.put(R.id.right_border, 10);
        sViewsWithIds.put(R.id.icon_space, 11);
        sViewsWithIds.put(R.id.iv_task_icon, 12);
        sViewsWithIds.put(R.id.cl_middle_info, 13);
        sViewsWithIds.put(R.id.middle_line, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings collects the root's 15 views into an array indexed by slot. The private
     * constructor then casts each slot to its view type.
     */
    public BaseTaskItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BaseTaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, which is why onFieldChange has nothing to
        // handle. Each cast relies on the layout keeping a view's type at its slot; for example,
        // slot 7 must be a ProgressBar.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.legacy.widget.Space) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the layout tags through which mapBindings found slots 0 to 8.
        this.contentSpace.setTag(null);
        this.ivInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbTaskProgress.setTag(null);
        this.tvStatus.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvSubtitle2.setTag(null);
        this.tvTaskAction.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag links this binding to its root view. invalidateAll comes last so that the
        // first pass runs only after every view field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the mask instead of ORing into it. The 0x40 bit alone is enough,
                // because every mask tested in executeBindings contains 0x40.
                mDirtyFlags = 0x40L;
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

    /**
     * Routes a numeric variable id to the matching typed setter; each id equals the one that
     * setter passes to notifyPropertyChanged. An unknown id returns false and changes no state.
     * Passing null for id 74 throws NullPointerException when the value is unboxed into the int
     * setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (74 == variableId) {
            setProgress((Integer) variable);
        }
        else if (121 == variableId) {
            setSubTitle2((String) variable);
        }
        else if (3 == variableId) {
            setActionString((String) variable);
        }
        else if (125 == variableId) {
            setTaskStatus((String) variable);
        }
        else if (126 == variableId) {
            setTitle((String) variable);
        }
        else if (120 == variableId) {
            setSubTitle1((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter runs the same steps in order: store the value, set its dirty bit under the lock,
     * notify listeners of its id, then request a rebind. Repeated calls before a rebind keep only
     * the last value, and the bit stays set.
     */
    @Override
    public void setProgress(int Progress) {
        mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setSubTitle2(String SubTitle2) {
        mSubTitle2 = SubTitle2;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setActionString(String ActionString) {
        mActionString = ActionString;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTaskStatus(String TaskStatus) {
        mTaskStatus = TaskStatus;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    @Override
    public void setTitle(String Title) {
        mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }
    @Override
    public void setSubTitle1(java.lang.CharSequence SubTitle1) {
        mSubTitle1 = SubTitle1;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the mask in one locked step. A setter that runs during this pass therefore
     * marks its bit for the next pass and is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progress = mProgress;
        java.lang.String subTitle2 = mSubTitle2;
        java.lang.String actionString = mActionString;
        java.lang.String taskStatus = mTaskStatus;
        java.lang.String title = mTitle;
        java.lang.CharSequence subTitle1 = mSubTitle1;

        int progressBarVisibility = 0;
        boolean progressBooleanVal = false;
        boolean progressVisibility = false;

        // Runs when progress changed or on a full refresh. A call to setTitle alone (0x10) skips
        // it. Example: progress 40 gives a visible bar at 40, while -5 gives an invisible bar set
        // to 0.
        if ((dirtyFlags & 0x41L) != 0) {
            // a negative progress hides the bar and is shown as 0
            progressVisibility = progress >= 0;
            if((dirtyFlags & 0x41L) != 0) {
                dirtyFlags |= progressVisibility ? 0x500L : 0x280L;
            }
            if(progressVisibility) {
                progressBooleanVal = true;
            }
            progress = progressBooleanVal?  progress :  0;
            // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
            progressBarVisibility = progressVisibility ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }


        // One string drives the action text and also the visibility of both the action view and
        // contentSpace.
        if ((dirtyFlags & 0x44L) != 0) {
                QBU_CustomBindingKt.setVisibility(this.contentSpace, actionString);
                TextViewBindingAdapter.setText(this.tvTaskAction, actionString);
                QBU_CustomBindingKt.setVisibility(this.tvTaskAction, actionString);
        }
        // This step depends on no variable, so it runs only on a full refresh. It passes ivInfo
        // and the file_horizontal_padding dimension, in pixels from getDimension, to
        // increaseTouchInPixel.
        if ((dirtyFlags & 0x40L) != 0) {
                CustomBindingsKt.increaseTouchInPixel(this.ivInfo, this.ivInfo.getResources().getDimension(R.dimen.file_horizontal_padding));
        }
        if ((dirtyFlags & 0x41L) != 0) {
                this.pbTaskProgress.setProgress(progress);
                this.pbTaskProgress.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, taskStatus);
            QBU_CustomBindingKt.setVisibility(this.tvStatus, taskStatus);
        }
        // tvSubtitle takes a CharSequence through setSpannText. Unlike tvStatus, tvTaskAction and
        // tvSubtitle2, it gets no visibility call.
        if ((dirtyFlags & 0x60L) != 0) {
            CustomBindingsKt.setSpannText(this.tvSubtitle, subTitle1);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle2, subTitle2);
            QBU_CustomBindingKt.setVisibility(this.tvSubtitle2, subTitle2);
        }
        // The title only sets text, with no visibility call.
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): subTitle2
        flag 2 (0x4L): actionString
        flag 3 (0x8L): taskStatus
        flag 4 (0x10L): title
        flag 5 (0x20L): subTitle1
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
