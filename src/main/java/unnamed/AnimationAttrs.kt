package unnamed

/** Theme attributes that turn view behaviours on: Material's text-appearance line height. */
object AnimationAttrs {
    const val lineHeightFeature = R.attr.textAppearanceLineHeightEnabled
}
