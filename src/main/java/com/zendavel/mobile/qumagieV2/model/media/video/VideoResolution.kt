/*
 * Single-bit flags for available video resolutions, meant to be combined into one Long mask.
 */
package com.zendavel.mobile.qumagieV2.model.media.video

object VideoResolution{
    const val origin = 0x00000001L
    const val r240 = 0x00000002L
    const val r360 = 0x00000004L
    const val r480 = 0x00000008L
    const val r720 = 0x00000010L
    const val r1080 = 0x00000020L
}
