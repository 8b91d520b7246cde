package com.lansanor.charging.debug_options

import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import unnamed.DebugActionIds
import androidx.navigation.NavDirections

/**
 * Each factory returns a new ActionDirections for one fixed debug action id. None of them take or
 * carry arguments.
 */
class DebugOptions {
    companion object {

        fun firstOption(): NavDirections {
            return ActionDirections(DebugActionIds.actionFirstOption)
        }

        fun secondOption(): NavDirections {
            return ActionDirections(DebugActionIds.actionSecondOption)
        }

        fun thirdOption(): NavDirections {
            return ActionDirections(DebugActionIds.actionThirdOption)
        }

        fun fourthOption(): NavDirections {
            return ActionDirections(DebugActionIds.actionFourthOption)
        }

        fun fifthOption(): NavDirections {
            return ActionDirections(DebugActionIds.actionFifthOption)
        }

        fun sixthOption(): NavDirections {
            return ActionDirections(DebugActionIds.actionSixthOption)
        }
    }
}
