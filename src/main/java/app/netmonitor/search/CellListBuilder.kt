/*
 * Turns search results into map models: networks with their cells become cell markers, documents
 * become document markers, and networks become list entries. buildCells is the entry point for
 * cells. It drops hidden networks and unselected radio types, then works out a convex hull for
 * each base shared by several cell positions. It then calls buildCell for each remaining cell,
 * which joins describeCell, describeNetwork and buildCoverage. A hull, when present, replaces the
 * range circle in both the snippet and the extra data. The class holds no state between calls.
 */
package app.netmonitor.search

import api.docs.model.Document
import app.ads.ChannelUtils
import app.map.CellInfo2
import app.map3.ConvexHull
import app.mapsearch.model.CellMarkerUiModel
import app.mapsearch.model.DocumentMarkerUiModel
import app.mapsearch.model.MapSearchNetworkUiModel
import app.quadano.UnitsOfMeasurement
import com.dalvavel.netmonitor.ui.map.search.model.SupportedCountry
import geo.LatLng2
import kotlinx.serialization.json.jsonPrimitive
import search.model.Cell
import search.model.Network

class CellListBuilder {
    /**
     * points is the hull for the cell's base, or an empty list when the cell shares no base with
     * other positions in the same network.
     */
    private fun buildCell(
        network: Network,
        cell: Cell,
        points: List<LatLng2>,
        units: UnitsOfMeasurement
    ): CellMarkerUiModel {
        val title = describeCell(cell)
        val snippet = describeNetwork(network, cell, points, units)

        val position = LatLng2(cell.lat, cell.lon)
        val extraData = buildCoverage(cell.range.toDouble(), position, points)

        return CellMarkerUiModel(
            position = position,
            title = title,
            snippet = snippet,
            extraData = extraData,
            iconData = CellMarkerUiModel.IconData(cell.radio)
        )
    }

    private fun buildCoverage(
        range: Double,
        position: LatLng2,
        points: List<LatLng2>,
    ): CellMarkerUiModel.CellExtraData? {
        // A circle is drawn only without a hull and with a positive range: a range of 500 with no
        // points gives radius 500, while a range of 0 gives no circle.
        val coverage = if (points.isEmpty() && range > 0) {
            CellInfo2(
                radius = range,
                center = position
            )
        } else {
            null
        }

        // Null only when there is neither hull nor circle; with hull points, the extra data
        // carries the points and a null accuracy.
        return if (points.isEmpty() && coverage == null) {
            null
        } else {
            CellMarkerUiModel.CellExtraData(
                accuracy = coverage,
                points = points
            )
        }
    }

    private fun describeNetwork(
        network: Network,
        cell: Cell,
        points: List<LatLng2>,
        units: UnitsOfMeasurement
    ): String {
        return buildList {
            // A missing or empty name falls back to the codes joined by a space, so mcc 250 and
            // mnc 1 give "250 1".
            val networkLabel = if (network.name.isNullOrEmpty()) {
                "${network.mcc} ${network.mnc}"
            } else {
                network.name
            }
            add(networkLabel)

            // The radius text uses the same condition as buildCoverage, so it appears only when a
            // circle is drawn; the parts are joined with " - ".
            if (points.isEmpty()) {
                cell.range.toFloat().takeIf { it > 0f }?.let { range ->
                    val stringValue = ChannelUtils.distanceFromMeters(units, range)
                    add("$stringValue ${units.abbreviation} radius")
                }
            }
        }.joinToString(separator = " - ")
    }

    private fun describeCell(cell: Cell): String {
        val cellId = buildList {
            // An empty radio is left out, so the title then starts with the area part.
            if (cell.radio.isNotEmpty()) {
                add(cell.radio)
            }

            // With a cellId, base and sector are joined by "." for GSM and UMTS and by ":"
            // otherwise, so base 1234 and sector 2 on LTE give "1234:2"; without one, cid is used.
            val cellValue = cell.cellId?.run {
                val separator = if (cell.radio == "GSM" || cell.radio == "UMTS") {
                    "."
                } else {
                    ":"
                }
                "$base$separator$sector"
            } ?: cell.cid.toString()

            // A full title reads like "LTE | Area: 77 | Cell ID: 1234:2".
            add("Area: ${cell.lac} | Cell ID: $cellValue")
        }.joinToString(separator = " | ")

        return cellId
    }

    fun buildCells(
        networks: List<Network>,
        hiddenNetworkKeys: List<String>,
        selectedRadioTypes: List<String>,
        unitsOfMeasurement: UnitsOfMeasurement
    ): List<CellMarkerUiModel> {
        return networks.flatMap { network ->
            if ("${network.mcc};${network.mnc}" in hiddenNetworkKeys) {
                return@flatMap emptyList()
            }

            // An empty selection means no radio filter, so every cell of the network is kept.
            val filteredCells = if (selectedRadioTypes.isEmpty()) {
                network.cells
            } else {
                network.cells.filter { it.radio in selectedRadioTypes }
            }

            // Only cells with a cellId give a (base, position) pair; others are never grouped and
            // get no hull.
            val banners = buildList {
                filteredCells.forEach { cell ->
                    val banner = cell.cellId?.base
                    if (banner != null) {
                        val item = banner to LatLng2(
                            latitude = cell.lat,
                            longitude = cell.lon
                        )
                        add(item)
                    }
                }
            }
            // A base seen at more than one cell position gets the convex hull of those positions
            val convexBanners = banners.groupBy({ it.first }, { it.second })
                .filter { it.value.size > 1 }
                .mapValues { ConvexHull.convexHull(it.value) }
            // Hulls are built per network, so the same base in two networks is never merged; a
            // base with only one position was filtered out and so gets an empty list.
            filteredCells.map { cell ->
                val banner = cell.cellId?.base
                val hull = convexBanners[banner].orEmpty()
                buildCell(network, cell, hull, unitsOfMeasurement)
            }
        }
    }

    fun parseDocument(document: Document): DocumentMarkerUiModel {
        val extensions = document.extensions.orEmpty()
        // Operators are joined with " | " to form the title.
        val title = document.operators.joinToString(" | ")
        val position = LatLng2(document.lat, document.lon)

        // Only documents for RU read a snippet and a link from the extensions; other documents get
        // neither. Missing extensions or keys leave the snippet or extra data null.
        val marker = if (SupportedCountry.fromCode(document.country) == SupportedCountry.RU) {
            val snippet = extensions["reportNumberAndDate"]?.jsonPrimitive?.content
            val url = extensions["url"]?.jsonPrimitive?.content
            val extraData = url?.let { DocumentMarkerUiModel.UrlExtraData(it) }
            DocumentMarkerUiModel(
                position = position,
                title = title,
                snippet = snippet,
                extraData = extraData
            )
        } else {
            DocumentMarkerUiModel(
                position = position,
                title = title,
                snippet = null,
                extraData = null
            )
        }

        return marker
    }

    /**
     * state becomes isVisible, and cellCount counts all the network's cells, with no radio filter
     * applied.
     */
    fun toNetwork(network: Network, state: Boolean) =
        MapSearchNetworkUiModel(
            isVisible = state,
            mcc = network.mcc,
            mnc = network.mnc,
            name = network.name,
            country = network.country,
            cellCount = network.cells.size
        )

}
