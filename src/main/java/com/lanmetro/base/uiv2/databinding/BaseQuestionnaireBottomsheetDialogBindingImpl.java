/*
 * Binds the questionnaire bottom sheet layout to a view model and five plain string variables,
 * using a bit mask of dirty flags to keep the widgets in step with them. Setters and LiveData
 * change callbacks set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears the mask under the object lock and updates only the widgets whose bits are set. Two
 * inverse listeners write the rating bar value and the edited text back into the view model's
 * MutableLiveData, and the send button's click reaches the view model through
 * _internalCallbackOnClick.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

/**
 * Implements the click-listener callback interface so that one listener object, created in the
 * constructor, can forward the send button click to _internalCallbackOnClick.
 */
public class BaseQuestionnaireBottomsheetDialogBindingImpl extends BaseQuestionnaireBottomsheetDialogBinding implements com.lanmetro.base.uiv2.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no bound expressions, mapped to their slot in the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 and 9 hold views reached only by id, and slots 0 to 7 hold the bound views,
        // which gives the 10 slots passed to mapBindings.
        sViewsWithIds.put(R.id.dismissButton, 8);
        sViewsWithIds.put(R.id.til_user_input, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A single shared listener with source id 1. It is attached to the send button only on a pass
     * where flag 10 is set.
     */
    private final android.view.View.OnClickListener mCallback3;

    public BaseQuestionnaireBottomsheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 10-element array indexed by the slots
        // described above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BaseQuestionnaireBottomsheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed slots, matching the registration ids 0 to 3 used in
        // executeBindings and onFieldChange. The two null arguments leave those base-class view
        // fields null.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , null
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[3]
            , null
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.btnSend.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionnaireRating.setTag(null);
        this.tiUserInput.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.tvInputLengthHint.setTag(null);
        this.tvMessage.setTag(null);
        this.tvUserInputTitle.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // listeners
        mCallback3 = new com.lanmetro.base.uiv2.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with flag 10 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 10 is set, yet every update mask in executeBindings includes 0x400.
                // The next pass therefore refreshes every widget and attaches the listeners, which
                // covers any bits this assignment drops.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet used up the changes, including flag 10
            // right after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so the caller learns that the variable does not belong to
        // this layout. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.userInputHint == variableId) {
            setUserInputHint((java.lang.String) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm) variable);
        }
        else if (BR.questionnaireDescription == variableId) {
            setQuestionnaireDescription((java.lang.String) variable);
        }
        else if (BR.userInputTitle == variableId) {
            setUserInputTitle((java.lang.String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.btnText == variableId) {
            setBtnText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInputHint(@Nullable java.lang.String UserInputHint) {
        // Stores the value before marking flag 4, so the pass it triggers (mask 0x410) reads the
        // new hint. The lock keeps this update from racing with executeBindings taking the mask.
        this.mUserInputHint = UserInputHint;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userInputHint);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm Vm) {
        // Flag 5 appears in every view-model mask (0x420, 0x421, 0x422, 0x424, 0x428). A new vm
        // therefore has all its values re-read and each LiveData slot re-registered to the new
        // instance.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setQuestionnaireDescription(@Nullable java.lang.String QuestionnaireDescription) {
        this.mQuestionnaireDescription = QuestionnaireDescription;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.questionnaireDescription);
        super.requestRebind();
    }
    @Override
    public void setUserInputTitle(@Nullable java.lang.String UserInputTitle) {
        this.mUserInputTitle = UserInputTitle;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.userInputTitle);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setBtnText(@Nullable java.lang.String btnText) {
        this.mBtnText = btnText;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.btnText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for button state, 1 for
        // string count, 2 for rating and 3 for user input. Any other id reports no change.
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
        // LiveData changes arrive with BR._all as fieldId, and only then is flag 0 set. The 0x421
        // mask then re-reads the value and toggles the send button, and returning true tells the
        // base class a rebind is needed.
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
                    // Flag 1 feeds mask 0x422, which refreshes tvInputLengthHint.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRating(androidx.lifecycle.MutableLiveData<java.lang.Float> VmRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 2 feeds mask 0x424, which rewrites the rating bar.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserInput(androidx.lifecycle.MutableLiveData<java.lang.String> VmUserInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 3 feeds mask 0x428, which rewrites the edit text.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask in one locked step. A setter or LiveData change that arrives
        // during this pass sets a fresh bit and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Plain variables are read once from their fields. The locals below keep defaults of
        // false, 0 or null when vm is null, and those defaults are what get written to the
        // widgets.
        java.lang.String userInputHint = mUserInputHint;
        boolean vmIsButtonEnableGetValue = false;
        float steps = 0.0f;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsButtonEnable = null;
        com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm vm = mVm;
        int inputLengthLimit = 0;
        float rating = 0.0f;
        java.lang.String questionnaireDescription = mQuestionnaireDescription;
        java.lang.String vmStringCountGetValue = null;
        int starNumber = 0;
        androidx.lifecycle.LiveData<java.lang.String> vmStringCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> vmRating = null;
        java.lang.String userInputTitle = mUserInputTitle;
        java.lang.String Title = mTitle;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUserInput = null;
        java.lang.String vmUserInputGetValue = null;
        java.lang.String btnText = mBtnText;

        // 0x42f covers flags 0 to 3, 5 and 10, which are all the bits that need a value from vm.
        // For example, a rating change sets 0x4: it passes this check and the 0x424 check, but not
        // 0x420, so the star count and step size are not re-read.
        if ((dirtyFlags & 0x42fL) != 0) {


            if ((dirtyFlags & 0x420L) != 0) {
                // With a null vm, steps, inputLengthLimit and starNumber stay 0 and are applied to
                // the widgets as 0.
                if (vm != null) {
                    // read vm.steps
                    steps = vm.getSteps();
                    // read vm.inputLengthLimit
                    inputLengthLimit = vm.getInputLengthLimit();
                    // read vm.starNumber
                    starNumber = vm.getStarNumber();
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (vm != null) {
                        // read vm.isButtonEnable()
                        vmIsButtonEnable = vm.isButtonEnable();
                    }
                    // Registering under id 0 routes later changes of this LiveData to
                    // onFieldChange case 0. The call runs even when the value is null, so the slot
                    // follows whatever the current vm provides.
                    updateLiveDataRegistration(0, vmIsButtonEnable);


                    // read vm.isButtonEnable().getValue()
                    vmIsButtonEnableGetValue = ViewDataBinding.safeUnbox(vmIsButtonEnable != null ? vmIsButtonEnable.getValue() : null);
            }
            if ((dirtyFlags & 0x422L) != 0) {

                    if (vm != null) {
                        // read vm.stringCount
                        vmStringCount = vm.getStringCount();
                    }
                    // Id 1 routes string-count changes to onFieldChange case 1.
                    updateLiveDataRegistration(1, vmStringCount);


                    if (vmStringCount != null) {
                        // read vm.stringCount.getValue()
                        vmStringCountGetValue = vmStringCount.getValue();
                    }
            }
            if ((dirtyFlags & 0x424L) != 0) {

                    if (vm != null) {
                        // read vm.rating
                        vmRating = vm.getRating();
                    }
                    // Id 2 routes rating changes to onFieldChange case 2.
                    updateLiveDataRegistration(2, vmRating);


                    // read vm.rating.getValue()
                    rating = ViewDataBinding.safeUnbox(vmRating != null ? vmRating.getValue() : null);
            }
            if ((dirtyFlags & 0x428L) != 0) {

                    if (vm != null) {
                        // read vm.userInput
                        vmUserInput = vm.getUserInput();
                    }
                    // Id 3 routes user-input changes to onFieldChange case 3.
                    updateLiveDataRegistration(3, vmUserInput);


                    if (vmUserInput != null) {
                        // read vm.userInput.getValue()
                        vmUserInputGetValue = vmUserInput.getValue();
                    }
            }
        }

        if ((dirtyFlags & 0x421L) != 0) {

            // Receives false whenever vm, its LiveData or the held value is null.
            this.btnSend.setEnabled(vmIsButtonEnableGetValue);
        }
        // 0x600 is the btnText flag 9 or the full-refresh flag 10.
        if ((dirtyFlags & 0x600L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSend, btnText);
        }
        // Listeners are attached only on a full refresh, since they never change afterwards. The
        // rating and text watchers carry the inverse listeners that write user changes back to vm.
        if ((dirtyFlags & 0x400L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnSend, mCallback3);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.questionnaireRating, (android.widget.RatingBar.OnRatingBarChangeListener)null, questionnaireRatingandroidRatingAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tiUserInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tiUserInputandroidTextAttrChanged);
        }
        // This block runs before setRating below, so the star count and step size are in place
        // when the rating is written. setMax and setNumStars both take starNumber, and
        // inputLengthLimit becomes the edit text's maximum length.
        if ((dirtyFlags & 0x420L) != 0) {

            this.questionnaireRating.setMax(starNumber);
            this.questionnaireRating.setNumStars(starNumber);
            this.questionnaireRating.setStepSize(steps);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.tiUserInput, inputLengthLimit);
        }
        if ((dirtyFlags & 0x424L) != 0) {

            // Runs only for flags 2, 5 or 10, so changes to the other variables leave the bar's
            // current rating alone.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.questionnaireRating, rating);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            // The hint is set directly on the edit text itself, not through a binding adapter.
            this.tiUserInput.setHint(userInputHint);
        }
        if ((dirtyFlags & 0x428L) != 0) {

            // Copies vm.userInput into the edit text when flag 3 changes. Typing flows the other
            // way through tiUserInputandroidTextAttrChanged, whose write lands on the LiveData
            // observed under slot 3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tiUserInput, vmUserInputGetValue);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, Title);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            // Shows whatever string vm.stringCount holds; the count is not computed here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInputLengthHint, vmStringCountGetValue);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            // Uses TextView.setText directly, unlike the other texts, which go through
            // TextViewBindingAdapter.
            this.tvMessage.setText(questionnaireDescription);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserInputTitle, userInputTitle);
        }
    }
    /**
     * sourceId is not checked because mCallback3, with id 1, is the only click callback. A click
     * with no vm set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onButtonClick();
        }
    }
    /**
     * Reverse path for the rating bar: it reads getRating from the bar and stores it in vm.rating.
     * Nothing is written when vm or vm.rating is null. The value lands on the same LiveData
     * observed under slot 2.
     */
    private InverseBindingListener questionnaireRatingandroidRatingAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.rating.getValue()
            //         is vm.rating.setValue((java.lang.Float) callbackArg_0)
            float callbackArg0 = questionnaireRating.getRating();
            // vm
            com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.rating != null
            boolean vmRatingJavaLangObjectNull = false;
            // vm.rating
            androidx.lifecycle.MutableLiveData<java.lang.Float> vmRating = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmRating = vm.getRating();

                vmRatingJavaLangObjectNull = (vmRating) != (null);
                if (vmRatingJavaLangObjectNull) {




                    // The float is boxed to Float for MutableLiveData.setValue.
                    vmRating.setValue(((float) callbackArg0));
                }
            }
        }
    };
    /**
     * Reverse path for the edit text: it reads the current text as a String and stores it in
     * vm.userInput. The write is skipped when vm or vm.userInput is null.
     */
    private InverseBindingListener tiUserInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.userInput.getValue()
            //         is vm.userInput.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tiUserInput);
            // vm
            com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.userInput != null
            boolean vmUserInputJavaLangObjectNull = false;
            // vm.userInput
            androidx.lifecycle.MutableLiveData<java.lang.String> vmUserInput = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmUserInput = vm.getUserInput();

                vmUserInputJavaLangObjectNull = (vmUserInput) != (null);
                if (vmUserInputJavaLangObjectNull) {




                    vmUserInput.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isButtonEnable()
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
