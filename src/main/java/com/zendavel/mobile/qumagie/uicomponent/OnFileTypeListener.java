/*
 * One-method callback that receives an integer file type selection.
 */
package com.zendavel.mobile.qumagie.uicomponent;

public interface OnFileTypeListener {
    void invokeFileTypeSelect(int fileType);
}
