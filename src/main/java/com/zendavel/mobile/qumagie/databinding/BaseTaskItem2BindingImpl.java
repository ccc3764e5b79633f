/*
 * Fills BaseTaskItem2Binding's views from seven variables: progress, title, two subtitles, action
 * text, status and transfer rate. Each setter sets one dirty bit from 0x1 to 0x40 and requests a
 * rebind, and 0x80 marks a full rebind. executeBindings takes the bits under the lock and updates
 * only the views whose masks match. Progress also controls the progress bar's visibility, and
 * status and transfer rate each set both the text and the visibility of their TextView. No
 * observable fields are tracked, so the views change only through the setters.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class BaseTaskItem2BindingImpl extends BaseTaskItem2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These four views have ids but no bound values. Mapping them to slots 9 to 12 lets
        // mapBindings place them in the bindings array next to the tagged views 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_space, 9);
        sViewsWithIds.put(R.id.iv_task_icon, 10);
        sViewsWithIds.put(R.id.qbu_transfer_item_info_layout, 11);
        sViewsWithIds.put(R.id.qbu_transfer_start_time, 12);
    }

    public BaseTaskItem2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: nine tagged views (0 to 8) plus the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BaseTaskItem2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0 because nothing here is observed, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[9]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[10]
            , (ProgressBar) bindings[8]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            );
        // Only the tagged views, slots 0 to 8, get their tags cleared; the id-only views in slots
        // 9 to 12 are left as they are.
        this.ivInfo.setTag(null);
        this.pbTaskProgress.setTag(null);
        this.qbuTransferItemLayout.setTag(null);
        this.tvStatus.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvSubtitle2.setTag(null);
        this.tvTaskAction.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTransferRate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is in every mask tested in executeBindings, so assigning it alone
                // refreshes every view, and it is the only bit for the touch-area call.
                mDirtyFlags = 0x80L;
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
        // Maps each numeric variable id to its setter; unknown ids return false. The Integer cast
        // unboxes into setProgress's int parameter.
        if (98 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (158 == variableId) {
            setSubTitle2((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setActionString((java.lang.String) variable);
        }
        else if (168 == variableId) {
            setTransferRate((java.lang.String) variable);
        }
        else if (164 == variableId) {
            setTaskStatus((java.lang.String) variable);
        }
        else if (166 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (157 == variableId) {
            setSubTitle1((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public void setSubTitle2(@Nullable java.lang.String SubTitle2) {
        this.mSubTitle2 = SubTitle2;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }
    @Override
    public void setActionString(@Nullable java.lang.String ActionString) {
        this.mActionString = ActionString;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setTransferRate(@Nullable java.lang.String TransferRate) {
        this.mTransferRate = TransferRate;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    @Override
    public void setTaskStatus(@Nullable java.lang.String TaskStatus) {
        this.mTaskStatus = TaskStatus;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    @Override
    public void setSubTitle1(@Nullable java.lang.CharSequence SubTitle1) {
        this.mSubTitle1 = SubTitle1;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and clear happen together under the lock, so a setter that runs during the
            // pass schedules a new rebind.
            mDirtyFlags = 0;
        }
        int progress = mProgress;
        java.lang.String subTitle2 = mSubTitle2;
        java.lang.String actionString = mActionString;
        java.lang.String transferRate = mTransferRate;
        java.lang.String taskStatus = mTaskStatus;
        java.lang.String title = mTitle;
        java.lang.CharSequence subTitle1 = mSubTitle1;
        boolean progressGreaterThanEqual0 = false;
        int progressValue = 0;
        int pbTaskProgressAndroidVisibilityPbTaskProgressAndroidProgressInt00 = 0;

        // A progress of zero or more shows the bar with that value, and a negative one hides it
        // and resets it to 0. For example, 42 gives VISIBLE at 42, and -1 gives INVISIBLE at 0.
        // INVISIBLE still keeps the bar's layout space.
        if ((dirtyFlags & 0x81L) != 0) {


            // read progress >= 0
            progressGreaterThanEqual0 = (progress) >= (0);
            if((dirtyFlags & 0x81L) != 0) {
                if(progressGreaterThanEqual0) {
                        dirtyFlags |= 0xa00L;
                }
                else {
                        dirtyFlags |= 0x500L;
                }
            }


                // read progress >= 0 ? View.VISIBLE : View.INVISIBLE
                pbTaskProgressAndroidVisibilityPbTaskProgressAndroidProgressInt00 = ((progressGreaterThanEqual0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

                // read progress >= 0 ? progress : 0
                progressValue = ((progressGreaterThanEqual0) ? (progress) : (0));
        }
        if ((dirtyFlags & 0x81L) != 0) {

                this.pbTaskProgress.setProgress(progressValue);
                this.pbTaskProgress.setVisibility(pbTaskProgressAndroidVisibilityPbTaskProgressAndroidProgressInt00);
        }
        if ((dirtyFlags & 0x80L) != 0) {

                // Runs only on a full rebind because it depends on a resource dimension, not on
                // any variable; getDimension gives the file_horizontal_padding value in pixels.
                com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.increaseTouchInPixel(this.ivInfo, this.ivInfo.getResources().getDimension(com.zendavel.mobile.qumagie.R.dimen.file_horizontal_padding));
        }
        if ((dirtyFlags & 0x90L) != 0) {

                // Both the text and the visibility of tvStatus come from taskStatus, so they
                // always change together.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, taskStatus);
                com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvStatus, taskStatus);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                // subTitle1 is passed as a CharSequence through setSpannText instead of plain
                // setText, so any spans it carries reach that helper.
                com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setSpannText(this.tvSubtitle, subTitle1);
        }
        if ((dirtyFlags & 0x82L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle2, subTitle2);
        }
        if ((dirtyFlags & 0x84L) != 0) {

                // Runs for a change to the action text (0x4) or on a full rebind.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskAction, actionString);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x88L) != 0) {

                // Like status, the transfer rate drives both text and visibility from one value.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTransferRate, transferRate);
                com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvTransferRate, transferRate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
