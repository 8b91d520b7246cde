/*
 * Drives the help and support screen in a launched MainActivity against the backend from
 * BackendRule. It opens the screen by the help deep link, waits for at least two contact rows,
 * then clicks the e-mail row, the hotline row, the backup phone container and the FAQ button in
 * turn. Each click is checked through the application shadow's queue of started activities, which
 * is read once per click, so the clicks and the reads must stay paired in this order.
 */
package com.lansanor.android.emsp

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The help and support screen, opened by its deep link: e-mail first, then the hotline; a tap
 * writes the e-mail, dials the number, and the backup row and the FAQ button open the FAQ.
 */
@RunWith(AndroidJUnit4::class)
class HelpAndSupportTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun contactsMailDialAndOpenTheFaq() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_help))) }
            scenario.waitForDestination { it == R.id.helpAndSupportFragment }
            // The rows' first texts are gathered inside the onActivity callback, so this var
            // carries them out to the checks that follow.
            var contacts = emptyList<String>()
            scenario.waitForTexts("the contact rows") {
                scenario.onActivity { a ->
                    val list = a.findViewById<RecyclerView>(R.id.contactList)
                    contacts = (0 until list.childCount).map { i -> texts(list.getChildAt(i)).first() }
                }
                // Fewer than two rows keeps the wait going, because row 0 (e-mail) and row 1
                // (hotline) are both clicked below.
                contacts.size >= 2
            }
            scenario.onActivity { activity ->
                assertEquals(activity.getString(R.string.contact_email_label), contacts.first())
                val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
                val list = activity.findViewById<RecyclerView>(R.id.contactList)

                list.getChildAt(0).performClick()
                // nextStartedActivity takes the queued intent off the queue, so the next read gets
                // the intent of the next click.
                val mail = app.nextStartedActivity
                assertEquals(Intent.ACTION_SENDTO, mail.action)
                assertEquals(activity.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

                list.getChildAt(1).performClick()
                val dial = app.nextStartedActivity
                assertEquals(Intent.ACTION_DIAL, dial.action)
                // The dial intent's data is the hotline row's first text with tel: in front, so
                // the shown number must be exactly the dialled string.
                assertEquals("tel:${contacts[1]}", dial.dataString)

                activity.findViewById<View>(R.id.backupPhoneContainer).performClick()
                val faq = app.nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, faq.action)
                // The expected FAQ link is the base URL resource followed by /?language=en; for a
                // base B it is B/?language=en.
                assertEquals("${activity.getString(R.string.PRIMARY_BASE_URL)}/?language=en", faq.dataString)

                activity.findViewById<View>(R.id.faqButton).performClick()
                // The FAQ button must open the same link as the backup row, so it is compared with
                // the intent read just above.
                assertEquals(faq.dataString, app.nextStartedActivity.dataString)
            }
        }
    }
}
