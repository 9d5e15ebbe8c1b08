/*
 * Holds a single public, mutable tag string with the same literal as PromoLogTags.tag.
 */
package app.promotion;

public abstract class PromoTrackingTags {

  public static String tag = "kh.m";
}
