package app.changes

import androidx.room.TypeConverter

/**
 * Stores a band list as comma-separated text; an empty list is stored as NULL.
 */
class BandListConverter {
    @TypeConverter
    fun encode(bands: List<Int>?): String? = bands?.takeIf { it.isNotEmpty() }?.joinToString(",")

    @TypeConverter
    fun decode(text: String?): List<Int> = text?.split(',')?.map { it.toInt() } ?: emptyList()
}
