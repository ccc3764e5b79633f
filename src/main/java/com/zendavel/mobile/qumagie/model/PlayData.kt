/*
 * Bundles a playlist, the index of the item to play in it, and a play mode that defaults to 0.
 */
package com.zendavel.mobile.qumagie.model

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2

data class PlayData(val playlist: MediaPlayListV2, val position :Int, val playMode: Int = 0)
