/*
 * Banner that slides down into view, then slides back up and becomes gone. Construction applies
 * the XML style. show() restyles by severity, fills in the text, icon, action and callbacks,
 * animates in and schedules an auto-hide unless the duration is indefinite. Tapping action or
 * dismiss hides the banner and then runs the matching callback. The timer only hides it. The slide
 * time is read from resources once, on the first animation.
 */
package com.lansanor.android.emsp.view.notification.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import unnamed.DefaultBannerIcon
import unnamed.ElliBannerBinding
import unnamed.SlideTimeRes
import unnamed.UiText

/**
 * Banner that slides in to display a message.
 * Use [Content.Companion.create] to construct its content.
 */
class ElliBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Main-looper handler, so the delayed hide runs on the UI thread. The single Runnable instance
     * lets removeCallbacks cancel a pending hide.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val dismissRunnable: Runnable = Runnable { onDismissTimeout() }

    private val slideTimeLazy: Lazy<Long> = lazy { readSlideTime(context) }

    private val slideTimeMillis: Long get() = slideTimeLazy.value

    private val binding = ElliBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the tag of the content last shown. It stays empty before the first show() or when the
     * content has no tag.
     */
    var bannerTag: String = ""
        private set

    init {
        applyStyle(attrs, 0)
        binding.action.setOnClickListener { onActionClicked() }
        binding.dismiss.setOnClickListener { onDismissClicked() }
    }

    private fun applyStyle(attrs: AttributeSet?, styleResId: Int) {
        val style = BannerStyleReader().readStyle(attrs, context, styleResId)
        with(binding) {
            action.text = style.actionText
            action.isVisible = !style.actionText.isNullOrBlank()
            icon.setImageDrawable(style.icon)
            message.text = style.messageText
            action.setTextColor(style.contentColorInt)
            message.setTextColor(style.contentColorInt)
            icon.setColorFilter(style.contentColorInt)
            dismiss.setColorFilter(style.contentColorInt)
            this@ElliBannerView.setBackgroundColor(style.bannerColorInt)
        }
    }

    /**
     * The callbacks of the content shown, kept until the next show() replaces them.
     */
    private var onDismiss: (() -> Unit)? = null
    private var action: (() -> Unit)? = null

    /**
     * Hides banner in silent mode
     */
    fun hide() {
        // Moves up by the view's own height, so it ends just above its top edge. It is set to GONE
        // only when the animation ends.
        animate()
            .translationY(-height.toFloat())
            .withEndAction(::hideAfterAnimation)
            .setDuration(slideTimeMillis)
            .start()
    }

    private fun onDismissTimeout() = hide()
    private fun hideAfterAnimation() = setVisibility(View.GONE)

    private fun onActionClicked() {
        hide()
        action?.invoke()
    }

    private fun onDismissClicked() {
        hide()
        onDismiss?.invoke()
    }

    /**
     * Show banner with content. Content severity overrides the style passed in constructor.
     */
    fun show(content: Content) {
        // First resets colors, icon and default texts from the severity's style. The content then
        // overrides the message, icon and action below.
        applyStyle(
            attrs = null,
            styleResId = content.severity.icon
        )
        with(binding) {
            message.text = content.message.asString(context)
            icon.setImageDrawable(ContextCompat.getDrawable(context, content.icon))
            action.text = content.action?.text
            action.isVisible = !content.action?.text.isNullOrBlank()
            this@ElliBannerView.action = content.action?.action
            onDismiss = content.onDismiss
            bannerTag = content.bannerTag
        }

        // The start action moves the view one height up and makes it visible, so every show slides
        // down from out of sight to translation 0.
        animate()
            .translationY(0f)
            .withStartAction(::prepareForShow)
            .setDuration(slideTimeMillis)
            .start()

        // Cancels any earlier timer so it cannot hide this content early. Indefinite is skipped
        // because Long.MAX_VALUE seconds would overflow toMillis, which throws
        // ArithmeticException.
        handler.removeCallbacks(dismissRunnable)
        if (content.duration !is BannerDuration.IndefiniteDuration) {
            handler.postDelayed(dismissRunnable, content.duration.duration.toMillis())
        }
    }
    private fun prepareForShow() {
        visibility = View.VISIBLE
        translationY = -height.toFloat()
    }

    private companion object {
        /**
         * Integer resource in milliseconds, widened to Long for setDuration.
         */
        fun readSlideTime(context: Context): Long = context.resources
            .getInteger(SlideTimeRes.banner_slide_time)
            .toLong()
    }

    class Action(
        val text: String,
        val action: () -> Unit
    )

    /**
     * show() copies these fields into the view, and duration decides whether the auto-hide timer
     * is set.
     */
    class Content(
        val severity: Severity,
        val message: UiText,
        val duration: BannerDuration,
        @DrawableRes
        val icon: Int,
        val bannerTag: String = "",
        val onDismiss: () -> Unit = { Unit },
        val action: Action? = null
    ) {

        companion object {
            /**
             * Always builds a Positive banner with no callbacks or action. Each string argument is
             * wrapped as plain text and passed with the message resource id.
             */
            fun create(
                @StringRes message: Int,
                vararg args: String,
                @DrawableRes
                icon: Int = DefaultBannerIcon.ic_banner_positive,
                duration: BannerDuration = BannerDuration.MediumDuration,
                bannerTag: String = ""
            ) = Content(
                severity = Severity.Positive,
                message = UiText.ResourceLabel(message, *args.map { UiText.PlainText(it) }.toTypedArray()),
                duration = duration,
                icon = icon,
                bannerTag = bannerTag
            )

            /** [create] with the message alone. */
            fun build(@StringRes message: Int) = create(message)

            /** [create] with the message alone, under the name the add-payment screen uses. */
            fun info(@StringRes message: Int) = create(message)

            /** An Error banner with the message alone. */
            fun simpleError(@StringRes message: Int) = Content(
                severity = Severity.Error,
                message = UiText.ResourceLabel(message),
                duration = BannerDuration.MediumDuration,
                icon = DefaultBannerIcon.ic_banner_error
            )
        }
    }

    enum class Severity { Positive, Error, Warning, Info }
}
