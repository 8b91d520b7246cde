package unnamed

import android.graphics.Paint.FontMetricsInt
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil

/**
 * LineHeightSpan that fixes line height range and can trim top part of the first line and bottom part
 * of the last line.
 *
 * @property lineHeight Line height
 * @property startIndex Start index of the first line
 * @property endIndex End index of the last line
 * @property trimFirstLinetop If true first line top part will be trimmed
 * @property trimLastLineBottom If true last line bottom part will be trimmed
 * @property topRatio allows to align extra empty space to bottom of the line (0.0 - extra empty line
 * place on the bottom) or to the top (1.0 - extra empty line place on the top). 0.5 -
 * splits extra line evenly to top and bottom of text line.
 * -1 splits extra line by the font's ascent ratio.
 */
class TrimmedLineHeightSpan(
    private val lineHeight: Float,
    private val startIndex: Int,
    private val endIndex: Int,
    private val trimFirstLinetop: Boolean,
    private val trimLastLineBottom: Boolean,
    private val topRatio: Float,
) : LineHeightSpan {

    val isTrimLastLineBottom get() = trimLastLineBottom

    /** extra space that was added to top of the span's first line */
    var extraTop: Int = 0
        private set

    /** extra space that was added to bottom of the span's last line */
    var extraBottom: Int = 0
        private set

    /**
     * Int.MIN_VALUE means the metrics are not computed yet. They are computed once, from the first
     * font metrics seen, and then reused for every line.
     */
    private var ascentOverride = Int.MIN_VALUE
    private var topPadding = Int.MIN_VALUE
    private var bottomDescent = Int.MIN_VALUE
    private var lastLineDescent = Int.MIN_VALUE

    init {
        // -1 is the only value allowed outside 0 to 1.
        check(topRatio in 0.0f..1.0f || topRatio == -1f) {
            "topRatio should be in [0..1] range or -1"
        }
    }

    private fun computeMetrics(fm: FontMetricsInt) {
        val originHeight = FontMetricsUtil.fontHeight(fm)
        // For example, lineHeight 20.3 and font height 16 give spacing 21 - 16 = 5. A negative
        // value shrinks the line.
        val spacing = ceil(lineHeight).toInt() - originHeight
        val acsentRatio = if (topRatio == -1f) {
            abs(fm.ascent.toFloat()) / FontMetricsUtil.fontHeight(fm)
        } else {
            topRatio
        }
        // With spacing 5, topRatio 0.5 and descent 4, extra is ceil(2.5) = 3, bottomDescent is 7
        // and topPadding is 7 - 21 = -14, so the line spans exactly 21.
        val extra = if (spacing <= 0) {
            ceil(spacing * acsentRatio).toInt()
        } else {
            // This will place extra spacing at the bottom
            ceil(spacing * (1f - acsentRatio)).toInt()
        }
        bottomDescent = extra + fm.descent
        topPadding = bottomDescent - ceil(lineHeight).toInt()

        ascentOverride = if (trimFirstLinetop) fm.ascent else topPadding
        lastLineDescent = if (trimLastLineBottom) fm.descent else bottomDescent

        extraTop = fm.ascent - ascentOverride
        extraBottom = lastLineDescent - fm.descent
    }

    /**
     * The new span starts uncomputed, so its metrics are worked out again on first use.
     */
    fun copyForRange(start: Int, end: Int, trimFirstLineTop: Boolean): TrimmedLineHeightSpan =
        TrimmedLineHeightSpan(
            lineHeight, start, end, trimFirstLineTop, trimLastLineBottom, topRatio
        )

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: FontMetricsInt,
    ) {
        val fontHeight = FontMetricsUtil.fontHeight(fm)
        // Zero-height fonts are left unchanged. This also keeps the ascent ratio from dividing by
        // zero.
        if (fontHeight <= 0) return

        // Lines are matched by exact offsets. Any other line gets middle-line metrics on both
        // sides.
        val isFirstLine = start == startIndex
        val isLastLine = end == endIndex

        // check we need to modify line height
        if (isFirstLine && isLastLine && (trimFirstLinetop && trimLastLineBottom)) return

        // Not calculated yet
        if (ascentOverride == Int.MIN_VALUE) computeMetrics(fm)

        fm.ascent = if (isFirstLine) ascentOverride else topPadding
        fm.descent = if (isLastLine) lastLineDescent else bottomDescent
    }
}
