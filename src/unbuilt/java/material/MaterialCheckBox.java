/*
 * A checkbox built on g_2 that can tint its button either from a buttonTint attribute or from
 * theme colors. The constructor wraps the context in the default style, applies any buttonTint
 * attribute through d_2.c and records the useMaterialThemeColors flag. The theme tint list is
 * built lazily, once, and cached in tintList. setUseMaterialThemeColors and onAttachedToWindow
 * apply the cached list through d_2.c.
 */
package material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.g_2;
import androidx.core.widget.d_2;

import app.res.DefaultAttrs;
import app.res.ResourceIds;
import app.res.ThemeResources;

import color.ColorUtils;
import theming.TintHelper;
import overlay.StyleUtils;

public class MaterialCheckBox extends g_2 {
    private static final int DEF_STYLE_RES;
    /**
     * Rows are enabled and checked, enabled and unchecked, disabled and checked, and disabled and
     * unchecked. A negated attribute means the state must be absent. A ColorStateList uses the
     * first row that matches, and row i pairs with colors[i].
     */
    private static final int[][] STATES;
    /**
     * Cached once it is built and never rebuilt, so theme colors are read only on the first call.
     */
    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    static {
        DEF_STYLE_RES = ThemeResources.defaultCheckBoxStyle;
        STATES = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        // Uses DefaultAttrs.checkboxStyle as the default style attribute.
        this(context, attributeSet, DefaultAttrs.checkboxStyle);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int length = STATES.length;
            int[] colors = new int[length];
            int checkedColor = ColorUtils.getColor(this, DefaultAttrs.colorChecked);
            int baseColor = ColorUtils.getColor(this, DefaultAttrs.colorBase);
            int overlayColor = ColorUtils.getColor(this, DefaultAttrs.colorOverlay);
            // ColorUtils.layer gets the checked color with factor 1.0 in the enabled checked row,
            // and the overlay color with 0.54 in the enabled unchecked row. Both disabled rows use
            // the overlay color with 0.38, so checked state makes no difference once the box is
            // disabled.
            colors[0] = ColorUtils.layer(baseColor, checkedColor, 1.0f);
            colors[1] = ColorUtils.layer(baseColor, overlayColor, 0.54f);
            colors[2] = ColorUtils.layer(baseColor, overlayColor, 0.38f);
            colors[3] = ColorUtils.layer(baseColor, overlayColor, 0.38f);
            this.tintList = new ColorStateList(STATES, colors);
        }
        return this.tintList;
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only records the flag. The theme list is applied here, after attaching,
        // and only while d_2.b(this) returns null.
        if (this.useMaterialThemeColors && d_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // true applies the cached theme list, and false passes null to d_2.c.
        if (useMaterialThemeColors) {
            d_2.c(this, getMaterialThemeColorsTintList());
        } else {
            d_2.c(this, null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(StyleUtils.wrap(context, attributeSet, defStyleAttr, DEF_STYLE_RES), attributeSet, defStyleAttr);
        // This is the context wrapped in the super call, so attributes are resolved against the
        // wrapped style.
        Context themedContext = getContext();
        TypedArray attributes = com.google.android.material.internal.i_2.h(themedContext, attributeSet, ResourceIds.materialCheckBox, defStyleAttr, DEF_STYLE_RES);
        int buttonTintIndex = ResourceIds.materialCheckBoxButtonTint;
        // Only a declared buttonTint is applied here. Otherwise nothing is passed to d_2.c during
        // construction.
        if (attributes.hasValue(buttonTintIndex)) {
            d_2.c(this, TintHelper.getColorStateList(themedContext, attributes, buttonTintIndex));
        }
        // Defaults to false when the attribute is absent.
        this.useMaterialThemeColors = attributes.getBoolean(ResourceIds.materialCheckBoxUseMaterialThemeColors, false);
        // Recycled after the last read from the array, so it must not be read afterward.
        attributes.recycle();
    }
}
