package unnamed

/**
 * Wraps a StartInteraction as an Interaction.
 */
class StartPoint(val start: StartInteraction) : Interaction
