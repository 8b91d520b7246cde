/*
 * Builds the app's callback URI from a domain and extracts key/value parameters from a returned
 * URI. Parameters are read from the query string, or from the fragment when there is no query.
 * They are split on '&' and on the first '=' of each pair.
 */
package com.auth0.android.provider;

import android.net.Uri;
import android.webkit.URLUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

abstract class CallbackUtils {

    private static Map<String, String> parseQuery(String query) {
        if (query == null) {
            return new HashMap<>();
        }
        // An empty query yields no pairs rather than one empty pair.
        String[] pairs = query.length() > 0 ? query.split("&") : new String[]{};
        Map<String, String> values = new HashMap<>(pairs.length);
        for (String pair : pairs) {
            final int pos = pair.indexOf("=");
            // Only pairs with a non-empty key and a non-empty value are kept. For example, 'a=1'
            // gives a→1 and 'a=b=c' gives a→'b=c', while '=1', 'a=' and 'a' are dropped. A later
            // duplicate key overwrites an earlier one, and values are not URL-decoded.
            final String key = pos > 0 ? pair.substring(0, pos) : pair;
            final String value = (pos > 0 && pair.length() > pos + 1) ? pair.substring(pos + 1) : null;
            if (value != null) {
                values.put(key, value);
            }
        }
        return values;
    }

    static String buildCallbackUri(String scheme, String androidPackageName, String host) {
        // Returns null when host is not a valid URL, so callers must handle a missing callback
        // URI.
        if (!URLUtil.isValidUrl(host)) {
            // the message is built but not logged
            new StringBuilder().append("The Domain is invalid and the Callback URI will not be set. You used: ")
                    .append(host);
            return null;
        }
        Uri uri = Uri.parse(host).buildUpon()
                .scheme(scheme)
                .appendPath("android")
                .appendPath(androidPackageName)
                .appendPath("callback")
                .build();
        // the message is built but not logged
        new StringBuilder().append("The Callback URI is: ").append(uri);
        return uri.toString();
    }

    static Map<String, String> getQueryParameters(Uri uri) {
        if (uri == null) {
            return Collections.emptyMap();
        }
        String query = uri.getQuery();
        // The fragment is the fallback so that parameters returned after '#' instead of '?' are
        // still read.
        if (query == null) {
            query = uri.getFragment();
        }
        return parseQuery(query);
    }

}
