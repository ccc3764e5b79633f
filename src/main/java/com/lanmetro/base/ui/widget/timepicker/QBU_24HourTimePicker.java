package com.lanmetro.base.ui.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * A time of day (or a duration below a day) picked as hours 0-23, minutes and seconds, in three
 * wheels side by side. The value can also be set and read as milliseconds; every change is told
 * to the {@link TimeChangeListener} with the parts and the total in milliseconds.
 */
public class QBU_24HourTimePicker extends LinearLayout {

    /** Told each time a wheel changes. */
    public interface TimeChangeListener {
        void OnTimeChangeListener(int hour, int minute, int second, int timeMs);
    }

    private static final NumberPicker.Formatter TWO_DIGITS = value -> String.format(Locale.US, "%02d", value);

    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private final NumberPicker mSecondPicker;
    private TimeChangeListener mListener;

    public QBU_24HourTimePicker(Context context) {
        this(context, null);
    }

    public QBU_24HourTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QBU_24HourTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mHourPicker = addWheel(context, 23);
        addSeparator(context);
        mMinutePicker = addWheel(context, 59);
        addSeparator(context);
        mSecondPicker = addWheel(context, 59);
    }

    private NumberPicker addWheel(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(TWO_DIGITS);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> notifyChanged());
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    private void addSeparator(Context context) {
        TextView colon = new TextView(context);
        colon.setText(":");
        addView(colon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.OnTimeChangeListener(getHour(), getMinute(), getSecond(), (int) getTimeMills());
        }
    }

    public void setTimeChangeListener(TimeChangeListener listener) {
        mListener = listener;
    }

    /** Sets the wheels from milliseconds; parts of a second are dropped, days wrap around. */
    public void setTimeMillis(long timeMs) {
        long totalSeconds = Math.max(timeMs, 0) / 1000;
        mHourPicker.setValue((int) ((totalSeconds / 3600) % 24));
        mMinutePicker.setValue((int) ((totalSeconds / 60) % 60));
        mSecondPicker.setValue((int) (totalSeconds % 60));
        notifyChanged();
    }

    /** The picked time in milliseconds. */
    public long getTimeMills() {
        return ((getHour() * 3600L) + (getMinute() * 60L) + getSecond()) * 1000L;
    }

    public int getHour() {
        return mHourPicker.getValue();
    }

    public void setHour(int hour) {
        mHourPicker.setValue(hour);
        notifyChanged();
    }

    public int getMinute() {
        return mMinutePicker.getValue();
    }

    public void setMinute(int minute) {
        mMinutePicker.setValue(minute);
        notifyChanged();
    }

    public int getSecond() {
        return mSecondPicker.getValue();
    }

    public void setSecond(int second) {
        mSecondPicker.setValue(second);
        notifyChanged();
    }
}
