package app.changes

import app.cellchange.CellChange.ChangeType

/**
 * Converts change types to and from their ordinal.
 */
object ChangeTypes {
  @JvmStatic
  fun ordinalOf(changeType: ChangeType): Int = changeType.ordinal

  /**
   * Reverses ordinalOf and throws for an index outside the range of entries.
   */
  fun changeTypeAt(index: Int): ChangeType = ChangeType.entries.toTypedArray()[index]
}
