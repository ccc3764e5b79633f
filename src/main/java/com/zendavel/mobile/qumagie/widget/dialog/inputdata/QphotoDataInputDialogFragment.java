/*
 * Builds a dialog that edits one condition item and hands the edited item to a host callback. From
 * the item's runtime type, the dialog picks a mode radio group (match, compare or tag action) and
 * a content holder, and appends them to the content region; OK and Cancel buttons follow. Each
 * content holder edits its own item instance, built from the passed item. On OK,
 * OnConditionConfirm takes the holder's item, writes the radio group's code into it, reports it to
 * the callback found in onStart, and dismisses.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.BaseDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ColorLabelSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.CompareConditionDialogInterface;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DateRangePickDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DialogResultCallback;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DimensionCompareDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DimensionInputDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.FileSizeCompareDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.FileSizeInputDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ListSingleSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ListTextMultiSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ListTextSingleSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.MatchConditionDialogInterface;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.RatingCompareDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.RatingSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.TagChangeDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.TextInputDialogItem;
import com.zendavel.mobile.qumagie.widget.viewholder.HorizontalCheckableTextViewHolder;
import com.zendavel.mobile.qumagie.widget.viewholder.HorizontalColorLabelViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TreeMap;

public class QphotoDataInputDialogFragment extends DialogFragment {
    /**
     * Item the dialog was created for. onCreateView reads it for the title and to choose the
     * holders, so newInstance must set it before the view is created.
     */
    BaseDialogItem mDialogItem = null;
    /**
     * Receiver of confirm and dismiss events, resolved in onStart. It stays null when neither the
     * parent fragment nor the activity implements DialogResultCallback, and then the buttons only
     * dismiss.
     */
    DialogResultCallback mCallBack;
    /**
     * Holder of the editable content. It stays null when the item matches no content class, and
     * then OK does nothing and the dialog stays open.
     */
    ConditionContentItemViewHolder conditionContentView = null;
    /**
     * Holder of the mode radio group. It is null for items that get no mode choice, such as color
     * label items and rating compare items, and OnConditionConfirm then skips writing a code.
     */
    RadioConditionItemViewHolder radioConditionView = null;
    /**
     * Group that receives the radio group and content widgets, in that order.
     */
    ViewGroup ConditionContentRegion = null;

    /**
     * Contract for content views: getCurrentData pulls any pending widget values into the holder's
     * item and returns it for OnConditionConfirm.
     */
    private abstract class ConditionContentItemViewHolder {
        protected View itemView = null;
        public abstract BaseDialogItem getCurrentData();
        public abstract void ResetData();

    }

    /**
     * Base for the mode selectors. Each subclass keeps its selection as an int code, updated by
     * its own checked-change listener and read back through getConditionCode.
     */
    private abstract class RadioConditionItemViewHolder implements RadioGroup.OnCheckedChangeListener {
        protected RadioGroup itemView = null;

        abstract int getConditionCode();
    }

    /**
     * Group that receives the OK and Cancel row, added after the condition widgets.
     */
    ViewGroup BottomPanelRegion = null;

    /**
     * The item is kept only in a field, so the fragment must be built through this method for
     * onCreateView to find it.
     */
    public static QphotoDataInputDialogFragment newInstance(BaseDialogItem dialogType) {
        QphotoDataInputDialogFragment mInstance = new QphotoDataInputDialogFragment();
        mInstance.setDialogType(dialogType);
        return mInstance;
    }

    protected void setDialogType(BaseDialogItem dialogItem) {
        mDialogItem = dialogItem;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null item, no title is set, and no branch in InflateContentLayoutBySearchItem
        // matches, so no condition views are built.
        if (mDialogItem != null)
            getDialog().setTitle(mDialogItem.title);
        // Views are appended in call order: the radio group first, then the content widgets, and
        // the buttons last.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_codition_dialog, container, false);
        //find content inflate area
        ConditionContentRegion = (ViewGroup) rootView.findViewById(R.id.fragment_search_condition_content);
        //find bottom panel area
        BottomPanelRegion = (ViewGroup) rootView.findViewById(R.id.fragment_search_condition_content);
        //inflate corresponding condition view
        InflateContentLayoutBySearchItem(ConditionContentRegion, mDialogItem);
        //inflate bottom panel btn
        InflateBottomBtnLayout(BottomPanelRegion);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the dialog window to full width with content height; this is done here, once the
        // dialog is started, rather than while the view is built.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The parent fragment is checked before the activity, so a nested host gets the results
        // even if the activity also implements the callback.
        Fragment fragment = getParentFragment();
        if (fragment instanceof DialogResultCallback)
            mCallBack = (DialogResultCallback) fragment;
        else if (getActivity() instanceof DialogResultCallback)
            mCallBack = (DialogResultCallback) getActivity();
    }

    /**
     * The two if-chains run independently. The first picks the mode radio group from the item's
     * interfaces, and the second picks the content holder from its class. Both append to rootView,
     * so the radio group lands before the content. A TagChangeDialogItem matches in both chains
     * and gets a tag action group plus a tag text field.
     */
    protected void InflateContentLayoutBySearchItem(ViewGroup rootView, BaseDialogItem dialogItem) {
        if (dialogItem instanceof MatchConditionDialogInterface) {
            // Color label items get no radio group, so confirm leaves their match type as it was
            // on the item.
            if(!(dialogItem instanceof ColorLabelSelectDialogItem)){
                radioConditionView = new MatchRadioGroupViewHolder(rootView, ((MatchConditionDialogInterface) dialogItem).getMatchType());
            }

        } else if (dialogItem instanceof CompareConditionDialogInterface) {
            // Rating compare items get no radio group, so confirm leaves their compare type
            // unchanged.
            if(!(dialogItem instanceof RatingCompareDialogItem)) {
                radioConditionView = new CompareRadioGroupViewHolder(rootView, ((CompareConditionDialogInterface) dialogItem).getCompareType());
                if(dialogItem instanceof FileSizeCompareDialogItem && radioConditionView instanceof CompareRadioGroupViewHolder){
                    CompareRadioGroupViewHolder tempRadioGroup = (CompareRadioGroupViewHolder)radioConditionView;
                    // file size has no "equal" option
                    tempRadioGroup.hideRadioItem(1);
                }
            }
        } else if (dialogItem instanceof TagChangeDialogItem) {
            radioConditionView = new TagTypeRadioGroupViewHolder(rootView, ((TagChangeDialogItem) dialogItem).getTagType());
        }
        // Only the first matching class in this chain is used, so a class tested earlier wins over
        // any later one it also matches.
        if (dialogItem instanceof DateRangePickDialogItem) {
            conditionContentView = new DateRangePickViewHolder(rootView, (DateRangePickDialogItem) dialogItem);
        } else if (dialogItem instanceof FileSizeCompareDialogItem) {
            conditionContentView = new FileSizeInputItemViewHolder(rootView, (FileSizeCompareDialogItem) dialogItem);
        } else if (dialogItem instanceof ColorLabelSelectDialogItem) {
            conditionContentView = new ColorLabelSelectViewHolder(rootView, (ColorLabelSelectDialogItem) dialogItem);
        } else if (dialogItem instanceof RatingSelectDialogItem) {
            conditionContentView = new RatingSelectViewHolder(rootView, (RatingSelectDialogItem) dialogItem);
        } else if (dialogItem instanceof ListTextSingleSelectDialogItem) {
            conditionContentView = new ListSingleSelectItemViewHolder(rootView, (ListTextSingleSelectDialogItem) dialogItem);
        } else if (dialogItem instanceof ListTextMultiSelectDialogItem) {
            conditionContentView = new ListMultiSelectItemViewHolder(rootView, (ListTextMultiSelectDialogItem) dialogItem);
        } else if (dialogItem instanceof DimensionInputDialogItem) {
            conditionContentView = new DimensionInputViewHolder(rootView, (DimensionInputDialogItem) dialogItem);
        } else if (dialogItem instanceof TagChangeDialogItem) {
            conditionContentView = new TagInputViewHolder(rootView, (TagChangeDialogItem) dialogItem);
        } else if (dialogItem instanceof TextInputDialogItem) {
            conditionContentView = new TextInputViewHolder(rootView, (TextInputDialogItem) dialogItem);
        }
    }

    protected void InflateBottomBtnLayout(ViewGroup rootView) {
        // The holder registers itself as the click listener of both buttons, so it needs no field
        // here.
        new BottomPanelBtnViewHolder(rootView);
    }

    /**
     * OnConditionConfirm does nothing at all when no content holder exists, not even dismiss.
     */
    protected void OnConditionConfirm() {
        if (conditionContentView != null) {
            // getCurrentData also copies widget values into the item and sets or clears its
            // initialized state. It must run before the mode code is written, so that the code
            // lands on the returned item.
            BaseDialogItem baseCondition = conditionContentView.getCurrentData();
            if (radioConditionView != null) {
                // The casts rely on radioConditionView having been chosen from the same interface
                // in InflateContentLayoutBySearchItem.
                if (baseCondition instanceof MatchConditionDialogInterface) {
                    ((MatchConditionDialogInterface) baseCondition).setMatchType(((MatchRadioGroupViewHolder) radioConditionView).getConditionCode());
                } else if (baseCondition instanceof CompareConditionDialogInterface) {
                    ((CompareConditionDialogInterface) baseCondition).setCompareType(((CompareRadioGroupViewHolder) radioConditionView).getConditionCode());
                } else if (baseCondition instanceof TagChangeDialogItem) {
                    ((TagChangeDialogItem) baseCondition).setTagType((radioConditionView).getConditionCode());
                }
            }
            // The item is delivered through OnDialogConfirm before the dialog closes.
            // OnDialogDismiss follows afterwards, just as it does on the cancel path.
            if(mCallBack != null) {
                mCallBack.OnDialogConfirm(baseCondition);
            }
            getDialog().dismiss();
            if(mCallBack != null){
                mCallBack.OnDialogDismiss();
            }
        }
    }

    /**
     * Cancel path: it dismisses and reports the dismissal without calling OnDialogConfirm, so the
     * host receives no item.
     */
    protected void OnCancel() {
        getDialog().dismiss();
        if(mCallBack != null){
            mCallBack.OnDialogDismiss();
        }
    }

    /**
     * Match mode selector. Its listener is attached before the initial check, so that check itself
     * rewrites matchType.
     */
    private class MatchRadioGroupViewHolder extends RadioConditionItemViewHolder {
        // 0 = unknown, 1 = match any, 2 = match all
        int matchType = 1;

        public MatchRadioGroupViewHolder(ViewGroup parentView, int matchType) {
            this.itemView = (RadioGroup) LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_match_item_radiogroup, parentView, false);
            parentView.addView(itemView);
            itemView.setOnCheckedChangeListener(this);
            this.matchType = matchType;
            // Any nonzero code other than 1 checks the all button. For example, 3 checks all, and
            // the listener then sets matchType to 2. A code of 0 leaves both buttons unchecked and
            // matchType at 0 until the user picks one.
            if (matchType != 0) {
                if (itemView instanceof RadioGroup) {
                    itemView.check(this.matchType == 1 ? R.id.widget_match_radio_btn_match_any : R.id.widget_match_radio_btn_match_all);
                }
            }
        }

        @Override
        int getConditionCode() {
            return matchType;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Ids outside this group leave matchType unchanged, including the -1 a RadioGroup
            // reports when its check is cleared.
            switch (i) {
                case R.id.widget_match_radio_btn_match_all:
                    matchType = 2;
                    break;
                case R.id.widget_match_radio_btn_match_any:
                    matchType = 1;
                    break;
                default:
                    ;
            }
        }
    }

    /**
     * Compare mode selector using codes 1, 2 and 4. Like the match selector, it attaches its
     * listener before applying the initial check.
     */
    private class CompareRadioGroupViewHolder extends RadioConditionItemViewHolder {
        // 0 = unknown, 1 = equal, 2 = more than, 4 = less than
        int compareType = 0;

        public CompareRadioGroupViewHolder(ViewGroup parentView, int matchType) {
            this.itemView = (RadioGroup) LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_compare_item_radiogroup, parentView, false);
            parentView.addView(itemView);
            itemView.setOnCheckedChangeListener(this);
            this.compareType = matchType;
            // Codes other than 1, 2 or 4 check no button. Such a code is kept in compareType and
            // returned by getConditionCode unless the user picks a button.
            if (matchType != 0) {
                if (itemView instanceof RadioGroup) {
                    switch (this.compareType) {
                        case 1:
                            itemView.check(R.id.widget_compare_radio_btn_equal);
                            break;
                        case 2:
                            itemView.check(R.id.widget_compare_radio_btn_more_than);
                            break;
                        case 4:
                            itemView.check(R.id.widget_compare_radio_btn_less_than);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        int getConditionCode() {
            return compareType;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.widget_compare_radio_btn_equal:
                    compareType = 1;
                    break;
                case R.id.widget_compare_radio_btn_more_than:
                    compareType = 2;
                    break;
                case R.id.widget_compare_radio_btn_less_than:
                    compareType = 4;
                    break;
                default:
                    break;
            }
        }

        /**
         * Hides the button for the given code with GONE, so it takes no space in the group. Codes
         * other than 1, 2 or 4 hide nothing.
         */
        public void hideRadioItem(int compareType){

            if(itemView != null){
                RadioButton checkTargetView = null;
                switch(compareType){
                    case 1:
                        checkTargetView = (RadioButton)itemView.findViewById(R.id.widget_compare_radio_btn_equal);
                        break;
                    case 2:
                        checkTargetView = (RadioButton)itemView.findViewById(R.id.widget_compare_radio_btn_more_than);
                        break;
                    case 4:
                        checkTargetView = (RadioButton)itemView.findViewById(R.id.widget_compare_radio_btn_less_than);
                        break;
                    default:
                        break;
                }

                if(checkTargetView != null){
                    checkTargetView.setVisibility(View.GONE);
                }
                itemView.invalidate();
            }
        }
    }

    /**
     * Tag action selector. Here code 0 is a real option (overwrite), unlike the unknown 0 of the
     * match and compare selectors.
     */
    private class TagTypeRadioGroupViewHolder extends RadioConditionItemViewHolder {
        // 0 = overwrite, 1 = append
        int tagType = 1;

        public TagTypeRadioGroupViewHolder(ViewGroup parentView, int tagTYpe) {
            this.itemView = (RadioGroup) LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_change_tag_action_radiogroup, parentView, false);
            parentView.addView(itemView);
            itemView.setOnCheckedChangeListener(this);
            this.tagType = tagTYpe;
            // Both 0 and 1 check a button; any other code checks nothing, but tagType keeps that
            // code until the user picks.
            if (itemView instanceof RadioGroup) {
                switch (tagTYpe) {
                    case 0:
                        itemView.check(R.id.widget_tag_action_radio_btn_overwrite);
                        break;
                    case 1:
                        itemView.check(R.id.widget_tag_action_radio_btn_append);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        int getConditionCode() {
            return tagType;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.widget_tag_action_radio_btn_append:
                    tagType = 1;
                    break;
                case R.id.widget_tag_action_radio_btn_overwrite:
                    tagType = 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inflates the general bottom layout and wires its OK and Cancel buttons to this dialog.
     */
    private class BottomPanelBtnViewHolder implements View.OnClickListener {
        Button BtnOk = null;
        Button BtnCancel = null;

        BottomPanelBtnViewHolder(ViewGroup parentView) {
            View rootView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_general_dialog_bottom_layout, parentView, false);
            parentView.addView(rootView);
            //set up ok button
            BtnOk = (Button) rootView.findViewById(R.id.btn_ok);
            if (BtnOk != null)
                BtnOk.setOnClickListener(this);
            //set up cancel button
            BtnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
            if (BtnCancel != null)
                BtnCancel.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Any click that is not the OK button runs the cancel path, which covers the cancel
            // button.
            if (view == BtnOk) {
                OnConditionConfirm();
            } else {
                OnCancel();
            }
        }
    }

    /**
     * Date range content. Two text views show the from and to dates of the working item. Tapping
     * either opens a date picker, and each picked date rewrites that time and refreshes both
     * texts.
     */
    private class DateRangePickViewHolder extends ConditionContentItemViewHolder implements View.OnClickListener {
        //ui widget
        public TextView TimeFrom = null;
        public TextView TimeTo = null;
        private DateRangePickDialogItem tempTimeCondition = null;

        public DateRangePickViewHolder(ViewGroup parentView, DateRangePickDialogItem timeCondition) {
            this.itemView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_time_range_display_dialog, parentView, false);
            parentView.addView(itemView);
            TimeFrom = (TextView) itemView.findViewById(R.id.widget_time_range_from_textview);
            if (TimeFrom != null) {
                TimeFrom.setOnClickListener(this);
            }
            TimeTo = (TextView) itemView.findViewById(R.id.widget_time_range_to_textview);
            if (TimeTo != null) {
                TimeTo.setOnClickListener(this);
            }

            // Edits go to this instance, built from the passed item, and leave the holder only
            // through getCurrentData.
            tempTimeCondition = new DateRangePickDialogItem(timeCondition);
            refreshUI();
        }

        public void refreshUI() {
            if (tempTimeCondition != null) {
                if (TimeFrom != null)
                    TimeFrom.setText(tempTimeCondition.getFromTimeString());
                if (TimeTo != null) {
                    // A fromTime of -1 means no start date, so the to field only becomes clickable
                    // once a start date is set.
                    TimeTo.setClickable(tempTimeCondition.fromTime != -1);
                    TimeTo.setText(tempTimeCondition.getToTimeString());
                }

            }
        }

        @Override
        public void onClick(View view) {
            // Any click other than on TimeFrom opens the to picker. Only the two text views have
            // this listener.
            if (TimeFrom == view) {
                DatePickerFragment.showDialog(getActivity(), tempTimeCondition.fromTime, -1L, tempTimeCondition.toTime, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar.set(year, month, day) changes only the date fields, so the
                        // stored millis keep the current time of day. monthOfYear is zero-based in
                        // both DatePicker and Calendar, so it passes through unchanged.
                        Calendar newCal = GregorianCalendar.getInstance();
                        newCal.set(year, monthOfYear, dayOfMonth);
                        tempTimeCondition.fromTime = newCal.getTimeInMillis();
                        refreshUI();
                    }
                });
            } else {
                DatePickerFragment.showDialog(getActivity(), tempTimeCondition.toTime, tempTimeCondition.fromTime, -1L, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newCal = GregorianCalendar.getInstance();
                        newCal.set(year, monthOfYear, dayOfMonth);
                        tempTimeCondition.toTime = newCal.getTimeInMillis();
                        // A to time earlier than the picker's minimum date is raised to that
                        // minimum. For example, with a minimum of 1000 ms and a picked value of
                        // 900 ms, 1000 is stored.
                        if (tempTimeCondition.toTime < datePicker.getMinDate()) {
                            tempTimeCondition.toTime = datePicker.getMinDate();
                        } else {
                            tempTimeCondition.toTime = newCal.getTimeInMillis();
                        }

                        refreshUI();
                    }
                });
            }
        }

        @Override
        public BaseDialogItem getCurrentData() {
            // The item is marked initialized only once a start date exists. With fromTime at -1 it
            // is returned unmarked.
            if (tempTimeCondition.fromTime != -1)
                tempTimeCondition.markInitialized();
            return tempTimeCondition;
        }

        @Override
        public void ResetData() {
            if (tempTimeCondition != null)
                tempTimeCondition.resetData();
        }
    }

    /**
     * File size content: a numeric field plus a unit spinner, editing a working copy of the size
     * item.
     */
    private class FileSizeInputItemViewHolder extends ConditionContentItemViewHolder implements AdapterView.OnItemSelectedListener {

        FileSizeInputDialogItem tempItem = null;
        EditText fileSizeEditText = null;
        Spinner sizeUitSpinner = null;

        FileSizeInputItemViewHolder(ViewGroup parentView, FileSizeInputDialogItem sizeCondition) {
            this.itemView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_input_file_size, parentView, false);
            parentView.addView(itemView);
            fileSizeEditText = (EditText) itemView.findViewById(R.id.file_size_number_input_index);
            sizeUitSpinner = (Spinner) itemView.findViewById(R.id.file_size_unit_spinner);
            if (sizeUitSpinner != null) {
                // Adapter positions 0, 1 and 2 stand for KB, MB and GB; refreshUI and
                // onItemSelected both depend on this order.
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item);
                adapter.add("KB");
                adapter.add("MB");
                adapter.add("GB");
                sizeUitSpinner.setAdapter(adapter);
                sizeUitSpinner.setOnItemSelectedListener(this);
            }
            // A compare item is rebuilt as FileSizeCompareDialogItem, so the returned item still
            // implements CompareConditionDialogInterface and OnConditionConfirm can write the
            // compare code. The cast expects every compare-capable size item here to be that
            // class.
            if (sizeCondition instanceof CompareConditionDialogInterface) {
                tempItem = new FileSizeCompareDialogItem((FileSizeCompareDialogItem) sizeCondition);
            } else {
                tempItem = new FileSizeInputDialogItem(sizeCondition);

            }
            refreshUI();
        }

        public void refreshUI() {
            if (tempItem != null) {
                if (fileSizeEditText != null) {
                    fileSizeEditText.setText(Integer.toString(tempItem.value));
                }
                if (sizeUitSpinner != null) {
                    // A unit string other than the three listed leaves the spinner where it is.
                    switch (tempItem.unit) {
                        case "KB":
                            sizeUitSpinner.setSelection(0);
                            break;
                        case "MB":
                            sizeUitSpinner.setSelection(1);
                            break;
                        case "GB":
                            sizeUitSpinner.setSelection(2);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (tempItem != null) {
                // Positions outside 0 to 2 fall back to KB.
                switch (i) {
                    case 0:
                        tempItem.unit = "KB";
                        break;
                    case 1:
                        tempItem.unit = "MB";
                        break;
                    case 2:
                        tempItem.unit = "GB";
                        break;
                    default:
                        tempItem.unit = "KB";
                        break;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

        @Override
        public BaseDialogItem getCurrentData() {
            if (tempItem != null) {
                try {
                    // For example, "12" stores 12 and marks the item initialized. Any failure,
                    // such as an empty field, non-digits or a number beyond the int range like
                    // 3000000000, stores 0 and calls resetData instead.
                    tempItem.value = Integer.parseInt(fileSizeEditText.getText().toString());
                    tempItem.markInitialized();
                } catch (Exception e) {
                    tempItem.value = 0;
                    tempItem.resetData();
                }

            }

            return tempItem;
        }

        @Override
        public void ResetData() {
            if (tempItem != null) {
                tempItem.resetData();
            }
        }
    }

    /**
     * Color label content: a row of color labels where one label is picked, editing a working copy
     * of the label item.
     */
    private class ColorLabelSelectViewHolder extends ConditionContentItemViewHolder implements HorizontalColorLabelViewHolder.ColorLabelSelectListener {
        HorizontalColorLabelViewHolder mHolder = null;
        ColorLabelSelectDialogItem tItem = null;
        TreeMap<Integer,Boolean> selectedMap = null;

        public ColorLabelSelectViewHolder(ViewGroup parentView, ColorLabelSelectDialogItem searchItem) {
            this.itemView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_colorlabel_linear, parentView, false);
            parentView.addView(itemView);
            mHolder = new HorizontalColorLabelViewHolder((ViewGroup) itemView, true, this);
            //copy search condition to temp data
            tItem = new ColorLabelSelectDialogItem(searchItem);
            // This map comes from the working item. OnColorLabelSelect edits it in place, and its
            // size decides whether getCurrentData marks the item.
            selectedMap = tItem.getSeletIndexMap();
            for (int code : selectedMap.keySet()) {
                mHolder.setColoLabelSelect(code, true);
            }

        }

        @Override
        public BaseDialogItem getCurrentData() {
            // With no label selected, the item is returned without being marked initialized.
            if (selectedMap.size() > 0) {
                tItem.markInitialized();
            }
            return tItem;
        }

        @Override
        public void OnColorLabelSelect(int labelCode, boolean newState) {
            //single selection: only the clicked label stays selected
            mHolder.clearAllColoLabelSelectState();
            mHolder.setColoLabelSelect(labelCode, true);

            // newState is not read: a click always leaves exactly the clicked label selected, even
            // when it was already selected. The map is cleared and refilled to match the row.
            selectedMap.clear();
            selectedMap.put(labelCode, true);
        }

        @Override
        public void ResetData() {

        }
    }

    /**
     * Rating content: builds a themed RatingBar in code rather than inflating a layout, and edits
     * a working copy of the rating item.
     */
    private class RatingSelectViewHolder extends ConditionContentItemViewHolder implements RatingBar.OnRatingBarChangeListener {
        RatingSelectDialogItem tempItem = null;
        RatingBar ratingBar;

        RatingSelectViewHolder(ViewGroup parentView, RatingSelectDialogItem searchItem) {
            // A compare item is rebuilt as its own class, keeping the compare interface on the
            // returned item.
            if (searchItem instanceof RatingCompareDialogItem) {
                tempItem = new RatingCompareDialogItem((RatingCompareDialogItem) searchItem);
            } else {
                tempItem = new RatingSelectDialogItem(searchItem);
            }
            ContextThemeWrapper wrapper = new ContextThemeWrapper(parentView.getContext(), R.style.qbu_heart_ratingbar_large);
            ratingBar = new RatingBar(wrapper, null, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = 0x11;
            ratingBar.setLayoutParams(params);
            // A step of 1.0 over five stars limits ratings to the whole values 0 through 5.
            ratingBar.setStepSize(1.0f);
            ratingBar.setRating(tempItem.rating);
            ratingBar.setNumStars(5);
            ratingBar.setOnRatingBarChangeListener(this);
            parentView.addView(ratingBar);
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Only user changes are stored, so the constructor's setRating never writes to
            // tempItem.
            if (fromUser) {
                tempItem.rating = rating;
            }
        }

        @Override
        public BaseDialogItem getCurrentData() {
            // A rating of 0 counts as no condition, so the item is returned unmarked.
            if (tempItem.rating != 0.0f)
                tempItem.markInitialized();
            return tempItem;
        }

        @Override
        public void ResetData() {
            if (tempItem != null)
                tempItem.resetData();
        }
    }

    /**
     * Shared base for text lists. It builds a vertical LinearLayout with dividers and one
     * checkable row per string. ViewList keeps the rows in insertion order, so a row's position
     * equals its index in the selectable list.
     */
    private abstract class ListCheckableItemViewHolder extends ConditionContentItemViewHolder implements View.OnClickListener {
        final int LIST_ITEM_LAYOUT_ID = R.layout.widget_horizontal_text_checkable_item;
        LinearLayout listParentLinear = null;
        ArrayList<HorizontalCheckableTextViewHolder> ViewList = new ArrayList<HorizontalCheckableTextViewHolder>();

        protected void createLinearParent(ViewGroup parentView) {
            listParentLinear = new LinearLayout(parentView.getContext());
            listParentLinear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listParentLinear.setOrientation(LinearLayout.VERTICAL);
            listParentLinear.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            listParentLinear.setDividerDrawable(parentView.getContext().getResources().getDrawable(R.drawable.list_divider));
            parentView.addView(listParentLinear);
        }

        protected void addListCheckItem(String text) {
            if (listParentLinear != null) {
                View itemView = LayoutInflater.from(listParentLinear.getContext()).inflate(LIST_ITEM_LAYOUT_ID, listParentLinear, false);
                listParentLinear.addView(itemView);
                HorizontalCheckableTextViewHolder mHolder = new HorizontalCheckableTextViewHolder((ViewGroup) itemView);
                mHolder.itemText.setText(text);
                mHolder.itemView.setOnClickListener(this);
                ViewList.add(mHolder);
            }
        }

        /**
         * Out-of-range indexes are ignored, including -1 for no selection and the list size
         * returned when a click matches no row.
         */
        protected void setChecked(int index, boolean checked) {
            if (ViewList != null && index >= 0 && index < ViewList.size()) {
                ViewList.get(index).itemCheckBox.setChecked(checked);
            }
        }
    }

    private class ListSingleSelectItemViewHolder extends ListCheckableItemViewHolder {

        int currentIndex = -1;
        ListTextSingleSelectDialogItem tItem;

        public ListSingleSelectItemViewHolder(ViewGroup parentView, ListSingleSelectDialogItem<String> searchItem) {
            createLinearParent(parentView);
            // Edits go to this instance built from the passed item; its selectable list supplies
            // the rows in order.
            tItem = new ListTextSingleSelectDialogItem(searchItem);
            for (String text : tItem.getSelectableList()) {
                addListCheckItem(text);
            }
            //default check item
            currentIndex = tItem.selectIndex;
            // A selectIndex of -1 checks no row.
            setChecked(currentIndex, true);
        }


        @Override
        public BaseDialogItem getCurrentData() {
            if (tItem != null) {
                // The click state is written into the item only here. An index of -1 leaves the
                // item unmarked.
                tItem.selectIndex = currentIndex;
                if (tItem.selectIndex != -1)
                    tItem.markInitialized();
            }
            return tItem;
        }

        @Override
        public void onClick(View view) {
            if (ViewList != null) {
                int position = 0;
                // Finds the clicked row by identity. If none matches, position ends at the list
                // size, which setChecked ignores.
                for (HorizontalCheckableTextViewHolder mHolder : ViewList) {
                    if (mHolder.itemView == view)
                        break;
                    position++;
                }

                //uncheck previous selection; clicking the selected item again deselects it
                setChecked(currentIndex, false);
                // For example, with row 2 selected, clicking row 2 unchecks it and sets
                // currentIndex to -1. Clicking row 0 instead unchecks row 2 and checks row 0.
                currentIndex = currentIndex != position ? position : -1;
                setChecked(currentIndex, true);

            }
        }

        @Override
        public void ResetData() {

        }
    }

    /**
     * Multi-select list. The selection lives in an index map taken from the working item and is
     * toggled per click.
     */
    class ListMultiSelectItemViewHolder extends ListCheckableItemViewHolder {

        TreeMap<Integer, Boolean> selectedMap = null;
        ListTextMultiSelectDialogItem tItem;

        public ListMultiSelectItemViewHolder(ViewGroup parentView, ListTextMultiSelectDialogItem searchItem) {
            createLinearParent(parentView);
            tItem = new ListTextMultiSelectDialogItem(searchItem);

            for (String text : tItem.getSelectableList()) {
                addListCheckItem(text);
            }
            //default check item
            selectedMap = tItem.getSeletIndexMap();
            // The map's keys are row positions; keys beyond the row count are skipped by
            // setChecked.
            for (int code : selectedMap.keySet()) {
                setChecked(code, true);
            }
        }

        @Override
        public BaseDialogItem getCurrentData() {
            // Only the map's size is checked here, and nothing from selectedMap is written into
            // tItem in this method.
            if (selectedMap.size() > 0)
                tItem.markInitialized();
            return tItem;
        }

        @Override
        public void onClick(View view) {
            if (ViewList != null) {
                int index = 0;
                for (HorizontalCheckableTextViewHolder mHolder : ViewList) {
                    if (mHolder.itemView == view)
                        break;
                    index++;
                }

                // Toggle: a present key is removed and its row unchecked, while an absent key is
                // stored as true and its row checked. For example, clicking row 1 twice adds key 1
                // and then removes it.
                Object tempObj = selectedMap.get(index);
                if (tempObj != null) {
                    selectedMap.remove(index);
                    setChecked(index, false);
                } else {
                    setChecked(index, true);
                    selectedMap.put(index, true);
                }
            }
        }

        @Override
        public void ResetData() {

        }
    }

    /**
     * Dimension content: width and height fields editing a working copy of the dimension item.
     */
    private class DimensionInputViewHolder extends ConditionContentItemViewHolder {
        EditText widthEditText = null;
        EditText heightEditText = null;
        DimensionInputDialogItem tempItem = null;

        public DimensionInputViewHolder(ViewGroup parentView, DimensionInputDialogItem searchItem) {
            this.itemView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_input_dimension, parentView, false);
            parentView.addView(itemView);
            widthEditText = (EditText) itemView.findViewById(R.id.edittext_width_input);
            heightEditText = (EditText) itemView.findViewById(R.id.edittext_height_input);
            // As with file size, compare items are rebuilt as DimensionCompareDialogItem, so
            // confirm can still write their compare code.
            if (searchItem instanceof CompareConditionDialogInterface) {
                tempItem = new DimensionCompareDialogItem((DimensionCompareDialogItem) searchItem);
            } else {
                tempItem = new DimensionInputDialogItem(searchItem);
            }
            if (widthEditText != null) {
                widthEditText.setText(Integer.toString(tempItem.width));
            }
            if (heightEditText != null) {
                heightEditText.setText(Integer.toString(tempItem.height));
            }
        }

        @Override
        public BaseDialogItem getCurrentData() {
            if (tempItem != null) {
                try {
                    if (widthEditText != null) {
                        // Both fields must parse. For example, width "640" with an empty height
                        // stores 640 first, then the height parse throws and the catch sets both
                        // values to 0 without marking the item.
                        tempItem.width = Integer.parseInt(widthEditText.getText().toString());
                    }
                    if (heightEditText != null) {
                        tempItem.height = Integer.parseInt(heightEditText.getText().toString());
                    }
                    tempItem.markInitialized();
                } catch (Exception e) {
                    tempItem.width = 0;
                    tempItem.height = 0;
                }
            }
            return tempItem;
        }

        @Override
        public void ResetData() {

        }
    }

    /**
     * Tag content: a hint line above a free text field that edits a working copy of the tag item.
     * Its tag action comes from the separate tag action radio group.
     */
    private class TagInputViewHolder extends ConditionContentItemViewHolder {
        EditText mEditText = null;
        TagChangeDialogItem tempItem = null;

        public TagInputViewHolder(ViewGroup parentView, TagChangeDialogItem searchItem) {
            TextView tempTextView = new TextView(parentView.getContext());
            tempTextView.setText(R.string.edit_photo_add_tag_hint);
            mEditText = new EditText(parentView.getContext());
            mEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentView.addView(tempTextView);
            parentView.addView(mEditText);

            tempItem = new TagChangeDialogItem(searchItem);
            // Null or empty text leaves the field blank.
            if (tempItem.inputText != null && !tempItem.inputText.isEmpty()) {
                mEditText.setText(tempItem.inputText);
            }
        }

        @Override
        public BaseDialogItem getCurrentData() {
            if (mEditText != null) {
                tempItem.inputText = mEditText.getText().toString();
                // Non-empty text marks the item; an empty field calls resetData on it instead. The
                // check uses the raw text, so a field holding only spaces counts as filled.
                if (!tempItem.inputText.isEmpty()) {
                    tempItem.markInitialized();
                } else {
                    tempItem.resetData();
                }
            }
            return tempItem;
        }

        @Override
        public void ResetData() {

        }
    }

    /**
     * Plain text content: a single text field editing a working copy of the text item, with no
     * hint line and no radio group.
     */
    private class TextInputViewHolder extends ConditionContentItemViewHolder {
        EditText mEditText = null;
        TextInputDialogItem tempItem = null;

        public TextInputViewHolder(ViewGroup parentView, TextInputDialogItem searchItem) {
            mEditText = new EditText(parentView.getContext());
            mEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentView.addView(mEditText);

            tempItem = new TextInputDialogItem(searchItem);
            if (tempItem.inputText != null && !tempItem.inputText.isEmpty()) {
                mEditText.setText(tempItem.inputText);
            }
        }

        @Override
        public BaseDialogItem getCurrentData() {
            if (mEditText != null) {
                tempItem.inputText = mEditText.getText().toString();
                // Same rule as for tags: non-empty text marks the item and empty text calls
                // resetData. Any text, even spaces, counts as input.
                if (!tempItem.inputText.isEmpty()) {
                    tempItem.markInitialized();
                } else {
                    tempItem.resetData();
                }
            }
            return tempItem;
        }

        @Override
        public void ResetData() {

        }
    }
}
