/*
 * Carries two separate mutable lists: string titles and float percent values.
 */
package com.zendavel.mobile.qumagieV2.model.fastscroll

import java.util.ArrayList

class TimelineTag(val titleList: ArrayList<String>, val percentList : ArrayList<Float>)
