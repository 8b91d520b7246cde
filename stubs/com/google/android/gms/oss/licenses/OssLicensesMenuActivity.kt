/*
 * STAND-IN, not the library: play-services-oss-licenses' licence list screen
 * (com.google.android.gms:play-services-oss-licenses is not served on Maven Central). Only the
 * members the app calls, written from its callers: a plain screen that shows the title set with
 * setActivityTitle and lists the libraries the build uses (stubs/res/raw/oss_libraries.txt, from
 * build/deps.txt) in place of the generated licence list.
 */
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

class OssLicensesMenuActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }
        val id = resources.getIdentifier("oss_libraries", "raw", packageName)
        val libraries = if (id == 0) "" else resources.openRawResource(id).bufferedReader().use { it.readText() }
        setContentView(ScrollView(this).apply { addView(TextView(context).apply { text = libraries }) })
    }

    companion object {
        private var activityTitle: String? = null

        /** The title the next opened licence screen shows. */
        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
