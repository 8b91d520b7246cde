package com.lansanor.android.emsp

import com.lansanor.stub.backend.BackendServer
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import java.io.File
import java.lang.reflect.Modifier
import kotlin.coroutines.ContinuationInterceptor
import kotlin.properties.ReadOnlyProperty
import unnamed.AppConfig
import unnamed.MutexRegistry
import unnamed.PubNubChannelAuthRepository
import kotlinx.coroutines.runBlocking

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
        settleComposeDispatcher()
    }

    /** Lets the app work until the stand-in has received [request]; fails after 10 s, naming the requests it received. */
    fun waitForRequest(request: String) = waitUntil("the backend to receive \"$request\"", { server.received }) { request in server.received }

    override fun after() {
        // The test's realtime (PubNub) clients end with it, as at a log-out, so later tests don't run beside them.
        runCatching { runBlocking { GlobalContext.getOrNull()?.getOrNull<PubNubChannelAuthRepository>()?.updateLoginState(false) } }
        server.stop()
        forgetDataStores()
        MutexRegistry.mutexes().clear()
        // Firebase's apps (and the messaging instance with its token store) are kept per process: the next test's app
        // starts its own, as a new install does.
        FirebaseApp.clearInstancesForTest()
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
    }

    /**
     * Compose's process-wide main dispatcher posts its queued work to the main looper once and waits; Robolectric
     * empties that looper between tests, so work an ended test left queued kept the dispatcher waiting for good and
     * froze every later Compose screen. This runs what is queued and lets the dispatcher post again.
     */
    private fun settleComposeDispatcher() {
        val context = AndroidUiDispatcher.Main
        val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
        val type = AndroidUiDispatcher::class.java
        val callback = type.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        runCatching { (callback as Choreographer.FrameCallback).doFrame(System.nanoTime()) }
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            type.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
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
     * start with empty stores, as a new install does. Files renamed by @file:JvmName hold them too, so every class
     * that calls `preferencesDataStore` is looked at.
     */
    private fun forgetDataStores() {
        for (name in dataStoreHolders) {
            val facade = runCatching { Class.forName(name, false, javaClass.classLoader) }.getOrNull() ?: continue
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

    private companion object {
        val dataStoreHolders: List<String> by lazy {
            val root = File("target/classes")
            root.walk().filter { it.name.endsWith(".class") && String(it.readBytes(), Charsets.ISO_8859_1).contains("preferencesDataStore") }
                .map { it.relativeTo(root).path.removeSuffix(".class").replace('/', '.') }.toList()
        }
    }
}
