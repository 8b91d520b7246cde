/*
 * Decides, from an image's rotation degrees and a performance policy, whether the image counts as
 * rotated or swapped and whether orientation is applied.
 */
package unnamed

public val FlowContent.isRotated: Boolean
  get() = rotationDegrees > 0

/**
 * 180 degrees makes isRotated true but isSwapped false.
 */
public val FlowContent.isSwapped: Boolean
  get() = rotationDegrees == 90 || rotationDegrees == 270

private val supportedImageTypes: Set<String> = setOf("image/jpeg", "image/webp", "image/heic",
    "image/heif")

public fun PerformancePolicy.shouldApplyOrientation(mimeType: String?): Boolean = when (this) {
  PerformancePolicy.RESPECT_ALL -> true

  // A null or unlisted MIME type, such as image/png, gives false under this policy.
  PerformancePolicy.RESPECT_PERFORMANCE -> mimeType != null && supportedImageTypes.contains(mimeType)

  PerformancePolicy.IGNORE -> false
}
