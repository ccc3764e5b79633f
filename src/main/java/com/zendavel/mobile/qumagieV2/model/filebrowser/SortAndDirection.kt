/*
 * Lets a content source be re-sorted by a key, in ascending order unless told otherwise.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser

import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort

interface SortAndDirection{
    fun sortBy(sort: Sort, direction: Direction = Direction.ASC)
}
