/*
 * Immutable Custom Tabs settings (title visibility, toolbar color resource and browser picker)
 * that travel between components as a Parcelable. The builder supplies the defaults. The options
 * then resolve which browser package to launch, and they build either a Custom Tabs intent for a
 * session or a Trusted Web Activity request for a URI. Both builds apply the toolbar color only
 * when one was set. Parcel fields are written and read in the same order: the title flag as a
 * byte, the color as an int, then the picker.
 */
package com.auth0.android.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;
import androidx.core.content.ContextCompat;

/**
 * Toolbar title, toolbar color and browser options for Custom Tabs.
 */
public class BrowserOptions implements Parcelable {

    private final boolean showTitle;
    private final int toolbarColor;
    private final BrowserPicker browserPicker;

    private BrowserOptions(boolean showTitle, int toolbarColor, BrowserPicker browserPicker) {
        this.showTitle = showTitle;
        this.toolbarColor = toolbarColor;
        this.browserPicker = browserPicker;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other breaks restoration.
     */
    protected BrowserOptions(Parcel in) {
        showTitle = in.readByte() != 0;
        toolbarColor = in.readInt();
        browserPicker = in.readParcelable(BrowserPicker.class.getClassLoader());
    }

    public static final Creator<BrowserOptions> CREATOR = new Creator<BrowserOptions>() {
        @Override
        public BrowserOptions createFromParcel(Parcel in) {
            return new BrowserOptions(in);
        }

        @Override
        public BrowserOptions[] newArray(int size) {
            return new BrowserOptions[size];
        }
    };

    /**
     * Creates a new empty Builder.
     *
     * @return a new OptionsBuilder
     */
    public static OptionsBuilder newBuilder() {
        return new OptionsBuilder();
    }

    /**
     * Delegates to the picker; a null result means no usable browser, which hasBrowser reports as
     * false.
     */
    String resolveBrowserPackage(PackageManager pm) {
        return browserPicker.getBestBrowserPackage(pm);
    }

    boolean hasBrowser(PackageManager pm) {
        return resolveBrowserPackage(pm) != null;
    }

    /**
     * Builds a Custom Tabs intent bound to the given session, carrying the title flag and, if set,
     * the toolbar color.
     */
    @SuppressLint("ResourceType")
    Intent buildCustomTabsIntent(Context context, CustomTabsSession session) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session)
                .setShowTitle(showTitle)
                .setShareState(2);
        // toolbarColor is a color resource id, resolved through the context by
        // ContextCompat.getColor; the builder default of 0 skips the color scheme, so the
        // browser's own toolbar color stays.
        if (toolbarColor > 0) {
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, toolbarColor))
                    .build()
            );
        }

        return builder
                .build()
                .intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a Trusted Web Activity request for the URI; unlike buildCustomTabsIntent it applies
     * only the toolbar color and not showTitle.
     */
    @SuppressLint("ResourceType")
    TrustedWebActivityIntentBuilder buildBrowserRequest(Context context, Uri uri) {
        TrustedWebActivityIntentBuilder request = new TrustedWebActivityIntentBuilder(uri);
        if (toolbarColor > 0) {
            request.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, toolbarColor))
                    .build()
            );
        }
        return request;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, and the Parcel constructor reads any nonzero
        // byte back as true.
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeInt(toolbarColor);
        dest.writeParcelable(browserPicker, flags);
    }

    /**
     * Builder for the CustomTabs toolbar configuration.
     */
    public static class OptionsBuilder {
        private boolean showTitle;
        private int toolbarColor;

        private BrowserPicker browserPicker;

        /**
         * Defaults are a hidden title, color 0 (no custom toolbar color) and a picker built from
         * BrowserPicker's default builder.
         */
        OptionsBuilder() {
            this.showTitle = false;
            this.toolbarColor = 0;
            this.browserPicker = BrowserPicker.newBuilder().build();
        }

        /**
         * Creates the options from the current builder values.
         *
         * @return the new options
         */
        public BrowserOptions build() {
            return new BrowserOptions(showTitle, toolbarColor, browserPicker);
        }
    }
}
