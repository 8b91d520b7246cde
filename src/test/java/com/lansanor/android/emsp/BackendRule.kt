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
        server = BackendServer(0).start()
        val koin = GlobalContext.get()
        val config = koin.get<AppConfig>().copy(baseElliUrl = server.baseUrl)
        koin.loadModules(listOf(module { single { config } }), allowOverride = true)
    }

    override fun after() {
        server.stop()
        forgetDataStores()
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
