/*
 * Holds the NAS setup form values shared between screens in a SavedStateHandle. Each property
 * reads and writes its own key, with no backing field, so a value set by one screen is visible to
 * the others. Unset keys read as null. toOutputData reads every key at call time into an immutable
 * OutputData. The nested enums map settings to integer codes, and each fromEnumValue does a linear
 * search that returns null for an unknown code.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.util.Calendar

/**
 * Property names and state keys match one to one; renaming a key drops any value saved under the
 * old key.
 */
class SharedFormViewModel(private val state:SavedStateHandle) :ViewModel()
{
    var nasInitDiskInfo: QBU_NasInitSummaryFragment.NasInitDiskInfo?
        get()= state.get("nasInitDiskInfo")
        set(value){state.set("nasInitDiskInfo",value)}

    var hostIp: String?
        get()= state.get("hostIp")
        set(value){state.set("hostIp",value)}

    var port: Int?
        get()= state.get("port")
        set(value){state.set("port",value)}

    var isSSL: Boolean?
        get()= state.get("isSSL")
        set(value){state.set("isSSL",value)}

    var nasName: String?
        get()= state.get("nasName")
        set(value){state.set("nasName",value)}

    var userName: String?
        get()= state.get("userName")
        set(value){state.set("userName",value)}

    var password: String?
        get()= state.get("password")
        set(value){state.set("password",value)}

    var timezoneIndex: Int?
        get()= state.get("timezoneIndex")
        set(value){state.set("timezoneIndex",value)}


    var dateTimeSource: DatetimeOption?
        get()= state.get("dateTimeSource")
        set(value){state.set("dateTimeSource",value)}

    var dateTimePhone: Calendar?
        get()= state.get("dateTimePhone")
        set(value){state.set("dateTimePhone",value)}


    var fwUpdateOption: FWUpdateOption?
        get()= state.get("fwUpdateOption")
        set(value){state.set("fwUpdateOption",value)}

    var fwOptionValueRecurrence: FWUpdateOptionRecurrence?
        get()= state.get("fwOptionValueRecurrence")
        set(value){state.set("fwOptionValueRecurrence",value)}

    var fwOptionValueWeekDay: FWUpdateOptionWeekDay?
        get()= state.get("fwOptionValueWeekDay")
        set(value){state.set("fwOptionValueWeekDay",value)}

    var fwOptionValueDay: String?
        get()= state.get("fwOptionValueDay")
        set(value){state.set("fwOptionValueDay",value)}

    var fwOptionValueTime: String?
        get()= state.get("fwOptionValueTime")
        set(value){state.set("fwOptionValueTime",value)}

    /**
     * Arguments are positional, so their order must match the OutputData constructor field for
     * field.
     */
    fun toOutputData() = OutputData(
        nasInitDiskInfo,
        hostIp,
        port,
        isSSL,
        nasName,
        userName,
        password,

        timezoneIndex,
        dateTimeSource,
        dateTimePhone,

        fwUpdateOption,
        fwOptionValueRecurrence,
        fwOptionValueWeekDay,
        fwOptionValueDay,
        fwOptionValueTime
    )
    /**
     * A val-only snapshot of the form with the same fields, and the same nullability, as the
     * properties above.
     */
    data class OutputData(
        val nasInitDiskInfo: QBU_NasInitSummaryFragment.NasInitDiskInfo?,
        val hostIp: String?,
        val port: Int?,
        val isSSL: Boolean?,
        val nasName: String?,
        val userName: String?,
        val password: String?,

        val timezoneIndex: Int?,
        val dateTimeSource: DatetimeOption?,
        val dateTimePhone: Calendar?,

        val fwUpdateOption: FWUpdateOption?,
        val fwOptionValueRecurrence: FWUpdateOptionRecurrence?,
        val fwOptionValueWeekDay: FWUpdateOptionWeekDay?,
        val fwOptionValueDay: String?,
        val fwOptionValueTime: String?
    )

    /**
     * Among the enums here, only DatetimeOption implements this interface.
     */
    interface IntValueEnum{
        val value: Int
    }

    enum class FWUpdateOption(val value:Int){
        DO_NOT_NOTIFY_ME(0), NOTIFY_ME_NOT_UPDATE(1), AUTO_INSTALL_LATEST(2), AUTO_INSTALL_QUALITY(3), AUTO_INSTALL_CRITICAL(4);

        companion object {
            /**
             * For example, 3 returns AUTO_INSTALL_QUALITY and 5 returns null, since codes run from
             * 0 to 4.
             */
            fun fromEnumValue(value: Int): FWUpdateOption? {
                for (v in values())
                {
                    if (v.value == value)
                    {
                        return v
                    }
                }
                return null
            }
        }
    }

    enum class FWUpdateOptionRecurrence(val value:Int){
        /**
         * Codes 0 to 2; fromEnumValue returns null for anything else.
         */
        DAILY(0), WEEKLY(1), MONTHLY(2);
        companion object {
            fun fromEnumValue(value: Int): FWUpdateOptionRecurrence? {
                for (v in values())
                {
                    if (v.value == value)
                    {
                        return v
                    }
                }
                return null
            }
        }
    }

    enum class FWUpdateOptionWeekDay(val value:Int){
        /**
         * Codes start at 1 for MON and end at 7 for SUN, so 0 maps to null.
         */
        MON(1), TUE(2), WED(3),THU(4), FRI(5), SAT(6), SUN(7);
        companion object {
            fun fromEnumValue(value: Int): FWUpdateOptionWeekDay? {
                for (v in values())
                {
                    if (v.value == value)
                    {
                        return v
                    }
                }
                return null
            }
        }
    }

    /**
     * PHONE_TIME is 0 and NAS_AUTO is 1; value also satisfies IntValueEnum.
     */
    enum class DatetimeOption(override val value:Int) : IntValueEnum {
        PHONE_TIME(0), NAS_AUTO(1);
        companion object {
            fun fromEnumValue(value: Int): DatetimeOption? {
                for (v in values())
                {
                    if (v.value == value)
                    {
                        return v
                    }
                }
                return null
            }
        }
    }



}
