/*
 * Lists mobile network generations from newest to oldest, each with a label, a technology name and
 * the network type names it covers; 2G is the only one covering two types.
 */
package app.mapsearch.model;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkGeneration{
   G5("5G", "NR", CollectionsKt.listOf("NR")),
   G4("4G", "LTE", CollectionsKt.listOf("LTE")),
   G3("3G", "UMTS", CollectionsKt.listOf("UMTS")),
   G2("2G", "GSM/CDMA", CollectionsKt.listOf(new String[]{"GSM", "CDMA"}));
   
   NetworkGeneration(String displayName, String technology, List networkTypes) {
      this.displayName = displayName;
      this.technology = technology;
      this.networkTypes = networkTypes;
   }

   public final String getDisplayName() {
      return this.displayName;
   }

   public final List getNetworkTypes() {
      return this.networkTypes;
   }

   public static EnumEntries<NetworkGeneration> getEntries() {
      return entries;
   }

   private final String displayName;
   private final List networkTypes;
   /**
    * Built once from values() at class initialisation, so getEntries keeps declaration order, G5
    * first, without copying the array on each call.
    */
   private static final EnumEntries<NetworkGeneration> entries = EnumEntriesKt.enumEntries(values());
   
   public final String getTechnology(){
   	return technology;
   }
   
   private final String technology;
}
