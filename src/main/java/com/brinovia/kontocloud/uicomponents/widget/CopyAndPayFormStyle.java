/*
 * Holds the styling for a card and bank-account payment form and renders it as CSS, plus
 * placeholder styles as object-literal text, for an embedded web form. toCss picks the renderer by
 * provider. 'Payon' uses wpwl selectors with placeholder opacity rules, and any other value uses
 * cw selectors. 'PayonWithPCIProxy' also drops the label and hint margins and the top margin of
 * the card number and CVV fields. Font, border and edit-text style objects each emit their own
 * declarations and skip null properties.
 */
package com.brinovia.kontocloud.uicomponents.widget;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Locale;

class CopyAndPayFormStyle {

    String fontName;
    FontStyle labelFont;
    FontStyle validationHintFont;

    /**
     * Each edit-text style starts with a null font and border, which toCss and toJson dereference,
     * so both must be assigned before rendering.
     */
    EditTextStyle cardNumberEditTextStyle = new EditTextStyle();
    boolean showCVVHint;
    EditTextStyle expiryDateEditTextStyle = new EditTextStyle();
    EditTextStyle cardHolderEditTextStyle = new EditTextStyle();
    EditTextStyle cvvEditTextStyle = new EditTextStyle();
    EditTextStyle accountHolderEditTextStyle = new EditTextStyle();
    EditTextStyle ibanEditTextStyle = new EditTextStyle();

    /**
     * The default value selects the wpwl renderer in toCss.
     */
    String provider = "Payon";

    /**
     * Converts an ARGB int to rgba() with alpha scaled to 0..1; for example, 0x80FF0000 gives
     * rgba(255,0,0,0.501961). Locale.US keeps the decimal separator a dot.
     */
    private static String ColorToCssString(int color) {
        return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%f)",
                Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
        );
    }

    private String toCssCyber() {
        String css = "";

        String labelMargin;
        String hintMargin;

        // The margins are blank for the PCI proxy provider and fixed pixel values otherwise.
        if (provider.equals("PayonWithPCIProxy")) {
            labelMargin = "";
            hintMargin = "";
        } else {
            labelMargin = "margin-top: 16px;";
            hintMargin = "margin-top: 4px;";
        }

        css += "body {\n";
        // A null fontName is written as the text null inside the quotes.
        css += "font-family: '" + fontName + "';"; css += "}\n";

        css += ".cw-label {\n";
        css += labelFont.toCss() + "\n";
        css += labelMargin; css += "}\n";
        css += ".cw-label:not(:first-child) {\n";
        css += labelFont.toCss() + "\n";
        css += labelMargin; css += "}\n";

        css += ".cw-hint {\n";
        css += validationHintFont.toCss() + "\n";
        css += hintMargin; css += "}\n";

        // Only the card number and CVV switch to the PCI proxy renderer, which omits the top
        // margin; expiry, holder and bank fields always use the cw renderer.
        if (provider.equals("PayonWithPCIProxy")) {
            css += cardNumberEditTextStyle.toCssPayonPci(".cw-control-cardNumber");
            css += cvvEditTextStyle.toCssPayonPci(".cw-control-cvv");
        } else {
            css += cardNumberEditTextStyle.toCssCyber(".cw-control-cardNumber");
            css += cvvEditTextStyle.toCssCyber(".cw-control-cvv");
        }

        css += expiryDateEditTextStyle.toCssCyber(".cw-control-expiry");
        css += cardHolderEditTextStyle.toCssCyber(".cw-control-cardHolder");

        css += accountHolderEditTextStyle.toCssCyber(".cw-control-accountHolder");
        css += ibanEditTextStyle.toCssCyber(".cw-control-iban");

        return css;
    }

    /**
     * Always uses fixed 16px label and 4px hint margins; note that the IBAN selector here is
     * .wpwl-control-accountIban.
     */
    private String toCssPayon() {
        String css = "";

        css += "body {\n";
        css += "font-family: '" + fontName + "';"; css += "}\n";

        css += ".wpwl-label {\n";
        css += labelFont.toCss() + "\n";
        css += "margin-top: 16px;"; css += "}\n";
        css += ".wpwl-label:not(:first-child) {\n";
        css += labelFont.toCss() + "\n";
        css += "margin-top: 16px;"; css += "}\n";

        css += ".wpwl-hint {\n";
        css += validationHintFont.toCss() + "\n";
        css += "margin-top: 4px;"; css += "}\n";

        css += cardNumberEditTextStyle.toCss(".wpwl-control-cardNumber");
        css += expiryDateEditTextStyle.toCss(".wpwl-control-expiry");
        css += cardHolderEditTextStyle.toCss(".wpwl-control-cardHolder");
        css += cvvEditTextStyle.toCss(".wpwl-control-cvv");

        css += accountHolderEditTextStyle.toCss(".wpwl-control-accountHolder");
        css += ibanEditTextStyle.toCss(".wpwl-control-accountIban");

        return css;
    }

    public CopyAndPayFormStyle() {
    }

    public void setPaymentOptionProvider(String provider) {
        this.provider = provider;
    }

    public String toCardNumberPlaceholderJson() {
        return cardNumberEditTextStyle.toJson();
    }

    public String toCvvPlaceholderJson() {
        return cvvEditTextStyle.toJson();
    }

    public String toCss() {
        // Only the exact string 'Payon' maps to the wpwl renderer; any other string, including the
        // PCI proxy name, goes to toCssCyber, and a null provider throws NullPointerException in
        // the switch.
        switch (provider) {
            case "Payon": return toCssPayon();
            default: return toCssCyber();
        }
    }

    /**
     * Emits the width and color declarations for one border side and leaves out whichever value is
     * null.
     */
    private static class BorderSideStyle {

        private String name;
        private Float size;
        private Integer color;

        BorderSideStyle(String name, Float size, Integer color) {
            this.name = name;
            this.size = size;
            this.color = color;
        }

        String toCss() {
            String css = "";

            if (size != null) {
                // The width is formatted with %f in Locale.US, so 1.5 becomes 1.500000px.
                css += "border-" + name + "-width: " + String.format(Locale.US, "%f", size) + "px!important;\n";
            }
            if (color != null) {
                // Masking keeps only the low 24 bits, so alpha is dropped; for example, 0x80FF0000
                // prints #FF0000.
                css += "border-" + name + "-color: " + String.format("#%06X", 0xFFFFFF & color) + "!important;\n";
            }

            return css;
        }

    }

    static class BorderStyle {
        private BorderSideStyle leftBorderStyle;
        private BorderSideStyle topBorderStyle;
        private BorderSideStyle rightBorderStyle;
        private BorderSideStyle bottomBorderStyle;

        /**
         * Every side is created even when its size and color are null; such a side simply emits
         * nothing.
         */
        BorderStyle(Float leftSize, Integer leftColor, Float topSize, Integer topColor, Float rightSize, Integer rightColor, Float bottomSize, Integer bottomColor) {
            leftBorderStyle = new BorderSideStyle("left", leftSize, leftColor);
            topBorderStyle = new BorderSideStyle("top", topSize, topColor);
            rightBorderStyle = new BorderSideStyle("right", rightSize, rightColor);
            bottomBorderStyle = new BorderSideStyle("bottom", bottomSize, bottomColor);
        }

        String toCss() {
            String css = "";
            if (leftBorderStyle != null) css += leftBorderStyle.toCss();
            if (topBorderStyle != null) css += topBorderStyle.toCss();
            if (rightBorderStyle != null) css += rightBorderStyle.toCss();
            if (bottomBorderStyle != null) css += bottomBorderStyle.toCss();
            return css;
        }
    }

    static class FontStyle {
        private Float textSize;
        private Integer textColor;
        private Integer textStyle;

        FontStyle(Float textSize, Integer textColor, Integer textStyle) {
            this.textSize = textSize;
            this.textColor = textColor;
            this.textStyle = textStyle;
        }

        String toCss() {
            String css = "";
            if (textSize != null) css += "font-size: " + String.format(Locale.US, "%f", textSize) + "px!important;\n";
            if (textColor != null) css += "color: " + ColorToCssString(textColor) + "!important;\n";
            if (textStyle != null) {
                // BOLD_ITALIC sets both bits, so it produces both the bold rule and the italic
                // rule.
                if ((textStyle & Typeface.BOLD) == Typeface.BOLD) css += "font-weight: bold!important;\n";
                if ((textStyle & Typeface.ITALIC) == Typeface.ITALIC) css += "font-style: italic!important;\n";
            }
            return css;
        }

        /**
         * Emits the same properties as toCss, but as quoted key/value pairs, each ending in a
         * comma and newline for insertion into a larger object literal.
         */
        String toJson() {
            String json = "";
            if (textSize != null) json += "'font-size': " + "'" + String.format(Locale.US, "%f", textSize) + "px',\n";
            if (textColor != null) json += "'color': " + "'" + ColorToCssString(textColor) + "',\n";
            if (textStyle != null) {
                if ((textStyle & Typeface.BOLD) == Typeface.BOLD) json += "'font-weight': 'bold',\n";
                if ((textStyle & Typeface.ITALIC) == Typeface.ITALIC) json += "'font-style': 'italic',\n";
            }
            return json;
        }
    }

    static class EditTextStyle {
        BorderStyle editTextBorder;
        FontStyle editTextFont;
        boolean isPlaceholderVisible;

        /**
         * The given selector is joined to .wpwl-control with no space, so the rule matches only
         * elements that carry both classes, for example .wpwl-control-cvv.wpwl-control.
         */
        String toCss(String defaultCss) {
            String css = "";

            css += defaultCss + ".wpwl-control {\n";
            css += editTextFont.toCss() + "\n";
            css += editTextBorder.toCss() + "\n";
            css += "background: transparent;"; // Background file jedem Text ausschalten
            css += "margin-top: 4px;"; css += "}\n";

            css += defaultCss + ".wpwl-control::-webkit-input-placeholder {\n";
            css += editTextFont.toCss() + "\n";
            // Placeholders show at half opacity when visible and are hidden by opacity 0
            // otherwise.
            css += "opacity: "; if (isPlaceholderVisible) css += "0.5"; else css += "0"; css += ";"; css += "}\n";

            return css;
        }

        /**
         * Uses the selector alone and writes no placeholder rule.
         */
        String toCssCyber(String defaultCss) {
            String css = "";

            css += defaultCss + " {\n";
            css += editTextFont.toCss() + "\n";
            css += editTextBorder.toCss() + "\n";
            css += "background: transparent;"; // Background file jedem Text ausschalten
            css += "margin-top: 4px;"; css += "}\n";

            return css;
        }

        /**
         * Same as toCssCyber but without the 4px top margin.
         */
        String toCssPayonPci(String defaultCss) {
            String css = "";

            css += defaultCss + " {\n";
            css += editTextFont.toCss() + "\n";
            css += editTextBorder.toCss() + "\n";
            css += "background: transparent;"; // Background file jedem Text ausschalten

            css += "}\n";

            return css;
        }

        /**
         * Opacity comes first, then the font properties; for example, visible with bold gives
         * 'opacity': '0.5', followed by 'font-weight': 'bold'.
         */
        String toJson() {
            String json = "";
            json += "'opacity': "; if (isPlaceholderVisible) json += "'0.5'"; else json += "'0'"; json += ",\n"; {
            json += editTextFont.toJson(); }
            return json;
        }
    }
}
