package com.lansanor.android.emsp.subscriptions.subscribe.step_1_details

import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

class SubscribeDetailsStep {

    companion object {

        /**
         * Each call returns a new ActionOnlyNavDirections built from ActionIds.Dd.
         */
        fun create(): NavDirections {
            return ActionOnlyNavDirections(ActionIds.Dd)
        }
    }

}
