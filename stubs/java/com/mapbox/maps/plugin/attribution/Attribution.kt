// Stand-in for Mapbox Maps SDK v10's attribution plugin (com.mapbox.maps:android, not served by any
// registry): keeps its settings; the stand-in map draws no attribution.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionSettings {
    var enabled: Boolean = true
}

class AttributionPlugin {
    val settings = AttributionSettings()

    fun updateSettings(block: AttributionSettings.() -> Unit) {
        settings.block()
    }
}

val MapView.attribution: AttributionPlugin
    get() = attributionPlugin
