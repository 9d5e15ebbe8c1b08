package app.mapsearch.model;

import java.util.List;

import pl.w_2;

public enum NetworkGeneration{
   G5("5G", "NR", w_2.e("NR")),
   G4("4G", "LTE", w_2.e("LTE")),
   G3("3G", "UMTS", w_2.e("UMTS")),
   /**
    * 2G is the only generation that maps to two network types.
    */
   G2("2G", "GSM/CDMA", w_2.n(new String[]{"GSM", "CDMA"}));
   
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

   public static vl.a_2 getEntries() {
      return entries;
   }

   private final String displayName;
   private final List networkTypes;
   /**
    * Built once at class load from values(), which returns constants in declaration order, G5
    * first.
    */
   private static final vl.a_2 entries = vl.b_2.a(values());
   
   public final String getTechnology(){
   	return technology;
   }
   
   private final String technology;
}
