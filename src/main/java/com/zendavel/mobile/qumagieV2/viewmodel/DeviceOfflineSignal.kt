/*
 * Declares an empty singleton object with no members, usable as a marker.
 */
package com.zendavel.mobile.qumagieV2.viewmodel

object DeviceOfflineSignal
