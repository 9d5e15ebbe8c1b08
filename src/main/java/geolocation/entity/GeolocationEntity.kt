/*
 * Loads a geolocation cell with its status and location rows; Room fills each relation by matching
 * the cell's _id to geolocation_cell_id in the related table.
 */
package geolocation.entity

import androidx.room.Embedded
import androidx.room.Relation
import geolocation.GeolocationCellEntity
import geolocation.GeolocationLocationEntity
import geolocation.GeolocationStatusEntity

/**
 * Either relation is null when no related row exists.
 */
data class GeolocationEntity(
    @Embedded val cell: GeolocationCellEntity,
    @Relation(parentColumn = "_id", entityColumn = "geolocation_cell_id") val status: GeolocationStatusEntity?,
    @Relation(parentColumn = "_id", entityColumn = "geolocation_cell_id") val location: GeolocationLocationEntity?
)
