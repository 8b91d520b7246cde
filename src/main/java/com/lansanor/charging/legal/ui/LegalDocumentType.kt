/*
 * Lists three legal document kinds; @Keep stops shrinking from renaming or removing them.
 */
package com.lansanor.charging.legal.ui

import androidx.annotation.Keep

@Keep
enum class LegalDocumentType {
    TermsAccount,
    TermsSubscription,
    Privacy,
}
