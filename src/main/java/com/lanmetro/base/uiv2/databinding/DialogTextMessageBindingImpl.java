/*
 * Binds nine dialog variables onto six views of a dialog whose root is a LinearLayout: three
 * button labels, three button-visibility flags, a title, a message and a check-box caption. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object lock and asks for a
 * rebind. executeBindings later takes and clears the bits in one synchronized step and updates
 * only the views whose mask matches. Bit 0x200 stands for everything and is part of every mask, so
 * invalidateAll, which the constructor calls, makes the first pass write all views. A null Boolean
 * flag hides its button.
 */
package com.lanmetro.base.uiv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class DialogTextMessageBindingImpl extends DialogTextMessageBinding {

    /**
     * There are no included layouts and no id table, so mapBindings can find the child views only
     * through the binding tags in the layout, not by view id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout is kept here only so its tag can be cleared; it is not one of the
     * views handed to the base class.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public DialogTextMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array. Slot 0 is the root LinearLayout, and slots 1 to 6
        // hold the two text views, the check box and the three buttons in the order cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogTextMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base there are no observable local fields, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (CheckBox) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clearing each tag removes the marker mapBindings used to locate that view.
        this.btnNegative.setTag(null);
        this.btnNeutral.setTag(null);
        this.btnPositive.setTag(null);
        this.cbRememberChoice.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.tvMessage.setTag(null);
        // Tags the root with this binding, so a later lookup on the same view finds this instance.
        setRootTag(root);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, because 0x200 alone already matches every mask
                // in executeBindings. The lock pairs with the one in executeBindings so that a bit
                // set here is not lost while the flags are being taken.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter, since each setter leaves at least one bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for an id this layout does not
     * declare. A non-null value of the wrong type fails with ClassCastException at the cast; null
     * passes through to the setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasNegativeBtn == variableId) {
            setHasNegativeBtn((Boolean) variable);
        }
        else if (BR.hasNeutralBtn == variableId) {
            setHasNeutralBtn((Boolean) variable);
        }
        else if (BR.negativeBtnText == variableId) {
            setNegativeBtnText((String) variable);
        }
        else if (BR.neutralBtnText == variableId) {
            setNeutralBtnText((String) variable);
        }
        else if (BR.checkBoxMessage == variableId) {
            setCheckBoxMessage((String) variable);
        }
        else if (BR.positiveBtnText == variableId) {
            setPositiveBtnText((String) variable);
        }
        else if (BR.hasPositiveBtn == variableId) {
            setHasPositiveBtn((Boolean) variable);
        }
        else if (BR.message == variableId) {
            setMessage((String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All nine setters follow the same pattern: store the value, set the variable's own bit (0x1
     * here, up to 0x100 for title) under the lock, notify property listeners and request a rebind.
     * Storing before flagging means the pass that sees the bit also reads the new value.
     */
    @Override
    public void setHasNegativeBtn(@Nullable Boolean HasNegativeBtn) {
        this.mHasNegativeBtn = HasNegativeBtn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasNegativeBtn);
        super.requestRebind();
    }
    @Override
    public void setHasNeutralBtn(@Nullable Boolean HasNeutralBtn) {
        this.mHasNeutralBtn = HasNeutralBtn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasNeutralBtn);
        super.requestRebind();
    }
    @Override
    public void setNegativeBtnText(@Nullable String NegativeBtnText) {
        this.mNegativeBtnText = NegativeBtnText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.negativeBtnText);
        super.requestRebind();
    }
    @Override
    public void setNeutralBtnText(@Nullable String NeutralBtnText) {
        this.mNeutralBtnText = NeutralBtnText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.neutralBtnText);
        super.requestRebind();
    }
    @Override
    public void setCheckBoxMessage(@Nullable String CheckBoxMessage) {
        this.mCheckBoxMessage = CheckBoxMessage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.checkBoxMessage);
        super.requestRebind();
    }
    @Override
    public void setPositiveBtnText(@Nullable String PositiveBtnText) {
        this.mPositiveBtnText = PositiveBtnText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.positiveBtnText);
        super.requestRebind();
    }
    @Override
    public void setHasPositiveBtn(@Nullable Boolean HasPositiveBtn) {
        this.mHasPositiveBtn = HasPositiveBtn;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.hasPositiveBtn);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    /**
     * 0x100 is the highest per-variable bit; the bit above it, 0x200, is set only by
     * invalidateAll.
     */
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    /**
     * Always returns false, because with no observed fields no field change can require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags inside the lock, so a setter that runs during the pass leaves its
     * bit for the next pass. Example: after setMessage alone, dirtyFlags is 0x80, so only the
     * 0x280 test passes and only tvMessage is touched. After invalidateAll, dirtyFlags is 0x200
     * and every test passes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so the whole pass works from one snapshot.
        Boolean hasNegativeBtn = mHasNegativeBtn;
        Boolean hasNeutralBtn = mHasNeutralBtn;
        String negativeBtnText = mNegativeBtnText;
        String neutralBtnText = mNeutralBtnText;
        String checkBoxMessage = mCheckBoxMessage;
        String positiveBtnText = mPositiveBtnText;
        Boolean hasPositiveBtn = mHasPositiveBtn;
        String message = mMessage;
        String title = mTitle;
        // The default 0 equals View.VISIBLE, but each value is applied only under the same mask
        // that computes it, so the default is never written.
        int btnNegativeVisibilityVal = 0;
        int btnNeutralVisibilityVal = 0;
        int btnPositiveVisibilityVal = 0;

        // Mask 0x240 is the hasPositiveBtn bit 0x40 plus the full-rebind bit 0x200.
        if ((dirtyFlags & 0x240L) != 0) {
            // read hasPositiveBtn, null counts as false
            boolean hasPositiveBtnUnboxed = ViewDataBinding.safeUnbox(hasPositiveBtn);

                if (hasPositiveBtnUnboxed) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }

            // safeUnbox maps null to false, so a button whose flag was never set is GONE and takes
            // no space.
            btnPositiveVisibilityVal = ((hasPositiveBtnUnboxed) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x201 is the hasNegativeBtn bit 0x1 or a full rebind.
        if ((dirtyFlags & 0x201L) != 0) {
            // read hasNegativeBtn, null counts as false
            boolean hasNegativeBtnUnboxed = ViewDataBinding.safeUnbox(hasNegativeBtn);

                if (hasNegativeBtnUnboxed) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }

            btnNegativeVisibilityVal = ((hasNegativeBtnUnboxed) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x202L) != 0) {
            // read hasNeutralBtn, null counts as false
            boolean hasNeutralBtnUnboxed = ViewDataBinding.safeUnbox(hasNeutralBtn);

                if (hasNeutralBtnUnboxed) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }

            btnNeutralVisibilityVal = ((hasNeutralBtnUnboxed) ? (View.VISIBLE) : (View.GONE));
        }
        // Each label write is guarded by its own bit, separate from the visibility bit, so
        // changing a label does not re-apply visibility and vice versa. Here 0x4 is
        // negativeBtnText.
        if ((dirtyFlags & 0x204L) != 0) {
            TextViewBindingAdapter.setText(this.btnNegative, negativeBtnText);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.btnNegative.setVisibility(btnNegativeVisibilityVal);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            TextViewBindingAdapter.setText(this.btnNeutral, neutralBtnText);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.btnNeutral.setVisibility(btnNeutralVisibilityVal);
        }
        // 0x20 is positiveBtnText; this button's visibility follows hasPositiveBtn under 0x240.
        if ((dirtyFlags & 0x220L) != 0) {
            TextViewBindingAdapter.setText(this.btnPositive, positiveBtnText);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.btnPositive.setVisibility(btnPositiveVisibilityVal);
        }
        // The same check-box caption string drives both setText and the
        // QBU_CustomBindingKt.setVisibility call, so one setter updates both.
        if ((dirtyFlags & 0x210L) != 0) {
            TextViewBindingAdapter.setText(this.cbRememberChoice, checkBoxMessage);
                    QBU_CustomBindingKt.setVisibility(this.cbRememberChoice, checkBoxMessage);
        }
        // Mask 0x300 is the title bit 0x100 or a full rebind.
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.tvDialogTitle, title);
                    QBU_CustomBindingKt.setVisibility(this.tvDialogTitle, title);
        }
        // Mask 0x280 is the message bit; here the visibility helper runs before setText, the
        // reverse of the title and check-box order.
        if ((dirtyFlags & 0x280L) != 0) {
                    QBU_CustomBindingKt.setVisibility(this.tvMessage, message);
            this.tvMessage.setText(message);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x200
     * before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
