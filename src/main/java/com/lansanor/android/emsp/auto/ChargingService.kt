/*
 * Exposes the app to car app hosts: it decides which hosts may bind, then opens sessions whose
 * first screen is built from a dependency resolved once per service. Debuggable builds accept any
 * host, while other builds accept only hosts listed in the car library's allowlist resource.
 */
package com.lansanor.android.emsp.auto

import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.car.app.CarAppService
import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import unnamed.CarSessionDependency
import unnamed.CarSessionScreen
import unnamed.koinScope

class ChargingService : CarAppService() {

    /**
     * Resolved on first use under a lock, so the lookup runs once even if sessions ask from
     * different threads, and nothing is looked up until a screen is first requested.
     */
    private val lazyService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        koinScope().get<CarSessionDependency>()
    }

    private val service: CarSessionDependency
        get() = lazyService

    override fun createHostValidator(): HostValidator {
        // The debuggable flag comes from the installed build, so a debug install lets any host
        // bind.
        return if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            HostValidator.Builder(applicationContext)
                .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                .build()
        }
    }

    override fun onCreateSession(): Session {
        return object : Session() {

            override fun onCreateScreen(intent: Intent): Screen {
                // Every session shares the same dependency instance, because the lazy value
                // belongs to the service, not to the session.
                return CarSessionScreen.createScreen(carContext, service)
            }
        }
    }

}
