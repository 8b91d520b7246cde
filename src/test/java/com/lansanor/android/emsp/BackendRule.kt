package com.lansanor.android.emsp

import com.lansanor.stub.backend.BackendServer
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import java.io.File
import java.lang.reflect.Modifier
import kotlin.properties.ReadOnlyProperty
import unnamed.AppConfig

/**
 * Starts the backend stand-in on a free port and points the running app's AppConfig at it.
 * ElliApplication has started Koin by then; the network singles are made on first use, after this.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        printUncaughtExceptions()
        server = BackendServer(0).start()
        val koin = GlobalContext.get()
        val config = koin.get<AppConfig>().copy(baseElliUrl = server.baseUrl)
        koin.loadModules(listOf(module { single { config } }), allowOverride = true)
        forgetComposeKoinDefaults()
    }

    override fun after() {
        server.stop()
        forgetDataStores()
    }

    /**
     * The app's crash reporter ends the process on an uncaught exception, before the test run can tell which; this
     * prints it first and then hands it on as before (the test JVM still ends: a crash is a failed run).
     */
    private fun printUncaughtExceptions() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught exception in thread ${thread.name}:")
            e.printStackTrace()
            previous?.uncaughtException(thread, e)
        }
    }

    /**
     * koin-compose's LocalKoinApplication / LocalKoinScope compute their default (the running Koin) once per class
     * loader; Robolectric keeps one for all tests, so a later test's Compose screens would get the first test's
     * closed Koin. A fresh lazy default makes them read this test's Koin.
     */
    private fun forgetComposeKoinDefaults() {
        val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        val defaultValue = Class.forName("androidx.compose.runtime.CompositionLocal").getDeclaredField("defaultValueHolder")
        defaultValue.isAccessible = true
        val facade = Class.forName("org.koin.compose.KoinApplicationKt")
        for (name in listOf("LocalKoinApplication", "LocalKoinScope")) {
            val local = facade.getDeclaredField(name).apply { isAccessible = true }.get(null)
            val factory = Class.forName("org.koin.compose.KoinApplicationKt\$$name\$1").getField("INSTANCE").apply { isAccessible = true }.get(null)
            defaultValue.set(local, holder.newInstance(factory))
        }
    }

    /**
     * The app's DataStores (`by preferencesDataStore` properties) are singletons that outlive a test in
     * Robolectric's shared class loader and keep the old test's values; forgetting them lets the next test
     * start with empty stores, as a new install does.
     */
    private fun forgetDataStores() {
        val root = File("target/classes")
        root.walk().filter { it.name.endsWith("Kt.class") }.forEach { file ->
            val name = file.relativeTo(root).path.removeSuffix(".class").replace('/', '.')
            val facade = runCatching { Class.forName(name, false, javaClass.classLoader) }.getOrNull() ?: return@forEach
            facade.declaredFields.filter {
                Modifier.isStatic(it.modifiers) && it.name.endsWith("\$delegate") && it.type == ReadOnlyProperty::class.java
            }.forEach { field ->
                field.isAccessible = true
                val delegate = field.get(null) ?: return@forEach
                delegate.javaClass.declaredFields.firstOrNull { it.name == "INSTANCE" }?.run {
                    isAccessible = true
                    set(delegate, null)
                }
            }
        }
    }
}
