/*
 * Declares an empty class with no fields or methods.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.appstore.autocheckup;

public class qm_customlist {
}
