/*
 * Room row for the cell_log table: one row per referenced cell, with optional dbm and ta values.
 * Deleting the CellEntity row deletes these rows, and cell_id is indexed.
 */
package app.logdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.entity.CellEntity

@Entity(
    tableName = "cell_log",
    foreignKeys = [ForeignKey(CellEntity::class, ["_id"], ["cell_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("cell_id", name = "idx_cell_log__cell_id")],
)
data class PelvaRaEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long, @ColumnInfo(name = "cell_id") val cellId: Long, val dbm: Int?, val ta: Int?
)
