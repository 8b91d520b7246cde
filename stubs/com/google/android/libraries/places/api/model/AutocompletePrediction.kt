/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which no Maven
 * repository serves at a version this build can use. Only the members the app calls are here.
 * There is no Places backend: searches find nothing and place look-ups fail.
 */
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

class AutocompletePrediction(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String
) {
    fun getPrimaryText(style: CharacterStyle?): SpannableString = SpannableString(primaryText)

    fun getSecondaryText(style: CharacterStyle?): SpannableString = SpannableString(secondaryText)
}
