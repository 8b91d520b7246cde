/*
 * Builds the navigation directions used from the tariffs screen: to car pairing, back to the
 * tariffs overview, or into the subscription flow with a chosen tariff. The companion factories
 * return NavDirections. The two private action classes hold their arguments and build a fresh
 * Bundle each time arguments is read. Equality and hashing depend only on the held arguments, so
 * two directions built from the same values compare equal.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

class TariffsFragmentDirections {
    companion object {
        fun toPairCar(source: String): NavDirections =
            ToPairCarAction(source)

        /**
         * This action has no arguments, so the library's ActionOnlyNavDirections is enough.
         */
        fun toTariffsOverview(): NavDirections =
            ActionOnlyNavDirections(ActionIds.action_tariffsFragment_pop_tariffsOverviewFragment)

        fun toSubscriptionFlow(
            tariff: TariffUIModel,
            tariffsFlow: TariffFlow
        ): NavDirections = ToSubscriptionFlowAction(tariff, tariffsFlow)
    }

    private class ToPairCarAction(
        private val source: String
    ) : NavDirections {
        override val actionId: Int = ActionIds.action_tariffsFragment_to_pair_car_graph

        override val arguments: Bundle get() {
            val result = Bundle()

            result.putString("source", source)
            return result
        }

        /**
         * Two actions are equal when their source strings match, which is consistent with hashCode
         * using only source.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ToPairCarAction) return false

            return source == other.source
        }

        override fun hashCode(): Int {
            return source.hashCode()
        }

        override fun toString(): String {
            return "ToPairCarFragment(source=$source)"
        }
    }

    private class ToSubscriptionFlowAction(
        private val tariff: TariffUIModel,
        private val tariffsFlow: TariffFlow
    ) : NavDirections {
        override val actionId: Int = ActionIds.action_tariffsFragment_to_subscription_flow_graph

        override val arguments: Bundle get() {
            val result = Bundle()

            // The checks inspect the declared class TariffUIModel, not the runtime object, so
            // every tariff takes the same branch. If TariffUIModel implements neither interface,
            // reading arguments throws at navigation time.
            if (Parcelable::class.java.isAssignableFrom(TariffUIModel::class.java)) {
                result.putParcelable("tariff", tariff as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TariffUIModel::class.java)) {
                result.putSerializable("tariff", tariff as Serializable)
            } else {
                throw UnsupportedOperationException(TariffUIModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The same pattern applies to TariffFlow, which is stored under the key "tariffsFlow".
            if (Parcelable::class.java.isAssignableFrom(TariffFlow::class.java)) {
                result.putParcelable("tariffsFlow", tariffsFlow as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TariffFlow::class.java)) {
                result.putSerializable("tariffsFlow", tariffsFlow as Serializable)
            } else {
                throw UnsupportedOperationException(TariffFlow::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ToSubscriptionFlowAction) return false

            if (tariff != other.tariff) return false

            if (tariffsFlow != other.tariffsFlow) return false

            return true
        }

        override fun hashCode(): Int {
            // This combines both fields with the usual multiplier of 31 and stays consistent with
            // equals, since both compare tariff and tariffsFlow.
            var result = tariff.hashCode()

            result = 31 * result + tariffsFlow.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToSubscriptionFlowFragment(tariff=$tariff, tariffsFlow=$tariffsFlow)"
        }
    }
}
