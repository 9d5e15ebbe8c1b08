/*
 * Draws and tracks the map overlays for cells, documents, the user's location and the selected
 * cell on a MapController. It keeps a handle to each drawn shape, so later calls move or restyle
 * that shape instead of adding a second one. Cell markers are synced incrementally:
 * refreshCellMarkers computes a diff against cellMarkerMap on the default dispatcher, then applies
 * additions, in-place updates and removals on the caller's context. Rendered cell icons are cached
 * in an LRU keyed by icon key. Selecting a marker reads its tag to draw the primary circle,
 * secondary circle and convex-hull outline; with a null controller, map calls are skipped but
 * handles are still cleared.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.os.SystemClock
import androidx.annotation.DrawableRes
import androidx.collection.LruCache
import app.ads.ChannelUtils
import app.ads.locationToLatLng
import com.dalvavel.netmonitor.R
import geo.LatLng2
import geo.MapCoordinate
import geo.MarkerAnchor
import logging.Logger
import app.map3.Circle
import app.map3.ConvexHull
import app.map3.MapController
import app.map3.Marker
import app.map3.Polyline
import app.mapsearch.model.CellMarkerUiModel
import app.mapsearch.model.DocumentMarkerUiModel
import coroutines.DefaultDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Singleton
class CellOverlay @Inject constructor(
    @ApplicationContext private val context: Context,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) {
    companion object {
        /**
         * Fill and stroke colours for the selected cell's circle and hull outline, and for the
         * location accuracy circle; the secondary cell circle uses one colour and no stroke.
         */
        private val PRIMARY_CELL_FILL = Color.parseColor("#66000000")
        private val PRIMARY_CELL_STROKE = Color.parseColor("#1a000000")
        private val ACCURACY_FILL = Color.parseColor("#663478F5")
        private val ACCURACY_STROKE = Color.parseColor("#1a3478F5")
        private val SECONDARY_CELL_COLOR = Color.parseColor("#66d32f2f")
    }

    /**
     * Handles for the selection overlays; null means not drawn, which tells each update method to
     * add the shape rather than move it.
     */
    private var primaryCellMarker: Circle? = null
    private var secondaryCellMarker: Circle? = null
    private var cellPolyline: Polyline? = null

    private var locationMarker: Marker? = null
    private var accuracyCircle: Circle? = null
    /**
     * Single marker for the user's position, swapped between an arrow icon and a dot icon rather
     * than recreated.
     */
    private var directionMarker: Marker? = null

    /**
     * Marker whose tag drives the selection overlays; cleared by reset and deselectMarker.
     */
    private var selectedMarker: Marker? = null

    /**
     * Keyed by CellItem.key, each Banner pairs the last item applied with its marker;
     * calculateDiff compares new items against these stored ones.
     */
    private val cellMarkerMap = mutableMapOf<String, Banner>()

    // Entries are measured in kilobytes
    private class BitmapCache(size: Int) : LruCache<CellItem.CellIconKey, Bitmap>(size) {
        // Integer division, so a bitmap under 1024 bytes counts as 0 toward the limit.
        override fun sizeOf(key: CellItem.CellIconKey, bitmap: Bitmap): Int {
            return bitmap.byteCount / 1024
        }
    }

    // A sixteenth of the maximum heap, in kilobytes
    private val cacheSize = ((Runtime.getRuntime().maxMemory() / 1024).toInt()) / 16
    /**
     * With a 256 MB max heap, 262144 KB / 16 gives a 16384 KB budget; a 100x100 ARGB_8888 icon
     * (40000 bytes) costs 39 KB of it.
     */
    private val bitmapCache = BitmapCache(cacheSize)
    /**
     * Built on the first cache miss, so no renderer exists until a cell icon is actually needed.
     */
    private val renderer by lazy { createRenderer() }

    /**
     * Markers added by showCellIcons and showDocumentMarkers, kept so the next show or reset can
     * clear them.
     */
    private val cellMarkers = ArrayList<Marker>()
    private val documentMarkers = ArrayList<Marker>()

    /**
     * Timings are logged for both phases; the diff reads cellMarkerMap off the caller's thread,
     * while applyDiff runs back on the caller's context after withContext returns.
     */
    suspend fun refreshCellMarkers(mapView: MapController?, cells: List<CellItem>) {
        val calcStartTime = SystemClock.uptimeMillis()
        val diffResult = withContext(defaultDispatcher) { calculateDiff(cells) }
        Logger.log("calculateDiff: TIME: ${SystemClock.uptimeMillis() - calcStartTime}ms, itemsToAdd: ${diffResult.itemsToAdd.size}, itemsToUpdate=${diffResult.itemsToUpdate.size}, keysToRemove=${diffResult.keysToRemove.size}")
        val startTime = SystemClock.uptimeMillis()
        applyDiff(mapView, diffResult)
        Logger.log("updateCellMarkers: TIME: ${SystemClock.uptimeMillis() - startTime}ms")
        mapView?.invalidate()
    }

    private fun createRenderer(): CellIconRenderer {
        return CellIconRenderer(context)
    }

    private fun onCleared(mapView: MapController?) {

    }

    /**
     * Replaces every document marker: clears the old set first, then adds one marker per document,
     * all sharing one icon loader.
     */
    fun showDocumentMarkers(mapView: MapController?, documents: List<DocumentMarkerUiModel>) {
        clearDocumentMarkers(mapView)
        documents.forEach { doc ->
            val addedMarker = mapView?.addMarker(
                doc.position,
                doc.title,
                doc.snippet,
                ::loadDocumentBitmap,
                MarkerAnchor(0.5f, 0.91666666666667f),
                null,
                null,
                null,
                doc.extraData,
            )
            // The controller may return no marker (or be null); such documents are simply not
            // tracked.
            if (addedMarker != null) {
                documentMarkers.add(addedMarker)
            }
        }
        mapView?.invalidate()
    }

    /**
     * Same replace-all pattern as showDocumentMarkers, but each marker's icon depends on the
     * cell's radio type.
     */
    fun showCellIcons(mapView: MapController?, cells: List<CellMarkerUiModel>) {
        clearCellIconMarkers(mapView)
        cells.forEach { cell ->
            val addedMarker = mapView?.addMarker(
                cell.position,
                cell.title,
                cell.snippet,
                { loadCellIcon(cell) },
                MarkerAnchor(0.5f, 0.8644067796610169f),
                null,
                null,
                null,
                cell.extraData,
            )
            if (addedMarker != null) {
                cellMarkers.add(addedMarker)
            }
        }
        mapView?.invalidate()
    }

    /**
     * GSM and CDMA share the 2G icon, and any unlisted radio string gets the default tower; the
     * resource is decoded on every call and is not cached.
     */
    private fun loadCellIcon(cell: CellMarkerUiModel): Bitmap {
        @DrawableRes val id: Int =
            when (cell.iconData.radio) {
                "GSM" -> R.drawable.ic_radio_tower_2g
                "CDMA" -> R.drawable.ic_radio_tower_2g
                "UMTS" -> R.drawable.ic_radio_tower_3g
                "LTE" -> R.drawable.ic_radio_tower_4g
                "NR" -> R.drawable.ic_radio_tower_5g
                else -> R.drawable.ic_radio_tower_default
            }

        return BitmapFactory.decodeResource(context.resources, id)
    }

    private fun loadDocumentBitmap(): Bitmap {
        return BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_done_grey_24dp_fg
        )
    }

    private fun loadBearingArrow(): Bitmap {
        return BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_direction_arrow
        )
    }

    private fun loadLocationDot(): Bitmap {
        return BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_location_dot
        )
    }

    /**
     * Pairs the item last applied to a marker with that marker, so later diffs can compare old and
     * new values field by field.
     */
    private class Banner(
        val item: CellItem,
        val marker: Marker,
    )

    /**
     * Both loaders go through getCellBitmap, so adds and icon updates share the cache.
     */
    private fun loadCellBitmap(cell: CellItem): Bitmap {
        return getCellBitmap(cell.iconKey)
    }

    private fun loadCellBitmapForUpdate(cell: CellItem): Bitmap {
        return getCellBitmap(cell.iconKey)
    }

    fun onBoundsChanged(mapView: MapController?, bounds: MapCoordinate): Boolean {
        return false
    }

    /**
     * The accuracy circle is created on the first fix that has accuracy, then moved and resized on
     * later fixes; a fix without accuracy removes it.
     */
    fun updateMyLocation(mapView: MapController?, myLocation: Location) {
        if (myLocation.hasAccuracy())
            if (accuracyCircle == null)
                accuracyCircle = mapView?.addCircle(
                    myLocation.locationToLatLng(),
                    myLocation.accuracy.toDouble(),
                    ACCURACY_FILL,
                    ChannelUtils.dpToPx(context, 1f),
                    ACCURACY_STROKE,
                    1f,
                )
            else
                accuracyCircle?.setCenterAndRadius(
                    myLocation.locationToLatLng(),
                    myLocation.accuracy.toDouble()
                )
        else
            removeAccuracyCircle(mapView)

        // Without a bearing, updateDirectionMarker switches to the dot icon with rotation 0.
        val bearing = if (myLocation.hasBearing()) myLocation.bearing else null
        updateDirectionMarker(mapView, myLocation.locationToLatLng(), bearing)
        mapView?.invalidate()
    }

    /**
     * The handle is reset even when mapView is null, so the next fix with accuracy creates a fresh
     * circle.
     */
    private fun removeAccuracyCircle(mapView: MapController?) {
        if (accuracyCircle != null)
            mapView?.removeCircle(accuracyCircle!!)
        accuracyCircle = null
    }

    private fun removeDirectionMarker(mapView: MapController?) {
        if (directionMarker != null)
            mapView?.removeMarker(directionMarker!!)
        directionMarker = null
    }

    private fun updateDirectionMarker(
        mapView: MapController?,
        pos: LatLng2?,
        bearing: Float?,
    ) {
        // A bearing of 0 still counts as present and shows the arrow, because only null selects
        // the dot.
        val icon = if (bearing != null) ::loadBearingArrow else ::loadLocationDot
        val anchor = MarkerAnchor(0.5f, 0.5f)
        // First call adds the marker; later calls reset position, icon, anchor and rotation on the
        // same marker.
        if (directionMarker == null)
            directionMarker =
                mapView?.addMarker(
                    pos,
                    null,
                    null,
                    icon,
                    anchor,
                    bearing ?: 0f,
                    1f,
                    true,
                    null,
                )
        else {
            directionMarker!!.setPosition(pos)
            directionMarker!!.setIcon(icon)
            directionMarker!!.setAnchor(anchor)
            directionMarker!!.setRotation(bearing ?: 0f)
        }
    }

    /**
     * A null primary removes the circle; otherwise the circle is added once and then moved and
     * resized.
     */
    private fun updatePrimaryCellMarker(mapView: MapController?, primary: CellInfo2?) {
        if (primary != null) {
            if (primaryCellMarker == null) {
                primaryCellMarker = mapView?.addCircle(
                    primary.center,
                    primary.radius,
                    PRIMARY_CELL_FILL,
                    null,
                    PRIMARY_CELL_STROKE,
                    null,
                )
            } else
                primaryCellMarker?.setCenterAndRadius(
                    primary.center,
                    primary.radius
                )
        } else {
            removePrimaryCellMarker(mapView)
        }
    }

    private fun removePrimaryCellMarker(mapView: MapController?) {
        primaryCellMarker?.also { mapView?.removeCircle(it) }
        primaryCellMarker = null
    }

    /**
     * Draws the convex hull of the points rather than the raw points; for example, a square's four
     * corners plus its centre give the four-corner outline. An empty list removes the outline.
     */
    private fun updateCellPolyline(mapView: MapController?, cellPolygonPoints: List<LatLng2>) {
        if (cellPolygonPoints.isNotEmpty()) {
            val convexHullPoints = ConvexHull.convexHull(cellPolygonPoints)
            if (cellPolyline == null) {
                cellPolyline = mapView?.addPolyline(
                    convexHullPoints,
                    PRIMARY_CELL_FILL,
                    null,
                    PRIMARY_CELL_STROKE,
                )
            } else {
                cellPolyline?.setPoints(convexHullPoints)
            }
        } else {
            removeCellPolyline(mapView)
        }
    }

    private fun removeCellPolyline(mapView: MapController?) {
        cellPolyline?.also { mapView?.removePolyline(it) }
        cellPolyline = null
    }

    private fun removeSecondaryCellMarker(mapView: MapController?) {
        secondaryCellMarker?.also { mapView?.removeCircle(it) }
        secondaryCellMarker = null
    }

    /**
     * Same add-once, move-later pattern as the primary circle.
     */
    private fun updateSecondaryCellMarker(mapView: MapController?, secondary: CellInfo2?) {
        if (secondary != null) {
            if (secondaryCellMarker == null) {
                secondaryCellMarker = mapView?.addCircle(
                    secondary.center,
                    secondary.radius,
                    SECONDARY_CELL_COLOR,
                    null,
                    null,
                    null,
                )
            } else {
                secondaryCellMarker?.setCenterAndRadius(
                    secondary.center,
                    secondary.radius
                )
            }
        } else {
            removeSecondaryCellMarker(mapView)
        }
    }

    /**
     * Clears the selection and every overlay this class tracks, so the singleton holds no stale
     * handles for the next map.
     */
    fun reset(mapView: MapController?) {
        selectedMarker = null
        clearSelection(mapView)
        removeLocationMarkers(mapView)
        onCleared(mapView)
        clearCellIconMarkers(mapView)
        clearDocumentMarkers(mapView)
        removeLocationMarker(mapView)
        removeCellMarkers(mapView)
    }

    /**
     * Removes the selection overlays but leaves selectedMarker as it is.
     */
    private fun clearSelection(mapView: MapController?) {
        removePrimaryCellMarker(mapView)
        removeSecondaryCellMarker(mapView)
        removeCellPolyline(mapView)
    }

    /**
     * Public so callers can drop the location overlays alone, for example when location updates
     * stop.
     */
    fun removeLocationMarkers(mapView: MapController?) {
        removeAccuracyCircle(mapView)
        removeDirectionMarker(mapView)
        mapView?.invalidate()
    }

    /**
     * Passes the tracked markers to the controller, then forgets them, so the next show call
     * starts from an empty list.
     */
    private fun clearCellIconMarkers(mapView: MapController?) {
        mapView?.setPolylinePoints(cellMarkers)
        cellMarkers.clear()
    }

    private fun clearDocumentMarkers(mapView: MapController?) {
        mapView?.setPolylinePoints(documentMarkers)
        documentMarkers.clear()
    }

    private fun removeLocationMarker(mapView: MapController?) {
        locationMarker?.also { mapView?.removeMarker(it) }
        locationMarker = null
    }

    /**
     * Output of calculateDiff: new items, changed items that already have markers, and keys whose
     * markers must go.
     */
    data class DiffResult(
        val itemsToAdd: List<CellItem>,
        val itemsToUpdate: List<CellItem>,
        val keysToRemove: Set<String>,
    )

    /**
     * Empties cellMarkerMap, so the next refresh treats every cell as new.
     */
    fun removeCellMarkers(mapView: MapController?) {
        mapView?.setPolylinePoints(cellMarkerMap.values.map { it.marker })
        cellMarkerMap.clear()

        mapView?.invalidate()
    }

    /**
     * Example: with keys A and B stored and incoming cells A (changed) and C, this gives toAdd
     * [C], toUpdate [A] and toRemove {B}.
     */
    private fun calculateDiff(cells: List<CellItem>): DiffResult {
        val toAdd = mutableListOf<CellItem>()
        val toUpdate = mutableListOf<CellItem>()
        // Starts with every stored key; each key seen in the new list is struck out, leaving only
        // stale keys.
        val toRemove = cellMarkerMap.keys.toMutableSet()

        cells.forEach { newItem ->
            val normalized = newItem.key
            val banner = cellMarkerMap[normalized]

            if (banner != null) {
                toRemove.remove(normalized) // still valid
                // Compared with equals, so an unchanged item gets no update work.
                if (newItem != banner.item) {
                    toUpdate.add(newItem)
                }
            } else {
                toAdd.add(newItem)
            }
        }

        return DiffResult(toAdd, toUpdate, toRemove)
    }

    /**
     * A miss renders the bitmap and stores it, which may evict the least recently used icons once
     * the kilobyte budget is exceeded.
     */
    private fun getCellBitmap(key: CellItem.CellIconKey): Bitmap {
        return bitmapCache.get(key) ?: run {
            val bitmap = renderer.render(key)
            bitmapCache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Order matters: new markers are added first, then existing ones are patched in place, then
     * stale keys are removed. Only cells for which the controller returned a marker are entered
     * into the map.
     */
    private fun applyDiff(mapView: MapController?, result: DiffResult) {
        //  CELLS ---------------
        result.itemsToAdd.forEach { cell ->
            val marker = mapView?.addMarker(
                cell.position,
                cell.title,
                cell.snippet,
                { loadCellBitmap(cell) },
                MarkerAnchor(0.5f, 0.45f),
                null,
                null,
                null,
                cell.tag,
            )
            if (marker != null) {
                cellMarkerMap[cell.key] = Banner(cell, marker)
            }
        }

        // Only fields that differ are pushed to the marker, which avoids needless repositioning
        // and icon reloads.
        result.itemsToUpdate.forEach { cell ->
            val banner: Banner? = cellMarkerMap[cell.key]
            if (banner != null) {
                val oldCell = banner.item
                val marker = banner.marker
                if (oldCell.position != cell.position)
                    marker.setPosition(cell.position)
                if (oldCell.title != cell.title)
                    marker.setTitle(cell.title)
                if (oldCell.snippet != cell.snippet)
                    marker.setSnippet(cell.snippet)
                // The icon is passed as a lambda, so the bitmap is fetched from the cache only
                // when the marker asks for it.
                if (oldCell.iconKey != cell.iconKey)
                    marker.setIcon { loadCellBitmapForUpdate(cell) }
                if (oldCell.tag != cell.tag) {
                    marker.tag = cell.tag
                    // A tag change on the selected marker redraws its selection overlays so they
                    // match the new data.
                    if (selectedMarker == marker)
                        updateSelectedMarker(mapView)
                }
                // Stores the new item so the next diff compares against what is now shown.
                cellMarkerMap[cell.key] = Banner(cell, marker)
            }
        }

        // remove returns null for a key that is already gone, so such a key is skipped.
        result.keysToRemove.forEach { key ->
            cellMarkerMap.remove(key)?.let {
                mapView?.removeMarker(it.marker)
            }
        }
    }

    /**
     * A null tag, or no selected marker, clears the selection overlays; a non-null tag is passed
     * to updateCellDetails.
     */
    private fun updateSelectedMarker(mapView: MapController?) {
        val marker = selectedMarker

        val tag = marker?.tag
        if (tag != null) {
            updateCellDetails(mapView, tag)
        } else {
            clearSelection(mapView)
        }
    }

    /**
     * CellUpdate draws all three overlays from its own data. CellExtraData draws its accuracy as
     * the primary circle and drops any secondary circle. A tag of any other type leaves the
     * current overlays unchanged.
     */
    private fun updateCellDetails(mapView: MapController?, it: Any) {
        when (it) {
            is CellItem.CellUpdate -> {
                updatePrimaryCellMarker(mapView, it.primary)
                updateSecondaryCellMarker(mapView, it.secondary)
                updateCellPolyline(mapView, it.polyline)
            }

            is CellMarkerUiModel.CellExtraData -> {
                updatePrimaryCellMarker(mapView, it.accuracy)
                removeSecondaryCellMarker(mapView)
                updateCellPolyline(mapView, it.points)
            }
        }
    }

    /**
     * Clearing selectedMarker first makes updateSelectedMarker take its null-tag branch and remove
     * the overlays.
     */
    fun deselectMarker(mapView: MapController?) {
        selectedMarker = null
        updateSelectedMarker(mapView)
    }

    /**
     * Stores the marker before updating, because updateSelectedMarker reads the tag from
     * selectedMarker.
     */
    fun selectMarker(mapView: MapController?, marker: Marker) {
        selectedMarker = marker
        updateSelectedMarker(mapView)
    }

    /**
     * An explicit marker takes precedence over the stored selection.
     */
    fun getSelectedDocumentId(markerParam: Marker?): String? {
        val marker = markerParam ?: selectedMarker
        val extraData = marker?.tag

        // Returns a value only when the tag is UrlExtraData; any other tag, including cell tags,
        // yields null.
        val id: String? = (extraData as? DocumentMarkerUiModel.UrlExtraData)?.url

        return id
    }
}
