package com.zendavel.mobile.qumagie.widget.map.openstreetmap

import android.content.Context
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil

/**
 * Hosts of the map tile service for the places map, by site type as for the cloud account hosts:
 * 2 is the alpha site, anything else production.
 */
object Constant {
    private const val TILE_SERVER_ALPHA_SITE = "https://tileserver.alpha.vendorcloud.example"
    private const val TILE_SERVER_PRODUCTION_SITE = "https://tileserver.vendorcloud.example"
    private const val TILE_SERVER_ALPHA_SITE_CHINA = "https://tileserver.alpha.vendorcloud-cn.example"
    private const val TILE_SERVER_PRODUCTION_SITE_CHINA = "https://tileserver.vendorcloud-cn.example"

    @JvmStatic
    fun getTileServerUrl(siteType: Int): String =
        if (siteType == 2) TILE_SERVER_ALPHA_SITE else TILE_SERVER_PRODUCTION_SITE

    /** The style's font glyphs, from the tile host of the device's region. */
    @JvmStatic
    fun getGlyphsServer(context: Context, siteType: Int): String {
        val host = if (QCL_RegionUtil.isInChina(context)) {
            if (siteType == 2) TILE_SERVER_ALPHA_SITE_CHINA else TILE_SERVER_PRODUCTION_SITE_CHINA
        } else {
            getTileServerUrl(siteType)
        }
        return "$host/fonts/{fontstack}/{range}.pbf"
    }
}
