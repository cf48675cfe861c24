/*
 * Sets up process-wide state when the app process starts and keeps it in companion fields that
 * other code reads statically. onCreate stores the instance first so that getContext works. It
 * then creates the time-of-day provider and the billing lifecycle, loads the shipped remote config
 * values and starts Koin with appModule. Content loading is launched last, because ContentLoader's
 * dependency comes from Koin's get(), which fails before startKoin has run. Every definition in
 * appModule is built only when something first asks for its type or name.
 */
package ru.garretia.talbenex

import android.app.Application
import android.content.Context
import app.auth.AuthRepository
import app.auth.ContentLoader
import app.auth.ContentRepository
import app.auth.FavouritesRepository
import app.auth.HistoryRepository
import app.auth.PlaybackRepository
import app.auth.SessionRepository
import app.breathing.ApiViewModel
import app.breathing.ApiViewModel2
import app.breathing.BreathingViewModel
import app.breathing.DeeplinkViewModel
import app.breathing.FavouritesViewModel
import app.breathing.FavouritesViewModel2
import app.breathing.HomeViewModel
import app.breathing.MainViewModel
import app.breathing.NavigationViewModel
import app.breathing.OnboardingOptionsViewModel
import app.breathing.PreferencesViewModel
import app.breathing.SettingsViewModel
import app.breathing.StartupViewModel
import app.breathing.StatisticsViewModel2
import app.breathing.SubscriptionViewModel
import app.breathing.SupabaseViewModel
import app.breathing.SupabaseViewModel2
import app.di3.ModuleDefinition
import app.location.CoroutineContextBuilder
import app.location.TimeDayProvider
import app.network.ConnectivityObserver
import app.preferences.DailyPreferences
import app.result.ClientHolder
import app.result.ContentApi
import billing.BillingLifecycle
import coil.ImageLoader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import remoteconfig.RemoteConfigProvider
import ru.garretia.talbenex.data.local.TalbeNexDatabase
import ru.garretia.talbenex.workers.AudioPlayerService

class MainApplication : Application() {

    companion object {
        /**
         * Set only in onCreate. Reading this, or either lateinit field below, before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MainApplication
        lateinit var locationProvider: TimeDayProvider
        lateinit var billingClientLifecycle: BillingLifecycle

        /**
         * Usable only after onCreate has set instance. Callers get the application context, which
         * is not tied to any activity.
         */
        fun getContext(): Context = instance.applicationContext

        /**
         * Each ModuleDefinition branch that builds from a Koin scope, registered for the type it builds. Branches 13
         * and 8 build the same classes as 14 and 10, so they are registered under their own names.
         */
        val appModule = module {
            // factory builds a new CoroutineContextBuilder on every request. The single entries
            // are built once, on first request, and then shared. The viewModel entries live as
            // long as the ViewModelStore of the owner that asked for them.
            factory { ModuleDefinition.definition4(this, it) as CoroutineContextBuilder }
            single { ModuleDefinition.definition5(this, it) as AudioPlayerService }
            single { ModuleDefinition.definition6(this, it) as TalbeNexDatabase }
            single { ModuleDefinition.definition7(this, it) as DailyPreferences }
            // Found only by a request with named("FavouritesViewModel2"); a request without that
            // qualifier does not reach this entry.
            viewModel(named("FavouritesViewModel2")) { ModuleDefinition.definition8(this, it) as FavouritesViewModel2 }
            viewModel { ModuleDefinition.definition9(this, it) as StatisticsViewModel2 }
            viewModel { ModuleDefinition.definition10(this, it) as FavouritesViewModel }
            viewModel { ModuleDefinition.definition11(this, it) as NavigationViewModel }
            viewModel { ModuleDefinition.definition12(this, it) as BreathingViewModel }
            viewModel(named("ApiViewModel2")) { ModuleDefinition.definition13(this, it) as ApiViewModel2 }
            viewModel { ModuleDefinition.definition14(this, it) as ApiViewModel }
            single { ModuleDefinition.definition15(this, it) as PlaybackRepository }
            single { ModuleDefinition.definition16(this, it) as HistoryRepository }
            single { ModuleDefinition.definition17(this, it) as FavouritesRepository }
            viewModel { ModuleDefinition.definition18(this, it) as SubscriptionViewModel }
            single { ModuleDefinition.definition19(this, it) as SessionRepository }
            single { ModuleDefinition.definition20(this, it) as ContentRepository }
            single { ModuleDefinition.definition21(this, it) as AuthRepository }
            viewModel { ModuleDefinition.definition22(this, it) as SupabaseViewModel2 }
            viewModel { ModuleDefinition.definition23(this, it) as SupabaseViewModel }
            viewModel { ModuleDefinition.definition24(this, it) as DeeplinkViewModel }
            single { ModuleDefinition.definition25(this, it) as ImageLoader }
            viewModel { ModuleDefinition.definition26(this, it) as StartupViewModel }
            viewModel { ModuleDefinition.definition27(this, it) as PreferencesViewModel }
            viewModel { ModuleDefinition.definition28(this, it) as SettingsViewModel }
            viewModel { ModuleDefinition.definition29(this, it) as HomeViewModel }
            // Its argument, like every get() in this module, is resolved by type from these
            // definitions. A type with no definition fails only at the moment the view model is
            // requested.
            viewModel { viewmodel.AchievementViewModel(get()) }
            // What the screens ask for and ModuleDefinition does not build
            single { ConnectivityObserver(get()) }
            // ClientHolder.httpClient is read when ContentApi is first requested, not when the
            // module is created. The one shared ContentApi keeps that client.
            single { ContentApi(ClientHolder.httpClient) }
            viewModel { MainViewModel(get(), get(), get()) }
            viewModel { OnboardingOptionsViewModel() }
            viewModel { viewmodels.MeditationMenuViewModel(get()) }
            // Each StartViewModel gets its own DeviceTokenRepository. androidContext() is the
            // application passed in startKoin.
            viewModel { viewmodel.StartViewModel(app.auth.DeviceTokenRepository(androidContext())) }
            // The push-open tracking that KoinHolder (push.PushTracker) hands out
            single { app.events.EventSink() }
            // A single, so every request for it gets the same tracker instance.
            single { app.di2.OpenedEventTracker(get()) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Created before Koin starts, so both fields are set before any Koin definition can be
        // resolved.
        locationProvider = TimeDayProvider()
        billingClientLifecycle = BillingLifecycle.getInstance(this)
        // Runs synchronously on the main thread, so RemoteConfigProvider's values and live data
        // are filled before Koin starts or any screen opens.
        RemoteConfigProvider.init(this)
        // startKoin may run only once per process; a second call throws
        // KoinAppAlreadyStartedException.
        startKoin {
            androidContext(this@MainApplication)
            modules(appModule)
        }
        // The catalogues that the start waits for and the screens show: retried until all four have loaded.
        MainScope().launch { ContentLoader(get()).load() }
    }
}
