/*
 * Abstract supertype extended by every header, section, footer and media item class.
 */
package com.zendavel.mobile.qumagieV2.model.photo

abstract class GridViewData
