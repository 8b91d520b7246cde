/*
 * Builds the navigation actions that leave the charge-at-home history screen, each as a
 * NavDirections that pairs an action id with an argument Bundle. Callers use only the companion
 * factories. Factories that take arguments wrap them in a private data class, whose arguments
 * getter builds a fresh Bundle under a fixed key, while the others return an
 * ActionOnlyNavDirections with no arguments. Each getter stores its value as a Parcelable if the
 * declared type implements that interface, otherwise as a Serializable, and throws if it
 * implements neither. Because they are data classes, two directions with equal arguments compare
 * equal.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history

import android.os.Bundle
import android.os.Parcelable

import com.lansanor.android.emsp.charge_at_home.my_chargers.filters.card.CardFilterArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

import java.io.Serializable

import androidx.navigation.ActionOnlyNavDirections
import unnamed.IdRes
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion factories as the only way in, so no instance is
 * ever created.
 */
class ChargeAtHomeHistoryDirections private constructor() {

    companion object {
        fun toCardFilterDialog(selectedCards: CardFilterArgs): NavDirections =
            ToCardFilterDialog(selectedCards)

        fun toChargeAtHomeStatistics(chargerId: ChargerId): NavDirections =
            ToChargeAtHomeStatistics(chargerId)

        fun toDateFilterDialog(dateFilterArgs: DateFilterArgs): NavDirections =
            ToDateFilterDialog(dateFilterArgs)

        /**
         * This action carries no arguments, so it needs no wrapper class; the two dialog actions
         * below follow the same pattern.
         */
        fun toChargeAtHomeHistory(): NavDirections =
            ActionOnlyNavDirections(IdRes.toChargeAtHomeHistory)

        /**
         * The record may be null, in which case ToDetailHistory stores a null Parcelable under its
         * key.
         */
        fun toDetailHistory(chargeAtHomeRecord: ChargeAtHomeChargeRecordState?): NavDirections =
            ToDetailHistory(chargeAtHomeRecord)

        /**
         * shouldExport travels alongside the date range and is put into the Bundle as a plain
         * boolean.
         */
        fun toMonthlyOverviewDialog(dateFilterArgs: DateFilterArgs, shouldExport: Boolean): NavDirections =
            ToMonthlyOverviewDialog(dateFilterArgs, shouldExport)

        /** The export's own range (ExportBottomSheetDateRangeFragment); it takes no arguments. */
        fun toExportDateRangeDialog(): NavDirections = ActionOnlyNavDirections(IdRes.toExportDateRangeDialog)

        /** The history's date range filter; it takes no arguments. */
        fun actionToFilters(): NavDirections = ActionOnlyNavDirections(IdRes.toDateRangeFilterDialog)
    }

    private data class ToCardFilterDialog(val selectedCards: CardFilterArgs) : NavDirections {
        override val actionId = IdRes.toCardFilterDialog

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs against the declared class every time arguments is read.
                // Parcelable is tried first, so a type that implements both is stored with
                // putParcelable, and the destination must read it back the same way.
                if (Parcelable::class.java.isAssignableFrom(CardFilterArgs::class.java)) {
                    result.putParcelable("selectedCards", this.selectedCards as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CardFilterArgs::class.java)) {
                    result.putSerializable("selectedCards", this.selectedCards as Serializable?)
                } else {
                    // This throws only when arguments is read, not when the directions object is
                    // created.
                    throw UnsupportedOperationException(CardFilterArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

    }

    private data class ToChargeAtHomeStatistics(val chargerId: ChargerId) : NavDirections {
        override val actionId = IdRes.toChargeAtHomeStatistics

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The same Parcelable-then-Serializable choice is made here for ChargerId, under
                // the key chargerId.
                if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putParcelable("chargerId", this.chargerId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putSerializable("chargerId", this.chargerId as Serializable?)
                } else {
                    throw UnsupportedOperationException(ChargerId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

    }

    private data class ToDateFilterDialog(val dateFilterArgs: DateFilterArgs) : NavDirections {
        override val actionId = IdRes.toDateFilterDialog

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // DateFilterArgs is stored under the key dateFilterArgs, and
                // ToMonthlyOverviewDialog uses the same key, so both destinations read it the same
                // way.
                if (Parcelable::class.java.isAssignableFrom(DateFilterArgs::class.java)) {
                    result.putParcelable("dateFilterArgs", this.dateFilterArgs as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DateFilterArgs::class.java)) {
                    result.putSerializable("dateFilterArgs", this.dateFilterArgs as Serializable?)
                } else {
                    throw UnsupportedOperationException(DateFilterArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

    }

    /**
     * The Bundle key is charge_at_home_record rather than the property name. Since
     * ChargeAtHomeChargeRecordState implements both Parcelable and Serializable, the first branch
     * is the one taken.
     */
    private data class ToDetailHistory(val chargeAtHomeRecord: ChargeAtHomeChargeRecordState?) : NavDirections {
        override val actionId = IdRes.toDetailHistory

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ChargeAtHomeChargeRecordState::class.java)) {
                    // The cast to Parcelable? lets a null record through, so the detail
                    // destination must handle a missing value.
                    result.putParcelable("charge_at_home_record", this.chargeAtHomeRecord as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ChargeAtHomeChargeRecordState::class.java)) {
                    result.putSerializable("charge_at_home_record", this.chargeAtHomeRecord as Serializable?)
                } else {
                    throw UnsupportedOperationException(ChargeAtHomeChargeRecordState::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

    }

    private data class ToMonthlyOverviewDialog(val dateFilterArgs: DateFilterArgs, val shouldExport: Boolean) : NavDirections {
        override val actionId = IdRes.toMonthlyOverviewDialog

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(DateFilterArgs::class.java)) {
                    result.putParcelable("dateFilterArgs", this.dateFilterArgs as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DateFilterArgs::class.java)) {
                    result.putSerializable("dateFilterArgs", this.dateFilterArgs as Serializable?)
                } else {
                    throw UnsupportedOperationException(DateFilterArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This is written after the date range, and a false value is still stored
                // explicitly rather than left out.
                result.putBoolean("shouldExport", this.shouldExport)
                return result
            }
    }
}
