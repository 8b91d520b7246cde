package unnamed

/**
 * Gives the [discriminator] used for the annotated class.
 */
@Target(AnnotationTarget.CLASS)
public annotation class Discriminator(val discriminator: String)
