/*
 * Adds no fields, so instances carry only what QneResponseBase declares.
 */
package com.zendavel.qdk.qtshttp.system.v2.base;

public class GeneranlSetting extends QneResponseBase {
}
