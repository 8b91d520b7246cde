package unnamed

/**
 * Returns a new [ResponseConverter] with the same status as this one and the given [content].
 */
public fun ResponseConverter.withContent(content: ContentSource): ResponseConverter =
    BodyResponse(status(), content, this)

/**
 * Returns a new [ResponseConverter] with the same status as this one whose [ContentSource]
 * is created by invoking the provided [block].
 */
public fun ResponseConverter.withContentLazy(block: () -> ContentSource): ResponseConverter =
    BodyResponse(status(), block, this)
