/*
 * Text view that sets its line height from theme attributes or from a referenced style, unless a
 * feature flag turns this off. Construction wraps the context through ThemeWrapper, then checks
 * for an explicit line height attribute; only when none is found does it read a style resource id
 * and apply that style's line height. setTextAppearance applies the line height of the given
 * appearance after the superclass call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LineHeightTextView extends AppCompatTextView {

    /**
     * Uses the platform textViewStyle attribute as the default style, so inflation picks up
     * theme-wide text view styling.
     */
    public LineHeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(
                ThemeWrapper.createThemedContext(
                        context,
                        attrs,
                        defStyleAttr,
                        0
                ),
                attrs,
                defStyleAttr
        );
        // Runs after super so getContext returns the wrapped context; defStyleRes is 0 here,
        // matching the ThemeWrapper call.
        applyLineHeightFromAttrs(attrs, defStyleAttr, 0);
    }

    private static boolean isFeatureEnabled(Context context) {
        return FeatureFlags.isEnabled(
                context,
                AnimationAttrs.lineHeightFeature,
                true /* enabled by default */
        );
    }

    private static int getLineHeightStyleResId(
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        // Read the style resource id from the attributes
        TypedArray themeTa = theme.obtainStyledAttributes(
                attrs,
                ResourceStyleables.lineHeightThemeAttrs,
                defStyleAttr,
                defStyleRes
        );
        int styleResId = themeTa.getResourceId(
                ResourceStyleables.lineHeightStyleRes,
                -1
        );
        themeTa.recycle();
        return styleResId;
    }

    private void applyLineHeightFromAttrs(
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        Context context = getContext();
        if (!isFeatureEnabled(context)) {
            return;
        }

        Resources.Theme theme = context.getTheme();

        // Explicit line height attributes take priority if they exist
        if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
            // An explicit value wins: the referenced style is not consulted, so its line height
            // cannot override what the layout or theme set directly.
            return;
        }

        // Otherwise apply the line height of the referenced style
        int styleResId = getLineHeightStyleResId(theme, attrs, defStyleAttr, defStyleRes);
        // -1 is the default given to getResourceId, meaning no style reference was found.
        if (styleResId != -1) {
            applyLineHeightStyle(theme, styleResId);
        }
    }

    private void applyLineHeightStyle(Resources.Theme theme, int styleResId) {
        TypedArray textTa = theme.obtainStyledAttributes(
                styleResId,
                ResourceStyleables.lineHeightStyle
        );
        int lineHeight = findFirstValidAttr(
                getContext(),
                textTa,
                ResourceStyleables.lineHeightAttr,
                ResourceStyleables.lineHeightFallbackAttr
        );
        textTa.recycle();

        // A negative result means neither attribute held a value, and the current line height is
        // kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (!isFeatureEnabled(context)) {
            return;
        }

        // Unlike construction, this path does not check for explicit line height attributes, so
        // the appearance's value replaces any set earlier.
        applyLineHeightStyle(context.getTheme(), resId);
    }

    /**
     * Finds the first nonnegative value among the passed resources.
     *
     * @return The first nonnegative attribute value found among the passed resources, or -1 if none is found.
     */
    private static int findFirstValidAttr(
            Context context,
            TypedArray array,
            int... attrs
    ) {
        int result = -1;
        // Stops at the first nonnegative value: if the first attribute yields -1 and the second
        // 24, the loop runs twice and returns 24; if the first yields 16, the second is never
        // read.
        for (int i = 0; i < attrs.length && result < 0; i++) {
            result = ArrayReader.getIntOrDefault(
                    context,
                    array,
                    attrs[i],
                    -1
            );
        }
        return result;
    }

    private static boolean hasLineHeightAttr(
            Context context,
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        TypedArray xmlValues = theme.obtainStyledAttributes(
                attrs,
                ResourceStyleables.lineHeightThemeAttrs,
                defStyleAttr,
                defStyleRes
        );
        int lineHeight = findFirstValidAttr(
                context,
                xmlValues,
                ResourceStyleables.lineHeightThemeAttr,
                ResourceStyleables.lineHeightThemeFallback
        );
        xmlValues.recycle();

        return lineHeight != -1;
    }

}
