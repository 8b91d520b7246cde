/*
 * Holds the tariff list's display items as Android Parcelables: a stateless loading placeholder,
 * or a full tariff entry with nested price conditions. Each writeToParcel emits fields in a fixed
 * order, and the matching CREATOR reads them back in that exact order, with no field names or
 * version in the stream. Nested conditions are written as a count followed by each entry's own
 * fields. Any change to a field list has to be made identically on both sides, or every later read
 * is shifted.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
sealed class TariffUIModel : Parcelable {

    /**
     * Same one-int placeholder format as the flow objects: written as 1, read and discarded, and
     * the singleton is returned.
     */
    object LoadingTariffUIModel : TariffUIModel() {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadingTariffUIModel> = object : Parcelable.Creator<LoadingTariffUIModel> {
            override fun createFromParcel(parcel: Parcel): LoadingTariffUIModel {
                parcel.readInt()
                return LoadingTariffUIModel
            }

            override fun newArray(size: Int): Array<LoadingTariffUIModel?> {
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
     * One tariff's display data. The three marketing texts and varyingPricesText may be null and
     * round-trip as null, while the other strings are read back with !! and throw if a null sits
     * at their position.
     */
    data class TariffCommonUIModel(
        val id: String,
        val tariffName: String,
        val tariffDescription: String,
        val priceText: String,
        val priceRightTextRes: Int,
        val signUpFeePrice: String,
        val marketingText1: String?,
        val marketingText2: String?,
        val marketingText3: String?,
        val ionity: Boolean,
        val vehicleBased: Boolean,
        val conditions: List<TariffCondition>,
        val varyingPricesText: String?,
        val plugAndChargeCapable: Boolean,
        val mutable: Boolean
    ) : TariffUIModel() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TariffCommonUIModel> = object : Parcelable.Creator<TariffCommonUIModel> {
                override fun createFromParcel(parcel: Parcel): TariffCommonUIModel {
                    // Kotlin evaluates named arguments in the order they appear at the call site,
                    // so this list is the parcel read order; moving a line changes which value
                    // each field gets.
                    return TariffCommonUIModel(
                        id = parcel.readString()!!,
                        tariffName = parcel.readString()!!,
                        tariffDescription = parcel.readString()!!,
                        priceText = parcel.readString()!!,
                        priceRightTextRes = parcel.readInt(),
                        signUpFeePrice = parcel.readString()!!,
                        marketingText1 = parcel.readString(),
                        marketingText2 = parcel.readString(),
                        marketingText3 = parcel.readString(),
                        ionity = parcel.readInt() != 0,
                        vehicleBased = parcel.readInt() != 0,
                        conditions = buildList { repeat(parcel.readInt()) { add(TariffCondition.CREATOR.createFromParcel(parcel)) } },
                        varyingPricesText = parcel.readString(),
                        plugAndChargeCapable = parcel.readInt() != 0,
                        mutable = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<TariffCommonUIModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(tariffName)
            dest.writeString(tariffDescription)
            dest.writeString(priceText)
            // A plain int is written here, so the reader must use readInt at this position, not
            // readString.
            dest.writeInt(priceRightTextRes)
            dest.writeString(signUpFeePrice)
            dest.writeString(marketingText1)
            dest.writeString(marketingText2)
            dest.writeString(marketingText3)
            // Booleans go out as 1 or 0, and the reader treats any nonzero int as true.
            dest.writeInt(if (ionity) 1 else 0)
            dest.writeInt(if (vehicleBased) 1 else 0)
            // The count goes first so the reader knows how many TariffCondition entries follow. An empty
            // list writes 0 and reads back empty.
            dest.writeInt(conditions.size)
            // Entries are written inline with no per-item type marker. The reader rebuilds each
            // one through TariffCondition.CREATOR in the same order.
            conditions.forEach { condition -> condition.writeToParcel(dest, flags) }
            // Written after the conditions block, so the condition layout must be read fully
            // before this string can be reached.
            dest.writeString(varyingPricesText)
            dest.writeInt(if (plugAndChargeCapable) 1 else 0)
            dest.writeInt(if (mutable) 1 else 0)
        }

        /**
         * One price line of a tariff. labelResId defaults to 0 and operatorName to an empty
         * string, so both are always written and read, even when unset.
         */
        data class TariffCondition(
            val priceText: String,
            val unitText: String,
            val type: TariffConditionType,
            @StringRes val labelResId: Int = 0,
            val operatorName: String = ""
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TariffCondition> = object : Parcelable.Creator<TariffCondition> {
                    override fun createFromParcel(parcel: Parcel): TariffCondition {
                        return TariffCondition(
                            priceText = parcel.readString()!!,
                            unitText = parcel.readString()!!,
                            type = TariffConditionType.valueOf(parcel.readString()!!),
                            labelResId = parcel.readInt(),
                            operatorName = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<TariffCondition?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(priceText)
                dest.writeString(unitText)
                // Written by name rather than ordinal, so reordering the constants keeps parcels
                // readable, but renaming one does not.
                dest.writeString(type.name)
                dest.writeInt(labelResId)
                dest.writeString(operatorName)
            }

            enum class TariffConditionType {
                AC,
                DC,
                Ionity,
                SelectedPartners,
                CPOExclusion
            }
        }
    }
}
