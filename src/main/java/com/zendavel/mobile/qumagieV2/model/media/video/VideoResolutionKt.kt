/*
 * Converts a listing entry's per-resolution MP4 flags into a resolution bitmask built from
 * VideoResolution values.
 */
@file:JvmName("VideoResolutionKt")

package com.zendavel.mobile.qumagieV2.model.media.video

import com.zendavel.mobile.qumagieV2.common.ext.addBits
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.get_list

fun get_list.Data.toResolutionBit(): Long {
    var bits = 0L
    // Only a value of exactly 1 counts; for example, only mp4_720 == 1 yields the r720 and origin
    // bits.
    if (mp4_240 == 1) bits = bits.addBits(VideoResolution.r240)
    if (mp4_360 == 1) bits = bits.addBits(VideoResolution.r360)
    if (mp4_480 == 1) bits = bits.addBits(VideoResolution.r480)
    if (mp4_720 == 1) bits = bits.addBits(VideoResolution.r720)
    if (mp4_1080 == 1) bits = bits.addBits(VideoResolution.r1080)
    // The original resolution is always available
    return bits.addBits(VideoResolution.origin)
}
