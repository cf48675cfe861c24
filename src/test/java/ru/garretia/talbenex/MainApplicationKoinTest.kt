/*
 * Checks that the Koin container, started by the application class Robolectric creates from the
 * manifest, can build each screen's view model and returns the same database and content
 * repository on repeated requests. Koin is stopped afterwards so a later test's application can
 * start it again.
 */
package ru.garretia.talbenex

import app.breathing.ApiViewModel
import app.breathing.BreathingViewModel
import app.breathing.DeeplinkViewModel
import app.breathing.FavouritesViewModel
import app.breathing.HomeViewModel
import app.breathing.MainViewModel
import app.breathing.NavigationViewModel
import app.breathing.OnboardingOptionsViewModel
import app.breathing.PreferencesViewModel
import app.breathing.SettingsViewModel
import app.breathing.StartupViewModel
import app.breathing.StatisticsViewModel2
import app.breathing.SubscriptionViewModel
import app.breathing.SupabaseViewModel2
import app.auth.ContentRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.garretia.talbenex.data.local.TalbeNexDatabase
import viewmodel.AchievementViewModel
import viewmodel.StartViewModel
import viewmodels.MeditationMenuViewModel

/** The manifest's MainApplication starts Koin, and every view model that a screen in the build asks for resolves. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationKoinTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun koin_from_main_application_resolves_the_screens_view_models() {
        val koin = GlobalContext.get()
        // Every view-model class some screen requests; a new screen's view model belongs in this
        // list.
        val asked = listOf(
            NavigationViewModel::class, StartupViewModel::class, PreferencesViewModel::class, SettingsViewModel::class,
            MainViewModel::class, HomeViewModel::class, DeeplinkViewModel::class, BreathingViewModel::class,
            StatisticsViewModel2::class, SubscriptionViewModel::class, SupabaseViewModel2::class,
            FavouritesViewModel::class, OnboardingOptionsViewModel::class, ApiViewModel::class, StartViewModel::class,
            AchievementViewModel::class, MeditationMenuViewModel::class,
        )
        for (type in asked) {
            // Resolved by KClass so one loop covers every type; the simple name labels a failing
            // assertion.
            assertTrue(type.simpleName, type.isInstance(koin.get<Any>(type)))
        }
        // One database and one catalogue for the whole program.
        assertTrue(koin.get<TalbeNexDatabase>() === koin.get<TalbeNexDatabase>())
        assertTrue(koin.get<ContentRepository>() === koin.get<ContentRepository>())
    }
}
