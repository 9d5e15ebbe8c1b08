package preference

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Values are fixed at construction and only read back through the getters.
 */
class PreferenceStyle(
    private val categoryPadding: PaddingValues,
    private val categoryColor: Color,
    private val categoryTextStyle: TextStyle,
    private val padding: PaddingValues,
    private val iconSize: Dp,
    private val iconPadding: Dp,
    private val titleTopPadding: Dp,
    private val titleBottomPadding: Dp,
    private val titleColor: Color,
    private val disabledColor: Color,
    private val titleTextStyle: TextStyle,
    private val summaryColor: Color,
    private val summaryTextStyle: TextStyle,
    private val summaryBottomPadding: Dp,
) {
    fun getCategoryPadding(): PaddingValues = categoryPadding

    fun getCategoryColor(): Color = categoryColor

    fun getCategoryTextStyle(): TextStyle = categoryTextStyle

    /**
     * padding and categoryPadding are full PaddingValues; the title paddings below are single Dp
     * values.
     */
    fun getPadding(): PaddingValues = padding

    fun getTitleColor(): Color = titleColor

    /**
     * One disabled color is kept next to the separate title and summary colors.
     */
    fun getDisabledColor(): Color = disabledColor

    fun getTitleTopPadding(): Dp = titleTopPadding

    fun getTitleBottomPadding(): Dp = titleBottomPadding

    fun getTitleTextStyle(): TextStyle = titleTextStyle

    fun getSummaryColor(): Color = summaryColor

    fun getSummaryTextStyle(): TextStyle = summaryTextStyle

    fun getIconSize(): Dp = iconSize

}
