package ru.garretia.talbenex

import android.app.Application
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Koin started with MainApplication's module resolves each view model that a screen asks for with
 * `by viewModel()`, `activityViewModel()` or `getViewModel()`. MainApplication and the view models are
 * looked up by name: while MainApplication is still kept out of the build (tools/excluded-sources.txt)
 * the test is skipped, and a view model class that is not in the build yet is left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainApplicationKoinTest {

    private val screenViewModels = listOf(
        "app.breathing.NavigationViewModel", "app.breathing.StartupViewModel", "app.breathing.PreferencesViewModel",
        "app.breathing.SettingsViewModel", "app.breathing.MainViewModel", "app.breathing.HomeViewModel",
        "app.breathing.DeeplinkViewModel", "app.breathing.BreathingViewModel", "app.breathing.StatisticsViewModel2",
        "app.breathing.SubscriptionViewModel", "app.breathing.SupabaseViewModel2", "app.breathing.FavouritesViewModel",
        "app.breathing.OnboardingOptionsViewModel",
    )

    @After
    fun stop() = stopKoin()

    @Test
    fun every_screen_view_model_in_the_build_resolves() {
        val appModule = runCatching {
            val companion = Class.forName("ru.garretia.talbenex.MainApplication").getField("Companion").get(null)
            companion.javaClass.getMethod("getAppModule").invoke(companion) as Module
        }.getOrNull()
        assumeTrue("MainApplication is not in the build yet", appModule != null)
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModule!!)
        }.koin
        val inBuild = screenViewModels.mapNotNull { runCatching { Class.forName(it).kotlin }.getOrNull() }
        for (type in inBuild) {
            assertTrue(type.qualifiedName, type.isInstance(koin.get<Any>(type)))
        }
    }
}
