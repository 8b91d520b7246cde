/*
 * Builds argument-free navigation directions for six debug actions, with one factory for each
 * action id.
 */
package com.lansanor.charging.debug_options

import androidx.navigation.ActionOnlyNavDirections
import unnamed.DebugActionIds
import androidx.navigation.NavDirections

/**
 * Each factory returns a new ActionOnlyNavDirections for one fixed debug action id. None of them take or
 * carry arguments.
 */
class DebugOptions {
    /**
     * The factories live in the companion object, so they are called on the class itself, as in
     * DebugOptions.firstOption(), and need no instance.
     */
    companion object {

        fun firstOption(): NavDirections {
            return ActionOnlyNavDirections(DebugActionIds.actionFirstOption)
        }

        fun secondOption(): NavDirections {
            return ActionOnlyNavDirections(DebugActionIds.actionSecondOption)
        }

        fun thirdOption(): NavDirections {
            return ActionOnlyNavDirections(DebugActionIds.actionThirdOption)
        }

        fun fourthOption(): NavDirections {
            return ActionOnlyNavDirections(DebugActionIds.actionFourthOption)
        }

        fun fifthOption(): NavDirections {
            return ActionOnlyNavDirections(DebugActionIds.actionFifthOption)
        }

        fun sixthOption(): NavDirections {
            return ActionOnlyNavDirections(DebugActionIds.actionSixthOption)
        }
    }
}
