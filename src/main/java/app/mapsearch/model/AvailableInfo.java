/*
 * Immutable pair of flags telling whether search by location and document fetching are available,
 * with value-based equality, hashing and a text form.
 */
package app.mapsearch.model;

public final class AvailableInfo {
   public AvailableInfo(boolean isSearchByLocationAvailable, boolean isGetDocsAvailable) {
      this.searchByLocationAvailable = isSearchByLocationAvailable;
      this.getDocsAvailable = isGetDocsAvailable;
   }

   public final boolean isSearchByLocationAvailable() {
      return this.searchByLocationAvailable;
   }

   public final boolean isGetDocsAvailable() {
      return this.getDocsAvailable;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof AvailableInfo)) {
            return false;
         } else {
            AvailableInfo that = (AvailableInfo)other;
            if (this.searchByLocationAvailable != that.searchByLocationAvailable) {
               return false;
            } else {

               return this.getDocsAvailable == that.getDocsAvailable;
            }
         }
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to 1231 *
      // 31 + 1237 = 39398 while (false, true) gives a different 39578.
      int result = Boolean.hashCode(this.searchByLocationAvailable);
      return result * 31 + Boolean.hashCode(this.getDocsAvailable);
   }

   public String toString() {
      return "Available(isSearchByLocationAvailable=" + this.searchByLocationAvailable + ", isGetDocsAvailable=" + this.getDocsAvailable + ")";
   }

   /**
    * Declared after the methods, but set only in the constructor and never changed afterwards.
    */
   private final boolean searchByLocationAvailable;
   private final boolean getDocsAvailable;
}
