/*
 * Describes an operator's premium flag, logo, support phone and loyalty program, decoded from JSON
 * under the keys kept in the companion and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the fields in one fixed order, so adding or moving a field
 * means changing both.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Class to describe CPO info object
 */

@Serializable
data class CpoInfo(
    @SerialName(IS_PREMIUM_FIELD)
    val isPremium: Boolean = false,

    @SerialName(LOGO_URL_FIELD)
    val operatorLogoUrl: OperatorLogoUrl? = null,

    @SerialName(SUPPORT_PHONE_NUMBER_FIELD)
    val supportPhoneNumber: String? = null,

    @SerialName(LOYALTY_PROGRAM_FIELD)
    val loyaltyProgram: String? = null
    ) : Parcelable {

    companion object {
        private const val IS_PREMIUM_FIELD = "is_premium"
        private const val LOGO_URL_FIELD = "logo_url"
        private const val SUPPORT_PHONE_NUMBER_FIELD = "support_phone_number"
        private const val LOYALTY_PROGRAM_FIELD = "loyalty_program"
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CpoInfo> = object : Parcelable.Creator<CpoInfo> {
            // Reads the fields back in the writer's order. Any nonzero int becomes true. A zero
            // presence flag yields a null logo, and nothing more is read for it.
            override fun createFromParcel(parcel: Parcel) = CpoInfo(
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<OperatorLogoUrl>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<CpoInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(if (isPremium) 1 else 0)
            // A 0 or 1 marker comes before the logo so the reader knows whether logo data follows;
            // without it, a null logo would shift every later read.
            if (operatorLogoUrl == null) {
                writeInt(0)
            } else {
                writeInt(1)
                operatorLogoUrl.writeToParcel(parcel, flags)
            }
            writeString(supportPhoneNumber)
            writeString(loyaltyProgram)
        }
    }
}
