package unnamed

import androidx.annotation.DrawableRes

/**
 * The upper part of the charger home's bottom sheet: a spinner until the charger state is known,
 * then the charger's state ([ChartEntry]: a title, a start and an end text, and the charge action
 * the user can take), or nothing ([Empty]).
 */
sealed interface BottomSheetInfoState {

    data object InfoLoadingState : BottomSheetInfoState

    data object Empty : BottomSheetInfoState

    data class ChartEntry(
        val title: Header = Header.None,
        val startText: Header = Header.None,
        val endText: Header = Header.None,
        val action: Action = Action.Unavailable,
    ) : BottomSheetInfoState {

        /** One line of text, with an icon before it. */
        sealed interface Header {
            data object None : Header
            data class Label(val text: UiText, @DrawableRes val icon: Int? = null) : Header
        }

        /** What the sheet's button does: nothing can be done now, or one [ChargeAction]. */
        sealed interface Action {
            data object Unavailable : Action

            data class ChargeActionItem(
                val action: ChargeAction,
                val label: UiText,
                val isPrimary: Boolean,
            ) : Action

            enum class ChargeAction { Start, Stop, StartBoost, StopBoost }
        }
    }
}

/** The sheet's charge actions, under the name the view models use. */
typealias ChargeAction = BottomSheetInfoState.ChartEntry.Action.ChargeAction
