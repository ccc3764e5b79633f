/*
 * Holds six integer schedule settings as public mutable fields, with no logic or validation.
 */
package com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml;

public class FirmUpdateParams {

    public int type;
    public int day;
    public int hour;
    public int minute;
    public int week_day;
    public int v3_action_mode;
}
