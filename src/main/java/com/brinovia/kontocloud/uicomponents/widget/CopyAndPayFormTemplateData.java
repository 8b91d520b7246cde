/*
 * Carries the values that a payment form template is rendered with, handed over as one object. The
 * constructor picks the widget base URL from the production flag and stores the other inputs
 * unchanged; the store-payment-method flag is set afterwards through its own package-private
 * setter. The getters then turn the stored data into template-ready values: the brands become one
 * space-separated string, CSS and placeholder JSON come from the style object, and brand detection
 * is switched on by the brand count.
 */
package com.brinovia.kontocloud.uicomponents.widget;

import java.util.Collection;

/**
 * CopyAndPayFormTemplateData is used to transfer HTML and CSS template data from Java to the WebView.
 */
class CopyAndPayFormTemplateData {

    /**
     * Plain holder for four text values the template can read; each one stays null until its
     * setter is called.
     */
    public static class Strings {
        private String storePaymentMethod;
        private String validationErrorAccountHolder;
        private String validationErrorCardHolder;
        private String validationErrorInvalidIbanCountry;

        public String getStorePaymentMethod() {
            return this.storePaymentMethod;
        }

        public String getValidationErrorAccountHolder() {
            return this.validationErrorAccountHolder;
        }

        public String getValidationErrorCardHolder() {
            return this.validationErrorCardHolder;
        }

        public String getValidationErrorInvalidIbanCountry() {
            return this.validationErrorInvalidIbanCountry;
        }

        public void setStorePaymentMethod(String storePaymentMethod) {
            this.storePaymentMethod = storePaymentMethod;
        }

        public void setValidationErrorAccountHolder(String validationErrorAccountHolder) {
            this.validationErrorAccountHolder = validationErrorAccountHolder;
        }

        public void setValidationErrorCardHolder(String validationErrorCardHolder) {
            this.validationErrorCardHolder = validationErrorCardHolder;
        }

        public void setValidationErrorInvalidIbanCountry(String validationErrorInvalidIbanCountry) {
            this.validationErrorInvalidIbanCountry = validationErrorInvalidIbanCountry;
        }
    }

    private static final String productionWidgetUrl = "https://eu-prod.oppwa.com/";

    private static final String testWidgetUrl = "https://eu-test.oppwa.com/";

    private Collection<String> brands;

    private String callbackUrl;

    private String locale;

    private String paymentFormVersion;

    /**
     * Not a constructor argument, so it stays false unless setShowStorePaymentMethod is called
     * after construction.
     */
    private boolean showStorePaymentMethod;

    private Strings strings;

    private CopyAndPayFormStyle styles;

    private String token;

    private String widgetUrl;

    CopyAndPayFormTemplateData(Boolean productionMode,
                               String token,
                               String paymentFormVersion,
                               Collection<String> brands,
                               String callbackUrl,
                               String locale,
                               Strings strings,
                               CopyAndPayFormStyle styles) {

        // productionMode is a boxed Boolean and is unboxed here, so a null argument fails with
        // NullPointerException; true selects the production URL and false the test URL.
        this.widgetUrl = (productionMode ? productionWidgetUrl : testWidgetUrl);
        this.token = token;
        this.brands = brands;
        this.callbackUrl = callbackUrl;
        this.locale = locale;
        this.strings = strings;
        this.styles = styles;
        this.paymentFormVersion = paymentFormVersion;
    }

    public String getBrands() {

        // Joins the brands with single spaces and puts no separator before the first one: ["VISA",
        // "MASTER"] gives "VISA MASTER", one brand gives just that brand, and an empty collection
        // gives "".
        StringBuilder builder = new StringBuilder();
        String separator = "";

        for (String brand : this.brands) {
            builder.append(separator);
            builder.append(brand);
            separator = " ";
        }

        return builder.toString();
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public String getCardNumberPlaceholderJson() {
        // This and the other style-backed getters delegate to the CopyAndPayFormStyle passed to
        // the constructor, so they need a non-null styles argument.
        return this.styles.toCardNumberPlaceholderJson();
    }

    public String getCssStyles() {
        return this.styles.toCss();
    }

    public String getCvvPlaceholderJson() {
        return this.styles.toCvvPlaceholderJson();
    }

    public String getLocale() {
        return this.locale;
    }

    public Strings getStrings() {
        return this.strings;
    }

    public String getToken() {
        return this.token;
    }

    public String getWidgetUrl() {
        return this.widgetUrl;
    }

    public boolean isShowCVVHint() {
        // Reads the style object's field directly rather than going through a method.
        return this.styles.showCVVHint;
    }

    public boolean isShowStorePaymentMethod() {
        return this.showStorePaymentMethod;
    }

    public boolean isUseBrandDetection() {
        // True only with two or more brands; a single brand gives false, and so does an empty
        // collection.
        return this.brands.size() > 1;
    }

    /**
     * The only way to set this flag, because the constructor does not take it.
     */
    void setShowStorePaymentMethod(boolean showStorePaymentMethod) {
        this.showStorePaymentMethod = showStorePaymentMethod;
    }
}
