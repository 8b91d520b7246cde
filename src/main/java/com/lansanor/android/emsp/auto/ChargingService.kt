package com.lansanor.android.emsp.auto

import android.content.Intent
import androidx.car.app.CarAppService
import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import unnamed.CarSessionDependency
import unnamed.CarSessionScreen
import unnamed.koinScope

class ChargingService : CarAppService() {

    private val lazyService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        koinScope().get<CarSessionDependency>()
    }

    private val service: CarSessionDependency
        get() = lazyService

    override fun createHostValidator(): HostValidator {
        return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
    }

    override fun onCreateSession(): Session {
        return object : Session() {

            override fun onCreateScreen(intent: Intent): Screen {
                val context = carContext
                return CarSessionScreen.createScreen(context, service)
            }
        }
    }

}
