/*
 * Builds a collapsible search row that lets the user pick a range for when a photo was taken, and
 * turns that range into a single "r" search parameter. A spinner chooses between no filter, at
 * position 0, and a custom range; only the custom range shows the start and end date fields.
 * Tapping a date field shows a DatePickerDialog through one of two holders, and each holder is
 * built from a factory method here. The dialog callbacks store the picked day twice: as
 * year/month/day fields and as epoch millis, where -1 means unset. getParams and isValid read
 * those millis, and configuration changes and detach are passed on to both holders.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection;
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QuMagieSearchDateTaken extends QuMagieSearchItemBaseView implements QuMagieSearchItemBaseView.ISearch {
    protected TextView mDateStartPicker;
    protected TextView mDateEndPicker;
    protected Spinner mCustom;
    private ConstraintLayout mDatePicker;
    protected int mStartYear;
    protected int mStartMonth;
    protected int mStartDay;
    /**
     * Millis of the chosen start day, or -1 until a start date is picked. The year/month/day
     * fields above hold the same day with a zero-based month, which is what DatePickerDialog
     * expects.
     */
    protected long mStartTimeInMillis = -1;

    protected int mEndYear;
    protected int mEndMonth;
    protected int mEndDay;
    /**
     * End counterpart of mStartTimeInMillis, -1 while unset. The picker callbacks keep it no
     * earlier than the start.
     */
    protected long mEndTimeInMillis = -1;
    /**
     * Each holder gets a factory that builds the dialog from a PickerSelection. The factories are
     * instance method references, so the dialogs they build can write this view's fields.
     */
    private final RotationRebuildDialogHolder<PickerSelection> mStartPickerHolder =
            new RotationRebuildDialogHolder<>(this::createStartDatePicker);
    private final RotationRebuildDialogHolder<PickerSelection> mEndPickerHolder =
            new RotationRebuildDialogHolder<>(this::createEndDatePicker);


    public QuMagieSearchDateTaken(Context context) {
        super(context);
    }

    public QuMagieSearchDateTaken(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchDateTaken(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_date_taken, mField, false);
        mCustom = view.findViewById(R.id.qumagie_search_date_custom);

        mCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The title-row label is looked up by the spinner position, so this array needs at
                // least as many entries as the spinner has items.
                String[] actions = mContext.getResources().getStringArray(R.array.qumagie_search_custom);
                setAction(actions[position]);
                // Position 0 means no date filter; any other position shows the two date fields.
                if(position!=0){
                    mDatePicker.setVisibility(View.VISIBLE);
                }else{
                    mDatePicker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mDatePicker = view.findViewById(R.id.qumagie_search_date_picker);

        mDateStartPicker = view.findViewById(R.id.qumagie_search_start_date_selecter);
        mDateEndPicker = view.findViewById(R.id.qumagie_search_end_date_selecter);

        // Seeds the start fields from mStartTimeInMillis, or from the current day when it is -1.
        // Both else branches just take a fresh Calendar again.
        Calendar calendar = Calendar.getInstance();
        if(mStartTimeInMillis!=-1)
            calendar.setTimeInMillis(mStartTimeInMillis);
        else
            calendar = Calendar.getInstance();
        mStartYear = calendar.get(Calendar.YEAR);
        mStartMonth = calendar.get(Calendar.MONTH);
        mStartDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Same seeding for the end fields, starting from a new Calendar so the start value does
        // not carry over.
        calendar = Calendar.getInstance();
        if(mEndTimeInMillis!=-1)
            calendar.setTimeInMillis(mEndTimeInMillis);
        else
            calendar = Calendar.getInstance();
        mEndYear = calendar.get(Calendar.YEAR);
        mEndMonth = calendar.get(Calendar.MONTH);
        mEndDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Each click opens the picker on the last stored day. The three trailing zeros fill the
        // remaining PickerSelection arguments, and the current orientation is passed along with
        // the selection.
        mDateStartPicker.setOnClickListener(v -> mStartPickerHolder.show(
                new PickerSelection(mStartYear, mStartMonth, mStartDay, 0, 0, 0), getCurrentOrientation()));

        mDateEndPicker.setOnClickListener(v -> mEndPickerHolder.show(
                new PickerSelection(mEndYear, mEndMonth, mEndDay, 0, 0, 0), getCurrentOrientation()));

        return view;
    }

    private RotationRebuildDialogHolder.Built<PickerSelection> createStartDatePicker(
            PickerSelection selection) {
        // calendar.set changes only the date, so the stored millis carry the current time of day
        // on the picked day, not midnight.
        DatePickerDialog picker = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, (datePicker, year, monthOfYear, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            mStartTimeInMillis = calendar.getTimeInMillis();
            // The start date may not be later than the end date
            if(mEndTimeInMillis != -1 && mStartTimeInMillis > mEndTimeInMillis ){
                // Clamp step: a start picked after the end takes the end's millis, and the
                // calendar moves there so the fields and text show the end day. For example, a
                // start on the 10th with the end on the 3rd stores and shows the 3rd.
                mStartTimeInMillis = mEndTimeInMillis;
                calendar.setTimeInMillis(mEndTimeInMillis);
            }
            setStartDate(calendar);
            String date = formatDate(calendar);
            mDateStartPicker.setText(date);
            // While no end date is shown, the end copies the start, so a single pick gives a
            // one-day range that isValid accepts.
            if(TextUtils.isEmpty(mDateEndPicker.getText())) {
                mDateEndPicker.setText(date);
                setEndDate(calendar);
                mEndTimeInMillis = mStartTimeInMillis;
            }
        }, selection.getYear(), selection.getMonth(), selection.getDay());
        // Built pairs the dialog with a supplier. When called, the supplier reads the date
        // currently shown in the dialog, not the date the dialog was opened with.
        return new RotationRebuildDialogHolder.Built<>(picker,
                () -> readSelection(picker));
    }

    private RotationRebuildDialogHolder.Built<PickerSelection> createEndDatePicker(
            PickerSelection selection) {
        // Mirror of the start callback with the comparison reversed: an end before the start is
        // raised to the start's millis.
        DatePickerDialog picker = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, (datePicker, year, monthOfYear, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            mEndTimeInMillis = calendar.getTimeInMillis();
            // The end date may not be earlier than the start date
            if(mStartTimeInMillis != -1 && mEndTimeInMillis < mStartTimeInMillis ){
                mEndTimeInMillis = mStartTimeInMillis;
                calendar.setTimeInMillis(mStartTimeInMillis);
            }
            setEndDate(calendar);
            String date = formatDate(calendar);
            mDateEndPicker.setText(date);
            // An empty start field is filled from the end in the same way.
            if(TextUtils.isEmpty(mDateStartPicker.getText())) {
                mDateStartPicker.setText(date);
                setStartDate(calendar);
                mStartTimeInMillis = mEndTimeInMillis;
            }
        }, selection.getYear(), selection.getMonth(), selection.getDay());
        return new RotationRebuildDialogHolder.Built<>(picker,
                () -> readSelection(picker));
    }

    /**
     * Captures the day shown in the dialog's DatePicker, with a zero-based month and the same
     * trailing zeros as the click handlers.
     */
    private static PickerSelection readSelection(DatePickerDialog picker) {
        DatePicker datePicker = picker.getDatePicker();
        return new PickerSelection(
                datePicker.getYear(),
                datePicker.getMonth(),
                datePicker.getDayOfMonth(), 0, 0, 0);
    }

    /**
     * Display format for the date fields. It uses the default locale, while getParams fixes
     * Locale.US.
     */
    private static String formatDate(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = calendar.getTime();
        return dateFormat.format(date);
    }

    /**
     * Copies the calendar's day into the start fields so the next dialog opens on that day; the
     * caller sets the millis separately.
     */
    private void setStartDate(Calendar calendar) {
        mStartYear = calendar.get(Calendar.YEAR);
        mStartMonth = calendar.get(Calendar.MONTH);
        mStartDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void setEndDate(Calendar calendar) {
        mEndYear = calendar.get(Calendar.YEAR);
        mEndMonth = calendar.get(Calendar.MONTH);
        mEndDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Orientation constant from the current Configuration, such as ORIENTATION_PORTRAIT or
     * ORIENTATION_LANDSCAPE.
     */
    private int getCurrentOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mStartPickerHolder.onConfigurationChanged(newConfig.orientation);
        mEndPickerHolder.onConfigurationChanged(newConfig.orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        mStartPickerHolder.release();
        mEndPickerHolder.release();
        super.onDetachedFromWindow();
    }

    /**
     * Returns the activity's platform FragmentManager. It logs at debug level and returns null
     * when mContext is not an Activity.
     */
    private FragmentManager getFragmentManager(){
        try {
            return ((Activity) mContext).getFragmentManager();
        }catch (ClassCastException e){
            Logger.d("Can't get the fragment manager with this");
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if(mCustom.getSelectedItemPosition()!=0) {
             // Locale.US keeps the digits and separators in the query the same whatever the device
             // locale is.
             SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
             if(mStartTimeInMillis!=-1 || mEndTimeInMillis!=-1){
                 String startDate;
                 String endDate;
                 if(mStartTimeInMillis!=-1 && mEndTimeInMillis==-1){
                     Calendar calendar = Calendar.getInstance();
                     calendar.setTimeInMillis(mStartTimeInMillis);
                     startDate = dateFormat.format(calendar.getTime());
                     endDate = startDate;
                 }else if(mStartTimeInMillis==-1 && mEndTimeInMillis!=-1){
                     Calendar calendar = Calendar.getInstance();
                     calendar.setTimeInMillis(mEndTimeInMillis);
                     startDate = dateFormat.format(calendar.getTime());
                     endDate = startDate;
                 }else{
                     Calendar calendarStart = Calendar.getInstance();
                     Calendar calendarEnd = Calendar.getInstance();
                     calendarStart.setTimeInMillis(mStartTimeInMillis);
                     startDate = dateFormat.format(calendarStart.getTime());
                     calendarEnd.setTimeInMillis(mEndTimeInMillis);
                     endDate = dateFormat.format(calendarEnd.getTime());
                 }

                 String dateKey = "r";
                 String date = startDate +" - "+endDate;
                 params.put(dateKey, date);
             }
        }
        return params;
    }



    /**
     * Always true when no filter is chosen; a custom range needs both millis set.
     */
    public boolean isValid() {
        if(mCustom.getSelectedItemPosition()==0) {
            return true;
        } else {
            return mStartTimeInMillis != -1 && mEndTimeInMillis != -1;
        }
    }

    @Override
    protected int getNameResource() {
        return R.string.edit_photo_date_taken;
    }
}
