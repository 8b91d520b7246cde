package unnamed

/**
 * One charger of the chargers carousel: [Loading] until its name and model are known, then
 * [Loaded].
 */
sealed class CarouselItemState {
    data object Loading : CarouselItemState()

    data class Loaded(
        val name: String?,
        val model: ChargerModel,
    ) : CarouselItemState()

    companion object {
        operator fun invoke(name: String?, model: ChargerModel): CarouselItemState = Loaded(name, model)
    }
}
