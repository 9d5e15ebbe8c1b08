/*
 * Singleton that takes the r_2 lambda from TextFieldPreferenceComposables once, at class load, and
 * returns that same object from getDefaultStyle.
 */
package app.preference.ui;

import dm.r_2;

public final class StyleHolder {
    public static final StyleHolder instance = new StyleHolder();
    private static final r_2 defaultStyle = TextFieldPreferenceComposables.instance.getTextFieldLambda();

    private StyleHolder() {
    }

    public final r_2 getDefaultStyle() {
        return defaultStyle;
    }
}
