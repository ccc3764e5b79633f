/*
 * Holds whether the fast-scroll bubble is visible and an optional timeline tag.
 */
package com.zendavel.mobile.qumagieV2.model.fastscroll

class FastScrollerBubble(val visible: Boolean, val timelineTag : TimelineTag? = null) {

}
