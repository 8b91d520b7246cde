package com.lansanor.android.emsp

import com.lansanor.stub.backend.BackendServer
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import unnamed.AppConfig

/**
 * Starts the backend stand-in on a free port and points the running app's AppConfig at it.
 * ElliApplication has started Koin by then; the network singles are made on first use, after this.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer(0).start()
        val koin = GlobalContext.get()
        val config = koin.get<AppConfig>().copy(baseElliUrl = server.baseUrl)
        koin.loadModules(listOf(module { single { config } }), allowOverride = true)
    }

    override fun after() = server.stop()
}
