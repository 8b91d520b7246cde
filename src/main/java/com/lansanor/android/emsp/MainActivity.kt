package com.lansanor.android.emsp

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import unnamed.AppConfig
import unnamed.BannerActivity
import unnamed.BaseActivity
import unnamed.BottomNavDelegate
import unnamed.CardStateSource
import unnamed.LogoutListenerRegistry
import unnamed.PermissionActivity
import unnamed.WrapperState
import unnamed.loggedInFlow

/**
 * The launcher activity. It hosts the app's navigation graph (res/xml/nav_graph.xml) in
 * [R.id.navHostFragment], whose start destination is the StartupFragment, and the bottom
 * navigation bar. Permission requests of fragments run through its launchers, and their banners show
 * in its [ElliBannerView].
 */
class MainActivity : BaseActivity(), PermissionActivity, BannerActivity {

    private var permissionListener: (Boolean) -> Unit = {}

    /** Its own banner: a screen's layout may hold another view of the same id. */
    private lateinit var banner: ElliBannerView

    override val camera: ActivityResultLauncher<String> = permissionLauncher()
    override val storage: ActivityResultLauncher<String> = permissionLauncher()
    override val location: ActivityResultLauncher<String> = permissionLauncher()
    override val pushNotification: ActivityResultLauncher<String> = permissionLauncher()

    override fun setListener(listener: (granted: Boolean) -> Unit) {
        permissionListener = listener
    }

    private fun permissionLauncher(): ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            permissionListener(granted)
        }

    override fun showBanner(content: ElliBannerView.Content) {
        banner.show(content)
    }

    /** Hides the banner only while it shows the content with this tag. */
    override fun hideBanner(bannerTag: String) {
        if (banner.bannerTag == bannerTag) banner.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        banner = findViewById(R.id.banner)

        // A restored activity gets its NavHostFragment back from the fragment manager.
        val navHost = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment?
            ?: NavHostFragment.create(R.xml.nav_graph).also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.navHostFragment, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }

        // The debug options (res/xml/nav_debug_options.xml) are there in non-production builds only,
        // under the same condition as About's version tap.
        val buildInfo = get<AppConfig>().buildInfo
        if (!buildInfo.isProductionEnv || buildInfo.isDebugEnv) {
            navHost.navController.graph.addAll(navHost.navController.navInflater.inflate(R.xml.nav_debug_options))
        }

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNav)
        bottomNav.inflateMenu(R.menu.bottom_nav)
        get<BottomNavDelegate>().setupBottomNav(navHost, bottomNav, this)
        get<WrapperState>().bindTo(navHost.navController, this)
        // The start's firmware check needs a signed-in user (its isLoggedIn): it runs again on each sign-in.
        lifecycleScope.launch { get<LogoutListenerRegistry>().loggedInFlow().filter { it }.collect { get<CardStateSource>().refresh() } }
    }
}
