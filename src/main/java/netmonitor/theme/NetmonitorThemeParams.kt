/*
 * Gathers the colours, text style, font family and elevations used by the netmonitor screens into
 * one value with hand-written equals, hashCode and toString, since it is a plain class and not a
 * data class. All three members walk the same 32 constructor properties in declaration order.
 * Adding, removing or renaming a property therefore means editing all three together. If one
 * member is missed, two instances that differ only in that property would still compare equal,
 * hash alike or print alike.
 */
package netmonitor.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp

/**
 * Holds one value per themed element. Equality covers every constructor property, including the
 * private valueLabelTextStyle, so two instances built from the same values compare equal. The
 * required bottomSheetScrimColor comes after bottomSheetElevation, which defaults to Dp(0f), so a
 * caller can only leave out bottomSheetElevation by passing arguments by name.
 */
class NetmonitorThemeParams(
    val colors: Colors,
    val valueHighlightTextColor: Color,
    val valueLabelTextColor: Color,
    private val valueLabelTextStyle: TextStyle,
    val cellSimBgColor: Color,
    val bannerBgColor: Color,
    val bannerTextColor: Color,
    val bannerIconTintColor: Color,
    val signalBarBgColor: Color,
    val cellFontFamily: FontFamily,
    val signalGraphLineColor: Color,
    val signalGraphLineGradientColor: Color,
    val signalGraphBgColor: Color,
    val signalGraphGridlineColor: Color,
    val signalGraphCurrentValueBgColor: Color,
    val signalGraphCurrentValueTextColor: Color,
    val signalGraphMinMaxValueBgColor: Color,
    val signalGraphMinMaxValueTextColor: Color,
    val signalMeterTabsUnselectedBgColor: Color,
    val signalMeterTabsSelectedBgColor: Color,
    val signalMeterTabsBorderColor: Color,
    val signalMeterTabsUnselectedTextColor: Color,
    val signalMeterTabsSelectedTextColor: Color,
    val signalMeterMagnifierCircleStrokeColor: Color,
    val signalMeterMagnifierCircleGradientColor: Color,
    val signalMeterQualityTextColor: Color,
    val signalBarTextColor: Color,
    val signalBarTextShadowColor: Color,
    val topAppBarElevation: Dp,
    val mapSearchBottomSheetHeaderTextColor: Color,
    val bottomSheetElevation: Dp = Dp(0f),
    val bottomSheetScrimColor: Color,
) {
    /**
     * Checks identity first, then type, then every property joined by && in constructor order, so
     * the first mismatch stops the comparison and returns false. Color and Dp compare by their
     * wrapped values, while Colors, TextStyle and FontFamily rely on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        // The same instance is equal to itself without visiting any of the 32 properties.
        if (this === other) return true
        // Null and every other type return false here. The class has no open modifier, so it is
        // final and this is an exact type match, which keeps equality symmetric.
        if (other !is NetmonitorThemeParams) return false
        // Includes the private valueLabelTextStyle, read from other after the smart cast above.
        // Reordering these terms changes only how soon a mismatch is found, not the result.
        return colors == other.colors &&
            valueHighlightTextColor == other.valueHighlightTextColor &&
            valueLabelTextColor == other.valueLabelTextColor &&
            valueLabelTextStyle == other.valueLabelTextStyle &&
            cellSimBgColor == other.cellSimBgColor &&
            bannerBgColor == other.bannerBgColor &&
            bannerTextColor == other.bannerTextColor &&
            bannerIconTintColor == other.bannerIconTintColor &&
            signalBarBgColor == other.signalBarBgColor &&
            cellFontFamily == other.cellFontFamily &&
            signalGraphLineColor == other.signalGraphLineColor &&
            signalGraphLineGradientColor == other.signalGraphLineGradientColor &&
            signalGraphBgColor == other.signalGraphBgColor &&
            signalGraphGridlineColor == other.signalGraphGridlineColor &&
            signalGraphCurrentValueBgColor == other.signalGraphCurrentValueBgColor &&
            signalGraphCurrentValueTextColor == other.signalGraphCurrentValueTextColor &&
            signalGraphMinMaxValueBgColor == other.signalGraphMinMaxValueBgColor &&
            signalGraphMinMaxValueTextColor == other.signalGraphMinMaxValueTextColor &&
            signalMeterTabsUnselectedBgColor == other.signalMeterTabsUnselectedBgColor &&
            signalMeterTabsSelectedBgColor == other.signalMeterTabsSelectedBgColor &&
            signalMeterTabsBorderColor == other.signalMeterTabsBorderColor &&
            signalMeterTabsUnselectedTextColor == other.signalMeterTabsUnselectedTextColor &&
            signalMeterTabsSelectedTextColor == other.signalMeterTabsSelectedTextColor &&
            signalMeterMagnifierCircleStrokeColor == other.signalMeterMagnifierCircleStrokeColor &&
            signalMeterMagnifierCircleGradientColor == other.signalMeterMagnifierCircleGradientColor &&
            signalMeterQualityTextColor == other.signalMeterQualityTextColor &&
            signalBarTextColor == other.signalBarTextColor &&
            signalBarTextShadowColor == other.signalBarTextShadowColor &&
            topAppBarElevation == other.topAppBarElevation &&
            mapSearchBottomSheetHeaderTextColor == other.mapSearchBottomSheetHeaderTextColor &&
            bottomSheetElevation == other.bottomSheetElevation &&
            bottomSheetScrimColor == other.bottomSheetScrimColor
    }

    /**
     * Folds the same 32 properties that equals compares with the multiply-by-31 scheme. Instances
     * that equals treats as equal therefore get the same hash, as long as each property type keeps
     * its own equals and hashCode consistent. Int arithmetic wraps silently on overflow, which
     * only scrambles the value further.
     */
    override fun hashCode(): Int {
        // Seeds from colors. With just two properties the result would be 31 * hash(colors) +
        // hash(valueHighlightTextColor), so earlier properties carry higher powers of 31. Line
        // order changes the value but not correctness.
        var result = colors.hashCode()
        result = 31 * result + valueHighlightTextColor.hashCode()
        result = 31 * result + valueLabelTextColor.hashCode()
        // The private text style takes part here as it does in equals. Dropping it from one member
        // but not the other would break the rule that equal objects have equal hashes.
        result = 31 * result + valueLabelTextStyle.hashCode()
        result = 31 * result + cellSimBgColor.hashCode()
        result = 31 * result + bannerBgColor.hashCode()
        result = 31 * result + bannerTextColor.hashCode()
        result = 31 * result + bannerIconTintColor.hashCode()
        result = 31 * result + signalBarBgColor.hashCode()
        result = 31 * result + cellFontFamily.hashCode()
        result = 31 * result + signalGraphLineColor.hashCode()
        result = 31 * result + signalGraphLineGradientColor.hashCode()
        result = 31 * result + signalGraphBgColor.hashCode()
        result = 31 * result + signalGraphGridlineColor.hashCode()
        result = 31 * result + signalGraphCurrentValueBgColor.hashCode()
        result = 31 * result + signalGraphCurrentValueTextColor.hashCode()
        result = 31 * result + signalGraphMinMaxValueBgColor.hashCode()
        result = 31 * result + signalGraphMinMaxValueTextColor.hashCode()
        result = 31 * result + signalMeterTabsUnselectedBgColor.hashCode()
        result = 31 * result + signalMeterTabsSelectedBgColor.hashCode()
        result = 31 * result + signalMeterTabsBorderColor.hashCode()
        result = 31 * result + signalMeterTabsUnselectedTextColor.hashCode()
        result = 31 * result + signalMeterTabsSelectedTextColor.hashCode()
        result = 31 * result + signalMeterMagnifierCircleStrokeColor.hashCode()
        result = 31 * result + signalMeterMagnifierCircleGradientColor.hashCode()
        result = 31 * result + signalMeterQualityTextColor.hashCode()
        result = 31 * result + signalBarTextColor.hashCode()
        result = 31 * result + signalBarTextShadowColor.hashCode()
        result = 31 * result + topAppBarElevation.hashCode()
        result = 31 * result + mapSearchBottomSheetHeaderTextColor.hashCode()
        result = 31 * result + bottomSheetElevation.hashCode()
        result = 31 * result + bottomSheetScrimColor.hashCode()
        // Thirty-one multiply-and-add steps follow the seed, so the hash of colors ends up scaled
        // by 31 to the 31st power, wrapped to 32 bits.
        return result
    }

    /**
     * Produces a data-class style listing, NetmonitorThemeParams(name=value, ...), with the 32
     * properties in constructor order and ", " between entries.
     */
    override fun toString(): String {
        // Each value goes through a string template, so its own toString decides the text, and the
        // private valueLabelTextStyle is printed as well. The last entry has no separator before
        // the closing parenthesis.
        return "NetmonitorThemeParams(" +
            "colors=$colors, " +
            "valueHighlightTextColor=$valueHighlightTextColor, " +
            "valueLabelTextColor=$valueLabelTextColor, " +
            "valueLabelTextStyle=$valueLabelTextStyle, " +
            "cellSimBgColor=$cellSimBgColor, " +
            "bannerBgColor=$bannerBgColor, " +
            "bannerTextColor=$bannerTextColor, " +
            "bannerIconTintColor=$bannerIconTintColor, " +
            "signalBarBgColor=$signalBarBgColor, " +
            "cellFontFamily=$cellFontFamily, " +
            "signalGraphLineColor=$signalGraphLineColor, " +
            "signalGraphLineGradientColor=$signalGraphLineGradientColor, " +
            "signalGraphBgColor=$signalGraphBgColor, " +
            "signalGraphGridlineColor=$signalGraphGridlineColor, " +
            "signalGraphCurrentValueBgColor=$signalGraphCurrentValueBgColor, " +
            "signalGraphCurrentValueTextColor=$signalGraphCurrentValueTextColor, " +
            "signalGraphMinMaxValueBgColor=$signalGraphMinMaxValueBgColor, " +
            "signalGraphMinMaxValueTextColor=$signalGraphMinMaxValueTextColor, " +
            "signalMeterTabsUnselectedBgColor=$signalMeterTabsUnselectedBgColor, " +
            "signalMeterTabsSelectedBgColor=$signalMeterTabsSelectedBgColor, " +
            "signalMeterTabsBorderColor=$signalMeterTabsBorderColor, " +
            "signalMeterTabsUnselectedTextColor=$signalMeterTabsUnselectedTextColor, " +
            "signalMeterTabsSelectedTextColor=$signalMeterTabsSelectedTextColor, " +
            "signalMeterMagnifierCircleStrokeColor=$signalMeterMagnifierCircleStrokeColor, " +
            "signalMeterMagnifierCircleGradientColor=$signalMeterMagnifierCircleGradientColor, " +
            "signalMeterQualityTextColor=$signalMeterQualityTextColor, " +
            "signalBarTextColor=$signalBarTextColor, " +
            "signalBarTextShadowColor=$signalBarTextShadowColor, " +
            "topAppBarElevation=$topAppBarElevation, " +
            "mapSearchBottomSheetHeaderTextColor=$mapSearchBottomSheetHeaderTextColor, " +
            "bottomSheetElevation=$bottomSheetElevation, " +
            "bottomSheetScrimColor=$bottomSheetScrimColor" +
            ")"
    }
}
