/*
 * Models one row of the device output list: either a header carrying a title or a content row
 * wrapping a render device. viewType records which, and the adapter uses it to choose the layout
 * and the fields it reads.
 */
package com.zendavel.mobile.qumagie.multizone;

import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;

public class DeviceOutputItem {

    public QCL_RenderDeviceInfo device;
    public String tittleString;
    public boolean isSelect = false;
    public boolean isRefreshing = false;
    
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int VIEW_TYPE_COUNT = 2;
    
    /**
     * This field is set by the constructors, and it decides whether device or tittleString is the
     * field in use.
     */
    public int viewType;
    
    DeviceOutputItem(QCL_RenderDeviceInfo testDevice) {
        viewType = TYPE_CONTENT;
        device = testDevice;
    }

    DeviceOutputItem(String header) {
        tittleString = header;
        viewType = TYPE_HEADER;
    }
    
    /**
     * Only headers can have a refresh button, and every header except the "Selected output device"
     * section gets one; checking the type first avoids reading tittleString, which is null on
     * content rows.
     */
    public boolean hasRefreshBtn()
    {
        if (viewType == TYPE_HEADER) {
            return !tittleString.equals("Selected output device");
        }
        return false;
    }
    
}
