/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which no Maven
 * repository serves at a version this build can use. Only the members the app calls are here.
 * There is no Places backend: searches find nothing and place look-ups fail.
 */
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var apiKey: String? = null

    /** Keeps the key; [createClient] needs Places to be initialised first. */
    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return PlacesClient()
    }
}
