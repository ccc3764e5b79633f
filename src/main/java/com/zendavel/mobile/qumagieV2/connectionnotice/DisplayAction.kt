package com.zendavel.mobile.qumagieV2.connectionnotice

/** Result of one display-dispatcher pass. */
enum class DisplayAction { SHOW, HIDE, END, NONE }
