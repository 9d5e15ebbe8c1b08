/*
 * Holds a single public, mutable tag string, set to the same literal as PromoTrackingTags.tag.
 */
package app.promotion;

public abstract class PromoLogTags {

  public static String tag = "kh.m";
}
