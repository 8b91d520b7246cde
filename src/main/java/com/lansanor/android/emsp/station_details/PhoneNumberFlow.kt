/*
 * Converts each StationDetailsModel into an OperatorPhoneNumberState for the operator phone view,
 * wrapping the downstream collector in PhoneNumberCollector so each upstream model yields exactly
 * one state.
 */
package com.lansanor.android.emsp.station_details

import com.lansanor.android.emsp.station_details.OperatorPhoneNumberView.OperatorPhoneNumberState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StationDetailsModel

class PhoneNumberFlow(private val source: Flow<StationDetailsModel>) : Flow<OperatorPhoneNumberState> {


    override suspend fun collect(collector: FlowCollector<OperatorPhoneNumberState>) {
        source.collect(PhoneNumberCollector(collector))
    }

    class PhoneNumberCollector(private val collector: FlowCollector<OperatorPhoneNumberState>) : FlowCollector<StationDetailsModel> {
        override suspend fun emit(value: StationDetailsModel) {
            // A null, empty or whitespace-only supportTelephoneNumber, such as "  ", becomes
            // Unavailable; any other value goes into Available exactly as given, untrimmed, so "
            // 123 " keeps its spaces.
            val phoneNumberState = value.supportTelephoneNumber
                ?.takeIf { it.isNotBlank() }
                ?.let { OperatorPhoneNumberState.Available(it) }
                ?: OperatorPhoneNumberState.Unavailable

            return collector.emit(phoneNumberState)
        }

    }
}
