package com.lanmetro.base.wrapper2.localmedia

import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.lanmetro.common.library.localmedia.QCL_LocationBounds
import com.lanmetro.common.library.util.QCL_CountryPolygonUtil
import com.lanmetro.debugtools.DebugLog
import kotlin.math.cos
import kotlin.math.max
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves a human-readable location name (e.g., "Taiwan", "Mount Fuji") into
 * a geographic bounding box using Android's Geocoder API.
 *
 * For country-level results the bounding box comes from [QCL_CountryPolygonUtil].
 * Otherwise it is constructed as a simple coordinate envelope: a center point
 * derived from the geocoded result, expanded by a hierarchy-based radius, or an
 * envelope covering all results when they are spread apart.
 *
 * This class encapsulates tier inference, spread detection, and envelope
 * construction -- callers receive a simple geographic bounding box.
 *
 * ## Design Decisions
 * - Keeps `android.location.Geocoder` inside the wrapper layer
 * - Tier-based radius inference: uses available geocode metadata to estimate radius
 * - Multi-result spread detection: scattered results expand the resolved
 *   bounding box to cover all of them
 *
 * @param geocoder The [Geocoder] instance to use for forward geocoding.
 */
class QBW_LocationResolver(
    private val geocoder: Geocoder,
) {

    companion object {
        /** Default max results requested from geocoder (enough to detect spread). */
        private const val GEOCODER_MAX_RESULTS = 5

        /** Timeout for the async geocoder callback on Android 33+. */
        private const val GEOCODER_TIMEOUT_MS = 10_000L

        // ---- Radius inference tiers (km) ----
        //
        // These constants map geocode hierarchy levels to estimated place radius.
        // The hierarchy fields come from the OS Geocoder.

        /** Country-level scopes typically cover the complete official country area. */
        private const val RADIUS_COUNTRY_KM = 1500.0

        /** Default radius for administrative area. */
        private const val RADIUS_ADMIN_AREA_KM = 100.0

        /** Default radius for sub-admin area. */
        private const val RADIUS_SUB_ADMIN_AREA_KM = 50.0

        /** Default radius for locality (city/town). */
        private const val RADIUS_LOCALITY_KM = 25.0

        /** Default radius for sub-locality. */
        private const val RADIUS_SUB_LOCALITY_KM = 10.0

        /** Default radius for thoroughfare (street). */
        private const val RADIUS_THOROUGHFARE_KM = 3.0

        /** Default radius for generic feature-level Address (e.g. airports, hospitals). */
        private const val RADIUS_FEATURE_KM = 1.0

        /** Minimum padding for spread-based bounds expansion. */
        private const val RADIUS_MIN_PADDING_KM = 5.0
    }

    /**
     * Resolve [locationName] to a [QCL_LocationBounds] via Geocoder forward lookup.
     *
     * 1. Geocodes the location name to get result(s) with coordinates + metadata
     * 2. For country-level results, applies [QCL_CountryPolygonUtil.getBoundingBox]
     *    for country polygon bounds
     * 3. If multi-result spread is detected, builds an envelope covering all results
     * 4. Otherwise infers a place radius from the geocode hierarchy tier and creates
     *    the rectangular envelope around the first result
     *
     * Returns `null` if geocoding fails, times out, or returns no results.
     *
     * @param locationName The human-readable location name to resolve.
     * @return A resolved bounding box, or `null` on failure.
     */
    suspend fun resolve(locationName: String): QCL_LocationBounds? {
        // Any exception thrown while geocoding or building the bounds, other than cancellation, is
        // logged and turned into null; cancellation is passed on to the caller.
        return try {
            val addresses = geocodeLocationName(locationName)

            // A null result, a timed-out lookup or an empty list all end here.
            if (addresses.isNullOrEmpty()) {
                return null
            }

            // Filter out degenerate results (lat=0, lng=0).
            val validAddresses = addresses.filter { addr ->
                !(addr.latitude == 0.0 && addr.longitude == 0.0)
            }
            // The filter drops only points exactly at (0, 0). If every result is such a point,
            // nothing can be resolved.
            if (validAddresses.isEmpty()) {
                return null
            }

            // The first valid result decides the tier, the country path and the padding, even when
            // there are several results.
            val addr = validAddresses[0]

            // ---- Debug: dump all geocode metadata from the first result ----
            DebugLog.log(
                "resolve: '$locationName' → ${validAddresses.size} result(s), first=[" +
                "lat=${addr.latitude}, lng=${addr.longitude}, " +
                "country=${addr.countryCode}, admin=${addr.adminArea}, " +
                "subAdmin=${addr.subAdminArea}, locality=${addr.locality}, " +
                "subLocality=${addr.subLocality}, thoroughfare=${addr.thoroughfare}, " +
                "feature=${addr.featureName}]"
            )

            // ---- SDK geometry path: use country polygon bounds directly for country-level results ----
            //
            // When the address has a countryName but no adminArea/locality/thoroughfare etc.,
            // the result is a country-level lookup. In that case, polygon bounds for the
            // country code are used when available.
            //
            // All other tiers (admin area, locality, thoroughfare, feature)
            // use the spread or radius inference path instead.
            val countryCode = addr.countryCode
            // Country polygon bounds are used only when the address has no finer fields and a
            // country code. If no polygon exists for that code, the code falls through to the
            // spread and radius paths, where the country radius of 1500 km applies.
            if (isCountryLevel(addr) && countryCode != null) {
                // The country code is uppercased before the polygon lookup and is stored in the
                // result in that same form.
                val upperCode = countryCode.uppercase()
                val polyBbox = QCL_CountryPolygonUtil.getBoundingBox(upperCode)
                if (polyBbox != null) {
                    DebugLog.log("resolve: '$locationName' → country '$upperCode' polygon bounds")
                    return QCL_LocationBounds(
                        minLat = polyBbox.minLat,
                        maxLat = polyBbox.maxLat,
                        minLng = polyBbox.minLng,
                        maxLng = polyBbox.maxLng,
                        countryCode = upperCode,
                    )
                }
            }

            // ---- Spread detection: if multiple results are spread out, cover them all ----
            if (validAddresses.size >= 2) {
                // A null result means the points are clustered, and the code goes on to radius
                // inference around the first result.
                val multiResult = computeSpreadBounds(validAddresses, locationName)
                if (multiResult != null) return multiResult
            }

            // ---- Radius inference: derive place radius from geocode hierarchy tier ----
            //
            // Use the resolved point plus inferred radius.
            val centerLat = addr.latitude
            val centerLng = addr.longitude
            // The radius comes from the first result's tier even when other results exist.
            val radiusKm = inferRadiusFromAddress(addr)

            DebugLog.log(
                "resolve: '$locationName' → lat=$centerLat, lng=$centerLng, " +
                "radius=${radiusKm}km (tier-based)"
            )

            // About 111 km per degree of latitude, so a 25 km locality radius gives about 0.225°
            // north and south.
            val latDelta = radiusKm / 111.0
            // One degree of longitude shrinks by cos(lat). At 60° latitude a 25 km radius gives 25
            // / (111 * 0.5) ≈ 0.45° of longitude against 0.225° of latitude. The 1e-10 floor keeps
            // a pole from dividing by zero; the result is then clamped to ±180 below.
            val lngDelta = radiusKm / (111.0 * cos(Math.toRadians(centerLat)).coerceAtLeast(1e-10))

            // Each edge is clamped separately. Near the antimeridian the box is cut at ±180 and
            // never wraps around.
            QCL_LocationBounds(
                minLat = (centerLat - latDelta).coerceAtLeast(-90.0),
                maxLat = (centerLat + latDelta).coerceAtMost(90.0),
                minLng = (centerLng - lngDelta).coerceAtLeast(-180.0),
                maxLng = (centerLng + lngDelta).coerceAtMost(180.0),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.log("resolve failed for '$locationName': $e")
            null
        }
    }

    // ------------------------------------------------------------------
    // Geocoder internals
    // ------------------------------------------------------------------

    /**
     * Perform a forward-geocoding lookup and return all matching [Address] objects.
     *
     * On Android 33+ uses the async `getFromLocationName(name, maxResults, callback)`;
     * on older SDKs uses the blocking `getFromLocationName(name, maxResults)` on
     * [kotlinx.coroutines.Dispatchers.IO].
     */
    private suspend fun geocodeLocationName(
        locationName: String,
        maxResults: Int = GEOCODER_MAX_RESULTS,
    ): List<Address>? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val deferred = CompletableDeferred<List<Address>>()
            // The callback is only invoked on success, so without the timeout below a geocoder
            // error would leave this suspended forever.
            geocoder.getFromLocationName(locationName, maxResults) { results ->
                deferred.complete(results)
            }
            return withTimeoutOrNull(GEOCODER_TIMEOUT_MS) {
                deferred.await()
            }.also {
                // On timeout the callback may still fire later; cancelling first makes that late
                // complete() a no-op instead of resolving an orphaned deferred.
                if (it == null) deferred.cancel()
            }
        } else {
            // The blocking overload can do network I/O, so it runs on the IO dispatcher and stays
            // off the caller's thread.
            @Suppress("DEPRECATION")
            return withContext(Dispatchers.IO) {
                geocoder.getFromLocationName(locationName, maxResults)
            }
        }
    }

    // ------------------------------------------------------------------
    // Spread detection: when multiple distinct results are scattered,
    // compute bounds from the spread rather than using a typical fixed radius
    // ------------------------------------------------------------------

    /**
     * When multiple geocode results are spread apart (not clustered around one point),
     * compute a bounding box that covers all results plus a margin.
     *
     * A large lat/lng spread means the geocoder is offering alternatives for an
     * ambiguous location name (e.g., "Springfield" → Illinois, Massachusetts, etc.).
     * We use all results to compute the bounding box, then add a margin of 30% of
     * the hierarchy-based radius estimate for the first result, at least
     * [RADIUS_MIN_PADDING_KM].
     *
     * @return A bounding box covering the spread, or `null` if results are too close
     *         to treat as scattered (delegates to the normal radius inference path).
     */
    private fun computeSpreadBounds(
        addresses: List<Address>,
        locationName: String,
    ): QCL_LocationBounds? {
        val lats = addresses.map { it.latitude }
        val lngs = addresses.map { it.longitude }

        // The list here holds at least two entries, so max() and min() never throw on an empty
        // list.
        val spreadLatRaw = lats.max() - lats.min()
        val spreadLngRaw = lngs.max() - lngs.min()

        // Longitude is scaled at the midpoint latitude of the results, so spreads that cross many
        // latitudes are only roughly converted to km.
        val cosCenterLat = cos(Math.toRadians((lats.min() + lats.max()) / 2.0))
            .coerceAtLeast(1e-10)
        val spreadLatKm = spreadLatRaw * 111.0
        val spreadLngKm = spreadLngRaw * 111.0 * cosCenterLat

        // Both axes must be under 1 km to count as one clustered place; a large spread on either
        // axis makes the results cover all points.
        if (spreadLatKm < 1.0 && spreadLngKm < 1.0) {
            // Results are very close — continue with the normal radius inference path.
            return null
        }

        // Use hierarchy-based radius estimate for the first result as padding
        val firstAddr = addresses[0]
        // The padding is 30% of the first result's tier radius, floored at 5 km. A locality gives
        // max(5, 7.5) = 7.5 km; a thoroughfare gives max(5, 0.9) = 5 km.
        val paddingKm = max(RADIUS_MIN_PADDING_KM, inferRadiusFromAddress(firstAddr) * 0.3)

        val bbox = QCL_LocationBounds(
            minLat = (lats.min() - paddingKm / 111.0).coerceAtLeast(-90.0),
            maxLat = (lats.max() + paddingKm / 111.0).coerceAtMost(90.0),
            minLng = (lngs.min() - paddingKm / (111.0 * cosCenterLat)).coerceAtLeast(-180.0),
            maxLng = (lngs.max() + paddingKm / (111.0 * cosCenterLat)).coerceAtMost(180.0),
        )

        DebugLog.log(
            "resolve: '$locationName' → spread ${addresses.size} results, " +
            "latSpread=${"%.1f".format(spreadLatKm)}km, " +
            "lngSpread=${"%.1f".format(spreadLngKm)}km, " +
            "padding=${"%.1f".format(paddingKm)}km"
        )
        return bbox
    }

    // ------------------------------------------------------------------
    // Radius inference: derive place radius from geocode hierarchy tier
    // ------------------------------------------------------------------

    /**
     * Infer the place radius from the [Address] metadata hierarchy.
     *
     * We rely only on OS-provided geocode fields. The returned radius
     * is treated as a place-size hint.
     *
     * @param addr The first [Address] result from [Geocoder.getFromLocationName].
     * @return The inferred place radius in km.
     */
    private fun inferRadiusFromAddress(addr: Address): Double {
        // Check from most specific to least specific.
        return when {
            // Feature-level: airports, hospitals, parks, attractions, etc.
            addr.featureName != null &&
                addr.featureName != addr.locality &&
                addr.featureName != addr.adminArea &&
                addr.featureName != addr.countryName &&
                addr.thoroughfare != null -> RADIUS_FEATURE_KM

            // Order matters: the first non-null field, from finest to coarsest, decides the tier.
            addr.thoroughfare != null -> RADIUS_THOROUGHFARE_KM
            addr.subLocality != null -> RADIUS_SUB_LOCALITY_KM
            addr.locality != null -> RADIUS_LOCALITY_KM
            addr.subAdminArea != null -> RADIUS_SUB_ADMIN_AREA_KM
            // If no field at all is set, the code falls to the else branch, which uses the
            // admin-area radius rather than the country radius.
            addr.adminArea != null -> RADIUS_ADMIN_AREA_KM
            // Only countryName is available: use a large country-sized radius.
            addr.countryName != null -> RADIUS_COUNTRY_KM
            else -> RADIUS_ADMIN_AREA_KM
        }
    }

    // ------------------------------------------------------------------
    // Country-level detection
    // ------------------------------------------------------------------

    /**
     * Whether the geocode result represents a country-level placeholder.
     *
     * Returns `true` when countryName is present and no lower-level fields
     * (adminArea, subAdminArea, locality, subLocality, thoroughfare) are set.
     */
    private fun isCountryLevel(addr: Address): Boolean =
        addr.countryName != null &&
            addr.adminArea == null && addr.subAdminArea == null &&
            addr.locality == null && addr.subLocality == null &&
            addr.thoroughfare == null
}
