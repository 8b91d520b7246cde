/*
 * Privacy categories; @Keep stops shrinking from stripping or renaming them.
 */
package com.lansanor.android.emsp.privacy

import androidx.annotation.Keep

@Keep
enum class ServiceCategory {
  FUNCTIONAL, STATISTICS, MARKETING
}
