/*
 * Binds the landscape questionnaire bottom-sheet layout to a BaseQuestionnaireVm and five plain
 * string variables, tracking what changed in a long bitmask. Setters and LiveData change callbacks
 * each set one bit and request a rebind. executeBindings then takes and clears the mask, calls
 * only the Vm getters whose bits are set, moves the LiveData observers to the current objects, and
 * pushes values into the button, rating bar, input field and text views. Two inverse listeners
 * write rating and text edits back into the Vm's MutableLiveData, and the send button's click
 * reaches Vm.onButtonClick when a Vm is set. Every mask update runs under synchronized(this) so
 * that bits set from a setter are not lost during a binding pass.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog;

/**
 * Implements the generated click listener interface so that the OnClickListener created with
 * source id 1 routes send-button clicks back into _internalCallbackOnClick.
 */
public class BaseQuestionnaireBottomsheetDialogBindingLandImpl extends BaseQuestionnaireBottomsheetDialogBinding implements com.lanmetro.base.uiv2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are located by id into slots 8 to 11 of the 12-slot
        // array filled by mapBindings; the constructor casts those slots, for example slot 10 to
        // the dismiss button's AppCompatImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_border, 8);
        sViewsWithIds.put(R.id.right_border, 9);
        sViewsWithIds.put(R.id.dismissButton, 10);
        sViewsWithIds.put(R.id.til_user_input, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private InverseBindingListener questionnaireRatingandroidRatingAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Vm.rating.getValue()
            float ratingValue = questionnaireRating.getRating();
            // mVm is copied to a local once so that a concurrent setVm cannot swap it between the
            // null check and the use; with no Vm or no rating LiveData the user's rating is
            // dropped.
            QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm Vm = mVm;
            if (Vm != null) {
                MutableLiveData<java.lang.Float> VmRating = Vm.getRating();
                if (VmRating != null) {
                    // Writing the value fires the slot-2 observer, which sets flag 0x4 and
                    // rebinds; the rating is then pushed back to the bar, where the adapter skips
                    // an unchanged value.
                    VmRating.setValue(ratingValue);
                }
            }
        }
    };
    private InverseBindingListener tiUserInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Vm.userInput.getValue()
            java.lang.String inputText = TextViewBindingAdapter.getTextString(tiUserInput);
            QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm Vm = mVm;
            if (Vm != null) {
                MutableLiveData<java.lang.String> VmUserInput = Vm.getUserInput();
                if (VmUserInput != null) {
                    VmUserInput.setValue(inputText);
                }
            }
        }
    };

    public BaseQuestionnaireBottomsheetDialogBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns 12 views indexed as the private
        // constructor expects, with slot 0 as the ConstraintLayout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BaseQuestionnaireBottomsheetDialogBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots, matching the four
        // updateLiveDataRegistration slots 0 to 3 that onFieldChange switches on.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find the bound views, so those tags are free
        // for other use.
        this.btnSend.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionnaireRating.setTag(null);
        this.tiUserInput.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.tvInputLengthHint.setTag(null);
        this.tvMessage.setTag(null);
        this.tvUserInputTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.lanmetro.base.uiv2.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x400 is contained in every mask tested by executeBindings, so a full
                // invalidate refreshes all views; on its own it also gates the one-time listener
                // setup.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means work is waiting; before the constructor calls invalidateAll
            // the field starts with all bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not declare, so a caller can tell that
     * nothing was stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userInputHint == variableId) {
            setUserInputHint((String) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm) variable);
        }
        else if (BR.questionnaireDescription == variableId) {
            setQuestionnaireDescription((String) variable);
        }
        else if (BR.userInputTitle == variableId) {
            setUserInputTitle((String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.btnText == variableId) {
            setBtnText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInputHint(@Nullable String UserInputHint) {
        this.mUserInputHint = UserInputHint;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userInputHint);
        super.requestRebind();
    }
    /**
     * Bit 0x20 lies in every Vm-derived mask (0x420, 0x421, 0x422, 0x424, 0x428), so a new Vm
     * makes the next pass re-read all four LiveData and move their observers off the previous Vm.
     */
    public void setVm(@Nullable com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setQuestionnaireDescription(@Nullable String QuestionnaireDescription) {
        this.mQuestionnaireDescription = QuestionnaireDescription;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.questionnaireDescription);
        super.requestRebind();
    }
    public void setUserInputTitle(@Nullable String UserInputTitle) {
        this.mUserInputTitle = UserInputTitle;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.userInputTitle);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setBtnText(@Nullable String BtnText) {
        this.mBtnText = BtnText;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.btnText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isButtonEnable, 1
        // stringCount, 2 rating, 3 userInput; returning true asks the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsButtonEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmStringCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmRating((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangeVmUserInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsButtonEnable(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsButtonEnable, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; any other field id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStringCount(androidx.lifecycle.LiveData<java.lang.String> VmStringCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRating(androidx.lifecycle.MutableLiveData<java.lang.Float> VmRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserInput(androidx.lifecycle.MutableLiveData<java.lang.String> VmUserInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed inside the lock, so a bit set while this pass runs
        // survives and schedules another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInputHint = mUserInputHint;
        com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm Vm = mVm;
        java.lang.String questionnaireDescription = mQuestionnaireDescription;
        java.lang.String userInputTitle = mUserInputTitle;
        java.lang.String title = mTitle;
        java.lang.String btnText = mBtnText;

        // These defaults apply when the Vm or one of its LiveData is null: rating, steps and star
        // count stay 0, the button is disabled and the texts are null.
        float VmRatingGetValue = 0;
        float vmSteps = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> VmIsButtonEnable = null;
        java.lang.String VmStringCountGetValue = null;
        boolean VmIsButtonEnableGetValue = false;
        java.lang.String VmUserInputGetValue = null;
        int vmStarNumber = 0;
        androidx.lifecycle.LiveData<java.lang.String> VmStringCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> VmRating = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VmUserInput = null;

        // Skips every Vm read when only plain strings changed; for example setTitle sets 0x100,
        // and 0x100 & 0x42f is 0, so only tvDialogTitle is updated through the 0x500 test.
        if ((dirtyFlags & 0x42fL) != 0) {


            // steps and starNumber are plain getters rather than LiveData, so they are refreshed
            // only on a new Vm or a full invalidate.
            if ((dirtyFlags & 0x420L) != 0) {

                        if (Vm != null) {
                            // read Vm.steps
                            vmSteps = Vm.getSteps();
                            // read Vm.starNumber
                            vmStarNumber = Vm.getStarNumber();
                        }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                        if (Vm != null) {
                            // read Vm.isButtonEnable
                            VmIsButtonEnable = Vm.isButtonEnable();
                        }
                    // Moves slot 0's observer to the current LiveData; when the Vm or the LiveData
                    // is null, the slot is left unobserved.
                    updateLiveDataRegistration(0, VmIsButtonEnable);


                if (VmIsButtonEnable != null) {
                    // read Vm.isButtonEnable.getValue()
                    VmIsButtonEnableGetValue = ViewDataBinding.safeUnbox(VmIsButtonEnable.getValue());
                }
            }
            if ((dirtyFlags & 0x422L) != 0) {

                        if (Vm != null) {
                            // read Vm.stringCount
                            VmStringCount = Vm.getStringCount();
                        }
                    updateLiveDataRegistration(1, VmStringCount);


                if (VmStringCount != null) {
                    // read Vm.stringCount.getValue()
                    VmStringCountGetValue = VmStringCount.getValue();
                }
            }
            if ((dirtyFlags & 0x424L) != 0) {

                        if (Vm != null) {
                            // read Vm.rating
                            VmRating = Vm.getRating();
                        }
                    updateLiveDataRegistration(2, VmRating);


                if (VmRating != null) {
                    // read Vm.rating.getValue()
                    VmRatingGetValue = ViewDataBinding.safeUnbox(VmRating.getValue());
                }
            }
            if ((dirtyFlags & 0x428L) != 0) {

                        if (Vm != null) {
                            // read Vm.userInput
                            VmUserInput = Vm.getUserInput();
                        }
                    updateLiveDataRegistration(3, VmUserInput);


                if (VmUserInput != null) {
                    // read Vm.userInput.getValue()
                    VmUserInputGetValue = VmUserInput.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x421L) != 0) {

            this.btnSend.setEnabled(VmIsButtonEnableGetValue);
        }
        // Mask 0x600 means the button label changes only with btnText or a full invalidate.
        if ((dirtyFlags & 0x600L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSend, btnText);
        }
        // Reached only through invalidateAll's bit 0x400, so the click, rating and text-change
        // listeners are installed once rather than on every value change.
        if ((dirtyFlags & 0x400L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnSend, mCallback4);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.questionnaireRating, null, questionnaireRatingandroidRatingAttrChanged);
            // Only the after-change hook is given; it is the inverse listener that copies the text
            // into Vm.userInput.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tiUserInput, null, null, null, tiUserInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            // Both the maximum and the visible star count come from starNumber; this runs before
            // the rating is set in the same pass whenever the Vm changes.
            this.questionnaireRating.setMax(vmStarNumber);
            this.questionnaireRating.setNumStars(vmStarNumber);
            this.questionnaireRating.setStepSize(vmSteps);
        }
        if ((dirtyFlags & 0x424L) != 0) {

            // The adapter leaves the bar alone when the rating is already equal, which ends the
            // feedback loop started by the inverse listener.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.questionnaireRating, VmRatingGetValue);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            this.tiUserInput.setHint(userInputHint);
        }
        if ((dirtyFlags & 0x428L) != 0) {

            // The adapter skips text equal to what is shown, so echoing the user's own typing back
            // from Vm.userInput does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tiUserInput, VmUserInputGetValue);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, title);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInputLengthHint, VmStringCountGetValue);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            // Sets the description straight on the view rather than through the adapter, so there
            // is no skip for unchanged text.
            this.tvMessage.setText(questionnaireDescription);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserInputTitle, userInputTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Vm != null
        boolean VmJavaLangObjectNull = false;
        // Vm
        com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm Vm = mVm;


        // The Vm is read into a local once; with no Vm bound the click does nothing.
        VmJavaLangObjectNull = (Vm) != (null);
        if (VmJavaLangObjectNull) {



            Vm.onButtonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isButtonEnable
        flag 1 (0x2L): vm.stringCount
        flag 2 (0x4L): vm.rating
        flag 3 (0x8L): vm.userInput
        flag 4 (0x10L): userInputHint
        flag 5 (0x20L): vm
        flag 6 (0x40L): questionnaireDescription
        flag 7 (0x80L): userInputTitle
        flag 8 (0x100L): title
        flag 9 (0x200L): btnText
        flag 10 (0x400L): null
    flag mapping end*/
}
