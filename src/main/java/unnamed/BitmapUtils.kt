package unnamed

/**
 * Returns the canvas from createCanvas for image; no new bitmap is made.
 */
fun toImageBitmap(image: ImageBitmap): Canvas = createCanvas(image)
