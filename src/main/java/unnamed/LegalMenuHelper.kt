/*
 * Wires the legal menu into a toolbar, or into a popup shown when a view is clicked, and sends
 * each chosen item to a navigation destination. Imprint and licenses go to fixed deep links.
 * Privacy and terms items go through openLegalDocument, which adds the document type's name as the
 * "type" parameter. The subscription-terms item is removed when a boolean resource disables it,
 * and on a toolbar also when the caller passes false. Both click handlers return true only for the
 * five known item ids.
 */
package unnamed

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import com.lansanor.charging.legal.ui.LegalDocumentType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Builds a flow for one-off events: nothing is replayed to later collectors, and with one extra
 * slot plus DROP_OLDEST an emitter never suspends, so a newer event replaces one not yet
 * collected.
 */
internal fun <T> createEventFlow(): MutableSharedFlow<T> {
    return MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
}

fun View.setupMenuOnClick() {
    setOnClickListener { v -> v.showPopupMenu() }
}

fun Toolbar.setupToolbarMenu(
    publicChargingTermsVisible: Boolean = true
) {
    setupMenu(R.menu.legal_menu) { onToolbarMenuItemClick(it) }
    if (!publicChargingTermsVisible || !resources.getBoolean(R.bool.basic_settings_show_public_charging_terms)) {
        menu.removeItem(R.id.legal_menu_action_terms_subscription)
    }
}

private fun Toolbar.onToolbarMenuItemClick(menuItem: MenuItem): Boolean {
    // The lookup throws IllegalStateException when the toolbar has no navigation host; the click
    // is then logged and reported as unhandled.
    val navController = try {
        findNavController()
    } catch (e: IllegalStateException) {
        LoggerInstance.error(
            this,
            "Couldn't find NavController for Toolbar. Menu click may have been lost.",
            null
        )
        return false
    }
    return when (menuItem.itemId) {
        R.id.legal_menu_action_imprint -> {
            navController.navigate(navController.context.buildDeepLink(Legal.IMPRINT))
            true
        }
        R.id.legal_menu_action_licenses -> {
            navController.navigate(navController.context.buildDeepLink(Legal.LICENSES))
            true
        }
        R.id.legal_menu_action_privacy -> {
            openLegalDocument(LegalDocumentType.Privacy)
            true
        }
        R.id.legal_menu_action_terms_account -> {
            openLegalDocument(LegalDocumentType.TermsAccount)
            true
        }
        R.id.legal_menu_action_terms_subscription -> {
            openLegalDocument(LegalDocumentType.TermsSubscription)
            true
        }
        else -> false
    }
}

private fun View.onPopupMenuItemClick(menuItem: MenuItem): Boolean {
    when (menuItem.itemId) {
        R.id.legal_menu_action_imprint -> {
            findNavController().navigate(context.buildDeepLink(Legal.IMPRINT))
            return true
        }
        R.id.legal_menu_action_licenses -> {
            findNavController().navigate(context.buildDeepLink(Legal.LICENSES))
            return true
        }
        R.id.legal_menu_action_privacy -> {
            openLegalDocument(LegalDocumentType.Privacy)
            return true
        }
        R.id.legal_menu_action_terms_account -> {
            openLegalDocument(LegalDocumentType.TermsAccount)
            return true
        }
        R.id.legal_menu_action_terms_subscription -> {
            openLegalDocument(LegalDocumentType.TermsSubscription)
            return true
        }
    }
    return false
}

private fun View.showPopupMenu() {
    PopupMenu(context, this).apply {
        inflate(R.menu.legal_menu)
        // Only the resource flag decides here; there is no caller override as there is in
        // setupToolbarMenu.
        if (!resources.getBoolean(R.bool.basic_settings_show_public_charging_terms)) {
            menu.removeItem(R.id.legal_menu_action_terms_subscription)
        }
        setOnMenuItemClickListener { this@showPopupMenu.onPopupMenuItemClick(it) }
        show()
    }
}

fun View.openLegalDocument(legalDocumentType: LegalDocumentType) {
    findNavController().navigate(
        context.buildDeepLink(
            Legal.DOCUMENT,
            NamedParam("type", legalDocumentType.name)
        )
    )
}
