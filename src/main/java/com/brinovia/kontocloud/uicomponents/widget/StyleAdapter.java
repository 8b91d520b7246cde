/*
 * Finds a style resource in the current theme and reads typed values from it. The constructor
 * takes the first attribute key that resolves to a resource reference and uses the fallback theme
 * if none does. Each getter then fetches one attribute from the chosen style and converts its raw
 * data into a boolean, colour, integer or density-independent dimension.
 */
package com.brinovia.kontocloud.uicomponents.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * StyleAdapter is a helper class to get access to styled information.
 */
class StyleAdapter {

    private Context context;

    private Integer styleRes;

    StyleAdapter(Context context, int fallbackTheme, int... attributeKeys) {
        this.context = context;

        for (int attributeKey : attributeKeys) {
            TypedValue typedValue = new TypedValue();

            // Keys that do not resolve are skipped, so a later key is tried. A key that resolves
            // to anything other than a reference stops construction with an exception.
            if (context.getTheme().resolveAttribute(attributeKey, typedValue, true)) {
                if (typedValue.type == TypedValue.TYPE_REFERENCE) {
                    this.styleRes = typedValue.resourceId;
                    break;
                }

                throw new UnsupportedOperationException(
                        String.format(
                                "Failed to resolve attribute %d. " +
                                        "Expected value of type reference.",
                                attributeKey));
            }
        }

        // Only reached without a match when no key resolved to a reference, for example when
        // attributeKeys is empty.
        if (this.styleRes == null) {
            this.styleRes = fallbackTheme;
        }
    }

    private int getTypedValue(int attributeKey) {
        TypedValue typedValue = new TypedValue();

        TypedArray typedArray = context
                .getTheme()
                .obtainStyledAttributes(this.styleRes, new int[] { attributeKey });

        try {
            // getValue returns false when the chosen style does not define the attribute; that
            // case throws, and the recycle in the finally block still runs.
            if (!typedArray.getValue(0, typedValue)) {
                throw new IllegalArgumentException(
                        String.format(
                                "Failed to resolve attribute %d.",
                                attributeKey));
            }
        } finally {
            typedArray.recycle();
        }

        // Returns the raw data word, whose meaning depends on the value type; each getter below
        // interprets it for its own case.
        return typedValue.data;
    }

    Boolean getBoolean(int attributeKey) {
        // Any non-zero data counts as true.
        return getTypedValue(attributeKey) != 0;
    }

    Integer getColor(int attributeKey) {
        return getTypedValue(attributeKey);
    }

    Float getDimension(int attributeKey) {
        int complexValue = getTypedValue(attributeKey);
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();

        // complexToDimension yields pixels, and dividing by density gives dp: 16dp at density 2.0
        // resolves to 32px, and 32 / 2.0 returns 16.
        return TypedValue.complexToDimension(complexValue, metrics) / metrics.density;
    }

    Integer getInteger(int attributeKey) {
        return getTypedValue(attributeKey);
    }
}
