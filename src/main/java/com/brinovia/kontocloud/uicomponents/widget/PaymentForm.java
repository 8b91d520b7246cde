/*
 * A custom Android view that shows a payment form inside a WebView and reports the payment's
 * progress to host callbacks. render checks the options and codes, installs a WebViewClient for
 * the provider, and then either fills an HTML template or loads the token URL directly. submit
 * runs the page's submit script. The page calls back through the "android" JavaScript bridge, and
 * the host can veto the submission in onBeforeSubmit before the form is submitted again
 * internally. Completion is detected from callback or redirect URLs and reported on the UI thread.
 * Shared boolean flags link the client, the bridge and the public methods, so options must be set
 * before render and render must run before submit or validation.
 */
package com.brinovia.kontocloud.uicomponents.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brinovia.kontocloud.uicomponents.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * Displays the payment form.
 * </p>
 *
 * <p>
 * To manage the form use following methods:
 * <ul>
 * <li>
 * <p>
 * {@link #render(String, String)} and other {@code render} methods renders the payment form. The payment form should be rendered before other methods calls.
 * </p>
 * </li>
 *
 * <li>
 * <p>
 * {@link #submit()} submits the form and invokes the {@link OnSubmitCallback#onBeforeSubmit(OnSubmitCallback.OnBeforeSubmitArgs)}) callback.
 * </p>
 * </li>
 * <li>
 * <p>
 * {@link #validateElement(FormElement)} validates specified form elements.
 * </p>
 * </li>
 * <li>
 * <p>
 * {@link #setElementVisible(FormElement, boolean)} shows or hides the form elements.
 * </p>
 * </li>
 * </ul>
 *
 * </p>
 *
 * <p>
 * To manage statements of the payment processing by means of appropriate callback use the following methods:
 * <ul>
 * <li>{@link #setOnSubmitCallback(OnSubmitCallback)}</li>
 * <li>{@link #setOnValidationCallback(OnValidationCallback)}</li>
 * </ul>
 * </p>
 */
public class PaymentForm extends CompoundView {

    private static final String TAG = "PAYMENT_FORM";

    /**
     * Carries the token-to-code map, the current token, the WebView's own state bundle and the
     * options across an instance-state save and restore.
     */
    private static class SavedState extends BaseSavedState {
        /**
         * Required by the Parcelable contract so the framework can rebuild a SavedState from the
         * parcel written by writeToParcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        /**
         * Parcelled as a count followed by key/value string pairs, and rebuilt in the same way by
         * the parcel constructor.
         */
        Map<String, String> processingPayments = new HashMap<>();
        private String authorizationToken;
        Bundle webViewBundle;
        PaymentFormOptions paymentFormOptions;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads must mirror writeToParcel exactly: super state, pair count, the pairs, token,
         * WebView bundle, options. Changing the order on one side only misaligns every later
         * field.
         */
        SavedState(Parcel in) {
            super(in);

            // The size prefix tells the loop how many pairs follow; a count of zero leaves the map
            // empty.
            int size = in.readInt();
            for (int index = 0; index < size; index++) {
                String key = in.readString();
                String value = in.readString();
                processingPayments.put(key, value);
            }

            this.authorizationToken = in.readString();
            this.webViewBundle = in.readBundle();
            // The options class's own class loader is passed so that the Parcelable can be
            // instantiated while the parcel is read.
            this.paymentFormOptions = in.readParcelable(PaymentFormOptions.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            // The count is written before the pairs so the reading constructor knows how many
            // pairs to consume.
            out.writeInt(processingPayments.size());
            for (Map.Entry<String, String> entry : this.processingPayments.entrySet()) {
                out.writeString(entry.getKey());
                out.writeString(entry.getValue());
            }

            out.writeString(this.authorizationToken);
            out.writeBundle(webViewBundle);
            out.writeParcelable(paymentFormOptions, flags);
        }
    }

    /**
     * Sentinel URLs that the default-template provider and the wallet provider are told to
     * navigate to. The non-template WebViewClient treats navigation to these (with the query
     * ignored) as the end of the payment.
     */
    private final String PAYON_CALLBACK_URL = "https://www.payform.example/callbacks/payon/";
    private final String PAYPAL_CALLBACK_SUCCESS_URL = "https://www.payform.example/callbacks/paypal/success/";
    private final String PAYPAL_CALLBACK_CANCEL_URL = "https://www.payform.example/callbacks/paypal/cancel/";

    private final Integer MAX_CARDHOLDER_LENGTH = 201;
    /**
     * Inserted into the templates as their version value.
     */
    private final String paymentFormVersion = "7.4.0";

    /**
     * Maps this view's payment option codes to the brand names the default template expects.
     * getPayonBrand reads it forwards and getPaymentOptionCode reads it backwards. For example,
     * MSTRCRD becomes MASTER and back. Codes without an entry, such as AMEX, make both lookups
     * throw.
     */
    private static HashMap<String, String> payonBrandMap = new HashMap<String, String>() {{
        put("BNKACCT", "DIRECTDEBIT_SEPA");
        put("VISA", "VISA");
        put("MSTRCRD", "MASTER");
        put("PAYPAL", "PAYPAL");
    }};

    /**
     * The only codes allowed when render receives more than one code, so a multi-code form can
     * offer card brands only.
     */
    private static Collection<String> paymentOptionCards = new ArrayList<String>() {{
        add("VISA");
        add("MSTRCRD");
        add("AMEX");
        add("MSTRO");
        add("DISCOVER");
    }};

    /**
     * Assigned in onViewCreated; showLoading and hideLoading swap the visibility of these two
     * views.
     */
    WebView webView;
    ProgressBar progressBarView;
    /**
     * Keyed by authorization token and holding the payment option code. It is read when success is
     * reported, to name the code that was paid.
     */
    Map<String, String> processingPayments = new HashMap<>();
    private String authorizationToken;
    /**
     * setVisibility scripts that wait here until isWebViewLoaded is true, then run in order and
     * are cleared.
     */
    List<String> jsCalls = new ArrayList<>();

    /**
     * Elements the host has marked visible. validateElement blurs them and names them to the page,
     * and clearHiddenElementErrors clears errors on every element not in the set.
     */
    HashSet<FormElement> visibleElements = new HashSet<>();

    private PaymentFormOptions options = new PaymentFormOptions();

    private OnSubmitCallback onSubmitCallback;
    private OnValidationCallback onValidationCallback;
    /**
     * Set after the host accepts onBeforeSubmit, so that the page's next onBeforeSubmit call
     * returns true once and lets the submission through.
     */
    private boolean isBeforeSubmitAccepted = false;
    /**
     * Set only by the non-template client's onPageFinished. Until then, setElementVisible only
     * queues its scripts.
     */
    private boolean isWebViewLoaded = false;
    /**
     * Keeps the spinner showing during the delayed success report of the direct-URL provider.
     */
    private boolean isPayuFinished = false;
    /**
     * Set when the page calls onFormLoaded. getHttpBody does nothing until it is set, and the
     * template client hides the spinner on the API URL only once it is set.
     */
    private boolean isFormLoaded = false;
    /**
     * Guards internalSubmit against a second submission, and gates the HTTP and network error
     * reports. The error paths, the bridge and submit all clear it again.
     */
    private boolean isFormSubmitted = false;
    /**
     * Once true, the non-template client stops matching return URLs, so success or cancel is
     * reported at most once per render.
     */
    private boolean isFormFinished = false;
    /**
     * Set when a request to the redirect URL is seen. postParams reports success only while it is
     * set, and then clears it.
     */
    private boolean isAlreadyRedirect = false;
    private String onBeforeSubmitParams;
    /**
     * The last URL-encoded input string the page posted back. It is passed to onSuccess and then
     * reset to null.
     */
    private String formPostParams;

    /**
     * Invoked on the UI thread, posted from the bridge's onValidElement.
     */
    public interface OnValidationCallback {
        void onValidateElement(FormElement element, boolean isValid);
    }

    /**
     * Every method is invoked through post or postDelayed, so the calls arrive on the UI thread.
     */
    public interface OnSubmitCallback {

        void onBeforeSubmit(OnBeforeSubmitArgs e);

        void onCancel();

        void onSuccess(String paymentOptionCode, String authorizationToken);
        /**
         * The third argument is the PayerID query value in the non-template client, or the
         * harvested form parameters in the template client.
         */
        void onSuccess(String paymentOptionCode, String authorizationToken, String formPostParams);

        void onError(String errorMessage);

        /**
         * Created for each call the page makes to onBeforeSubmit. If the host calls preventSubmit,
         * the internal re-submission is skipped.
         */
        public class OnBeforeSubmitArgs {
            private String paymentOptionCode;
            private Map<String, String> data;
            private boolean isSubmitPrevented;

            public OnBeforeSubmitArgs(String paymentOptionCode, Map<String, String> data) {
                this.paymentOptionCode = paymentOptionCode;
                this.data = data;
            }

            /**
             * Read by PaymentForm after onBeforeSubmit returns, to decide whether to submit again.
             */
            private boolean isSubmitPrevented() {
                return this.isSubmitPrevented;
            }

            public Map<String, String> getData() {
                return this.data;
            }

            public String getPaymentOptionCode() {
                return this.paymentOptionCode;
            }

            public void preventSubmit() {
                this.isSubmitPrevented = true;
            }
        }
    }

    /**
     * The constant names are sent verbatim into page scripts and parsed back with valueOf in
     * onValidElement, so renaming one breaks that exchange. all is a pseudo-element:
     * setElementVisible expands it and validateElement rejects it.
     */
    public enum FormElement {
        cardNumber,
        expiry,
        cardHolder,
        cvv,
        all
    }

    /**
     * This constructor skips init, so the options keep their defaults and must be supplied through
     * setOptions.
     */
    public PaymentForm(Context context) {
        super(context);
    }

    /**
     * init copies the XML attributes into the options.
     */
    public PaymentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PaymentForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The layout must contain the payment_provider_web_view and progress views that onViewCreated
     * looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.widget_payment_option_data;
    }

    public PaymentFormOptions getOptions() {
        return options;
    }

    /**
     * Expects the SavedState built by onSaveInstanceState and needs webView already assigned by
     * onViewCreated. The saved options object replaces the current one.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.processingPayments = savedState.processingPayments;
        this.authorizationToken = savedState.authorizationToken;
        this.options = savedState.paymentFormOptions;
        this.webView.restoreState(savedState.webViewBundle);
    }

    /**
     * The WebView's history and state go into a fresh Bundle, which is then parcelled along with
     * the payment fields.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.processingPayments = this.processingPayments;
        savedState.authorizationToken = this.authorizationToken;
        savedState.paymentFormOptions = this.options;

        savedState.webViewBundle = new Bundle();
        webView.saveState(savedState.webViewBundle);

        return savedState;
    }

    /**
     * Configures the WebView once its layout exists. JavaScript and DOM storage are enabled for
     * the provider pages, and requests to open a new window are handed to an external browsable
     * activity instead.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onViewCreated(View view) {
        // CookieManager is a process-wide singleton, so this setting affects every WebView in the
        // app.
        CookieManager.getInstance().setAcceptCookie(true);
        this.webView = findViewById(R.id.payment_provider_web_view);
        this.progressBarView = findViewById(R.id.progress);
        // Passing true also clears the disk cache, so each view starts without cached provider
        // pages.
        this.webView.clearCache(true);
        // A fully transparent background lets the host layout show behind the form.
        this.webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        WebSettings webViewSettings = this.webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDefaultTextEncodingName("utf-8");
        webViewSettings.setDomStorageEnabled(true);
        // With multiple windows enabled, links that ask for a new window go through onCreateWindow
        // instead of loading in place.
        webViewSettings.setSupportMultipleWindows(true);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The hit-test extra is the URL of the link that was tapped. It is null when the
                // tap was not on a link, and then no window is opened.
                String url = view.getHitTestResult().getExtra();
                if (url == null) {
                    return false;
                }

                // Создаем новое Activity для открытия ссылки с помощью неявного вызова
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The browsable category, together with a cleared component and selector, limits
                // resolution to activities that accept browsable view intents through an implicit
                // match.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // startActivity throws ActivityNotFoundException when no activity can handle the
                // URL.
                view.getContext().startActivity(intent);

                // Дочернее окно не создается
                return false;
            }

        });
    }

    /**
     * Queues one setVisibility script for each affected element and runs the queue at once only if
     * the page has loaded. For example, all with visible false clears visibleElements and queues
     * four scripts, for cardNumber, expiry, cardHolder and cvv.
     */
    public void setElementVisible(FormElement element, boolean visible) {

        String innarmVisible = "true";
        if (visible == false) innarmVisible = "false";


        // In the all branch this string is rebuilt for each element, so only the single-element
        // branch queues this first value.
        String newFunctionName = "javascript:setVisibility('" + element + "'," + innarmVisible + ");";

        if (element == FormElement.all) {

            // Hiding all empties the set, while showing all adds each of the four real elements.
            if (!visible) {
                //clear visibleElement set
                visibleElements.clear();
            }


            for (FormElement inarm : FormElement.values()) {
                if (inarm != FormElement.all) {

                    newFunctionName = "javascript:setVisibility('" + inarm + "'," + innarmVisible + ");";

                    jsCalls.add(newFunctionName);

                    if (visible) {
                        //add visible tag
                        visibleElements.add(inarm);
                    }
                }
            }

        } else {
            if (visible) {
                //add visible tag
                visibleElements.add(element);
            } else {
                //remove visible tag
                visibleElements.remove(element);
            }
            jsCalls.add(newFunctionName);
        }


        // When the page has not loaded yet, the scripts stay in jsCalls until the non-template
        // client's onPageFinished runs and clears them.
        if (webView != null && this.isWebViewLoaded) {
            performJSCalls(jsCalls);
            jsCalls.clear();
        }

    }

    /**
     * Sets the form view options.
     *
     * @param options The form view options to set.
     */
    public void setOptions(PaymentFormOptions options) {
        // A null value is rejected because render and both clients read the options without a null
        // check.
        if (options == null) {
            throw new IllegalArgumentException("The 'options' property must be set.");
        }

        this.options = options;
    }

    /**
     * Sets {@link PaymentFormOptions#getMode()} property value.
     *
     * @param mode The value of the mode property to set.
     * @see PaymentFormOptions#getMode()
     */
    @Deprecated
    public void setMode(int mode) {
        options.setMode(mode);
    }

    /**
     * Sets {@link PaymentFormOptions#getPaymentProviderMode()} property value.
     *
     * @param paymentProviderMode The value of the payment provider mode property to set.
     * @see PaymentFormOptions#getPaymentProviderMode()
     */
    @Deprecated
    public void setPaymentProviderMode(int paymentProviderMode) {
        options.setPaymentProviderMode(paymentProviderMode);
    }

    /**
     * Renders the payment form.
     *
     * @param paymentOptionCode  The payment option code to render.
     * @param authorizationToken The authorization token for payment option.
     */
    public void render(String paymentOptionCode, String authorizationToken) {
        if (paymentOptionCode == null) {
            throw new IllegalArgumentException("The 'paymentOptionCode' property must be set.");
        }

        this.render(Collections.singletonList(paymentOptionCode), authorizationToken);
    }

    /**
     * Renders the payment form.
     *
     * @param paymentOptionCodes The payment option codes to render.
     * @param authorizationToken The authorization token for payment option.
     */
    public void render(String[] paymentOptionCodes, String authorizationToken) {
        // check
        if (paymentOptionCodes == null) {
            // Null and empty arrays are both rejected before any state changes.
            throw new IllegalArgumentException("The 'paymentOptionCodes' property must be set.");
        }
        if (paymentOptionCodes.length <= 0) {
            throw new IllegalArgumentException("The 'paymentOptionCodes' array must be not empty.");
        }
        if (paymentOptionCodes.length > 1) {
            for (String paymentOptionCode : paymentOptionCodes) {
                if (!paymentOptionCards.contains(paymentOptionCode)) {
                    throw new IllegalArgumentException(String.format("The 'paymentOptionCodes' array contains non-cards payment option %s.", paymentOptionCode));
                }
            }
        }

        // Arrays.asList gives a fixed-size list view of the array, which the private render only
        // reads.
        this.render(Arrays.asList(paymentOptionCodes), authorizationToken);
    }

    /**
     * Validation runs first: token, each code for the provider, option state, API URL, and the
     * redirect URL for the providers that need it. Then it installs the client, records the code,
     * builds the page and loads it. Any IllegalArgumentException leaves the previous page in
     * place.
     */
    private void render(List<String> paymentOptionCodes, String authorizationToken) {
        // These flags are reset before validation, so even a render that throws clears the
        // previous submission state.
        this.isFormSubmitted = false;
        this.isFormFinished = false;

        if (authorizationToken == null) {
            throw new IllegalArgumentException("The 'authorizationToken' property must be set.");
        }

        for (String paymentOptionCode : paymentOptionCodes) {
            if (!this.isPaymentOptionValid(paymentOptionCode)) {
                throw new IllegalArgumentException(String.format("Invalid payment option %s for current payment provider.", paymentOptionCode));
            }
        }
        // Further option checks for these codes are delegated to the options object.
        options.validateState(paymentOptionCodes);

        // The first code decides the page. A multi-card render records nothing here; the chosen
        // brand is recorded later by the bridge's onBeforeSubmit.
        String paymentOptionCode = paymentOptionCodes.get(0);
        // The provider must be set: every branch below calls equals on it.
        String paymentProvider = this.options.getPaymentProvider();

        if (options.getApiUrl() == null || options.getApiUrl().length() == 0) {
            throw new IllegalArgumentException("The 'apiUrl' must be set.");
        }

        // These providers finish through a request to redirectUrl, which the template client
        // intercepts, so without it completion could not be detected.
        if (paymentProvider.equals("CyberSource") ||
                paymentProvider.equals("VestaWithTokenEx") ||
                paymentProvider.equals("CyberSourceWithTokenEx") ||
                (paymentProvider.equals("PaymentOS") && paymentOptionCode.equals("PAYU")) ||
                paymentProvider.equals("Sepa") ||
                paymentProvider.equals("PayonWithPCIProxy")) {

            if (options.getRedirectUrl() == null || options.getRedirectUrl().length() == 0) {
                throw new IllegalArgumentException("The 'redirectUrl' property must be set.");
            }
        }

        // A new client replaces the previous one on every render, so the completion handling
        // follows the current provider.
        setWebViewClient(paymentProvider);

        // The single code is stored under the token so that success can report which option was
        // paid.
        if (paymentOptionCodes.size() == 1) {
            this.processingPayments.put(authorizationToken, paymentOptionCode);
        }

        // строка выбора карты
        StringBuilder paymentOptionCodesBuilder = new StringBuilder();

        // Builds a quoted, comma-separated list. For example, VISA and AMEX become "VISA","AMEX"
        // including the quotes, which replaces __paymentOptionCodes__ in the shared template.
        for (int index = 0; index < paymentOptionCodes.size(); index++) {
            String code = paymentOptionCodes.get(index);
            if (index != 0) paymentOptionCodesBuilder.append(",");

            paymentOptionCodesBuilder.append("\"").
                    append(code).
                    append("\"");
        }

        // Saved for the later lookups in processingPayments made by the success paths.
        this.authorizationToken = authorizationToken;
        // The spinner stays until onFormLoaded or a client's onPageFinished calls hideLoading.
        this.showLoading();
        // Cleared so that the page's first onBeforeSubmit after this render goes to the host.
        this.isBeforeSubmitAccepted = false;
        // Only 1 selects live mode; any other value selects test.
        boolean isLiveMode = options.getPaymentProviderMode() == 1;
        String mode = isLiveMode ? "live" : "test";
        // A two- or three-letter ISO language code from the default locale, such as de.
        String language = Locale.getDefault().getLanguage();
        // The wallet provider's page fills the full height. Its template gets the sentinel success
        // and cancel URLs and a locale such as de_DE.
        if (paymentProvider.equals("PayPal")) {
            ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(layoutParams);

            Map<String, String> templateData = new HashMap<>();

            templateData.put("authorizationToken", authorizationToken);
            templateData.put("paymentProviderMode", mode);
            templateData.put("successURL", PAYPAL_CALLBACK_SUCCESS_URL);
            templateData.put("cancelURL", PAYPAL_CALLBACK_CANCEL_URL);
            templateData.put("formHeight", "300px");
            templateData.put("locale", language + "_" + Locale.getDefault().getCountry());

            String html = PayonTemplateHelper.renderTemplate(getContext(), templateData, R.raw.template_paypal);
            // Using the API URL as base gives the inline HTML that origin for its relative
            // requests.
            this.webView.loadDataWithBaseURL(options.getApiUrl(), html, "text/html", "utf-8", null);
        } else if (paymentProvider.equals("Sepa")) {
            Resources resources = this.getContext().getResources();
            Map<String, String> templateData = new HashMap<>();

            templateData.put("authorizationToken", authorizationToken);
            templateData.put("paymentProviderMode", mode);
            String paymentFormUrl = options.getApiUrl();
            // Mode 0 labels the button as submit; any other mode labels it as pay.
            if (options.getMode() == 0) {
                templateData.put("submitButtonTitle", resources.getString(R.string.payment_form_submit_butt_text));
            } else {
                templateData.put("submitButtonTitle", resources.getString(R.string.payment_form_pay_butt_text));
            }

            templateData.put("paymentFormVersion", this.paymentFormVersion);
            templateData.put("paymentFormUrl", paymentFormUrl);
            templateData.put("locale", language);
            templateData.put("paymentProvider", "sepa");
            templateData.put("callBackURL", this.options.getRedirectUrl());
            templateData.put("storePaymentMethodText", "");

            String html = PayonTemplateHelper.renderTemplate(getContext(), templateData, R.raw.template_cybersource);
            CopyAndPayFormStyle styles = createCopyAndPayFormStyles();
            styles.provider = paymentProvider;
            // Newlines are removed and double quotes escaped so the CSS can sit inside a
            // double-quoted string in the template. The extra rules lay out the brand group.
            String cleanedStyles = styles.toCss().replaceAll("\n", "");
            String escapedStyles = cleanedStyles.replace("\"", "\\\"");
            String providerCSSHack = " .cw-group-brand { display: flex; justify-content: flex-end; align-items: center; } .cw-label-brand {display: none;} ";
            escapedStyles += providerCSSHack;
            html = html.replace("__iframeCss__", escapedStyles);
            // replaceFirst changes only the first occurrence of the placeholder, while replaceAll
            // changes every occurrence of the codes placeholder.
            html = html.replaceFirst("__isStorable__", "false");
            html = html.replaceAll("__paymentOptionCodes__", "\"BNKACCT\"");

            this.webView.loadDataWithBaseURL(options.getApiUrl(), html, "text/html", "utf-8", null);
        } else if (paymentProvider.equals("CyberSource") ||
                paymentProvider.equals("CyberSourceWithTokenEx") ||
                paymentProvider.equals("VestaWithTokenEx") ||
                paymentProvider.equals("PayonWithPCIProxy")) {

            Resources resources = this.getContext().getResources();
            Map<String, String> templateData = new HashMap<>();

            templateData.put("authorizationToken", authorizationToken);
            templateData.put("paymentProviderMode", mode);
            templateData.put("paymentFormVersion", paymentFormVersion);
            String paymentFormUrl = options.getApiUrl();
            String pp;
            
            if (paymentProvider.equals("VestaWithTokenEx")) {
                pp = "vesta";
            } else if (paymentProvider.equals("PayonWithPCIProxy")) {
                pp = "payonpci";
            } else {
                pp = "cyber";
            }

            if (options.getMode() == 0) {
                templateData.put("submitButtonTitle", resources.getString(R.string.payment_form_submit_butt_text));
            } else {
                templateData.put("submitButtonTitle", resources.getString(R.string.payment_form_pay_butt_text));
            }

            // The version is put under two keys, the camel-case one above and this underscored
            // one.
            templateData.put("payment_form_version", paymentFormVersion);
            templateData.put("paymentFormUrl", paymentFormUrl);
            templateData.put("locale", language);
            templateData.put("paymentProvider", pp);
            templateData.put("callBackURL", "");
            templateData.put("storePaymentMethodText", resources.getString(R.string.payment_form_store_payment_method));

            String html = PayonTemplateHelper.renderTemplate(getContext(), templateData, R.raw.template_cybersource);
            CopyAndPayFormStyle styles = createCopyAndPayFormStyles();
            styles.provider = paymentProvider;
            String cleanedStyles = styles.toCss().replaceAll("\n", "");
            String escapedStyles = cleanedStyles.replace("\"", "\\\"");
            String providerCSSHack = " .cw-group-brand { display: flex; justify-content: flex-end; align-items: center; } .cw-label-brand {display: none;} ";
            escapedStyles += providerCSSHack;
            html = html.replace("__iframeCss__", escapedStyles);
            html = html.replaceAll("__paymentOptionCodes__", paymentOptionCodesBuilder.toString());
            // Storing the method is offered only when the options ask for it.
            html = html.replaceFirst("__isStorable__", options.isShowStorePaymentMethod() ? "true" : "false");
            // Only the first provider in this branch's condition gets false; the other three get
            // true.
            html = html.replaceFirst("__useTokenEx__", paymentProvider.equals("CyberSource") ? "false" : "true");

            this.webView.loadDataWithBaseURL(options.getApiUrl(), html, "text/html", "utf-8", null);
        } else if (paymentProvider.equals("PaymentOS")) {
            if (paymentOptionCode.equals("PAYU")) {
                String lang = "lang=" + language;
                // Example with language de: a token ending in ?id=1&lang=en&x=2 gives exLang
                // lang=en&x=2. The ampersand is found at index 7, so lang=en is replaced by
                // lang=de. A token without a lang parameter and without a ? gets ?lang=de
                // appended.
                if (authorizationToken.indexOf("lang=") >= 0) {
                    //if authToken have lang parameter replace it
                    String exLang = authorizationToken.substring(authorizationToken.indexOf("lang="));

                    int ampIndex = exLang.indexOf("&");
                    String hardReplacedLang;
                    if (ampIndex >= 0) {
                        hardReplacedLang = exLang.substring(0, ampIndex);
                    } else {
                        hardReplacedLang = exLang;
                    }

                    String newAuthTokenStr = authorizationToken.replace(hardReplacedLang, lang);
                    authorizationToken = newAuthTokenStr;
                } else {
                    //otherwise add it in get parameters
                    if (authorizationToken.contains("?")) {
                        authorizationToken += "&" + lang;
                    } else {
                        authorizationToken += "?" + lang;
                    }
                }
                // The token URL loads directly; the non-template client detects completion by
                // matching the URL it navigates to.
                this.webView.loadUrl(authorizationToken);
            }
        } else {
            // Codes are translated to template brand names, and any code missing from
            // payonBrandMap throws IllegalArgumentException.
            Collection<String> payonBrands = getPayonBrands(paymentOptionCodes);
            CopyAndPayFormTemplateData.Strings strings = new CopyAndPayFormTemplateData.Strings();
            Resources resources = this.getContext().getResources();

            // The language is mapped to the provider's codes, for example zh to cn, before it goes
            // into the template data.
            String payonLanguage = mapLocaleForPayon(language);
            strings.setValidationErrorInvalidIbanCountry(resources.getString(R.string.payment_form_validation_invalid_iban_country));
            strings.setValidationErrorAccountHolder(resources.getString(R.string.payment_form_validation_invalid_acc_holder));
            strings.setValidationErrorCardHolder(resources.getString(R.string.payment_form_validation_invalid_card_holder));
            strings.setStorePaymentMethod(resources.getString(R.string.payment_form_store_payment_method));

            CopyAndPayFormTemplateData templateData = new CopyAndPayFormTemplateData(
                    isLiveMode,
                    authorizationToken,
                    paymentFormVersion,
                    payonBrands,
                    PAYON_CALLBACK_URL,
                    payonLanguage,
                    strings,
                    createCopyAndPayFormStyles());
            templateData.setShowStorePaymentMethod(options.isShowStorePaymentMethod());

            String html = PayonTemplateHelper.renderTemplate(getContext(), templateData, R.raw.template_payon_form);
            // The base URL comes from the template data, not from the options' API URL.
            this.webView.loadDataWithBaseURL(templateData.getWidgetUrl(), html, "text/html", "utf-8", null);
        }
    }

    /**
     * Submits the form and invokes the {@link OnSubmitCallback#onBeforeSubmit(OnSubmitCallback.OnBeforeSubmitArgs)} callback.
     */
    public void submit() {
        // The flag is cleared so that an explicit call is not blocked by a previous submission
        // that never ended.
        this.isFormSubmitted = false;

        this.internalSubmit();
    }

    /**
     * Sets the {@link OnSubmitCallback} for the payment processing statements.
     *
     * @param onSubmitCallback The {@link OnSubmitCallback} implementation.
     */
    public void setOnSubmitCallback(OnSubmitCallback onSubmitCallback) {
        this.onSubmitCallback = onSubmitCallback;
    }

    /**
     * Validates the specified form element.
     *
     * @param element The form element to validate.
     */

    public void validateElement(FormElement element) {

        if (element == FormElement.all) {
            throw new IllegalArgumentException("The payment form element should be specified.");
        }

        this.hideKeyboard((Activity) this.getContext());
        String visibleElementsStr = "";
        if (visibleElements.size() > 0) {
            for (FormElement ie : visibleElements) {
                String blurJS = "javascript:blurElement('\\" + ie + "');";
                this.webView.loadUrl(blurJS);
                visibleElementsStr += ie + ",";
            }


            //remove last comma
            if (visibleElementsStr.length() > 0) {
                // Trims the trailing comma; for example, cardNumber and cvv give cardNumber,cvv,
                // in HashSet iteration order. An empty set sends an empty string.
                visibleElementsStr = visibleElementsStr.substring(0, visibleElementsStr.length() - 1);
            }
        }


        final String jsValidationScriptStr = "javascript:firstValidationStep('"
                + visibleElementsStr
                + "', '" + element + "');";


        // Runs on the UI handler 400 ms later, after each blur script has been issued.
        getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(jsValidationScriptStr);
            }
        }, 400);
    }

    /**
     * Sets the {@link OnValidationCallback} for the payment processing statements.
     *
     * @param callback The {@link OnValidationCallback} implementation.
     */
    public void setOnValidationCallback(OnValidationCallback callback) {
        this.onValidationCallback = callback;
    }

    /**
     * 300 ms later, clears validation errors on each real element not in visibleElements. For
     * example, with only cardNumber visible, it clears expiry, cardHolder and cvv.
     */
    public void clearHiddenElementErrors() {
        getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                for (FormElement ie : FormElement.values()) {
                    if (ie == FormElement.all) continue;

                    //check visible elements
                    if (!visibleElements.contains(ie)) {

                        //hide errors
                        String jsHideErrorsScriptStr = "javascript:clearElementErrorWithName('" + ie + "');";
                        webView.loadUrl(jsHideErrorsScriptStr);
                    }
                }
            }
        }, 300);
    }

    /**
     * An integer attribute that is missing reads as -1 and is then stored as null. The TypedArray
     * is recycled in finally even if a read throws.
     */
    private void init(AttributeSet attrs) {
        Resources.Theme theme = this.getContext().getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PaymentForm, 0, 0);

        try {
            this.options.setMode(typedArray.getInteger(R.styleable.PaymentForm_paymentProviderMode, -1));
            this.options.setPaymentProviderMode(typedArray.getInteger(R.styleable.PaymentForm_paymentProviderMode, -1));
            this.options.setShowStorePaymentMethod(typedArray.getBoolean(R.styleable.PaymentForm_showStorePaymentMethod, false));
            this.options.setPaymentProvider(typedArray.getString(R.styleable.PaymentForm_paymentProvider));
        } finally {
            typedArray.recycle();
        }

        if (this.options.getMode() == -1) {
            this.options.setMode(null);
        }

        if (this.options.getPaymentProviderMode() == -1) {
            this.options.setPaymentProviderMode(null);
        }
    }

    /**
     * Builds the form's CSS model from theme attributes. Each StyleAdapter gets a fallback style
     * resource and an attribute list; for the edit texts the list names the field-specific
     * attribute first and the general edit-text attribute second.
     */
    private CopyAndPayFormStyle createCopyAndPayFormStyles() {
        CopyAndPayFormStyle style = new CopyAndPayFormStyle();

        final int[] defaultLabelStyle = {R.attr.paymentFormLabelStyle};
        final int[] defaultCardNumberEditTextStyle = {R.attr.paymentFormCardNumberEditTextStyle, R.attr.paymentFormEditTextStyle};
        final int[] defaultExpiryDateEditTextStyle = {R.attr.paymentFormExpiryDateEditTextStyle, R.attr.paymentFormEditTextStyle};
        final int[] defaultCardHolderEditTextStyle = {R.attr.paymentFormCardHolderEditTextStyle, R.attr.paymentFormEditTextStyle};
        final int[] defaultCvvEditTextStyle = {R.attr.paymentFormCvvEditTextStyle, R.attr.paymentFormEditTextStyle};
        final int[] defaultAccountHolderEditTextStyle = {R.attr.paymentFormAccountHolderEditTextStyle, R.attr.paymentFormEditTextStyle};
        final int[] defaultIbanEditTextStyle = {R.attr.paymentFormIbanEditTextStyle, R.attr.paymentFormEditTextStyle};
        final int[] defaultValidationHintStyle = {R.attr.paymentFormValidationHintStyle};

        StyleAdapter labelStyleAdapter = new StyleAdapter(this.getContext(), R.style.Widget_PaymentForm_Label, defaultLabelStyle);
        StyleAdapter cardNumberEditTextStyleAdapter = new StyleAdapter(this.getContext(), R.style.Widget_PaymentForm_EditText, defaultCardNumberEditTextStyle);
        StyleAdapter expiryDateEditTextStyleAdapter = new StyleAdapter(this.getContext(), R.style.Widget_PaymentForm_EditText, defaultExpiryDateEditTextStyle);
        StyleAdapter cardHolderEditTextStyleAdapter = new StyleAdapter(this.getContext(), R.style.Widget_PaymentForm_EditText, defaultCardHolderEditTextStyle);
        StyleAdapter cvvEditTextStyleAdapter = new StyleAdapter(this.getContext(), R.style.Widget_PaymentForm_EditText, defaultCvvEditTextStyle);
        StyleAdapter accountHolderEditTextStyleAdapter = new StyleAdapter(this.getContext(), R.style.Widget_PaymentForm_EditText, defaultAccountHolderEditTextStyle);
        StyleAdapter ibanEditTextStyleAdapter = new StyleAdapter(this.getContext(), R.style.Widget_PaymentForm_EditText, defaultIbanEditTextStyle);
        StyleAdapter validationHintStyleAdapter = new StyleAdapter(this.getContext(), R.style.Widget_PaymentForm_ValidatorHint, defaultValidationHintStyle);

        // sans-serif and false are used when the theme defines neither attribute.
        String fontName = getAttributeStringValue(R.attr.paymentFormFontName, "sans-serif");
        boolean showCVVHint = getAttributeBooleanValue(R.attr.paymentFormShowCVVHint, false);

        style.fontName = fontName;
        style.showCVVHint = showCVVHint;

        style.labelFont = new CopyAndPayFormStyle.FontStyle(
                labelStyleAdapter.getDimension(android.R.attr.textSize),
                labelStyleAdapter.getColor(android.R.attr.textColor),
                labelStyleAdapter.getInteger(android.R.attr.textStyle));

        style.cardNumberEditTextStyle = createEditTextStyle(cardNumberEditTextStyleAdapter);
        style.expiryDateEditTextStyle = createEditTextStyle(expiryDateEditTextStyleAdapter);
        style.cardHolderEditTextStyle = createEditTextStyle(cardHolderEditTextStyleAdapter);
        style.cvvEditTextStyle = createEditTextStyle(cvvEditTextStyleAdapter);
        style.accountHolderEditTextStyle = createEditTextStyle(accountHolderEditTextStyleAdapter);
        style.ibanEditTextStyle = createEditTextStyle(ibanEditTextStyleAdapter);

        style.validationHintFont = new CopyAndPayFormStyle.FontStyle(
                validationHintStyleAdapter.getDimension(android.R.attr.textSize),
                validationHintStyleAdapter.getColor(android.R.attr.textColor),
                validationHintStyleAdapter.getInteger(android.R.attr.textStyle));

        return style;
    }

    /**
     * Reads font, the four border sides and placeholder visibility from one adapter, so every
     * field shares the same shape of style.
     */
    private CopyAndPayFormStyle.EditTextStyle createEditTextStyle(StyleAdapter styleAdapter) {
        CopyAndPayFormStyle.EditTextStyle editTextStyle = new CopyAndPayFormStyle.EditTextStyle();
        editTextStyle.editTextFont = new CopyAndPayFormStyle.FontStyle(
                styleAdapter.getDimension(android.R.attr.textSize),
                styleAdapter.getColor(android.R.attr.textColor),
                styleAdapter.getInteger(android.R.attr.textStyle));
        editTextStyle.editTextBorder = new CopyAndPayFormStyle.BorderStyle(
                styleAdapter.getDimension(R.attr.borderLeftSize),
                styleAdapter.getColor(R.attr.borderLeftColor),
                styleAdapter.getDimension(R.attr.borderTopSize),
                styleAdapter.getColor(R.attr.borderTopColor),
                styleAdapter.getDimension(R.attr.borderRightSize),
                styleAdapter.getColor(R.attr.borderRightColor),
                styleAdapter.getDimension(R.attr.borderBottomSize),
                styleAdapter.getColor(R.attr.borderBottomColor));
        editTextStyle.isPlaceholderVisible = styleAdapter.getBoolean(R.attr.isPlaceholderVisible);

        return editTextStyle;
    }

    /**
     * resolveAttribute follows references. A resolved boolean gives true for any non-zero data. A
     * resolved value of another type throws UnsupportedOperationException, and an attribute the
     * theme does not define gives the default.
     */
    private boolean getAttributeBooleanValue(int id, boolean defaultValue) {
        final TypedValue value = new TypedValue();

        if (getContext().getTheme().resolveAttribute(id, value, true)) {
            if (value.type == TypedValue.TYPE_INT_BOOLEAN) {
                return value.data != 0;
            }

            throw new UnsupportedOperationException(
                    String.format("Failed to resolve attribute %d. Expected value of type boolean.", id));
        }

        return defaultValue;
    }

    /**
     * Same rules as the boolean reader: a resolved string is returned, a resolved value of another
     * type throws, and an undefined attribute gives the default.
     */
    private String getAttributeStringValue(int id, String defaultValue) {
        final TypedValue value = new TypedValue();

        if (getContext().getTheme().resolveAttribute(id, value, true)) {
            if (value.type == TypedValue.TYPE_STRING) {
                return value.string.toString();
            }

            throw new UnsupportedOperationException(
                    String.format("Failed to resolve attribute %d. Expected value of type string.", id));
        }

        return defaultValue;
    }


    /**
     * Injects a script that URL-encodes the page's named inputs and passes them to the bridge's
     * postParams. If an input named data exists, the result is that single pair. Otherwise every
     * named input is joined with a trailing ampersand; for example, a=1 and b=x y give
     * a=1&b=x%20y&.
     */
    private void getHttpBody() {
        // Before onFormLoaded the page is not the form yet, so nothing is harvested.
        if (!isFormLoaded) return;
        // inputs allData builder
        String jsFunctionStr = "javascript:var inputs, index, result = ''; "
                + "inputs = document.getElementsByTagName('input');"
                + "if (inputs != undefined) {"
                + "for (index = 0; index < inputs.length; ++index) { "
                + "var curInput = inputs[index]; "
                + "if (curInput.name == undefined || curInput.name.length == 0) { continue; }"
                + "if (curInput.name == 'data') {"
                + "result = encodeURIComponent(curInput.name) + '=' + encodeURIComponent(curInput.value); "
                + "break; }"
                + "else {"
                + " result = result + "
                + "encodeURIComponent(curInput.name) + '=' + encodeURIComponent(curInput.value) + '&'; }"
                + "}} android.postParams(result);";


        webView.loadUrl(jsFunctionStr);
    }

    /**
     * Reverse lookup by scanning every entry: MASTER gives MSTRCRD and DIRECTDEBIT_SEPA gives
     * BNKACCT. A brand with no entry throws IllegalArgumentException.
     */
    private static String getPaymentOptionCode(String brand) {
        for (String code : payonBrandMap.keySet()) {
            if (payonBrandMap.get(code).equals(brand)) return code;
        }

        throw new IllegalArgumentException(brand + " is not supported.");
    }

    /**
     * Forward lookup; a code absent from the map, such as AMEX, throws IllegalArgumentException.
     */
    private static String getPayonBrand(String paymentOptionCode) {
        if (!payonBrandMap.containsKey(paymentOptionCode)) {
            throw new IllegalArgumentException(paymentOptionCode + " is not supported.");
        }

        return payonBrandMap.get(paymentOptionCode);
    }

    /**
     * Keeps the input order, so the template lists brands in the order the caller gave.
     */
    private static Collection<String> getPayonBrands(Iterable<String> paymentOptionCodes) {
        ArrayList<String> payonBrands = new ArrayList<>();

        for (String paymentOptionCode : paymentOptionCodes) {
            payonBrands.add(getPayonBrand(paymentOptionCode));
        }

        return payonBrands;
    }

    /**
     * Rebuilds the URI from scheme, authority, path and fragment, dropping only the query, so a
     * URL ending in /cb/?a=1 becomes the same URL ending in /cb/. A malformed URL throws
     * IllegalArgumentException with no message.
     */
    private String getUrlWithoutParameters(String url) {
        try {
            URI uri = new URI(url);
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (URISyntaxException s) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the window token of the activity's content view; if that view is not found, the
     * keyboard is left alone.
     */
    private void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);

        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the form and hides the spinner. Like showLoading, it touches views, so callers on
     * other threads post it to the UI thread first.
     */
    private void hideLoading() {
        this.webView.setVisibility(View.VISIBLE);
        this.progressBarView.setVisibility(View.GONE);
    }

    /**
     * Returns early while a submission is in progress. Providers other than the two named below
     * set the flag here, so a second call is ignored and HTTP errors are reported. The two named
     * providers leave it clear and rely on the page's callbacks.
     */
    private void internalSubmit() {
        if (isFormSubmitted) return;

        String paymentProvider = options.getPaymentProvider();

        if (!paymentProvider.equals("Payon") &&
                !paymentProvider.equals("Sepa")) this.isFormSubmitted = true;

        this.hideKeyboard((Activity) this.getContext());

        // The default-template page exposes its submit through the kc object; the other pages
        // expose a global submit().
        if (paymentProvider.equals("Payon")) {
            this.webView.loadUrl("javascript:kc.submit();");
        } else {
            this.webView.loadUrl("javascript:submit();");
        }
    }

    /**
     * Whitelist of codes for each provider; an unknown provider accepts no code, so render throws
     * for every code. For example, the bank-account provider accepts only BNKACCT.
     */
    private boolean isPaymentOptionValid(String paymentOptionCode) {
        String paymentProvider = this.options.getPaymentProvider();

        if (paymentProvider.equals("Payon") ||
                paymentProvider.equals("PayonWithPCIProxy")) {
            return paymentOptionCode.equals("VISA") ||
                    paymentOptionCode.equals("MSTRCRD") ||
                    paymentOptionCode.equals("BNKACCT") ||
                    paymentOptionCode.equals("PAYPAL");
        }

        if (paymentProvider.equals("Sepa")) {
            return paymentOptionCode.equals("BNKACCT");
        }

        if (paymentProvider.equals("PaymentOS")) {
            return paymentOptionCode.equals("PAYU");
        }

        if (paymentProvider.equals("PayPal")) {
            return paymentOptionCode.equals("PAYPAL");
        }

        if (paymentProvider.equals("CyberSource") ||
                paymentProvider.equals("CyberSourceWithTokenEx") ||
                paymentProvider.equals("VestaWithTokenEx")) {
            return paymentOptionCode.equals("VISA") ||
                    paymentOptionCode.equals("MSTRCRD") ||
                    paymentOptionCode.equals("MSTRO") ||
                    paymentOptionCode.equals("AMEX") ||
                    paymentOptionCode.equals("DISCOVER");
        }

        return false;
    }

    /**
     * Replaces only the leading language prefix: zh becomes cn, cs becomes cz and el becomes gr.
     * Every other language is returned unchanged.
     */
    private String mapLocaleForPayon(String language) {
        if (language.startsWith("zh")) {
            return language.replaceFirst("zh", "cn");
        }

        // заменить cs_rCZ /cs/ на cz
        if (language.startsWith("cs")) {
            return language.replaceFirst("cs", "cz");
        }

        if (language.startsWith("el")) {
            return language.replaceFirst("el", "gr");
        }

        return language;
    }

    /**
     * Each javascript: URL runs in the current page, in list order.
     */
    private void performJSCalls(List<String> jsCalls) {
        for (String jsCall : jsCalls) {
            this.webView.loadUrl(jsCall);
        }
    }

    /**
     * Installs one of two clients. The template client detects completion by intercepting a
     * request to redirectUrl and harvesting the form inputs. The other client matches navigation
     * against the return URLs and flushes queued visibility scripts after each page loads. Both
     * get the same android bridge.
     */
    private void setWebViewClient(final String paymentProvider) {
        if (paymentProvider.equals("CyberSource") ||
                paymentProvider.equals("CyberSourceWithTokenEx") ||
                paymentProvider.equals("Sepa") ||
                paymentProvider.equals("VestaWithTokenEx") ||
                paymentProvider.equals("PayonWithPCIProxy")) {
            this.webView.setWebViewClient(new WebViewClient() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Both overrides defer to the default, so navigation proceeds inside the
                    // WebView.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @TargetApi(24)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    // The bank-account provider is excluded here; for the others, getHttpBody
                    // itself waits until the form has loaded.
                    if (!paymentProvider.equals("Sepa"))
                        getHttpBody();
                    super.onPageCommitVisible(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The spinner hides on the API page only after the form has reported loading.
                    // Every other URL for these providers shows the spinner, because this
                    // condition lists the same five providers as the outer one.
                    if (url.equals(options.getApiUrl())) {
                        if (isFormLoaded) {
                            hideLoading();
                        }
                    } else if (paymentProvider.equals("CyberSource") ||
                            paymentProvider.equals("CyberSourceWithTokenEx") ||
                            paymentProvider.equals("PayonWithPCIProxy") ||
                            paymentProvider.equals("Sepa") ||
                            paymentProvider.equals("VestaWithTokenEx")) {
                        showLoading();
                    }

                    // Inputs are harvested on every finished page except the redirect page, whose
                    // inputs are harvested by the intercept path instead.
                    if (onSubmitCallback != null) {
                        if (!url.contains(options.getRedirectUrl())) {
                            getHttpBody();
                        }
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // Builds a message such as 404 Not Found. It is reported only while a
                    // submission is in progress, and clearing the flag first keeps later failed
                    // requests from reporting again.
                    final String errorMessage = errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase();
                    if (isFormSubmitted) {
                        isFormSubmitted = false;
                        hideLoading();

                        if (onSubmitCallback != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    onSubmitCallback.onError(errorMessage);
                                }
                            });
                        }
                    }
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Network errors follow the same rule as HTTP errors: reported once, and only
                    // during a submission.
                    if (isFormSubmitted) {
                        isFormSubmitted = false;
                        hideLoading();

                        if (onSubmitCallback != null) {
                            final String err = error.toString();
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    onSubmitCallback.onError(err);
                                }
                            });
                        }
                    }
                    super.onReceivedError(view, request, error);
                }

                /* API >= 21 */
                @TargetApi(21)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // WebView calls this off the UI thread, so each view change below is posted to
                    // the main looper.
                    String url = request.getUrl().toString();

                    if (isFormSubmitted) {
                        new Handler(Looper.getMainLooper()).post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoading();
                                    }
                                }
                        );
                    }

                    // Redirect to the callback URL: collect the posted form parameters
                    if (url.contains(options.getRedirectUrl())) {

                        new Handler(Looper.getMainLooper()).post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        isAlreadyRedirect = true;
                                        webView.stopLoading();
                                        getHttpBody();
                                    }
                                }
                        );
                    }
                    // The default response lets the WebView fetch the request normally.
                    return super.shouldInterceptRequest(view, request);

                }
            });
        } else {
            this.webView.setWebViewClient(new WebViewClient() {

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Both overloads funnel into the Uri version. Returning true cancels the
                    // navigation, and false lets the WebView load it.
                    return shouldOverrideUrlLoading(Uri.parse(url));
                }

                @TargetApi(24)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return shouldOverrideUrlLoading(request.getUrl());
                }

                private boolean shouldOverrideUrlLoading(Uri url) {
                    // With no host callback, or once the payment has finished, every URL loads
                    // normally.
                    if (onSubmitCallback == null || isFormFinished) return false;

                    // The default provider's callback URL is always checked, the redirect URL when
                    // one is set, and both wallet sentinels only for the wallet provider.
                    List<String> returnUrls = new ArrayList<>();
                    returnUrls.add(PAYON_CALLBACK_URL);

                    String redirectUrl = PaymentForm.this.options.getRedirectUrl();
                    if (redirectUrl != null) {
                        returnUrls.add(redirectUrl);
                    }

                    if (options.getPaymentProvider().equals("PayPal")) {
                        returnUrls.add(PAYPAL_CALLBACK_SUCCESS_URL);
                        returnUrls.add(PAYPAL_CALLBACK_CANCEL_URL);
                    }

                    String urlString = url.toString();

                    for (final String returnUrl : returnUrls) {
                        // The return URL's query is dropped before the prefix test, so extra
                        // parameters on the actual URL still match.
                        if (urlString.startsWith(getUrlWithoutParameters(returnUrl))) {

                            // The cancel sentinel ends the flow with onCancel and blocks the
                            // navigation.
                            if (returnUrl.equals(PAYPAL_CALLBACK_CANCEL_URL)) {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        isFormFinished = true;
                                        onSubmitCallback.onCancel();
                                    }
                                });

                                return true;
                            }

                            // Throws IllegalStateException unless render or the bridge's
                            // onBeforeSubmit stored an entry under the current token.
                            final String processingPaymentOption = processingPayments.get(authorizationToken);
                            if (processingPaymentOption == null) {
                                throw new IllegalStateException(String.format("Payment option code not found for '%s'", authorizationToken));
                            }

                            // PayerID is read only for the wallet provider, and a non-null value
                            // selects the three-argument onSuccess.
                            final String payerID = options.getPaymentProvider().equals("PayPal") ?
                                    url.getQueryParameter("PayerID") : null;

                            // The direct-URL provider keeps the spinner, reports success 3000 ms
                            // later, and returns false so the return page still loads.
                            // isPayuFinished stops onPageFinished from hiding the spinner
                            // meanwhile.
                            if (options.getPaymentProvider().equals("PaymentOS")) {
                                showLoading();
                                isPayuFinished = true;

                                isFormFinished = true;
                                getUiHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (payerID == null)
                                            PaymentForm.this.onSubmitCallback.onSuccess(processingPaymentOption, authorizationToken);
                                        else
                                            PaymentForm.this.onSubmitCallback.onSuccess(processingPaymentOption, authorizationToken, payerID);
                                    }
                                }, 3000);
                                return false;
                            } else {
                                // Every other match marks the flow finished, posts success and
                                // returns true, so the return URL itself is not loaded.
                                isFormFinished = true;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (payerID == null)
                                            PaymentForm.this.onSubmitCallback.onSuccess(processingPaymentOption, authorizationToken);
                                        else
                                            PaymentForm.this.onSubmitCallback.onSuccess(processingPaymentOption, authorizationToken, payerID);
                                    }
                                });
                            }
                            return true;
                        }
                    }

                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // 400 ms after each page finishes, the queued scripts are flushed and
                    // isWebViewLoaded is set, so later setElementVisible calls run at once. The
                    // spinner is hidden except after the direct-URL provider has finished.
                    getUiHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!paymentProvider.equals("PaymentOS") || !isPayuFinished) {
                                hideLoading();
                            }
                            performJSCalls(jsCalls);
                            jsCalls.clear();
                            isWebViewLoaded = true;
                        }
                    }, 400);
                }
            });
        }

        // The bridge is exposed to page scripts as android. Its methods run on a WebView
        // background thread, so callbacks and view changes are posted to the UI thread.
        this.webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void androidLog(String msg) {
            }

            @JavascriptInterface
            public void formValidationError(String messageWithErrors) {
                // A validation failure in the page clears the flag, so submit can be called again.
                isFormSubmitted = false;
            }

            @JavascriptInterface
            public boolean onBeforeSubmit(String brand, String authToken, String dataJson) {
                if (isBeforeSubmitAccepted || onSubmitCallback == null) {
                    if (isBeforeSubmitAccepted) isBeforeSubmitAccepted = false;

                    return true;
                }

                // The default provider reports template brand names, which are mapped back, for
                // example DIRECTDEBIT_SEPA to BNKACCT. Other providers report the code itself.
                String paymentOptionCode =
                        paymentProvider.equals("Payon")
                                ? getPaymentOptionCode(brand) : brand;
                processingPayments.put(authToken, paymentOptionCode);

                Gson gson = new Gson();
                Type gsonType = new TypeToken<Map<String, String>>() {
                }.getType();

                // The JSON object is parsed to a map and copied into a HashMap so it can be
                // modified. Each remove(null) removes one entry with a null value, so the loop
                // repeats until none is left; for example, a=1 and b=null leave only a=1.
                Map<String, String> data = gson.fromJson(dataJson, gsonType);
                data = new HashMap<>(data);
                Collection<String> values = data.values();
                while (values.remove(null)) ; // remove the null "values"

                // Cleared so that the internalSubmit issued after the host accepts is not blocked.
                isFormSubmitted = false;
                final Map<String, String> finalData = data;
                final String finalPaymentOptionCode = paymentOptionCode;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OnSubmitCallback.OnBeforeSubmitArgs args = new OnSubmitCallback.OnBeforeSubmitArgs(finalPaymentOptionCode, finalData);
                        onSubmitCallback.onBeforeSubmit(args);
                        if (!args.isSubmitPrevented()) {
                            isBeforeSubmitAccepted = true;

                            internalSubmit();
                        }
                    }
                }, 100);

                return false;
            }

            @JavascriptInterface
            public void onError(String selector, String reason) {
                // A page error ends the submission, and the reason text is forwarded to the host
                // on the UI thread.
                isFormSubmitted = false;

                if (onSubmitCallback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onSubmitCallback.onError(reason);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void onFormLoaded(String paymentProviderViewUrl) {
                // Allows getHttpBody to harvest inputs and lets the template client hide the
                // spinner on the API page.
                isFormLoaded = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @JavascriptInterface
            public void onValidElement(final String elementName, String isValid) {
                if (onValidationCallback != null) {
                    if (!Boolean.parseBoolean(isValid)) {
                        isFormSubmitted = false;
                    }

                    post(new Runnable() {
                        @Override
                        public void run() {
                            onValidationCallback.onValidateElement(FormElement.valueOf(elementName), Boolean.parseBoolean(isValid));
                        }
                    });
                }
            }


            @JavascriptInterface
            public void continueValidationElement(final String newElementValidationJS, final String isSubmited) {
                // Delegates to the package-private method so that the delayed scheduling lives in
                // one place.
                PaymentForm.this.continueValidationElement(newElementValidationJS, isSubmited);
            }

            @JavascriptInterface
            public void postParams(final String postParams) {

                // Strings shorter than two characters, such as the empty result from a page
                // without named inputs, leave the stored value unchanged.
                if (postParams != null && postParams.length() > 1) {
                    formPostParams = postParams;
                }

                post(new Runnable() {
                    @Override
                    public void run() {
                        if (postParams != null && postParams.length() > 1) {
                            formPostParams = postParams;
                        }

                        // Success is reported only after a redirect request was intercepted. The
                        // bank-account provider always reports BNKACCT, and the stored parameters
                        // are cleared after being handed over.
                        if (isAlreadyRedirect) {
                            isAlreadyRedirect = false;

                            //Проверяем подходит ли тип который вернул платежный провайдер к типу Sepa
                            String paymentOptionType = processingPayments.get(authorizationToken);

                            if (paymentProvider.equals("Sepa")) paymentOptionType = "BNKACCT";

                            PaymentForm.this.onSubmitCallback.onSuccess(paymentOptionType, authorizationToken, formPostParams);
                            formPostParams = null;
                        }
                    }
                });
            }

        }, "android");
    }

    /**
     * 400 ms later, runs the page's validateElement with the script text from the page. When
     * isSubmited is true, it then schedules clearHiddenElementErrors, which runs another 300 ms
     * later.
     */
    void continueValidationElement(final String newElementValidationJS, final String isSubmited) {
        final String jsValidationScriptStr = "javascript:validateElement('" + newElementValidationJS + "');";

        getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(jsValidationScriptStr);

                //Clear all invisible fields
                if (isSubmited.equals("true")) {
                    clearHiddenElementErrors();
                }
            }
        }, 400);
    }

    /**
     * Hides the form behind the spinner; it must run on the UI thread, which is why the intercept
     * path posts it to the main looper.
     */
    private void showLoading() {
        this.webView.setVisibility(View.GONE);
        this.progressBarView.setVisibility(View.VISIBLE);
    }
}
