/*
 * Signs in, opens the charging history and fires the toolbar menu's privacy action directly. It
 * then checks that the legal screen was reached with a "type" argument of
 * LegalDocumentType.Privacy.
 */
package com.lansanor.android.emsp

import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.charging.legal.ui.LegalDocumentType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The legal menu of a screen's toolbar (the charging history): its privacy item opens the privacy policy. */
@RunWith(AndroidJUnit4::class)
class LegalMenuTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun privacyItemOfTheToolbarMenuOpensThePrivacyPolicy() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToChargingHistory) }
            scenario.waitForDestination { it == R.id.historyListFragment }
            scenario.onActivity {
                // performIdentifierAction runs the item's action without opening the menu popup.
                it.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.legal_menu_action_privacy, 0)
            }
            assertEquals(R.id.legalFragment, scenario.waitForDestination { it == R.id.legalFragment })
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val args = host.navController.currentBackStackEntry!!.arguments!!
                // The argument is read from the current back stack entry as a serializable, so the
                // type must travel as the enum value, not as a string.
                assertEquals(LegalDocumentType.Privacy, args.getSerializable("type"))
            }
        }
    }
}
