/*
 * Builds PreferenceTheme values and exposes the n2_2 slot, made by y_2.d, that carries them.
 * preferenceTheme resolves fourteen parameters, each taken from the caller or from a default as
 * one bit of defaultsMask selects. Several defaults are read through the composer from w1_2.a or
 * g0_2.a, and the call is bracketed by composer.U and composer.O. The slot's fallback never yields
 * a theme, so reading it where none was supplied fails.
 */
package app.preference.ui;

import a0.p0_2;

import androidx.compose.foundation.layout.o_2;

import b3.i_2;

import o0.g0_2;
import o0.w1_2;

import o2.u0_2;

import ol.j_2;

import p1.q1_2;

import v0.n2_2;
import v0.n_2;
import v0.q_2;
import v0.y_2;

public abstract class PreferenceThemeKt {
    /**
     * The factory handed to y_2.d is defaultPreferenceTheme, which cannot return a value.
     */
    private static final n2_2 LocalPreferenceTheme = y_2.d(null, () -> defaultPreferenceTheme(), 1, null);

    /**
     * Calls CompositionLocalErrors.notProvided with the slot's name and then throws j_2, so it
     * never returns normally.
     */
    private static final PreferenceTheme defaultPreferenceTheme() {
        CompositionLocalErrors.notProvided("LocalPreferenceTheme");
        throw new j_2();
    }

    public static final n2_2 getLocalPreferenceTheme() {
        return LocalPreferenceTheme;
    }

    public static final PreferenceTheme preferenceTheme(p0_2 padding, long backgroundColor, u0_2 textColors,
                                                       p0_2 contentPadding, float titlePadding, float contentHeight,
                                                       float maxTitleHeight, float horizontalPaddingHalf,
                                                       long iconPaddingStart, long iconSize, u0_2 separatorColors,
                                                       long disabledAlpha, u0_2 disabledTextColors,
                                                       float horizontalPadding, n_2 composer, int changed,
                                                       int changed1, int defaultsMask) {
        composer.U(1246762094);

        // Each set bit of defaultsMask means the matching parameter takes its default value.
        p0_2 resolvedPadding;
        // Bit 0 is padding and bit 13 (0x2000) is horizontalPadding; for example, defaultsMask
        // 0x2005 defaults padding, textColors and horizontalPadding and keeps the other eleven
        // caller values.
        if ((defaultsMask & 1) != 0) {
            float defaultSpacing = 16;
            // defaultSpacing fills the first and third places, giving the four o_2.d arguments 16,
            // 24, 16 and 8 through i_2.h.
            resolvedPadding = o_2.d(i_2.h(defaultSpacing), i_2.h(24), i_2.h(defaultSpacing), i_2.h(8));
        } else {
            resolvedPadding = padding;
        }

        long resolvedBackgroundColor = ((defaultsMask & 2) != 0) ? w1_2.a.a(composer, w1_2.b).l() : backgroundColor;
        u0_2 resolvedTextColors = (defaultsMask & 4) != 0 ? w1_2.a.c(composer, w1_2.b).i() : textColors;
        p0_2 resolvedContentPadding = ((defaultsMask & 8) != 0) ? o_2.a(i_2.h(16)) : contentPadding;
        float resolvedTitlePadding = ((defaultsMask & 16) != 0) ? i_2.h(16) : titlePadding;
        float resolvedContentHeight = ((defaultsMask & 32) != 0) ? i_2.h(16) : contentHeight;
        // Unlike the fixed i_2.h sizes around it, the bit-64 default is read from g0_2.a through
        // the composer.
        float resolvedMaxTitleHeight = ((defaultsMask & 64) != 0) ? g0_2.a.b(composer, g0_2.b) : maxTitleHeight;
        float resolvedPaddingHalf = ((defaultsMask & 0x80) != 0) ? i_2.h(56) : horizontalPaddingHalf;
        // The bit-0x100 and bit-0x800 defaults use the identical q1_2.k call on w1_2's i() value
        // and g0_2's d() value, so both parameters default to equal values.
        long resolvedIconPadding = ((defaultsMask & 0x100) != 0)
                ? q1_2.k(w1_2.a.a(composer, w1_2.b).i(), g0_2.a.d(composer, g0_2.b), 0.0F, 0.0F, 0.0F, 14, null)
                : iconPaddingStart;
        // The bit-0x200 default is the unmodified i() value that those q1_2.k defaults start from.
        long resolvedIconSize = ((defaultsMask & 0x200) != 0) ? w1_2.a.a(composer, w1_2.b).i() : iconSize;
        u0_2 resolvedSeparatorColors = (defaultsMask & 0x400) != 0 ? w1_2.a.c(composer, w1_2.b).a() : separatorColors;
        long resolvedDisabledAlpha = ((defaultsMask & 0x800) != 0)
                ? q1_2.k(w1_2.a.a(composer, w1_2.b).i(), g0_2.a.d(composer, g0_2.b), 0.0F, 0.0F, 0.0F, 14, null)
                : disabledAlpha;
        u0_2 resolvedDisabledTextColors = (defaultsMask & 0x1000) != 0 ? w1_2.a.c(composer, w1_2.b).b() : disabledTextColors;
        float resolvedHorizontalPadding = ((defaultsMask & 0x2000) != 0) ? i_2.h(32) : horizontalPadding;

        // Runs only while q_2.H() is true, uses the same key as composer.U, and passes both
        // changed words through.
        if (q_2.H()) {
            q_2.Q(1246762094, changed, changed1, "com.example.preference.preferenceTheme (PreferenceTheme.kt:50)");
        }

        // Resolved values go in the method's parameter order; the trailing null fills the
        // constructor's last parameter.
        PreferenceTheme theme = new PreferenceTheme(
                resolvedPadding, resolvedBackgroundColor, resolvedTextColors, resolvedContentPadding,
                resolvedTitlePadding, resolvedContentHeight, resolvedMaxTitleHeight, resolvedPaddingHalf,
                resolvedIconPadding, resolvedIconSize, resolvedSeparatorColors, resolvedDisabledAlpha,
                resolvedDisabledTextColors, resolvedHorizontalPadding, null
        );

        if (q_2.H()) {
            q_2.P();
        }

        // Matches the composer.U call at entry, so every normal return runs both.
        composer.O();
        return theme;
    }
}
