/*
 * Parameter objects for power schedule requests: adding or editing an entry, switching one on or
 * off, deleting one, and setting the two global schedule flags. Add and edit each come with a
 * builder that collects values through chained setters and passes them unchanged to the public
 * constructor on build. The enums carry the integer codes these objects use for schedule type,
 * power action and on/off state, and two of them map a code back to a constant.
 */
package com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml;

public class ScheduleParams {

    /**
     * Fields are public and mutable; nothing checks that the date and time values form a valid
     * moment or fit the chosen schedule type.
     */
    public static class ScheduleParamsAdd {

        public Enabled enable;
        public POWER_ACTION act;
        public SCHEDULE_TYPE sch;
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;

        /**
         * Stores the arguments as given, including nulls and out-of-range numbers.
         */
        public ScheduleParamsAdd(Enabled enable, POWER_ACTION act, SCHEDULE_TYPE sch,
                                 int year, int month, int day, int hour, int min) {
            this.enable = enable;
            this.act = act;
            this.sch = sch;
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.min = min;
        }

        /**
         * Unset references stay null and unset numbers stay 0, and build does no checks, so a
         * builder used without setAct yields an object with a null action.
         */
        public static class Builder {
            private Enabled enable;
            private POWER_ACTION act;
            private SCHEDULE_TYPE sch;
            private int year;
            private int month;
            private int day;
            private int hour;
            private int min;

            public Builder setEnable(Enabled enable) {
                this.enable = enable;
                return this;
            }

            public Builder setAct(POWER_ACTION act) {
                this.act = act;
                return this;
            }

            public Builder setSch(SCHEDULE_TYPE sch) {
                this.sch = sch;
                return this;
            }

            public Builder setYear(int year) {
                this.year = year;
                return this;
            }

            public Builder setMonth(int month) {
                this.month = month;
                return this;
            }

            public Builder setDay(int day) {
                this.day = day;
                return this;
            }

            public Builder setHour(int hour) {
                this.hour = hour;
                return this;
            }

            public Builder setMin(int min) {
                this.min = min;
                return this;
            }

            /**
             * These getters expose the builder's current state so callers can inspect it before
             * building.
             */
            public Enabled getEnable() {
                return enable;
            }

            public POWER_ACTION getAct() {
                return act;
            }

            public SCHEDULE_TYPE getSch() {
                return sch;
            }

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }

            public int getDay() {
                return day;
            }

            public int getHour() {
                return hour;
            }

            public int getMin() {
                return min;
            }

            /**
             * Each call creates a new object from the current values. For example,
             * setSch(ONETIME).setHour(7).build() gives sch ONETIME, hour 7 and 0 for every other
             * number.
             */
            public ScheduleParamsAdd build() {
                return new ScheduleParamsAdd(enable, act, sch, year, month, day, hour, min);
            }
        }
    }

    /**
     * Has the same fields as the add parameters plus a name, all public, mutable and unchecked.
     */
    public static class ScheduleParamsEdit {

        public Enabled enable;
        public POWER_ACTION act;
        public SCHEDULE_TYPE sch;
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public String name;

        public ScheduleParamsEdit(Enabled enable, POWER_ACTION act, SCHEDULE_TYPE sch,
                                  int year, int month, int day, int hour, int min, String name) {
            this.enable = enable;
            this.act = act;
            this.sch = sch;
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.min = min;
            this.name = name;
        }

        /**
         * Mirrors the add builder; name stays null unless setName is called, and build passes it
         * through as is.
         */
        public static class Builder {
            private Enabled enable;
            private POWER_ACTION act;
            private SCHEDULE_TYPE sch;
            private int year;
            private int month;
            private int day;
            private int hour;
            private int min;
            private String name;

            public Builder setEnable(Enabled enable) {
                this.enable = enable;
                return this;
            }

            public Builder setAct(POWER_ACTION act) {
                this.act = act;
                return this;
            }

            public Builder setSch(SCHEDULE_TYPE sch) {
                this.sch = sch;
                return this;
            }

            public Builder setYear(int year) {
                this.year = year;
                return this;
            }

            public Builder setMonth(int month) {
                this.month = month;
                return this;
            }

            public Builder setDay(int day) {
                this.day = day;
                return this;
            }

            public Builder setHour(int hour) {
                this.hour = hour;
                return this;
            }

            public Builder setMin(int min) {
                this.min = min;
                return this;
            }

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Enabled getEnable() {
                return enable;
            }

            public POWER_ACTION getAct() {
                return act;
            }

            public SCHEDULE_TYPE getSch() {
                return sch;
            }

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }

            public int getDay() {
                return day;
            }

            public int getHour() {
                return hour;
            }

            public int getMin() {
                return min;
            }

            public String getName() {
                return name;
            }

            public ScheduleParamsEdit build() {
                return new ScheduleParamsEdit(enable, act, sch, year, month, day, hour, min, name);
            }
        }
    }

    /**
     * Immutable pair of a name and an on/off state.
     */
    public static class ScheduleParamsEnable {

        private final Enabled enable;
        private final String name;

        /**
         * Note the argument order: name comes first, then state, which differs from the field
         * order.
         */
        public ScheduleParamsEnable(String name, Enabled enable) {
            this.name = name;
            this.enable = enable;
        }

        /**
         * Returns the state's integer code (1 or 0) rather than a boolean. A null state throws
         * NullPointerException here, not at construction.
         */
        public int isEnable() {
            return enable.getCode();
        }

        public String getName() {
            return name;
        }
    }

    public static class ScheduleParamsDelete {

        /**
         * Unlike the other parameter classes, this name is an int.
         */
        private final int name;

        public ScheduleParamsDelete(int name) {
            this.name = name;
        }

        public int getName() {
            return name;
        }
    }

    /**
     * Holds two public on/off flags; either may be null, since the constructor accepts any value.
     */
    static public class ScheduleParamsGlobal {

        public Enabled enSchBoot;
        public Enabled ppSchBoot;

        public ScheduleParamsGlobal(Enabled enSchBoot, Enabled ppSchBoot) {
            this.enSchBoot = enSchBoot;
            this.ppSchBoot = ppSchBoot;
        }
    }

    /**
     * Codes run from 1 to 11 and differ from ordinal positions (WEEKDAY has ordinal 0 but code 1),
     * so send getCode, not ordinal.
     */
    public enum SCHEDULE_TYPE {
        WEEKDAY(1),
        WEEKEND(2),
        EVERYDAY(3),
        MON(4),
        TUE(5),
        WED(6),
        THU(7),
        FRI(8),
        SAT(9),
        SUN(10),
        ONETIME(11);

        private final int code;

        SCHEDULE_TYPE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans every constant in turn. For example, 4 gives MON, while 0 or 12 gives null, which
         * callers must handle.
         */
        public static SCHEDULE_TYPE fromCode(int code) {
            for (SCHEDULE_TYPE type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Codes run from 1 to 4, each one above its ordinal.
     */
    public enum POWER_ACTION {
        SHUTDOWN(1),
        RESTART(2),
        TURN_ON_THE_SERVER(3),
        SLEEP(4);

        private final int code;

        POWER_ACTION(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Uses the same scan as the schedule type lookup; an unknown code such as 5 returns null.
         */
        public static POWER_ACTION fromCode(int code) {
            for (POWER_ACTION action : values()) {
                if (action.getCode() == code) {
                    return action;
                }
            }
            return null;
        }
    }

    /**
     * ENABLE is declared first with code 1, so its ordinal 0 is the opposite of its code; use
     * getCode instead. There is no reverse lookup from a code.
     */
    public enum Enabled {
        ENABLE(1),
        DISABLE(0);

        private final int code;

        Enabled(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }
}
