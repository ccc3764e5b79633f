/*
 * Turns SAX callbacks into one SysCpuInfo. parserStartElement raises a flag when sys_cpu_info
 * opens. parserEndElement writes each known child's text into the info object only while that flag
 * is set, and lowers the flag when sys_cpu_info closes. getSysCpuInfo returns the same object that
 * was filled, so values from an earlier parse remain unless they are overwritten.
 */
package com.zendavel.qdk.qtshttp.system.sysmonitor;

import android.text.TextUtils;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class SysCpuUseV2Parser implements QCL_BaseSaxXMLParser {

    /**
     * Marks the span between the opening and closing sys_cpu_info tags. Known child tags outside
     * that span are ignored.
     */
    private boolean inSysCpuInfo = false;
    private SysCpuInfo sysCpuInfo = new SysCpuInfo();
    public SysCpuUseV2Parser(){

    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String element) {
        // A null name or null text skips the callback entirely. Tags are matched on localName
        // only, ignoring case.
        if ((element == null) || (localName == null)) {
            return;
        }
        if (localName.equalsIgnoreCase("sys_cpu_info")) {
            inSysCpuInfo = true;
        }
        // This runs only if the field is null. The field is set at construction and never cleared
        // here, so this normally does nothing.
        if (sysCpuInfo == null) {
            sysCpuInfo = new SysCpuInfo();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String element) {
        if ((element == null) || (localName == null)) {
            return;
        }
        if (localName.equalsIgnoreCase("cpu_count")) {
            if (inSysCpuInfo) {
                // "4" gives 4 and empty text gives 0. Non-numeric text makes Integer.parseInt
                // throw NumberFormatException out of this callback.
                sysCpuInfo.setCpu_count(!TextUtils.isEmpty(element) ? Integer.parseInt(element) : 0);
            }
        }else if (localName.equalsIgnoreCase("cpu_total_usage")) {
            if (inSysCpuInfo) {
                sysCpuInfo.setCpu_total_usage(element);
            }
        }else if (localName.equalsIgnoreCase("cpu_total_user_usage")) {
            if (inSysCpuInfo) {
                sysCpuInfo.setCpu_total_user_usage(element);
            }
        }else if (localName.equalsIgnoreCase("cpu_total_sys_usage")) {
            if (inSysCpuInfo) {
                sysCpuInfo.setCpu_total_sys_usage(element);
            }
        }else if (localName.equalsIgnoreCase("cpu_total_other_usage")) {
            if (inSysCpuInfo) {
                sysCpuInfo.setCpu_total_other_usage(element);
            }
        }else if (localName.equalsIgnoreCase("cpu_total_iowait_usage")) {
            if (inSysCpuInfo) {
                sysCpuInfo.setCpu_total_iowait_usage(element);
            }
        }else if (localName.equalsIgnoreCase("sys_cpu_info")) {
            if (inSysCpuInfo) {
                inSysCpuInfo = false;
            }
        }
    }

    public SysCpuInfo getSysCpuInfo(){
        return sysCpuInfo;
    }
}
