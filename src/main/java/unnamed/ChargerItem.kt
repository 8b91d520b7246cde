package unnamed

import androidx.annotation.DrawableRes

/**
 * One charger of the charger home's carousel ([SwipeableItems]): [Placeholder] until its name and
 * model are known, then [Loaded] with its name and the illustration of its model (the pairing
 * screen's: the Elvi charger's, or the Elli wallbox's).
 */
sealed class ChargerItem {
    data object Placeholder : ChargerItem()

    data class Loaded(
        val name: UiText,
        @DrawableRes val imageRes: Int,
    ) : ChargerItem()

    companion object {
        /** A charger still loading, as [ChargerStatesFlowUseCase] shows it. */
        val Loading: ChargerItem get() = Placeholder

        operator fun invoke(name: String?, model: ChargerModel): ChargerItem = Loaded(
            name = name?.let { UiText.PlainText(it) } ?: UiText.empty(),
            imageRes = if (model == ChargerVendor.Elvi) ChipStyleIds.ICON_THREE else ChipStyleIds.ICON_ONE,
        )
    }
}

/** The carousel's item under the name the charger use cases give it. */
typealias CarouselItemState = ChargerItem

/** The carousel's view model ([ChargerStatesFlowUseCase]) under the name [SwipeableItems] asks for. */
typealias SwipeableItemsViewModel = ChargerLookupFunction
