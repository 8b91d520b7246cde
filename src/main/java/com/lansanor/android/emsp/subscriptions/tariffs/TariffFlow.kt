/*
 * Describes how a tariff flow ended, as one of three stateless objects or a follow-up that carries
 * a subscription id, each writable to and rebuildable from an Android Parcel. The objects write
 * one placeholder int, and their readers consume and drop it before returning the same instance.
 * FollowupFlow writes only its id. No subtype tag goes into the payload, so it can only be read
 * back through the CREATOR of the subtype that wrote it.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class TariffFlow : Parcelable {

    object IdleFlow : TariffFlow() {
        @JvmField
        val CREATOR: Parcelable.Creator<IdleFlow> = object : Parcelable.Creator<IdleFlow> {
            override fun createFromParcel(parcel: Parcel): IdleFlow {
                // The placeholder is read and ignored so the parcel position moves past it;
                // skipping this would shift whatever is read next.
                parcel.readInt()
                return IdleFlow
            }

            override fun newArray(size: Int): Array<IdleFlow?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Fixed placeholder that pairs with the readInt in CREATOR; its value is never
            // checked.
            dest.writeInt(1)
        }
    }

    object CompletedFlow : TariffFlow() {
        @JvmField
        val CREATOR: Parcelable.Creator<CompletedFlow> = object : Parcelable.Creator<CompletedFlow> {
            override fun createFromParcel(parcel: Parcel): CompletedFlow {
                parcel.readInt()
                return CompletedFlow
            }

            override fun newArray(size: Int): Array<CompletedFlow?> {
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

    /**
     * Uses IdleFlow's one-int format; the reader returns this singleton whatever the int holds.
     */
    object CancelledFlow : TariffFlow() {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelledFlow> = object : Parcelable.Creator<CancelledFlow> {
            override fun createFromParcel(parcel: Parcel): CancelledFlow {
                parcel.readInt()
                return CancelledFlow
            }

            override fun newArray(size: Int): Array<CancelledFlow?> {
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

    data class FollowupFlow(
        val subscriptionId: String
    ) : TariffFlow() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FollowupFlow> = object : Parcelable.Creator<FollowupFlow> {
                override fun createFromParcel(parcel: Parcel): FollowupFlow {
                    // subscriptionId is non-null when written, so !! holds for payloads from
                    // writeToParcel; a null string at this position throws.
                    return FollowupFlow(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<FollowupFlow?> {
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
