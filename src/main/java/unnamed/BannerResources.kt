/*
 * Groups the banner's R ids into one object per resource kind: drawables, an integer, styles,
 * colours, a theme attribute, a styleable and a layout. The fields hold ids only, and each
 * resource is resolved where it is used.
 */
package unnamed

/**
 * The resources of the in-app banner (ElliBannerView), under the names its files use.
 */
object DefaultBannerIcon {
    val ic_banner_positive = R.drawable.ic_banner_positive
    val ic_banner_fallback = R.drawable.ic_banner_fallback
    val ic_banner_sample = R.drawable.ic_banner_sample
    val ic_banner_error = R.drawable.ic_banner_error
}

object SlideTimeRes {
    val banner_slide_time = R.integer.banner_slide_time
}

/**
 * Holds style resource ids, one per severity, not drawables.
 */
object SeverityIconRes {
    val Emsp_ElliBanner_Severity_Positive = R.style.Emsp_ElliBanner_Severity_Positive
    val Emsp_ElliBanner_Severity_Error = R.style.Emsp_ElliBanner_Severity_Error
    val Emsp_ElliBanner_Severity_Warning = R.style.Emsp_ElliBanner_Severity_Warning
    val Emsp_ElliBanner_Severity_Info = R.style.Emsp_ElliBanner_Severity_Info
}

object BannerColorRes {
    val banner_background = R.color.banner_background
    val banner_foreground = R.color.banner_foreground
}

object BannerStyleAttr {
    val elliBannerStyle = R.attr.elliBannerStyle
}

/**
 * ElliBannerView is the attribute array passed to obtainStyledAttributes. Each ElliBannerView_
 * field is an index into the TypedArray that call returns.
 */
object BannerAttrs {
    val ElliBannerView: IntArray = R.styleable.ElliBannerView
    val ElliBannerView_elli_emsp_message_text = R.styleable.ElliBannerView_elli_emsp_message_text
    val ElliBannerView_elli_emsp_action_text = R.styleable.ElliBannerView_elli_emsp_action_text
    val ElliBannerView_elli_emsp_banner_color = R.styleable.ElliBannerView_elli_emsp_banner_color
    val ElliBannerView_elli_emsp_content_color = R.styleable.ElliBannerView_elli_emsp_content_color
    val ElliBannerView_elli_emsp_icon = R.styleable.ElliBannerView_elli_emsp_icon
}

object BannerTestLayout {
    val fragment_banner_test = R.layout.fragment_banner_test
}
