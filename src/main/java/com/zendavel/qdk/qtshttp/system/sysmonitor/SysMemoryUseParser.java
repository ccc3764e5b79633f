/*
 * Turns SAX callbacks into one SysMemoryInfo. Opening sys_memory_info sets a flag, and closing it
 * clears the flag. The memory figures are stored only while the flag is set. The version, is_zfs
 * and zfs_mem_cache tags are stored wherever they appear. getSysMemoryInfo returns the same object
 * that was filled, so values from an earlier parse stay unless overwritten.
 */
package com.zendavel.qdk.qtshttp.system.sysmonitor;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class SysMemoryUseParser implements QCL_BaseSaxXMLParser {

    /**
     * True between the opening and closing sys_memory_info tags. It gates every memory figure
     * except the three ungated tags.
     */
    private boolean inSysMemoryInfo = false;
    private SysMemoryInfo sysMemoryInfo = new SysMemoryInfo();
    public SysMemoryUseParser(){

    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String element) {
        // Callbacks with a null name or null text are skipped, so a null never reaches a setter.
        // Empty text still passes through.
        if ((element == null) || (localName == null)) {
            return;
        }
        if (localName.equalsIgnoreCase("sys_memory_info")) {
            inSysMemoryInfo = true;
        }
        if (sysMemoryInfo == null) {
            sysMemoryInfo = new SysMemoryInfo();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String element) {
        if ((element == null) || (localName == null)) {
            return;
        }
        // These three tags are not gated by inSysMemoryInfo. A later occurrence, even from another
        // section, overwrites an earlier one.
        if (localName.equalsIgnoreCase("version")) {
            sysMemoryInfo.setVersion(element);
        }else if (localName.equalsIgnoreCase("is_zfs")) {
            sysMemoryInfo.setIs_zfs(element);
        }else if (localName.equalsIgnoreCase("zfs_mem_cache")) {
            sysMemoryInfo.setZfs_mem_cache(element);
        }else if (localName.equalsIgnoreCase("mem_total")) {
            if (inSysMemoryInfo) {
                sysMemoryInfo.setMem_total(element);
            }
        }else if (localName.equalsIgnoreCase("mem_used")) {
            if (inSysMemoryInfo) {
                sysMemoryInfo.setMem_used(element);
            }
        }else if (localName.equalsIgnoreCase("mem_free")) {
            if (inSysMemoryInfo) {
                sysMemoryInfo.setMem_free(element);
            }
        }else if (localName.equalsIgnoreCase("mem_mfree")) {
            if (inSysMemoryInfo) {
                sysMemoryInfo.setMem_mfree(element);
            }
        }else if (localName.equalsIgnoreCase("mem_buffer")) {
            if (inSysMemoryInfo) {
                sysMemoryInfo.setMem_buffer(element);
            }
        }else if (localName.equalsIgnoreCase("mem_cache")) {
            if (inSysMemoryInfo) {
                sysMemoryInfo.setMem_cache(element);
            }
        }else if (localName.equalsIgnoreCase("mem_info_support")) {
            if (inSysMemoryInfo) {
                sysMemoryInfo.setMem_info_support(element);
            }
        }else if (localName.equalsIgnoreCase("swap_mem_count")) {
            if (inSysMemoryInfo) {
                sysMemoryInfo.setSwap_mem_count(element);
            }
        }else if (localName.equalsIgnoreCase("sys_memory_info")) {
            if (inSysMemoryInfo) {
                inSysMemoryInfo = false;
            }
        }
    }

    /**
     * Returns the same instance each time, never a copy, so a caller can see later parses change
     * it.
     */
    public SysMemoryInfo getSysMemoryInfo(){
        return sysMemoryInfo;
    }
}
