package app.changes

import androidx.room.TypeConverter
import app.logdb.CellChange.ChangeType

/**
 * Converts change types to and from their ordinal.
 */
object ChangeTypes {
  @TypeConverter
  @JvmStatic
  fun ordinalOf(changeType: ChangeType): Int = changeType.ordinal

  /**
   * Reverses ordinalOf and throws for an index outside the range of entries.
   */
  @TypeConverter
  @JvmStatic
  fun changeTypeAt(index: Int): ChangeType = ChangeType.entries.toTypedArray()[index]
}
