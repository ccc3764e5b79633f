package com.zendavel.mobile.qumagieV2.model.photo

/**
 * Empty item at the very bottom of the list.
 */
class EmptyFooterData : GridViewData()
