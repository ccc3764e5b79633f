/*
 * Stores a time in milliseconds, persisted as a decimal String, and edits it with a 24-hour picker
 * in a dialog. The preference reads a hint and a minimum from XML in init. CreateDialogFragment
 * passes the current time, minimum and hint to the fragment through its argument Bundle. The
 * fragment reads them back when it creates the dialog view and disables the positive button while
 * the picker reports a time below the minimum. On a positive close it asks the change listener
 * before calling setTime, which persists the value and refreshes the summary.
 */
package com.lanmetro.base.ui.widget.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.timepicker.QBU_24HourTimePicker;

import java.util.concurrent.TimeUnit;

public class QBU_TimePickerPreference extends DialogPreference
{
    private EditText mDataResolveEditText;
    private String mHint;
    private long mTime = 0;
    private long mMinTmeMs = 0;

    /**
     * Unlike the other constructors, this one skips init, so no hint is set and the minimum stays
     * 0.
     */
    public QBU_TimePickerPreference(Context context) {
        super(context);
    }

    public QBU_TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public QBU_TimePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public QBU_TimePickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }
    private void init(Context context, AttributeSet attrs)
    {
        // An EditText is used only to resolve the android:hint attribute
        mDataResolveEditText = new EditText(context,attrs);
        CharSequence hint = mDataResolveEditText.getHint();
        mHint = hint != null ? hint.toString() : null;

        TypedArray data =getContext().obtainStyledAttributes(attrs, R.styleable.QBU_TimePickerPreference,0,0);
        // minTimeMs defaults to 0 when the attribute is absent.
        mMinTmeMs = (long) data.getInteger(R.styleable.QBU_TimePickerPreference_minTimeMs,0);
        data.recycle();
    }


    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Which source is parsed depends only on whether an XML default exists. Without one, the
        // persisted string is used, falling back to "0"; with one, the default string is parsed.
        // Long.parseLong throws NumberFormatException on a non-numeric value.
        if(defaultValue == null)
        {
            mTime = Long.parseLong(getPersistedString("0"));
        }
        else
        {
            mTime = Long.parseLong((String)defaultValue);
        }
        setSummary(getSummary());
    }

    public long getTime()
    {
        return mTime;
    }

    public void setTime(long time)
    {
        mTime = time;
        // Stored as a decimal string, matching what onSetInitialValue parses back.
        persistString(Long.toString(time));
        setSummary(getSummary());
    }

    @Override
    public CharSequence getSummary() {
        // Formats as HH:mm:ss, each field being the remainder after the next larger unit, so whole
        // days and leftover milliseconds are dropped. Example: 90061000 ms is 25 hours, 1501
        // minutes and 90061 seconds, giving "01:01:01".
        long millis = mTime;


        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis)-
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis)),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        return hms;
    }

    public DialogFragment CreateDialogFragment()
    {
        // The minimum and hint travel in the fragment's arguments, so a recreated fragment still
        // has them.
        return TimePreferenceDialogFragmentCompat.newInstance(mTime,mMinTmeMs,mHint);
    }

    public static class TimePreferenceDialogFragmentCompat extends
        PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment,
        QBU_24HourTimePicker.TimeChangeListener
    {
        /**
         * Bundle keys for the three arguments written in newInstance.
         */
        private static final String DEAFAULT_TIME_MILLIS =   "DEFATUL_TIMES";
        private static final String HINT_MESSAGE = "TITTLE_HINT";
        private static final String MINIMUM_TIME_MS = "MIN_TIME_MS";
        private AlertDialog mDialog;
        private QBU_24HourTimePicker mPicker;
        /**
         * Copies of the arguments, read in onCreateDialogView, which the base dialog fragment
         * calls before onBindDialogView.
         */
        private long mTime  = 0;
        private long mMinTimeMs = 0;
        private String mHint = "";
        public static TimePreferenceDialogFragmentCompat newInstance(long defaultTime,long min,String hint)
        {
            final Bundle bundle = new Bundle();
            final TimePreferenceDialogFragmentCompat fragment = new TimePreferenceDialogFragmentCompat();
            bundle.putLong(DEAFAULT_TIME_MILLIS,defaultTime);
            bundle.putString(HINT_MESSAGE,hint);
            bundle.putLong(MINIMUM_TIME_MS,min);
            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Kept so OnTimeChangeListener can toggle the positive button. It is assigned only
            // after super.onCreateDialog returns.
            mDialog =(AlertDialog) super.onCreateDialog(savedInstanceState);
            return mDialog;
        }

        @Override
        protected View onCreateDialogView(Context context) {
            mTime = getArguments().getLong(DEAFAULT_TIME_MILLIS);
            mHint = getArguments().getString(HINT_MESSAGE);
            mMinTimeMs = getArguments().getLong(MINIMUM_TIME_MS);

            View  dialogRoot = LayoutInflater.from(getContext()).inflate(R.layout.qbu_timepicker_preference_dialog,null);
            return dialogRoot;
        }

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);
            mPicker =( QBU_24HourTimePicker)view.findViewById(R.id.qbu_time_picker);
            // The initial time is applied before this fragment becomes the listener. Opening the
            // dialog therefore does not reach OnTimeChangeListener while mDialog is still unset,
            // and the positive button starts enabled.
            mPicker.setTimeMillis(mTime);
            mPicker.setTimeChangeListener(this);

            TextView hint = (TextView)view.findViewById(R.id.qbu_number_picker_hint);
            // Without a hint, the TextView keeps the visibility its layout gives it.
            if (mHint != null && !mHint.isEmpty())
            {
                hint.setText(mHint);
                hint.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDialogClosed(boolean positiveResult)
        {
            if(positiveResult)
            {
                // The picker's current value is what gets saved; it is boxed to a Long for the
                // change listener.
                mTime = mPicker.getTimeMills();
                DialogPreference preference = getPreference();
                if(preference instanceof QBU_TimePickerPreference)
                {
                    QBU_TimePickerPreference timePickerPreference = (QBU_TimePickerPreference)preference;
                    if(timePickerPreference.callChangeListener(mTime))
                    {
                        timePickerPreference.setTime(mTime);
                    }
                }
            }


        }

        @Override
        public Preference findPreference(CharSequence key) {
            return getPreference();
        }

        @Override
        public void OnTimeChangeListener(int hour, int minute, int second, int timeMs)
        {
            // Only a lower bound is checked: a timeMs below mMinTimeMs disables saving, and
            // anything else re-enables it. Example: a reported timeMs of 30000 against a minimum
            // of 60000 disables the button.
            if(timeMs < mMinTimeMs)
            {
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
            else
            {
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            }
        }
    }

}
