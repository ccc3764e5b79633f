/*
 * Immutable set of view-mode options: which layouts, sorting and grid changes a menu supports, and
 * which layout, sort order, sort option and grid type are checked.
 */
package com.zendavel.mobile.qumagieV2.model

data class ViewModeConfig(val  menuType:Int,
                          val supportYearLayout:Boolean,
                          val supportListLayout:Boolean,
                          val supportSort:Boolean = true,
                          val checkedLayoutOption:Int,
                          val checkedSortOrder:Int = 1,
                          val checkedSortOption:Int = 0,
                          val supportChangeGridType: Boolean = false,
                          val gridType:Int = 0)
