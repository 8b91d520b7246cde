package unnamed

import com.lansanor.android.emsp.ElliApplication
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val shellModule = module {
    // Resolution throws ClassCastException if the Application isn't an ElliApplication.
    single<CoroutineScope> { (androidApplication() as ElliApplication).scope }
    single<BottomNavDelegate> { BottomNavController(androidContext()) }
}

/**
 * The app shell (application scope, bottom navigation), as ElliApplication loads it.
 */
object AppModulesKt {
    fun getModule() = shellModule
}
