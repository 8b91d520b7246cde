/*
 * Defines a Koin module with one singleton PreferencesRepository backed by a "login" DataStore,
 * which imports the legacy "is_logged_in" boolean when first opened. Building that singleton also
 * hands the repository to the primary-brand ApiClient, so that client must be resolvable when the
 * repository is first requested.
 */
@file:JvmName("LoginModuleDefinitions")

package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Extension property for accessing the login preference store from a Context.
 */
private val Context.loginPreferences: DataStore<Preferences> by
  preferencesDataStore(
    name = "login",
    produceMigrations = { context ->
      listOf(
        getLegacySharedPreferences(context).booleanPreference(
          "is_logged_in", false),
      )
    },
  )

/** Dependency injection module for the Login feature. */
val LoginModule =
  module {
    single<PreferencesRepository> {
        val preferencesRepository =
          PreferencesRepositoryImpl(androidContext().loginPreferences)

        // The client gets the repository only at the moment something first resolves
        // PreferencesRepository.
        get<ApiClient>(named<Brand.Primary>()).setPreferencesRepository(preferencesRepository)

        preferencesRepository
      }
  }

object LoginModuleKt {
    fun getLoginModule() = LoginModule
}
