package unnamed

/** An image's EXIF orientation: the degrees it is rotated by (0, 90, 180 or 270). */
class FlowContent(val rotationDegrees: Int)
