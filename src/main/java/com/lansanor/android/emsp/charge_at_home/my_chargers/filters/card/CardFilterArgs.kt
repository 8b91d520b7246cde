/*
 * Carries the ids of already-selected cards into the card filter sheet through navigation
 * arguments.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.filters.card

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardFilterArgs(
        val selectedCardIds: List<String>
) : Parcelable
