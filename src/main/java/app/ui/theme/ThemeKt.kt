/*
 * Supplies Compose theme wrappers that install Material colors and, for the main app theme, a
 * NetmonitorThemeParams bundle through a CompositionLocal. NetmonitorTheme chooses the dark or
 * light bundle from the system dark setting. It caches that choice under a theme identity obtained
 * by reflection on Resources.Theme, then nests a CompositionLocalProvider inside MaterialTheme.
 * The onboarding and discount-purchase wrappers apply fixed color sets, and the onboarding one
 * also publishes its dark flag for isOnboardingInDarkTheme. The reflection lookup state is
 * process-wide and is filled on the first composition of NetmonitorTheme.
 */
package app.ui.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.lang.reflect.Method
import netmonitor.theme.NetmonitorThemeParams

// Cache the reflection method once per process
private var keyLookedUp = false
/**
 * Stays null when the lookup failed; keyLookedUp alone records that a lookup was attempted, so a
 * failed lookup is not retried.
 */
private var keyMethod: Method? = null

/**
 * The lint suppression covers getDeclaredMethod("getKey"), which reaches a non-public method of
 * Resources.Theme.
 */
@SuppressLint("PrivateApi")
@Composable
fun NetmonitorTheme(
    context: Context = LocalContext.current,
    content: @Composable () -> Unit
) {
    val isDark = isSystemInDarkTheme()

    val theme = context.theme

    if (!keyLookedUp) {
        try {
            keyMethod = Resources.Theme::class.java.getDeclaredMethod("getKey")
                .apply { isAccessible = true }
        } catch (_: ReflectiveOperationException) {
        }
        // Set after the try whatever its outcome, so a missing method leaves keyMethod null and
        // every later call goes straight to context.theme.
        keyLookedUp = true
    }

    // Use theme key when available, otherwise theme reference (stable between recompositions)
    val themeKey = keyMethod?.let {
        // A thrown invoke yields Unit, which is non-null, so the elvis fallback is skipped and
        // Unit becomes the key; only a null keyMethod or a null result falls back to
        // context.theme.
        try { it.invoke(theme) } catch (_: ReflectiveOperationException) { Unit }
    } ?: context.theme

    // Recomputed only when themeKey or isDark changes by equals; both branches return fixed vals,
    // so the chosen bundle depends on isDark alone.
    val settings = remember(
        themeKey,
        isDark
    ) {
        if (isDark) {
            darkNetmonitorTheme
        } else {
            lightNetmonitorTheme
        }
    }

    // LocalContentColor below takes onSurface from settings.colors, which is white for dark and
    // black for light.
    MaterialTheme(
        colors = settings.colors
    ) {
        // This is nested inside MaterialTheme so that MaterialTheme.colors reads
        // settings.colors rather than any outer theme.
        CompositionLocalProvider(
            LocalNetmonitorTheme provides settings,
            LocalContentColor provides MaterialTheme.colors.onSurface,
            content = content,
        )
    }
}

/**
 * There is no usable default, so reading .current outside NetmonitorTheme throws through
 * noLocalProvidedFor.
 */
val LocalNetmonitorTheme = compositionLocalOf<NetmonitorThemeParams> {
    noLocalProvidedFor("LocalNetmonitorTheme")
}

/**
 * Returns Nothing, so it can serve as the default lambda of a CompositionLocal of any type; error
 * throws IllegalStateException naming the local.
 */
fun noLocalProvidedFor(name: String): Nothing {
    error("CompositionLocal $name not present")
}

private val onboardingDarkColors = darkColors(
    primary = accentDark,
    secondary = accentDark,
    background = backgroundDark,
    surface = backgroundDark,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White,
)

private val onboardingLightColors = lightColors(
    primary = accentLight,
    secondary = accentLight,
    background = Color.White,
    surface = Color.White,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.Black,
    onSurface = Color.Black,
)

/**
 * Defaults to true, so isOnboardingInDarkTheme reports dark when called outside OnboardingTheme.
 */
private val LocalOnboardingInDarkTheme = compositionLocalOf { true }

@Composable
fun OnboardingTheme(inDarkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // inDarkTheme follows the system setting unless the caller passes a value, which forces one
    // palette.
    val colorScheme = if (inDarkTheme) onboardingDarkColors else onboardingLightColors
    CompositionLocalProvider(LocalOnboardingInDarkTheme provides inDarkTheme) {
        MaterialTheme(colors = colorScheme, content = content)
    }
}

@Composable
fun isOnboardingInDarkTheme(): Boolean = LocalOnboardingInDarkTheme.current

/**
 * Built on lightColors, so the discount screen stays light even when the system is in dark mode.
 */
private val discountPurchaseColors = lightColors(
    primary = discountPrimary,
    primaryVariant = discountPrimary,
    secondary = discountSecondary,
    secondaryVariant = discountSecondary,
    onPrimary = Color.White,
    onSecondary = Color.White,
)

@Composable
fun DiscountPurchaseTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = discountPurchaseColors,
        content = content,
    )
}

/**
 * Unlike the onboarding dark palette, primary and secondary use primaryDark instead of accentDark,
 * while the light palettes share the same values.
 */
private val netmonitorDarkColors = darkColors(
    primary = primaryDark,
    secondary = primaryDark,
    background = backgroundDark,
    surface = backgroundDark,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White,
)

private val netmonitorLightColors = lightColors(
    primary = accentLight,
    secondary = accentLight,
    background = Color.White,
    surface = Color.White,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.Black,
    onSurface = Color.Black,
)

/**
 * Arguments are positional, so their order must match the NetmonitorThemeParams constructor.
 * Only bottomSheetScrimColor is named.
 */
private val darkNetmonitorTheme = NetmonitorThemeParams(
    netmonitorDarkColors,
    primaryDark,
    neutralColor,
    TextStyle(fontWeight = FontWeight(500)),
    highlightDark,
    accentDark,
    Color.White,
    Color.White,
    dividerColor,
    appFontFamily,
    accentDark,
    linkColor,
    surfaceDark,
    backgroundDark,
    accentDark,
    Color.White,
    cardDark,
    Color.White,
    mutedDark,
    accentDark,
    mutedDark,
    neutralColor,
    Color.White,
    indicatorColor,
    badgeColor,
    neutralColor,
    Color.White,
    Color.Black,
    0.dp,
    neutralColor,
    bottomSheetScrimColor = Color.Black.copy(alpha = 0.7f),
)

/**
 * Differs from the dark bundle in elevation (TopAppBarElevation against 0.dp), scrim alpha (0.5
 * against 0.7) and the swapped White/Black pair.
 */
private val lightNetmonitorTheme = NetmonitorThemeParams(
    netmonitorLightColors,
    accentLight,
    neutralColor,
    TextStyle(fontWeight = FontWeight(500)),
    highlightLight,
    accentLight,
    Color.White,
    Color.White,
    dividerColor,
    appFontFamily,
    accentLight,
    linkColor,
    surfaceLight,
    Color.White,
    accentLight,
    Color.White,
    cardLight,
    Color.White,
    Color.White,
    accentLight,
    mutedLight,
    neutralColor,
    Color.White,
    indicatorColor,
    badgeColor,
    neutralColor,
    Color.Black,
    Color.White,
    AppBarDefaults.TopAppBarElevation,
    mutedDark,
    bottomSheetScrimColor = Color.Black.copy(alpha = 0.5f),
)
