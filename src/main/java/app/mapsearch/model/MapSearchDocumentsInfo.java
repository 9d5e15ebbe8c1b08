/*
 * Immutable pair of a visibility flag and a document count that is replaced rather than changed:
 * copy builds a fresh instance, and copy$default lets a caller override only some fields by
 * passing a bit mask. Equality and hashing use both fields.
 */
package app.mapsearch.model;

public final class MapSearchDocumentsInfo {
   public MapSearchDocumentsInfo(boolean isVisible, int count) {
      this.visible = isVisible;
      this.count = count;
   }

   // Bit 0 of mask keeps the current visibility, bit 1 keeps the current count.
   public static MapSearchDocumentsInfo copy$default(MapSearchDocumentsInfo info, boolean visible, int count, int mask, Object unused) {
      // Each set bit swaps the passed argument for the field of info; with info (true, 5) and mask
      // 2, passing visible false gives (false, 5), and mask 3 returns a copy equal to info.
      return info.copy((mask & 1) != 0 ? info.visible : visible, (mask & 2) != 0 ? info.count : count);
   }

   public final boolean isVisible() {
      return this.visible;
   }

   public final int getCount() {
      return this.count;
   }

   public final MapSearchDocumentsInfo copy(boolean visible, int count) {
      return new MapSearchDocumentsInfo(visible, count);
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof MapSearchDocumentsInfo)) {
            return false;
         } else {
            MapSearchDocumentsInfo that = (MapSearchDocumentsInfo)other;
            if (this.visible != that.visible) {
               return false;
            } else {

               return this.count == that.count;
            }
         }
      } else {
         return true;
      }
   }

   public int hashCode() {
      int result = Boolean.hashCode(this.visible);
      // For (true, 5) this gives 1231 * 31 + 5 = 38166.
      return result * 31 + this.count;
   }

   public String toString() {
      return "MapSearchDocumentsInfoUiModel(isVisible=" + this.visible + ", count=" + this.count + ")";
   }

   private final boolean visible;
   private final int count;
}
