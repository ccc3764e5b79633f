/*
 * Date-time listener bound to one media item. When a time is chosen, it asks the view model to set
 * that item's date and time.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData

class QuMagiePhotoFragmentV3MPhotosGridViewEventListenerEditSingleMediaDateTimeClosure1x1 internal constructor(
  private val fragment: QuMagiePhotoFragmentV3,
  private val simpleMediaData: SimpleMediaData?
):QuMagiePhotoFragmentV3.OnDateTimeSelectListener{
  /**
   * A null view model also drops the chosen time without any message.
   */
  override fun selectDateTime(time: Long) {
    // Without an item there is nothing to edit.
    simpleMediaData?.let { fragment.mPhotoViewModel?.editMediaDateTime(it, time) }
  }
}
