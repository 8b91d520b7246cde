/*
 * Selects how the tariff list is fetched: an initial load, or a follow-up tied to a subscription
 * id. Both are Android Parcelables in the same style as the flow types. The initial object writes
 * one placeholder int that its reader drops before returning the singleton. The follow-up writes
 * only its id.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class TariffsDownloadStrategy : Parcelable {

    object InitialStrategy : TariffsDownloadStrategy() {
        @JvmField
        val CREATOR: Parcelable.Creator<InitialStrategy> = object : Parcelable.Creator<InitialStrategy> {
            override fun createFromParcel(parcel: Parcel): InitialStrategy {
                // Consumes the placeholder written by writeToParcel so the parcel position lines
                // up for the next read.
                parcel.readInt()
                return InitialStrategy
            }

            override fun newArray(size: Int): Array<InitialStrategy?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data class FollowupStrategy(
        val subscriptionId: String
    ) : TariffsDownloadStrategy() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FollowupStrategy> = object : Parcelable.Creator<FollowupStrategy> {
                override fun createFromParcel(parcel: Parcel): FollowupStrategy {
                    // subscriptionId is never null on write, so !! holds for payloads from
                    // writeToParcel.
                    return FollowupStrategy(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<FollowupStrategy?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(subscriptionId)
        }
    }
}
