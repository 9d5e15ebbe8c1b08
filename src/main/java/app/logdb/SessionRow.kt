/*
 * Maps the Room table "session", one row per session with its start and end timestamps.
 */
package app.logdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on end_timestamp serves queries that sort or filter by end time, and both timestamp
 * columns default to 0 in the schema.
 */
@Entity(tableName = "session", indices = [Index("end_timestamp", name = "sort_end_timestamp")])
data class SessionRow(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "start_timestamp", defaultValue = "0") val startTime: Long,
    @ColumnInfo(name = "end_timestamp", defaultValue = "0") val endTime: Long,
)
