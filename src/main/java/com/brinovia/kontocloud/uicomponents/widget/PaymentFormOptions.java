/*
 * Holds the settings for a payment form and can be passed between Android components as a
 * Parcelable. Callers fill it through setters. validateState then checks the required fields and
 * the combinations that are not allowed before the options are used. The Parcel constructor
 * rebuilds an instance by reading fields in the order writeToParcel writes them.
 */
package com.brinovia.kontocloud.uicomponents.widget;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * PaymentFormOptions configure the PaymentForm.
 */
public class PaymentFormOptions implements Parcelable {

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which hands the parcel to the
     * private constructor.
     */
    public static final Creator<PaymentFormOptions> CREATOR = new Creator<PaymentFormOptions>() {
        @Override
        public PaymentFormOptions createFromParcel(Parcel in) {
            return new PaymentFormOptions(in);
        }

        @Override
        public PaymentFormOptions[] newArray(int size) {
            return new PaymentFormOptions[size];
        }
    };

    private String apiURL;

    private Integer mode;

    private Integer paymentProviderMode;

    private boolean showStorePaymentMethod;

    private String redirectUrl;

    private String paymentProvider;

    public PaymentFormOptions() {
    }

    private PaymentFormOptions(Parcel parcel) {
        // The read order must match writeToParcel exactly: mode, paymentProviderMode,
        // showStorePaymentMethod, redirectUrl, paymentProvider, apiURL; if the two orders differ,
        // values land in the wrong fields.
        this.mode = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.paymentProviderMode = (Integer) parcel.readValue(Integer.class.getClassLoader());
        // The written value is the boxed form of a primitive boolean, so it is never null and the
        // unboxing here does not fail.
        this.showStorePaymentMethod = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.redirectUrl = parcel.readString();
        this.paymentProvider = parcel.readString();
        this.apiURL = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApiUrl(){
        return this.apiURL;
    }

    public Integer getMode() {
        return mode;
    }

    public String getPaymentProvider() {
        // Falls back to "Payon" when no provider was set, so callers get that default whenever the
        // field is null.
        return paymentProvider != null ? paymentProvider : "Payon";
    }

    public Integer getPaymentProviderMode() {
        return paymentProviderMode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isShowStorePaymentMethod() {
        return showStorePaymentMethod;
    }

    public void setApiUrl(String apiURL) {
        this.apiURL = (!apiURL.endsWith("/") ? apiURL + "/" : apiURL);
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public void setPaymentProviderMode(Integer paymentProviderMode) {
        this.paymentProviderMode = paymentProviderMode;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setShowStorePaymentMethod(boolean showStorePaymentMethod) {
        this.showStorePaymentMethod = showStorePaymentMethod;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.mode);
        dest.writeValue(this.paymentProviderMode);
        dest.writeValue(this.showStorePaymentMethod);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.paymentProvider);
        dest.writeString(this.apiURL);
    }

    /**
     * Checks run in order and the first failure throws IllegalStateException. pms must hold at
     * least one element, because its first entry decides whether a redirect URL is required.
     */
    void validateState(List<String> pms) {
        if (this.getMode() == null) {
            throw new IllegalStateException("The 'mode' property must be set.");
        }
        if (this.getPaymentProvider() == null) {
            throw new IllegalStateException("The 'paymentProvider' property must be set.");
        }
        if (this.getPaymentProviderMode() == null) {
            throw new IllegalStateException("The 'paymentProviderMode' property must be set.");
        }
        // Only the first payment method is compared, and the comparison is case-sensitive against
        // "PAYU".
        if (pms.get(0).equals("PAYU")){
            if (this.getRedirectUrl() == null) {
                throw new IllegalStateException("The 'redirectUrl' property must be set if PayU payment option selected.");
            }
        }
        // Unboxing mode is safe here because a null mode was already rejected above; mode 0
        // combined with the store-payment-method flag is refused.
        if (this.mode == 0 && this.isShowStorePaymentMethod()) {
            throw new IllegalStateException("The 'showStorePaymentMethod' property is not supported in Registration mode.");
        }
    }
}
