/*
 * Carries an app's display name, icon and package name for listing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.model

import android.graphics.drawable.Drawable

data class AppInfo(val name: String, val icon: Drawable, val appPackageName:String)
