package com.zendavel.mobile.qumagie.widget.dialog.inputdata;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date picker dialog with an optional start date and min/max bounds; -1 means "unset" for every
 * value.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * When null, this fragment receives the result itself, and its onDateSet ignores it.
     */
    DatePickerDialog.OnDateSetListener mListener = null;
    int year = -1;
    int month = -1;
    int day = -1;

    Long MaxDateMilliSec;
    Long MinDateMilliSec;

    public DatePickerFragment(){
        // -1 means no limit, so a new picker has no bounds until setDateMaxMin is called.
        MaxDateMilliSec = MinDateMilliSec = -1L;
    }

    public void setDateSetListener(DatePickerDialog.OnDateSetListener mlistener){
        mListener = mlistener;
    }

    public void setDate(Long mTimeMilliSec){

        // Any negative time resets to -1, so onCreateDialog falls back to today.
        if (mTimeMilliSec < 0){
            year = month = day = -1;
        }else{
            Calendar c = GregorianCalendar.getInstance();
            c.setTimeInMillis(mTimeMilliSec);
            year = c.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, the same form DatePickerDialog expects.
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

    }

    /**
     * Set Maximum & minimum year, month, date
     * @param MinDate -1 to set no limit, MilliSec to set minDate limit
     * @param MaxDate -1 to set no limit, MilliSec to set maxDate limit
     */
    public void setDateMaxMin(Long MinDate, Long MaxDate){
        MinDateMilliSec = MinDate;
        MaxDateMilliSec = MaxDate;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreated by the system (e.g. rotation): the listener, date and bounds are not saved, so
        // the picker goes away instead of showing today and dropping the chosen date.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // Each field is filled separately, so a partly set date keeps its set fields.
        if (year == -1)
            year = c.get(Calendar.YEAR);
        if (month == -1)
            month = c.get(Calendar.MONTH);
        if (day == -1)
            day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), mListener == null ? this : mListener, year, month, day);
        // Long objects compared with an int literal are unboxed, so this is a numeric test; a null
        // bound would throw here.
        if (MaxDateMilliSec != -1)
            dialog.getDatePicker().setMaxDate(MaxDateMilliSec);
        if (MinDateMilliSec != -1)
            dialog.getDatePicker().setMinDate(MinDateMilliSec);
        return dialog;
    }

    /**
     * Show the date picker dialog
     * @param mActivity The handle to show dialog
     * @param mTime The default time
     * @param MinTime The minimum time, -1 = no minimum limit
     * @param MaxTime The Maximum time, -1 = no Maximum Limit
     * @param listener The date set listener
     * @return The handle of dialog, or null if the activity is not an AppCompatActivity
     */
    public static DatePickerFragment showDialog(Activity mActivity, final Long mTime, final Long MinTime, final Long MaxTime, final DatePickerDialog.OnDateSetListener listener) {
        // Non-AppCompat activities and null get no dialog and a null result, because the support
        // fragment manager is required.
        if (mActivity != null && mActivity instanceof AppCompatActivity){
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.setDate(mTime);
            newFragment.setDateMaxMin(MinTime, MaxTime);
            newFragment.setDateSetListener(listener);
            newFragment.show(((AppCompatActivity)mActivity).getSupportFragmentManager(), "datePicker");
            return newFragment;
        }
        return null;
    }

    public static DatePickerFragment showDialog(Activity mActivity, final Long mTime, final DatePickerDialog.OnDateSetListener listener) {
        // Shows the picker with no minimum or maximum date.
        return showDialog(mActivity, mTime, -1L, -1L, listener);
    }

    /**
     * Check that the given date is not later than today
     * @param mContext Context used to show the warning toast
     * @param day day
     * @param month Jan = 1. Feb = 2 ...
     * @param year year
     * @return true if the date is not later than today
     */
    public static boolean validatePastDate(Context mContext, int day, int month, int year) {

        final Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH) + 1; // java's months start from 0. It thinks that jan = 0!
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        // if date is later than current date, invalidate
        if(day > currentDay && year == currentYear && month == currentMonth ){
            Toast.makeText(mContext, "Please select valid date", Toast.LENGTH_LONG).show();
            return false;
        }

        // if month is later than this month, invalidate
        if( month > currentMonth && year == currentYear){
            Toast.makeText(mContext, "Please select valid month", Toast.LENGTH_LONG).show();
            return false;
        }

        // if year is later this year, invalidate
        if(year > currentYear){
            Toast.makeText(mContext, "Please select valid year", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Mirror of validatePastDate: true if the date is not earlier than today, using a 1-based
     * month and showing a toast on failure.
     */
    public static boolean validateFutureDate(Context mContext, int day, int month, int year) {

        final Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH) + 1; // java's months start from 0. It thinks that jan = 0!
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        // if date is earlier than current date, invalidate
        if(day < currentDay && year == currentYear && month == currentMonth ){
            Toast.makeText(mContext, "Please select valid date", Toast.LENGTH_LONG).show();
            return false;
        }

        // if month is earlier than this month, invalidate
        if( month < currentMonth && year == currentYear){
            Toast.makeText(mContext, "Please select valid month", Toast.LENGTH_LONG).show();
            return false;
        }

        // if year is earlier than this year, invalidate
        if(year < currentYear){
            Toast.makeText(mContext, "Please select valid year", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
