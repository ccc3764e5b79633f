package com.lanmetro.common.library.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanmetro.debugtools.DebugLog

/**
 * Utility for point-in-polygon queries for country geofence checking.
 *
 * Loads country boundary data from an asset file (`country_polygons.json`).
 *
 * Thread-safe: the initial load is synchronized; subsequent reads are lock-free.
 */
object QCL_CountryPolygonUtil {

    private const val ASSET_FILE = "country_polygons.json"

    /**
     * Pre-computed bounding box for fast rejection before polygon ray casting.
     *
     * @param minLat minimum latitude
     * @param maxLat maximum latitude
     * @param minLng minimum longitude
     * @param maxLng maximum longitude
     */
    data class BoundingBox(
        val minLat: Double,
        val maxLat: Double,
        val minLng: Double,
        val maxLng: Double
    )

    /**
     * A single polygon component with its own outer ring, holes, and bounding box.
     *
     * @param outerRing Outer boundary as list of [longitude, latitude] pairs
     * @param holes Inner boundaries (island lakes, etc.) - list of rings
     * @param bbox Bounding box for fast rejection
     */
    private class Polygon(
        val outerRing: List<DoubleArray>,
        val holes: List<List<DoubleArray>>,
        val bbox: BoundingBox
    )

    /**
     * Parsed country data holding multiple polygon components and pre-computed
     * bounding boxes for fast rejection.
     *
     * @param polygons List of polygon components (e.g. mainland + islands)
     * @param bbox Overall bounding box (union of all component bboxes)
     */
    private class CountryData(
        val polygons: List<Polygon>,
        val bbox: BoundingBox
    )

    private val gson = Gson()

    @Volatile
    private var countries: Map<String, CountryData>? = null

    /**
     * Loads and parses the country polygon data from the assets `country_polygons.json`.
     *
     * Call this once during app startup before any calls to [containsPoint].
     * Subsequent calls are no-ops if data is already loaded.
     *
     * @param context Application context to access assets
     */
    fun init(context: Context) {
        // Double-checked locking: the unsynchronized read is cheap once loaded, and the second
        // check inside the lock stops two threads that both saw null from parsing the asset twice.
        if (countries != null) return
        synchronized(this) {
            if (countries != null) return
            try {
                val json = context.assets.open(ASSET_FILE)
                    .bufferedReader().use { it.readText() }

                // Structure: { "COUNTRY_CODE": [ polygon_component, ... ] }
                // polygon_component: [ outer_ring, hole1, hole2, ... ]
                // ring: [ [lng, lat], [lng, lat], ... ]
                val type = object :
                    TypeToken<Map<String, List<List<List<List<Double>>>>>>() {}.type
                // Gson returns null for an empty JSON document; the mapValues call then throws and
                // the catch block turns it into the empty map.
                val raw: Map<String, List<List<List<List<Double>>>>> =
                    gson.fromJson(json, type)

                // The map is fully built before it is assigned, so a reader of the @Volatile field
                // sees either null or the whole map, never a partial one.
                countries = raw.mapValues { (_, geometry) ->
                    parseCountryData(geometry)
                }
                DebugLog.log("Loaded ${countries!!.size} countries from $ASSET_FILE")
            } catch (e: Exception) {
                DebugLog.log("Failed to load $ASSET_FILE: $e")
                // On any read or parse failure the field becomes an empty map rather than staying
                // null, so later calls return false or null without logging "before init" and init
                // is never retried.
                countries = emptyMap()
            }
        }
    }

    /**
     * Checks whether the given coordinate falls inside the specified country's polygon.
     *
     * @param countryCode Country code (case-insensitive)
     * @param lat Latitude of the point
     * @param lng Longitude of the point
     * @return true if the point is inside the country polygon, false otherwise or if data not loaded
     */
    fun containsPoint(countryCode: String, lat: Double, lng: Double): Boolean {
        val data = countries
        if (data == null) {
            DebugLog.log("containsPoint called before init(), returning false")
            return false
        }
        // Keys are looked up upper-cased, so the asset keys must be upper-case for any match; a
        // lower-case key in the file can never be found.
        val countryData = data[countryCode.uppercase()] ?: return false

        // Fast rejection: point must be within the overall bounding box
        if (lat > countryData.bbox.maxLat || lat < countryData.bbox.minLat ||
            lng > countryData.bbox.maxLng || lng < countryData.bbox.minLng
        ) return false

        // Check if point is inside any polygon component (outer ring minus holes)
        return countryData.polygons.any { polygon ->
            // Fast rejection per component
            if (lat > polygon.bbox.maxLat || lat < polygon.bbox.minLat ||
                lng > polygon.bbox.maxLng || lng < polygon.bbox.minLng
            ) return@any false

            // Must be inside the outer ring
            if (!isPointInRing(lng, lat, polygon.outerRing)) return@any false

            // Must NOT be inside any hole (e.g. island lakes are not part of the country)
            polygon.holes.none { hole -> isPointInRing(lng, lat, hole) }
        }
    }

    /**
     * Returns the pre-computed bounding box for the specified country.
     *
     * @param countryCode Country code (case-insensitive)
     * @return The bounding box, or null if the country is not found or data not loaded
     */
    fun getBoundingBox(countryCode: String): BoundingBox? {
        val data = countries
        if (data == null) {
            DebugLog.log("getBoundingBox called before init(), returning null")
            return null
        }
        return data[countryCode.uppercase()]?.bbox
    }

    /**
     * Returns true if the country is supported (has polygon data loaded).
     *
     * @param countryCode Country code (case-insensitive)
     * @return true if polygon data is available for this country, false otherwise
     */
    fun hasCountry(countryCode: String): Boolean {
        val data = countries
        if (data == null) {
            DebugLog.log("hasCountry called before init(), returning false")
            return false
        }
        return data.containsKey(countryCode.uppercase())
    }

    /**
     * Parses raw polygon geometry data into a [CountryData].
     *
     * Each polygon component consists of an outer ring followed by optional hole rings.
     * A country may have multiple polygon components (e.g. mainland + islands).
     *
     * @param polygons List of polygon components, each being a list of rings (outer ring + holes)
     * @return CountryData with parsed components and bounding boxes
     */
    private fun parseCountryData(
        polygons: List<List<List<List<Double>>>>
    ): CountryData {
        val parsedPolygons = polygons.mapNotNull { polygon ->
            if (polygon.isEmpty()) return@mapNotNull null

            val outerRing = polygon[0]
                .mapNotNull { point ->
                    if (point.size >= 2) doubleArrayOf(point[0], point[1]) else null
                }
                .takeIf { it.isNotEmpty() } ?: return@mapNotNull null

            val holes = if (polygon.size > 1) {
                // Holes are kept even if they end up with no points; isPointInRing returns false
                // for them, so they exclude nothing.
                polygon.subList(1, polygon.size).map { hole ->
                    hole.mapNotNull { point ->
                        if (point.size >= 2) doubleArrayOf(point[0], point[1]) else null
                    }
                }
            } else {
                emptyList()
            }

            // Only the outer ring sets the box, because holes lie inside it.
            val bbox = computeBoundingBox(outerRing)
            Polygon(outerRing, holes, bbox)
        }

        val overallBbox = if (parsedPolygons.isEmpty()) {
            // A country with no usable components gets a zero box. The polygon list is empty, so
            // containsPoint still returns false even for the point (0,0).
            BoundingBox(0.0, 0.0, 0.0, 0.0)
        } else {
            BoundingBox(
                minLat = parsedPolygons.minOf { it.bbox.minLat },
                maxLat = parsedPolygons.maxOf { it.bbox.maxLat },
                minLng = parsedPolygons.minOf { it.bbox.minLng },
                maxLng = parsedPolygons.maxOf { it.bbox.maxLng }
            )
        }

        return CountryData(parsedPolygons, overallBbox)
    }

    /**
     * Computes the bounding box for a polygon ring.
     *
     * @param ring The polygon ring as list of [longitude, latitude] pairs
     * @return BoundingBox containing the ring
     */
    private fun computeBoundingBox(ring: List<DoubleArray>): BoundingBox {
        // Sentinels so the first point always sets all four bounds. Use -MAX_VALUE for the maxima,
        // not MIN_VALUE, which is the smallest positive double.
        var minLat = Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLng = Double.MAX_VALUE
        var maxLng = -Double.MAX_VALUE
        for (point in ring) {
            val lng = point[0]
            val lat = point[1]
            if (lat < minLat) minLat = lat
            if (lat > maxLat) maxLat = lat
            if (lng < minLng) minLng = lng
            if (lng > maxLng) maxLng = lng
        }
        return BoundingBox(minLat, maxLat, minLng, maxLng)
    }

    /**
     * Ray casting algorithm to determine if a point is inside a polygon ring.
     * Casts a ray from the point to the right (positive x direction) and counts intersections.
     * An odd count means the point is inside the polygon.
     *
     * @param lng Longitude of the point
     * @param lat Latitude of the point
     * @param ring The polygon ring as list of [longitude, latitude] pairs
     * @return true if the point is inside the ring, false otherwise
     */
    private fun isPointInRing(lng: Double, lat: Double, ring: List<DoubleArray>): Boolean {
        var inside = false
        // j starts at the last vertex so the first edge joins it to vertex 0. This closes the ring
        // whether or not the file repeats the first point at the end. An empty ring gives no edges
        // and returns false.
        var j = ring.size - 1
        for (i in ring.indices) {
            val xi = ring[i][0]
            val yi = ring[i][1]
            val xj = ring[j][0]
            val yj = ring[j][1]

            // The half-open test (yi > lat) != (yj > lat) skips horizontal edges, so yj - yi is
            // never zero in the division, and a vertex exactly at the point's latitude is counted
            // once, not twice.
            if (((yi > lat) != (yj > lat)) &&
                (lng < (xj - xi) * (lat - yi) / (yj - yi) + xi)
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
