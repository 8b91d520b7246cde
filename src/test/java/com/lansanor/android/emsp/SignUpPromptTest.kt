package com.lansanor.android.emsp

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.map.MapDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The "sign up or log in" prompt that the map shows to a signed-out user: it shows the caller's
 * description, and its sign-up button opens the login in its sign-up form.
 */
@RunWith(AndroidJUnit4::class)
class SignUpPromptTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signUpButtonOpensTheLoginAsSignUp() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.navigate { navigate(MapDirections.signUp("Sign up to start charging")) }
            scenario.waitForDestination { it == R.id.signUpOrLoginDialog }
            lateinit var dialog: DialogFragment
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                dialog = host.childFragmentManager.fragments.last() as DialogFragment
            }
            val view = dialog.requireView()
            assertEquals("Sign up to start charging", view.findViewById<TextView>(R.id.descriptionTextView).text.toString())
            var showSignUp: Boolean? = null
            scenario.navigate {
                addOnDestinationChangedListener { _, destination, arguments ->
                    if (destination.id == R.id.loginFragment) showSignUp = arguments?.getBoolean("showSignUp")
                }
            }
            view.findViewById<View>(R.id.positiveButton).performClick()
            // the login (its browser step by the stand-in) runs to its end before the app is closed
            scenario.waitForDestination { showSignUp != null && it != R.id.loginFragment }
            assertTrue(showSignUp == true)
        }
    }
}
