/*
 * Extension helpers that style an activity's system bars: default colours from resources,
 * translucency, showing or hiding the status and navigation bars, and light bar appearance.
 * Translucency and light appearance are passed on to Window extensions of the same name.
 * changeStatusByConfiguration picks light bars from the current night mode through
 * Context.isNightMode.
 */
@file:JvmName("QBU_ActivityExtKt")

package com.lanmetro.base.uiv2.common.ext

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.lanmetro.base.uiv2.R

fun AppCompatActivity.setSystemBarWithDefaultColor(){
    window.statusBarColor = ContextCompat.getColor(this, R.color.qbu_status_bar_color);
    window.navigationBarColor = ContextCompat.getColor(this, R.color.qbu_navigation_bar_color);
}

/**
 * Both colour ids default to 0 and are passed unchanged to the Window extension.
 */
fun AppCompatActivity.setSystemBarTranslucent(isTranslucent:Boolean, @ColorRes statsBarColorId:Int = 0, @ColorRes navigationBarColorId:Int = 0){
    window.setSystemBarTranslucent(isTranslucent, statsBarColorId, navigationBarColorId);
}

fun AppCompatActivity.setSystemBarVisibility(isShowStatus:Boolean, isShowNavigation:Boolean){
    // With BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, a swipe from the screen edge brings hidden bars
    // back for a short time before they hide again.
    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView);
    windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
    if(isShowStatus){
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars());
    }else{
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
    }
    if(isShowNavigation){
        windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
    }else{
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
    }//end  is show navigation bar.

}

fun AppCompatActivity.showLightSystem(isShow:Boolean){
    window.showLightSystem(isShow);
}

fun AppCompatActivity.changeStatusByConfiguration(){
    // Passes false in night mode and true otherwise.
    showLightSystem(!isNightMode());
}
