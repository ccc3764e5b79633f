// Stand-in for Mapbox Maps SDK v10's scale bar plugin (com.mapbox.maps:android, not served by any
// registry): keeps its settings; the stand-in map draws no scale bar.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarSettings {
    var enabled: Boolean = true
}

class ScaleBarPlugin {
    val settings = ScaleBarSettings()

    fun updateSettings(block: ScaleBarSettings.() -> Unit) {
        settings.block()
    }
}

val MapView.scalebar: ScaleBarPlugin
    get() = scaleBarPlugin
