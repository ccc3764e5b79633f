/*
 * The bar action TopLoadingBarRules.decide picks; any HIDE decision also clears the hold flag.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

enum class TopLoadingAction { SHOW, HIDE, KEEP }
