/*
 * Gathers the styleable array and attribute indices generated for GlowingLayer in one object, for
 * reading its colours, opacities and clipping from XML.
 */
package unnamed

import com.lansanor.android.emsp.R

/**
 * The XML attributes of GlowingLayer.
 */
object GlowingLayerAttrs {
    /**
     * Pass this array when obtaining styled attributes; the indices below are positions in the
     * returned TypedArray.
     */
    val GlowingLayer: IntArray = R.styleable.GlowingLayer
    val GlowingLayer_glowStartColor = R.styleable.GlowingLayer_glowStartColor
    val GlowingLayer_glowEndColor = R.styleable.GlowingLayer_glowEndColor
    val GlowingLayer_glowStartOpacityPercentage = R.styleable.GlowingLayer_glowStartOpacityPercentage
    val GlowingLayer_glowEndOpacityPercentage = R.styleable.GlowingLayer_glowEndOpacityPercentage
    val GlowingLayer_clipToUsualBounds = R.styleable.GlowingLayer_clipToUsualBounds
}
