/*
 * Two promotion actions, each carrying the string that getValue returns; for example, CTA_CLICK
 * yields cta_click.
 */
package app.promotion;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromoAction {

  CLOSE_BUTTON("close_button"),
  CTA_CLICK("cta_click");

  private static final EnumEntries<PromoAction> lookup = EnumEntriesKt.enumEntries(values());

  private final String value;

  private PromoAction(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
