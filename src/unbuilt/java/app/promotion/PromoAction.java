package app.promotion;

import app.collections.EntryList;
import app.collections.EnumLists;

public enum PromoAction {

  /**
   * Each constant carries the lowercase string returned by getValue().
   */
  CLOSE_BUTTON("close_button"),
  CTA_CLICK("cta_click");

  private static final EntryList lookup = EnumLists.of(values());

  private final String value;

  private PromoAction(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
