/*
 * Builds the NavDirections for going from the history list to history details. The private
 * constructor leaves the companion factory as the only way to create the action.
 */
package com.lansanor.android.emsp.profile.history.history_list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.R

class HistoryListFragmentDirections private constructor() {
    private data class ActionHistoryListFragmentToHistoryDetailsFragment(
        private val historyRecordId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.toHistoryDetails

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key must match the argument name the details destination reads; a null id is
                // stored as-is.
                result.putString("historyRecordId", this.historyRecordId)
                return result
            }
    }

    companion object {
        fun toHistoryDetails(historyRecordId: String?): NavDirections =
            ActionHistoryListFragmentToHistoryDetailsFragment(historyRecordId)
    }
}
