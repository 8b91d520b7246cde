/*
 * Closed set of banner display times: 5 s, 3 s, or an unbounded span that ElliBannerView treats as
 * never hiding on its own.
 */
package com.lansanor.android.emsp.view.notification.banner

import java.time.Duration

sealed class BannerDuration(val duration: Duration) {
    data object LongDuration : BannerDuration(Duration.ofMillis(5000)) {
        override fun toString(): String = "Long"
    }

    data object MediumDuration : BannerDuration(Duration.ofMillis(3000)) {
        override fun toString(): String = "Medium"
    }

    data object IndefiniteDuration : BannerDuration(Duration.ofSeconds(Long.MAX_VALUE)) {
        override fun toString(): String = "Indefinite"
    }
}
