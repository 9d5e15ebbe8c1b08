package activity.compose

/**
 * How a cell id is split for display; stored by ordinal, and the settings page labels the rows
 * in this order: the default, "()", "." and ",".
 */
enum class CidDivider {
    Default,
    Parentheses,
    Dot,
    Comma,
}
