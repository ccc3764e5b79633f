/*
 * Adapts the date-taken search filter for smart-album settings. It encodes the chosen range as one
 * "time" string and decodes it back into the pickers and the start and end fields. The value is
 * two yyyy/MM/dd dates joined by "-", which splits cleanly because the date pattern uses only "/".
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet

import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDateTaken
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.lanmetro.debugtools.DebugLog

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class QuMagieAlbumSettingDateTaken : QuMagieSearchDateTaken, QuMagieSearchItemBaseView.ISmartAlbumSetting
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr)

    override fun getSmartAlbumParams(): MutableMap<String, Any>
    {
        val map = mutableMapOf<String, Any>()

        // Position 0 of mCustom sends no time key, whatever dates are stored.
        if(mCustom.selectedItemPosition != 0)
        {
            // Locale.US keeps the digits ASCII, so the string parses back with the same pattern.
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
            var startTakenDateInStr = ""
            var endTakenDateInStr = ""

            // -1 marks a bound that has not been picked. When one bound is missing, the other is
            // used for both ends, giving a one-day range.
            if(mStartTimeInMillis == -1L && mEndTimeInMillis == -1L)
            {
                return map
            }
            else if(mStartTimeInMillis != -1L && mEndTimeInMillis == -1L)
            {
                val instance = Calendar.getInstance()
                instance.timeInMillis = mStartTimeInMillis
                startTakenDateInStr = dateFormat.format(instance.time)
                endTakenDateInStr = startTakenDateInStr
            }
            else if(mStartTimeInMillis == -1L && mEndTimeInMillis != -1L)
            {
                val instance = Calendar.getInstance()
                instance.timeInMillis = mEndTimeInMillis
                endTakenDateInStr = dateFormat.format(instance.time)
                startTakenDateInStr = endTakenDateInStr
            }
            else
            {
                val startInstance = Calendar.getInstance()
                startInstance.timeInMillis = mStartTimeInMillis
                startTakenDateInStr = dateFormat.format(startInstance.time)

                val endInstance = Calendar.getInstance()
                endInstance.timeInMillis = mEndTimeInMillis
                endTakenDateInStr = dateFormat.format(endInstance.time)
            }

            map["time"] = "$startTakenDateInStr-$endTakenDateInStr"
        }

        return map
    }

    override fun setSmartAlbumParams(params: Map<String, Any>)
    {
        setExpand(true)

        // A missing key, or a value without "-", throws here.
        val dates = (params["time"] as String).split("-")
        val startTime = dates[0]
        val endTime = dates[1]

        // Selects position 1 of mCustom, a non-zero choice, so a later getSmartAlbumParams writes
        // the time key again.
        mCustom.setSelection(1)
        mDateStartPicker.text = startTime
        mDateEndPicker.text = endTime

        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
        try {
            // The parsed time is midnight in the default time zone. Calendar.MONTH is zero-based,
            // so January is stored as 0.
            val startDate = dateFormat.parse(startTime)!!
            val instance = Calendar.getInstance()
            instance.time = startDate
            mStartTimeInMillis = instance.timeInMillis
            mStartYear = instance[Calendar.YEAR]
            mStartMonth = instance[Calendar.MONTH]
            mStartDay = instance[Calendar.DAY_OF_MONTH]

            val endDate = dateFormat.parse(endTime)!!
            instance.time = endDate
            mEndTimeInMillis = instance.timeInMillis
            mEndYear = instance[Calendar.YEAR]
            mEndMonth = instance[Calendar.MONTH]
            mEndDay = instance[Calendar.DAY_OF_MONTH]
        }catch (e : ParseException)
        {
            // If the start date fails to parse, no start or end field is updated. If only the end
            // fails, the start fields keep their new values. Either way the picker texts are
            // already set.
            DebugLog.log(e)
        }
    }
}
